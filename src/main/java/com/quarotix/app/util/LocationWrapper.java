/*
 * Keeps one process-wide LocationWrapper that tracks the device's position and keeps a seven-day
 * forecast cached in CacheDataHelper. Construction calls requestLocation, which picks an enabled
 * provider, passes the last known fix to updateLocation and registers locationListener so later
 * fixes take the same path. updateLocation and requestWeather compare a fix with the coordinates
 * stored in CacheDataHelper and with the age of the stored weather, then either reuse the cached
 * forecast JSON or call getWeatherDays. getWeatherDays asks ServerApi for the forecast, converts
 * the reply into a WeatherBean, stores it as JSON along with the coordinates and fetch time, and
 * reports the cached JSON to an optional callback.
 */
package com.quarotix.app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.dornerex.base.entity.WeatherBean;
import com.dornerex.base.entity.WeatherBeanNew;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.api.ServerApi;

import java.time.Instant;
import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationWrapper {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance;
     * removeLocationUpdatesListener sets it back to null.
     */
    private static volatile LocationWrapper uniqueInstance;
    String TAG = "FLY.LocationWrapper";

    /**
     * Mean earth radius in meters, so calculateDistance returns meters.
     */
    private static final double EARTH_RADIUS = 6371000.0;

    /**
     * Distance in meters that a new fix must exceed, measured from the stored coordinates, before
     * weather is fetched for the new position.
     */
    private static final int MAX_DISTANCE_MOVE = 1000;
    /**
     * Weather age threshold of 10*60*1000 = 600000 ms, ten minutes, compared with
     * getWeatherTimePast.
     */
    private static final int MAX_WEATHER_TIME_PASS = 10*60*1000;
    /**
     * Number of forecast days requested from ServerApi.getDailyWeather.
     */
    private static final int DAYS_COUNT = 7;

    private LocationManager mLocationManager;
    private Context mContext;

    private String locationProvider;

    /**
     * Most recent fix passed to updateLocation; null until a fix arrives, and returned by
     * getLocation.
     */
    private Location location;
    private boolean gpsStatus;
    /**
     * Maps the numeric lang from CacheDataHelper's basic info to the language tag sent to the
     * weather API; codes 1, 6 and 10 all map to en, and getWeatherDays falls back to en for any
     * code not in the map.
     */
    private Map<Integer, String> weatherMap = new HashMap<>();

    /**
     * Fills the language table and then starts location tracking at once, so the first getInstance
     * call may already read a fix and start a weather fetch.
     */
    private LocationWrapper(Context context) {
        this.mContext = context;
        weatherMap.put(1, "en");
        weatherMap.put(2, "zh-Hans");
        weatherMap.put(3, "ja");
        weatherMap.put(4, "de");
        weatherMap.put(5, "es");
        weatherMap.put(6, "en");
        weatherMap.put(7, "fr");
        weatherMap.put(8, "pt");
        weatherMap.put(9, "ru");
        weatherMap.put(10, "en");
        requestLocation();
    }

    /**
     * The context is used only when the instance is created; later calls return the existing
     * instance and ignore the argument.
     */
    public static LocationWrapper getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (LocationWrapper.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new LocationWrapper(context);
                }
            }
        }
        return uniqueInstance;
    }
    /**
     * Parses an ISO-8601 timestamp with an offset into epoch milliseconds; a string without an
     * offset, or one that is otherwise malformed, makes OffsetDateTime.parse throw
     * DateTimeParseException.
     */
    private long getTimeLong(String pubDate) {
        OffsetDateTime parsedOffsetDateTime = OffsetDateTime.parse(pubDate);
        Instant instant = parsedOffsetDateTime.toInstant();
        long epochMilli = instant.toEpochMilli();
        LogUtils.logBlueTooth("发布时间戳："+epochMilli);
        return epochMilli;
    }

    private void updateLocation(Location location) {
        this.location = location;
        gpsStatus = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        CacheDataHelper cacheDataHelper = CacheDataHelper.INSTANCE;
        double latitude_now = cacheDataHelper.getLatitude();
        double longitude_now = cacheDataHelper.getLongitude();

        double latitude_new = location.getLatitude();
        double longitude_new = location.getLongitude();

        // A stored 0 for either coordinate counts as never stored, so the cache is seeded with
        // this fix and the distance computed below comes out 0.
        if(latitude_now == 0 || longitude_now == 0) {
            LogUtils.logBlueTooth("没有获取过经纬度");
            cacheDataHelper.setLatitude(latitude_new);
            cacheDataHelper.setLongitude(longitude_new);
            latitude_now = latitude_new;
            longitude_now = longitude_new;
        }

        double distance = calculateDistance(latitude_now, longitude_now, latitude_new, longitude_new);
        // No fetch happens until the stored weather is older than ten minutes. After that, a move
        // of more than 1000 m fetches for the new fix; otherwise the stored point is refreshed. No
        // callback is passed, so the result only lands in the cache.
        long weatherTimePast = getWeatherTimePast();
        if (weatherTimePast > MAX_WEATHER_TIME_PASS) {
            if (distance > MAX_DISTANCE_MOVE) {
                LogUtils.logBlueTooth("自动检测到位置移动大于100米，请求时间超过一个小时，请求天气保存本地");
                getWeatherDays(latitude_new, longitude_new, null);
            } else {
                getWeatherDays(latitude_now, longitude_now,null);
            }
        }
    }

    /**
     * Haversine great-circle distance in meters between two points given in degrees. Example:
     * latitude 0 to 0.01 at the same longitude gives deltaLat 0.000174533 rad and c of about
     * 0.000174533, so the distance is about 1112 m, which exceeds MAX_DISTANCE_MOVE.
     */
    public double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double lat1Rad = Math.toRadians(lat1);
        double lat2Rad = Math.toRadians(lat2);

        double deltaLat = Math.toRadians(lat2 - lat1);
        double deltaLon = Math.toRadians(lon2 - lon1);

        double a = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2)
                + Math.cos(lat1Rad) * Math.cos(lat2Rad)
                * Math.sin(deltaLon / 2) * Math.sin(deltaLon / 2);

        // Identical points give a = 0 and therefore a distance of 0.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        double distance = EARTH_RADIUS * c;

        return distance;
    }

    /**
     * Only onLocationChanged acts, so every fix from the registered provider goes through
     * updateLocation and may start a weather fetch.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }
    };

    /**
     * Runs requestLocation again, which registers the listener again, and then returns the fix
     * that updateLocation last stored; this stays null if no provider has been enabled with
     * permission and no fix has arrived.
     */
    public Location getLocation() {
        requestLocation();
        return location;
    }
    /**
     * onGetLocation reports whether any coordinates were available; onGetWeather delivers the
     * cached forecast, or null.
     */
    public interface OnGetWeatherCallback{
        void onGetWeather(WeatherBean weatherBean);
        void onGetLocation(boolean isLocation);
    }

    /**
     * When push weather is off in CacheDataHelper, nothing is requested and the callback is never
     * called.
     */
    public void getWeatherDays(double latitude, double longitude, OnGetWeatherCallback getWeatherCallback) {
        CacheDataHelper cacheDataHelper = CacheDataHelper.INSTANCE;
        if(cacheDataHelper.getPushWeatherOpen()){
            int lang = cacheDataHelper.getBasicInfo().lang;
            String language = weatherMap.get(lang);
            if(TextUtils.isEmpty(language)){
                language = "en";
            }
            // The location is sent as latitude:longitude in decimal degrees, so 31.2 and 121.5
            // become "31.2:121.5".
            ServerApi.getDailyWeather(DAYS_COUNT, language, latitude + ":" + longitude , new ServerApi.ResponseCallback<WeatherBeanNew>() {
                @Override
                public void before() {
                }

                @Override
                public void success(WeatherBeanNew result) {
                    CacheDataHelper cacheDataHelper = CacheDataHelper.INSTANCE;
                    // Coordinates and fetch time are stored before the reply is converted, so even
                    // a reply with no daily entries restarts the ten-minute timer and moves the
                    // reference point.
                    cacheDataHelper.setLatitude(latitude);
                    cacheDataHelper.setLongitude(longitude);
                    cacheDataHelper.setWeatherTime(System.currentTimeMillis());
                    // Only the first result is used, and the reply must contain at least one or
                    // get(0) throws.
                    WeatherBeanNew.ResultsBean resultsBean = result.getResults().get(0);
                    WeatherBeanNew.ResultsBean.LocationBean location = resultsBean.getLocation();
                    WeatherBean weatherBean = new WeatherBean();
                    List<WeatherBean.ForecastsBean> list = new ArrayList<>();
                    WeatherBean.LocationBean locationBean = new WeatherBean.LocationBean();
                    locationBean.setCity(location.getName());
                    locationBean.setCountry(location.getCountry());
                    locationBean.setTimezone_id(location.getTimezone());
                    locationBean.setRegion(location.getPath());
                    weatherBean.setLocation(locationBean);
                    weatherBean.setPubDate(System.currentTimeMillis());
                    for(WeatherBeanNew.ResultsBean.DailyBean dailyBean:resultsBean.getDaily()){
                        WeatherBean.ForecastsBean forecastsBean = new WeatherBean.ForecastsBean();
                        // Each date string is parsed as yyyy-MM-dd into epoch milliseconds, and
                        // the weekday name is derived from that value.
                        long date = TimeUtils.string2Millis(dailyBean.getDate(), "yyyy-MM-dd");
                        forecastsBean.setDate(date);
                        forecastsBean.setDay(TimeUtils.getUSWeek(date));
                        forecastsBean.setLow(dailyBean.getLow());
                        forecastsBean.setHigh(dailyBean.getHigh());
                        forecastsBean.setCode(dailyBean.getCode_day());
                        forecastsBean.setText(dailyBean.getText_day());
                        list.add(forecastsBean);
                    }
                    weatherBean.setForecasts(list);

                    // An empty forecast list leaves the previously cached JSON in place.
                    if (weatherBean.getForecasts().isEmpty()) {
                        return;
                    }
                    CacheDataHelper.INSTANCE.setWeatherJson(GsonUtils.toJsonString(weatherBean));
                }

                @Override
                public void error(int code, String msg) {
                }
                @Override
                public void onFinish() {
                    // Reads back whatever JSON is cached when the request finishes, so after a
                    // failed or empty reply the callback gets the previous forecast; it gets null
                    // only when nothing was ever cached.
                    String weatherJson = CacheDataHelper.INSTANCE.getWeatherJson();
                    if (!TextUtils.isEmpty(weatherJson)) {
                        WeatherBean weatherBean = GsonUtils.stringToBean(weatherJson,WeatherBean.class);
                        if(getWeatherCallback!=null){
                            getWeatherCallback.onGetWeather(weatherBean);
                        }
                    }else {
                        if(getWeatherCallback!=null){
                            getWeatherCallback.onGetWeather(null);
                        }
                    }
                }

            });
        }
    }

    public long getWeatherTimePast() {
        long weatherTime = CacheDataHelper.INSTANCE.getWeatherTime();
        return System.currentTimeMillis() - weatherTime;
    }

    public boolean isGpsStatus() {
        gpsStatus = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gpsStatus;
    }

    /**
     * On API 23 and later, returns without doing anything when neither location permission is
     * granted. Otherwise it clears the singleton, so the next getInstance builds a new wrapper
     * that registers again, and then unregisters the listener.
     */
    public void removeLocationUpdatesListener() {
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mLocationManager != null) {
            uniqueInstance = null;
            mLocationManager.removeUpdates(locationListener);
        }
    }

    public void requestLocation() {
        // The manager is fetched again on every call, and each successful call registers
        // locationListener again.
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        gpsStatus = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        List<String> providers = mLocationManager.getProviders(true);

        // The network provider is preferred over GPS; if neither is enabled, nothing is registered
        // and the stored fix stays as it was.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            return;
        }

        // Either fine or coarse permission is enough; with neither, no fix is read and no updates
        // are requested.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        LogUtils.logBlueTooth("位置PROVIDER:"+locationProvider);
        Location location = mLocationManager.getLastKnownLocation(locationProvider);
        // A last known fix is handled at once, so a weather check can run before any new update
        // arrives.
        if (location != null) {
            LogUtils.logBlueTooth("location:"+location.getLongitude()+"-"+location.getLatitude());
            updateLocation(location);
        }
        // Asks for updates with a minimum interval of 1 ms and a minimum distance of 1 m.
        mLocationManager.requestLocationUpdates(locationProvider, 1, 1, locationListener);
    }

    /**
     * lang is the language the caller wants; when it differs from the stored one, it is written
     * into basic info first so that getWeatherDays picks it up.
     */
    public void requestWeather(int lang, OnGetWeatherCallback onGetWeatherCallback) {
        getLocation();

        CacheDataHelper cacheDataHelper = CacheDataHelper.INSTANCE;
        double saveLongitude = cacheDataHelper.getLongitude();
        double saveLatitude = cacheDataHelper.getLatitude();

        // Comparing positions needs both a current fix and stored coordinates.
        if (location != null && saveLongitude != 0 && saveLatitude != 0) {
            onGetWeatherCallback.onGetLocation(true);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            double distance = calculateDistance(saveLatitude, saveLongitude, latitude, longitude);
            LogUtils.logBlueTooth("新坐标：" + latitude + "-" + longitude + " 旧坐标：" + saveLatitude + "-" + saveLongitude + " 距离：" + distance);

            // Both conditions must hold, so a 5 km move two minutes after the last fetch still
            // falls through to the branches below.
            if (distance > MAX_DISTANCE_MOVE && getWeatherTimePast() > MAX_WEATHER_TIME_PASS) {
                getWeatherDays(latitude, longitude, onGetWeatherCallback);
            } else {
                // A language change forces a refetch at the stored coordinates even when the
                // cached forecast is recent.
                if (lang != cacheDataHelper.getBasicInfo().lang) {
                    cacheDataHelper.getBasicInfo().lang = lang;
                    getWeatherDays(saveLatitude, saveLongitude, onGetWeatherCallback);
                } else {
                    // With the same language and no qualifying move, the cached JSON is returned
                    // directly, and a fetch is made only when the cache is empty.
                    String weatherJson = cacheDataHelper.getWeatherJson();
                    if (!TextUtils.isEmpty(weatherJson)) {
                        WeatherBean weatherBean = GsonUtils.stringToBean(weatherJson,WeatherBean.class);
                        onGetWeatherCallback.onGetWeather(weatherBean);
                    } else {
                        getWeatherDays(saveLatitude, saveLongitude, onGetWeatherCallback);
                    }
                }
            }
        } else if (saveLongitude != 0 && saveLatitude != 0) {
            onGetWeatherCallback.onGetLocation(true);
            getWeatherDays(saveLatitude, saveLongitude, onGetWeatherCallback);
        } else {
            // With no fix and nothing stored, only onGetLocation(false) is called and onGetWeather
            // never fires.
            onGetWeatherCallback.onGetLocation(false);
        }


    }
}
