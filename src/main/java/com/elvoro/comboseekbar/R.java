package com.elvoro.comboseekbar;

public final class R
{
    public static final class attr
    {
        public static final int colorCB = 2130771970;
        public static final int multiline = 2130772042;
        public static final int textSizeCB = 2130772043;
    }

    public static final class string
    {
        public static final int app_name = 2131099777;
    }

    public static final class style
    {
        public static final int AppTheme = 2131230853;
    }

    public static final class styleable
    {
        public static final int ComboSeekBar_colorCB = 0;
        public static final int[] ComboSeekBar = { 2130771970, 2130772042, 2130772043 };
        public static final int ComboSeekBar_multiline = 1;
        public static final int ComboSeekBar_textSizeCB = 2;
    }
}
