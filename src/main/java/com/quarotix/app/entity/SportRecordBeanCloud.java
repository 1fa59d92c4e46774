package com.quarotix.app.entity;

/**
 * One bucket of the server's time-series statistics: the attribute key, the bucket's start time
 * in milliseconds and the aggregated values.
 */
public class SportRecordBeanCloud {
    public String key;
    public long ts;
    public AggValueBean aggValue;

    public String getKey() {
        return key;
    }

    public long getTs() {
        return ts;
    }

    public AggValueBean getAggValue() {
        return aggValue;
    }

    public static class AggValueBean {
        public float avg;
        public float max;
        public float min;

        public float getAvg() {
            return avg;
        }

        public float getMax() {
            return max;
        }

        public float getMin() {
            return min;
        }
    }
}
