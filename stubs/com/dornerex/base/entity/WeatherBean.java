package com.dornerex.base.entity;

import java.util.List;

/** Replacement for the watch SDK's WeatherBean (not served): the forecast pushed to the watch. */
public class WeatherBean {
    private LocationBean location;
    private long pubDate;
    private List<ForecastsBean> forecasts;

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public List<ForecastsBean> getForecasts() {
        return forecasts;
    }

    public void setForecasts(List<ForecastsBean> forecasts) {
        this.forecasts = forecasts;
    }

    public static class LocationBean {
        private String city;
        private String country;
        private String timezone_id;
        private String region;

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setTimezone_id(String timezone_id) {
            this.timezone_id = timezone_id;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }

    public static class ForecastsBean {
        private long date;
        private String day;
        private int low;
        private int high;
        private int code;
        private String text;

        public void setDate(long date) {
            this.date = date;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setLow(int low) {
            this.low = low;
        }

        public void setHigh(int high) {
            this.high = high;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
