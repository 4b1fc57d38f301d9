package com.dalvenix.libraries.core;

public final class R {
    public static final class anim {
    }

    public static final class animator {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class font {
    }

    public static final class id {
    }

    public static final class integer {
    }

    public static final class interpolator {
    }

    public static final class layout {
    }

    public static final class attr {
    }

    public static final class menu {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] ActionBar = {2130969202, 2130969212, 2130969213, 2130969842, 2130969987};
        public static final int[] ButtonWithImage = {2130969217, 2130969890};
        public static final int[] DigitCode = {2130968662};
        public static final int[] RequestFocusEditText = {2130968993, 2130969564, 2130969987};
        public static final int[] RequestFocusInput = {2130968928, 2130969987};
        public static final int[] SearchInput = {2130969987};
        public static final int[] TextInputLayout = {16843087, 2130969192};
        public static final int[] TextInputLayoutCustom = {2130968970, 2130968971, 2130969485, 2130969486};
        public static final int[] CommonAttributes = {2130969987};
    }

    public static final class xml {
    }
}
