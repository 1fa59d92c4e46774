package com.soundcloud.android.crop;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ATTR_1 = 2130903565;
        public static final int ATTR_2 = 2130903746;
        public static final int ATTR_3 = 2130904169;
        public static final int ATTR_4 = 2130904172;
        public static final int ATTR_5 = 2130904176;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int DIMEN_1 = 2131099742;

        private dimen() {
        }
    }

    public static final class color {
        public static final int COLOR_1 = 2131034276;
        public static final int COLOR_2 = 2131034277;
        public static final int COLOR_3 = 2131034278;
        public static final int COLOR_4 = 2131034279;

        private color() {
        }
    }

    public static final class drawable {
        public static final int DRAWABLE_1 = 2131165311;
        public static final int DRAWABLE_2 = 2131165312;
        public static final int DRAWABLE_3 = 2131165313;
        public static final int DRAWABLE_4 = 2131165314;
        public static final int DRAWABLE_5 = 2131165315;
        public static final int DRAWABLE_6 = 2131165316;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ID_1 = 2131296345;
        public static final int ID_2 = 2131296396;
        public static final int ID_3 = 2131296398;
        public static final int ID_4 = 2131296418;
        public static final int ID_5 = 2131296462;
        public static final int ID_6 = 2131296487;
        public static final int ID_7 = 2131296872;

        private id() {
        }
    }

    public static final class layout {
        public static final int LAYOUT_1 = 2131492957;
        public static final int LAYOUT_2 = 2131492958;

        private layout() {
        }
    }

    public static final class string {
        public static final int STRING_1 = 2131755205;
        public static final int STRING_2 = 2131755206;
        public static final int STRING_3 = 2131755207;
        public static final int STRING_4 = 2131755208;
        public static final int STRING_5 = 2131755209;

        private string() {
        }
    }

    public static final class style {
        public static final int STYLE_1 = 2131820777;
        public static final int STYLE_2 = 2131820778;
        public static final int STYLE_3 = 2131820779;
        public static final int STYLE_4 = 2131820780;
        public static final int STYLE_5 = 2131820781;
        public static final int STYLE_6 = 2131820782;

        private style() {
        }
    }

    public static final class styleable {
        public static final int INDEX_1 = 0;
        public static final int INDEX_2 = 1;
        public static final int INDEX_3 = 2;
        public static final int INDEX_4 = 3;
        public static final int[] ATTRIBUTES = {2130903746, 2130904169, 2130904172, 2130904176};

        private styleable() {
        }
    }
}
