// Stand-in for AMap's WeatherSearchQuery: the city to look up (live weather is the only kind).
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;

    private final String city;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
