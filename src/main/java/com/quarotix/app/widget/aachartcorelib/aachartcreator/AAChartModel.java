package com.quarotix.app.widget.aachartcorelib.aachartcreator;

/**
 * What a chart shows and how: the settings AAChartView draws from. chartType is "column",
 * "columnrange" or "area"; stacking "normal" stacks a category's columns, the first series on top.
 * The view draws no grid lines, legend, axis title or data labels and takes no touch: the record
 * screens turn them all off, and their settings are only kept here.
 */
public class AAChartModel {
    String chartType;
    String stacking;
    String backgroundColor;
    float yAxisGridLineWidth;
    float xAxisGridLineWidth;
    float markerRadius;
    String markerSymbol;
    String markerSymbolStyle;
    String[] categories;
    boolean dataLabelsEnabled;
    boolean legendEnabled;
    Object[] colorsTheme;
    boolean touchEventEnabled;
    AASeriesElement[] series;
    boolean xAxisLabelsEnabled = true;
    boolean xAxisVisible = true;
    boolean yAxisVisible = true;
    String yAxisTitle;
    Float yAxisMin;
    float borderRadius;
    String animationType;
    int animationDuration;

    public AAChartModel chartType(String prop) {
        chartType = prop;
        return this;
    }

    public AAChartModel stacking(String prop) {
        stacking = prop;
        return this;
    }

    public AAChartModel backgroundColor(String prop) {
        backgroundColor = prop;
        return this;
    }

    public AAChartModel yAxisGridLineWidth(float prop) {
        yAxisGridLineWidth = prop;
        return this;
    }

    public AAChartModel xAxisGridLineWidth(float prop) {
        xAxisGridLineWidth = prop;
        return this;
    }

    public AAChartModel markerRadius(float prop) {
        markerRadius = prop;
        return this;
    }

    public AAChartModel markerSymbol(String prop) {
        markerSymbol = prop;
        return this;
    }

    /** "borderBlank": the marker gets a border in the background colour. */
    public AAChartModel markerSymbolStyle(String prop) {
        markerSymbolStyle = prop;
        return this;
    }

    public AAChartModel categories(String[] prop) {
        categories = prop;
        return this;
    }

    public AAChartModel dataLabelsEnabled(boolean prop) {
        dataLabelsEnabled = prop;
        return this;
    }

    public AAChartModel legendEnabled(boolean prop) {
        legendEnabled = prop;
        return this;
    }

    /** One colour per series: a colour string or a gradient from AAGradientColor. */
    public AAChartModel colorsTheme(Object[] prop) {
        colorsTheme = prop;
        return this;
    }

    public AAChartModel touchEventEnabled(boolean prop) {
        touchEventEnabled = prop;
        return this;
    }

    public AAChartModel series(AASeriesElement[] prop) {
        series = prop;
        return this;
    }

    public AAChartModel xAxisLabelsEnabled(boolean prop) {
        xAxisLabelsEnabled = prop;
        return this;
    }

    public AAChartModel xAxisVisible(boolean prop) {
        xAxisVisible = prop;
        return this;
    }

    public AAChartModel yAxisVisible(boolean prop) {
        yAxisVisible = prop;
        return this;
    }

    public AAChartModel yAxisTitle(String prop) {
        yAxisTitle = prop;
        return this;
    }

    public AAChartModel yAxisMin(float prop) {
        yAxisMin = prop;
        return this;
    }

    /** Corner radius of the chart's background. */
    public AAChartModel borderRadius(float prop) {
        borderRadius = prop;
        return this;
    }

    /** "easeOutCubic" eases the columns' growth; any other type grows them linearly. */
    public AAChartModel animationType(String prop) {
        animationType = prop;
        return this;
    }

    /** Milliseconds the series take to grow in; 0 draws them at once. */
    public AAChartModel animationDuration(int prop) {
        animationDuration = prop;
        return this;
    }
}
