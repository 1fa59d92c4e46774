/*
 * Draws the sports screen's step chart in a Robolectric activity with native graphics. The chart
 * has three columns of 1000, 2000 and 4000, with a top-to-bottom gradient. The test waits until
 * the WebView reports 100% load progress, renders the view into a bitmap, and finds the bars by
 * scanning pixels. It expects three bars with heights in the ratio 1:2:4. It also expects the
 * tallest bar's colour near its top and bottom to match the gradient's two end colours.
 */
package com.quarotix.app.widget.aachartcorelib.aachartcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quarotix.app.widget.aachartcorelib.aatools.AAGradientColor;
import com.quarotix.app.widget.aachartcorelib.aatools.AALinearGradientDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The step chart of the sports record screen, drawn as that screen configures it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AAChartViewTest {

    @Test
    public void stepColumnsStandInProportionInTheirGradientAndTheChartReportsLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AAChartView chart = new AAChartView(activity);
        // The fixed 300x200 size becomes the bitmap's width and height below.
        activity.setContentView(chart, new ViewGroup.LayoutParams(300, 200));
        chart.aa_drawChartWithChartModel(new AAChartModel()
                .backgroundColor("#ffffff")
                .dataLabelsEnabled(false)
                .yAxisGridLineWidth(0f)
                .xAxisGridLineWidth(0f)
                .series(new AASeriesElement[]{new AASeriesElement().name("step")
                        .borderRadiusTopLeft("50%").borderRadiusTopRight("50%")
                        .data(new Object[]{1000, 2000, 4000})})
                .chartType("column")
                .xAxisLabelsEnabled(true)
                .xAxisVisible(true)
                .categories(new String[]{"Mon", "Tue", "Wed"})
                .colorsTheme(new Object[]{AAGradientColor.linearGradient(AALinearGradientDirection.ToBottom,
                        "rgba(142, 236, 251, 1)", "rgba(6, 217, 255, 1)")})
                .legendEnabled(false)
                .borderRadius(5f)
                .animationType("easeOutCubic")
                .animationDuration(700)
                .touchEventEnabled(false));
        // A one-element array, so the anonymous client can write to a local that is effectively
        // final.
        int[] progress = {0};
        chart.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress[0] = newProgress;
            }
        });
        // Advances the main looper's clock by one second and runs the tasks posted in that time,
        // so the load-progress callback can fire before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100, progress[0]);

        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // Each bar's height is its tallest column of bar-coloured (blue, not grey or white) pixels.
        List<int[]> bars = new ArrayList<>(); // {height, last x, top, x of the tallest column}
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int height = 0;
            int top = -1;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts as bar when its blue exceeds its red by more than 60. White and
                // greys give about 0. The gradient ends give 251-142 = 109 and 255-6 = 249.
                if (Color.blue(pixel) - Color.red(pixel) > 60) {
                    height++;
                    // Keeps the first matching y, scanning down, as the column's top.
                    top = top < 0 ? y : top;
                }
            }
            if (height == 0) {
                continue;
            }
            // A new bar starts when there is none yet, or when the previous bar's last x is before
            // x-1, meaning at least one blue-free column lies between them. Adjacent columns join
            // the current bar.
            if (bars.isEmpty() || bars.get(bars.size() - 1)[1] < x - 1) {
                bars.add(new int[]{0, x, top, x});
            }
            int[] bar = bars.get(bars.size() - 1);
            bar[1] = x;
            // Only the tallest column sets the bar's height, top and x. Edge columns shortened by
            // the 50% rounded top corners therefore do not lower it.
            if (height > bar[0]) {
                bar[0] = height;
                bar[2] = top;
                bar[3] = x;
            }
        }
        assertEquals(3, bars.size());
        // The first bar's height is the unit, and it must exceed 10 px to count as a real bar.
        // With a unit of 30, the next bars are expected to be 60±2 and 120±3 px; the tolerances
        // absorb edge rounding.
        int unit = bars.get(0)[0];
        assertTrue(unit > 10);
        assertEquals(2 * unit, bars.get(1)[0], 2);
        assertEquals(4 * unit, bars.get(2)[0], 3);
        int[] tallest = bars.get(2);
        // Samples 2 px inside the top and bottom of the tallest column. A red near 142 at the top
        // and near 6 at the bottom, within 20, shows the gradient runs from its first colour down
        // to its second.
        int topColour = bitmap.getPixel(tallest[3], tallest[2] + 2);
        int bottomColour = bitmap.getPixel(tallest[3], tallest[2] + tallest[0] - 2);
        assertEquals(142, Color.red(topColour), 20);
        assertEquals(6, Color.red(bottomColour), 20);
    }
}
