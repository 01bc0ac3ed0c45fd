/*
 * Part of the stub API server (see StubApiServer): user/weather. No weather service can be had,
 * so this stand-in answers from its own small table, picking the day's row from the date and the
 * user, with a one-pixel GIF icon of the row's colour that it serves itself.
 */
package stubapi;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

class WeatherRoutes {
    /** weather, temperature, icon colour (RGB). */
    private static final String[][] TABLE = {
            {"晴", "26℃", "F2B632"},
            {"多云", "22℃", "9AA5B1"},
            {"小雨", "18℃", "3F7FBF"},
            {"阴", "20℃", "6B7280"},
    };
    private final StubApiServer s;

    WeatherRoutes(StubApiServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", "user/weather", true, c -> {
            int row = Math.floorMod(LocalDate.now().getDayOfYear() + c.user.id, TABLE.length);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("weather", TABLE[row][0]);
            result.put("temperature_curr", TABLE[row][1]);
            result.put("weather_icon", s.url() + "weather/icon/" + row + ".gif");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", result);
            return data;
        });
        s.route("GET", "weather/icon/(\\d)\\.gif", false, c -> {
            int row = Integer.parseInt(c.group(1));
            if (row >= TABLE.length) return new MockResponse().setResponseCode(404);
            int rgb = Integer.parseInt(TABLE[row][2], 16);
            // A 1x1 GIF89a whose only colour is the row's colour.
            Buffer gif = new Buffer().writeUtf8("GIF89a")
                    .write(new byte[]{1, 0, 1, 0, (byte) 0x80, 0, 0})
                    .write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, 0, 0, 0})
                    .write(new byte[]{0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 0x01, 0, 0x3B});
            return new MockResponse().setHeader("Content-Type", "image/gif").setBody(gif);
        });
    }
}
