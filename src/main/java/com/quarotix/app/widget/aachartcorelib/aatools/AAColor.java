package com.quarotix.app.widget.aachartcorelib.aatools;

/** Named colours for chart options, as hex strings. */
public class AAColor {
    public static final String Red = "#ff0000";
    public static final String White = "#ffffff";
}
