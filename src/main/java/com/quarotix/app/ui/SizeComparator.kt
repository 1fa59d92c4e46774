package com.quarotix.app.ui

import android.util.Size

/** Orders camera output sizes by area, largest first. */
class SizeComparator : Comparator<Size> {
    override fun compare(a: Size, b: Size): Int =
        (b.width.toLong() * b.height).compareTo(a.width.toLong() * a.height)
}
