package com.quarotix.app.widget.aachartcorelib.aachartcreator;

import com.quarotix.app.widget.aachartcorelib.aaoptionsmodel.AADataLabels;

import java.util.Map;

/**
 * One data series of a chart. Each entry of data is a number (or a number's text), a one-element
 * array holding it, a {low, high} pair for column ranges, or null for a gap.
 */
public class AASeriesElement {
    String name;
    Object[] data;
    AADataLabels dataLabels;
    String borderRadiusTopLeft;
    String borderRadiusTopRight;
    Map<String, Object> fillColor;

    public AASeriesElement name(String prop) {
        name = prop;
        return this;
    }

    public AASeriesElement data(Object[] prop) {
        data = prop;
        return this;
    }

    public AASeriesElement dataLabels(AADataLabels prop) {
        dataLabels = prop;
        return this;
    }

    /** Pixels, or a percentage of the column's width such as "50%". */
    public AASeriesElement borderRadiusTopLeft(String prop) {
        borderRadiusTopLeft = prop;
        return this;
    }

    public AASeriesElement borderRadiusTopRight(String prop) {
        borderRadiusTopRight = prop;
        return this;
    }

    /** An area's fill, a gradient from AAGradientColor; without it the series colour is used. */
    public AASeriesElement fillColor(Map<String, Object> prop) {
        fillColor = prop;
        return this;
    }
}
