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

    JsonObject byId(int id) {
        for (JsonObject p : plants) if (p.get("id").getAsInt() == id) return p;
        return null;
    }
}
