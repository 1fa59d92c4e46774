package com.dornerex.base.spp.callback;

/** Replacement for the watch SDK's WeatherRequestListener (not served). */
public interface WeatherRequestListener {
    void onRequestWeather(byte lang);
}
