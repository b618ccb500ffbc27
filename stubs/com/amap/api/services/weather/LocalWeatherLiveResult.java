// Stand-in for AMap's LocalWeatherLiveResult: wraps a LocalWeatherLive (null if not found).
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final LocalWeatherLive liveResult;

    LocalWeatherLiveResult(LocalWeatherLive liveResult) {
        this.liveResult = liveResult;
    }

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}
