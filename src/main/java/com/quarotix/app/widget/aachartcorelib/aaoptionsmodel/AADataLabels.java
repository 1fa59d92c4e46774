package com.quarotix.app.widget.aachartcorelib.aaoptionsmodel;

/**
 * Style of a series' data labels. The record screens turn data labels off
 * (AAChartModel.dataLabelsEnabled(false)), so AAChartView draws none and the style is only kept.
 */
public class AADataLabels {
    Float y;
    String format;
    String color;
    String shape;
    String backgroundColor;
    Float borderRadius;
    Float borderWidth;
    String borderColor;

    public AADataLabels y(Float prop) {
        y = prop;
        return this;
    }

    public AADataLabels format(String prop) {
        format = prop;
        return this;
    }

    public AADataLabels color(String prop) {
        color = prop;
        return this;
    }

    public AADataLabels shape(String prop) {
        shape = prop;
        return this;
    }

    public AADataLabels backgroundColor(String prop) {
        backgroundColor = prop;
        return this;
    }

    public AADataLabels borderRadius(Float prop) {
        borderRadius = prop;
        return this;
    }

    public AADataLabels borderWidth(Float prop) {
        borderWidth = prop;
        return this;
    }

    public AADataLabels borderColor(String prop) {
        borderColor = prop;
        return this;
    }
}
