package com.quarotix.app.widget.aachartcorelib.aatools;

/**
 * Direction of a linear gradient, as start and end points relative to the painted shape's box
 * (0 = left/top edge, 1 = right/bottom edge).
 */
public enum AALinearGradientDirection {
    ToBottom(0, 0, 0, 1);

    final int x1;
    final int y1;
    final int x2;
    final int y2;

    AALinearGradientDirection(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
