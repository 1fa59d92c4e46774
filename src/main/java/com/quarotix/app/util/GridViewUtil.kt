/*
 * Sets a GridView's height to fit every row of count items, using the first child's measured
 * height for each row; it is posted so it runs after layout and is skipped when no child exists
 * yet.
 */
package com.quarotix.app.util

import android.view.ViewGroup
import android.widget.GridView

fun updateGvHeight(gridView: GridView, count: Int, lp: ViewGroup.LayoutParams) {
    gridView.post {
        val col = gridView.numColumns
        LogUtils.logBlueTooth("column:${col}")
        if (gridView.getChildAt(0) != null) {
            val childHeight = gridView.getChildAt(0).measuredHeight
            if (count <= col) {
                lp.height = childHeight +
                        gridView.verticalSpacing * 2
            } else {
                // Rows round up, so count 7 with col 3 gives 3 rows: 3 child heights plus 3
                // spacings.
                if (count % col == 0) {
                    lp.height = (childHeight * (count / col) +
                            gridView.verticalSpacing * (count / col + 1))
                } else {
                    lp.height = (childHeight * (count / col + 1) +
                            gridView.verticalSpacing * (count / col + 1))
                }
            }
            gridView.layoutParams = lp
            gridView.invalidate()
        }
    }
}
