// Stand-in for AMap's LocalWeatherForecastResult: empty; only passed to the listener.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
