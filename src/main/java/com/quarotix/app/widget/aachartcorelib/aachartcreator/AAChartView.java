package com.quarotix.app.widget.aachartcorelib.aachartcreator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;

import java.util.Map;

/**
 * Draws an AAChartModel on a Canvas: the background, the y axis's values, the x axis with its
 * categories, and the series as columns (stacked when asked), column ranges, or areas with their
 * line and markers, in the colour theme's colours and gradients. The series grow in over the
 * model's animation. After each model it reports progress 100 to its WebChromeClient, as a web
 * chart does once its page has loaded: the screens fade the chart in on that.
 */
public class AAChartView extends View {
    private static final int LABEL_COLOR = 0xff666666;
    private static final int AXIS_COLOR = 0xffccd6eb;

    private final float dp;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AAChartModel model;
    private WebChromeClient chromeClient;
    private ValueAnimator animator;
    /** How far the series have grown in, 0 to 1. */
    private float growth = 1f;

    public AAChartView(Context context) {
        this(context, null);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        textPaint.setColor(LABEL_COLOR);
        textPaint.setTextSize(11 * dp);
    }

    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
    }

    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        model = chartModel;
        if (animator != null) {
            animator.cancel();
        }
        growth = 1f;
        if (model.animationDuration > 0) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(model.animationDuration);
            // 1 - (1 - t)^3
            animator.setInterpolator("easeOutCubic".equals(model.animationType)
                    ? new DecelerateInterpolator(1.5f) : new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                growth = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        invalidate();
        post(() -> {
            if (chromeClient != null) {
                chromeClient.onProgressChanged(null, 100);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (model == null) {
            return;
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(parseColor(model.backgroundColor));
        float corner = model.borderRadius * dp;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), corner, corner, paint);

        AASeriesElement[] series = model.series == null ? new AASeriesElement[0] : model.series;
        int count = model.categories == null ? 0 : model.categories.length;
        for (AASeriesElement element : series) {
            count = Math.max(count, element.data == null ? 0 : element.data.length);
        }
        if (count == 0) {
            return;
        }
        boolean range = "columnrange".equals(model.chartType);
        boolean stacked = "normal".equals(model.stacking);

        // The y axis runs from yAxisMin (else 0, or the lowest value below 0) up to a round step
        // above the highest value, or stack, in ticks of 1, 2, 2.5 or 5 times a power of ten.
        float min = 0;
        float max = 0;
        for (int i = 0; i < count; i++) {
            float stack = 0;
            for (AASeriesElement element : series) {
                Object point = element.data != null && i < element.data.length ? element.data[i] : null;
                Float low = range ? value(point, 0) : value(point, -1);
                Float high = range ? value(point, 1) : low;
                if (low == null || high == null) {
                    continue;
                }
                stack += high;
                min = Math.min(min, low);
                max = Math.max(max, stacked ? stack : high);
            }
        }
        if (model.yAxisMin != null) {
            min = model.yAxisMin;
        }
        if (max <= min) {
            max = min + 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10((max - min) / 4)));
        double fraction = (max - min) / 4 / magnitude;
        float step = (float) (magnitude * (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 2.5 ? 2.5 : fraction <= 5 ? 5 : 10));
        int ticks = (int) Math.ceil((max - min) / step - 1e-4);
        max = min + ticks * step;

        Paint.FontMetrics font = textPaint.getFontMetrics();
        float textHeight = font.descent - font.ascent;
        float left = 8 * dp;
        if (model.yAxisVisible) {
            for (int t = 0; t <= ticks; t++) {
                left = Math.max(left, textPaint.measureText(label(min + t * step)) + 14 * dp);
            }
        }
        float top = 8 * dp + textHeight / 2;
        float bottom = getHeight() - (model.xAxisVisible && model.xAxisLabelsEnabled ? textHeight + 12 * dp : 8 * dp);
        float slot = (getWidth() - 8 * dp - left) / count;
        float scale = (bottom - top) / (max - min);

        if (model.yAxisVisible) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (int t = 0; t <= ticks; t++) {
                float y = bottom - t * step * scale;
                canvas.drawText(label(min + t * step), left - 8 * dp, y - (font.ascent + font.descent) / 2, textPaint);
            }
        }
        if (model.xAxisVisible) {
            paint.setColor(AXIS_COLOR);
            canvas.drawRect(left, bottom, left + slot * count, bottom + dp, paint);
            if (model.xAxisLabelsEnabled && model.categories != null) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                float widest = 0;
                for (String category : model.categories) {
                    widest = Math.max(widest, category == null ? 0 : textPaint.measureText(category));
                }
                // Labels that would overlap are thinned out to every second, third, ... one.
                int every = Math.max(1, (int) Math.ceil((widest + 4 * dp) / slot));
                for (int i = 0; i < model.categories.length; i += every) {
                    if (model.categories[i] != null) {
                        canvas.drawText(model.categories[i], left + (i + 0.5f) * slot, bottom + 6 * dp - font.ascent, textPaint);
                    }
                }
            }
        }

        canvas.save();
        canvas.clipRect(0, 0, getWidth(), bottom);
        float zero = bottom - (Math.max(min, 0) - min) * scale * growth;
        if ("area".equals(model.chartType)) {
            for (int s = 0; s < series.length; s++) {
                drawArea(canvas, series[s], themeColor(s), left, slot, zero, bottom, min, scale * growth);
            }
        } else {
            // Stacked columns start on the ones of the series after them, so the first series ends on top.
            float[] stackBase = new float[count];
            for (int s = series.length - 1; s >= 0; s--) {
                Object[] data = series[s].data == null ? new Object[0] : series[s].data;
                for (int i = 0; i < data.length; i++) {
                    Float low = range ? value(data[i], 0) : value(data[i], -1);
                    Float high = range ? value(data[i], 1) : low;
                    if (low == null || high == null) {
                        continue;
                    }
                    if (!range) {
                        low = stacked ? stackBase[i] : 0;
                        high = low + high;
                        stackBase[i] = high;
                    }
                    float width = slot / 2;
                    float x = left + (i + 0.25f) * slot;
                    RectF box = new RectF(x, bottom - (high - min) * scale * growth, x + width,
                            bottom - (low - min) * scale * growth);
                    float topLeft = radius(series[s].borderRadiusTopLeft, width);
                    float topRight = radius(series[s].borderRadiusTopRight, width);
                    Path bar = new Path();
                    bar.addRoundRect(box, new float[]{topLeft, topLeft, topRight, topRight, 0, 0, 0, 0}, Path.Direction.CW);
                    usePaint(themeColor(s), box, 255);
                    canvas.drawPath(bar, paint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * An area runs through its points at the categories' middles and is filled down to 0 (or the
     * axis's bottom), with its fillColor or else the series colour at three quarters' opacity; a
     * null point breaks it in two. Markers are circles of markerRadius in the series colour,
     * "borderBlank" ringing them in the background colour.
     */
    private void drawArea(Canvas canvas, AASeriesElement element, Object color, float left, float slot,
                          float zero, float bottom, float min, float scale) {
        Object[] data = element.data == null ? new Object[0] : element.data;
        float[] ys = new float[data.length];
        for (int i = 0; i < data.length; i++) {
            Float v = value(data[i], -1);
            ys[i] = v == null ? Float.NaN : bottom - (v - min) * scale;
        }
        for (int start = 0; start < data.length; start++) {
            if (Float.isNaN(ys[start])) {
                continue;
            }
            int end = start;
            while (end + 1 < data.length && !Float.isNaN(ys[end + 1])) {
                end++;
            }
            Path line = new Path();
            for (int i = start; i <= end; i++) {
                float x = left + (i + 0.5f) * slot;
                if (i == start) {
                    line.moveTo(x, ys[i]);
                } else {
                    line.lineTo(x, ys[i]);
                }
            }
            Path fill = new Path(line);
            fill.lineTo(left + (end + 0.5f) * slot, zero);
            fill.lineTo(left + (start + 0.5f) * slot, zero);
            fill.close();
            RectF box = new RectF();
            fill.computeBounds(box, true);
            paint.setStyle(Paint.Style.FILL);
            if (element.fillColor != null) {
                usePaint(element.fillColor, box, 255);
            } else {
                usePaint(color, box, 191);
            }
            canvas.drawPath(fill, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * dp);
            usePaint(color, box, 255);
            canvas.drawPath(line, paint);
            start = end;
        }
        for (int i = 0; i < data.length; i++) {
            if (Float.isNaN(ys[i]) || model.markerRadius <= 0) {
                continue;
            }
            float x = left + (i + 0.5f) * slot;
            paint.setStyle(Paint.Style.FILL);
            usePaint(color, new RectF(x, ys[i], x, ys[i]), 255);
            canvas.drawCircle(x, ys[i], model.markerRadius * dp, paint);
            if ("borderBlank".equals(model.markerSymbolStyle)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setShader(null);
                paint.setColor(parseColor(model.backgroundColor));
                canvas.drawCircle(x, ys[i], model.markerRadius * dp, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    private Object themeColor(int series) {
        return model.colorsTheme[series % model.colorsTheme.length];
    }

    /** Sets the paint to a colour string, or to a gradient map laid across the box. */
    private void usePaint(Object color, RectF box, int alpha) {
        if (color instanceof Map) {
            Map<?, ?> gradient = (Map<?, ?>) color;
            Map<?, ?> direction = (Map<?, ?>) gradient.get("linearGradient");
            Object[][] stops = (Object[][]) gradient.get("stops");
            int[] colors = new int[stops.length];
            float[] positions = new float[stops.length];
            for (int i = 0; i < stops.length; i++) {
                positions[i] = ((Number) stops[i][0]).floatValue();
                colors[i] = parseColor((String) stops[i][1]);
            }
            paint.setShader(new LinearGradient(
                    box.left + box.width() * ((Number) direction.get("x1")).floatValue(),
                    box.top + box.height() * ((Number) direction.get("y1")).floatValue(),
                    box.left + box.width() * ((Number) direction.get("x2")).floatValue(),
                    box.top + box.height() * ((Number) direction.get("y2")).floatValue(),
                    colors, positions, Shader.TileMode.CLAMP));
            paint.setColor(Color.BLACK);
        } else {
            paint.setShader(null);
            paint.setColor(parseColor((String) color));
        }
        paint.setAlpha(paint.getAlpha() * alpha / 255);
    }

    /**
     * A point's value: a number, a number's text, or the index-th element of an array (-1: its
     * only element); null for a gap.
     */
    private static Float value(Object point, int index) {
        if (point instanceof Object[]) {
            Object[] array = (Object[]) point;
            point = index < 0 ? (array.length > 0 ? array[0] : null) : (index < array.length ? array[index] : null);
        }
        if (point instanceof Number) {
            return ((Number) point).floatValue();
        }
        return point == null ? null : Float.valueOf(point.toString());
    }

    /** A corner radius in pixels, or as a percentage of the column's width. */
    private float radius(String radius, float width) {
        if (radius == null) {
            return 0;
        }
        return radius.endsWith("%")
                ? width * Float.parseFloat(radius.substring(0, radius.length() - 1)) / 100
                : Float.parseFloat(radius) * dp;
    }

    private static String label(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100f);
    }

    /** "#rrggbb", "rgba(r, g, b, a)" with a from 0 to 1, or "rgb(r, g, b)". */
    static int parseColor(String color) {
        if (color.startsWith("rgb")) {
            String[] parts = color.substring(color.indexOf('(') + 1, color.indexOf(')')).split(",");
            float alpha = parts.length > 3 ? Float.parseFloat(parts[3].trim()) : 1f;
            return Color.argb(Math.round(alpha * 255), Integer.parseInt(parts[0].trim()),
                    Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        }
        return Color.parseColor(color);
    }
}
