package com.fenlenex.hxt.value;

/** Today's weather where the user is (GET user/weather), read through its public fields. */
public class WeatherValue {
    public Result result;

    public static class Result {
        public String weather;
        public String temperature_curr;
        public String weather_icon;
    }
}
