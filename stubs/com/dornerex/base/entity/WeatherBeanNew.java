package com.dornerex.base.entity;

import java.util.List;

/** Replacement for the watch SDK's WeatherBeanNew (not served): the daily-weather answer of the server. */
public class WeatherBeanNew {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private LocationBean location;
        private List<DailyBean> daily;

        public LocationBean getLocation() {
            return location;
        }

        public List<DailyBean> getDaily() {
            return daily;
        }

        public static class LocationBean {
            private String name;
            private String country;
            private String timezone;
            private String path;

            public String getName() {
                return name;
            }

            public String getCountry() {
                return country;
            }

            public String getTimezone() {
                return timezone;
            }

            public String getPath() {
                return path;
            }
        }

        public static class DailyBean {
            private String date;
            private int low;
            private int high;
            private int code_day;
            private String text_day;

            public String getDate() {
                return date;
            }

            public int getLow() {
                return low;
            }

            public int getHigh() {
                return high;
            }

            public int getCode_day() {
                return code_day;
            }

            public String getText_day() {
                return text_day;
            }
        }
    }
}
