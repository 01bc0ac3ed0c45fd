/* Part of the stub API server (see StubApiServer): the plant catalogue from plants.json. */
package stubapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class Catalogue {
    final List<JsonObject> plants = new ArrayList<>();

    Catalogue() {
        JsonArray all = new Gson().fromJson(new InputStreamReader(
                Catalogue.class.getResourceAsStream("plants.json"), StandardCharsets.UTF_8), JsonArray.class);
        for (JsonElement e : all) plants.add(e.getAsJsonObject());
    }

    synchronized JsonObject byId(int id) {
        for (JsonObject p : plants) if (p.get("id").getAsInt() == id) return p;
        return null;
    }

    /** Adds a plant with the first entry's notes, unless one has that name. */
    synchronized void add(String name, String type, int start, int end) {
        for (JsonObject p : plants) if (p.get("name").getAsString().equals(name)) return;
        JsonObject p = new JsonObject();
        p.addProperty("id", plants.get(plants.size() - 1).get("id").getAsInt() + 1);
        p.addProperty("name", name);
        p.addProperty("type", type);
        p.addProperty("start", start);
        p.addProperty("end", end);
        p.add("info", plants.get(0).get("info").deepCopy());
        plants.add(p);
    }
}
