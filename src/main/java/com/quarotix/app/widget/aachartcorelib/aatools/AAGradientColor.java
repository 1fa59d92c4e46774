package com.quarotix.app.widget.aachartcorelib.aatools;

import java.util.HashMap;
import java.util.Map;

/**
 * Gradient colours for a chart's colour theme or an area's fill: a map of the form
 * {linearGradient: {x1, y1, x2, y2}, stops: [[0, startColor], [1, endColor]]}, which AAChartView
 * paints across each bar or area it fills.
 */
public class AAGradientColor {

    public static Map<String, Object> linearGradient(AALinearGradientDirection direction, String startColor, String endColor) {
        Map<String, Object> points = new HashMap<>();
        points.put("x1", direction.x1);
        points.put("y1", direction.y1);
        points.put("x2", direction.x2);
        points.put("y2", direction.y2);
        Map<String, Object> gradient = new HashMap<>();
        gradient.put("linearGradient", points);
        gradient.put("stops", new Object[][]{{0, startColor}, {1, endColor}});
        return gradient;
    }
}
