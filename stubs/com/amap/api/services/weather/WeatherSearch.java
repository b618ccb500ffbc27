// Stand-in for AMap's WeatherSearch: answers live-weather queries from the bundled
// weather.properties file, posting the result to the main looper.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class WeatherSearch {
    /** rCode for a successful search. */
    private static final int CODE_SUCCESS = 1000;
    /** rCode when the city is unknown or missing. */
    public static final int CODE_CITY_NOT_FOUND = 1800;

    private static final String DATA_FILE = "weather.properties";

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
        // The context is not needed: the data comes from the class path.
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final OnWeatherSearchListener target = listener;
        final String city = query == null ? null : query.getCity();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LocalWeatherLive live = lookUp(city);
                int rCode = live == null ? CODE_CITY_NOT_FOUND : CODE_SUCCESS;
                if (target != null) {
                    target.onWeatherLiveSearched(new LocalWeatherLiveResult(live), rCode);
                }
            }
        });
    }

    private static LocalWeatherLive lookUp(String city) {
        if (city == null) {
            return null;
        }
        String value = loadData().getProperty(city);
        if (value == null) {
            return null;
        }
        int comma = value.lastIndexOf(',');
        if (comma < 0) {
            return null;
        }
        return new LocalWeatherLive(value.substring(0, comma).trim(),
                value.substring(comma + 1).trim());
    }

    private static Properties loadData() {
        Properties data = new Properties();
        InputStream in = WeatherSearch.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            return data;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data.load(reader);
        } catch (IOException e) {
            // Unreadable data file: behave as if it were empty.
        }
        return data;
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
