package com.dalvenix.libraries.core.ui;

public final class R {
  public static final class anim {
  }
  public static final class animator {
  }
  public static final class attr {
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
  public static final class plurals {
  }
  public static final class string {
  }
  public static final class style {
  }
  public static final class styleable {
    public static final int[] customAttrs = {
      2130969202,
      2130969203,
      2130969842,
      2130969987
    };

    public static final int[] textHintAttrs = {
      16843087,
      16843088,
      2130968950
    };

    public static final int[] customAttrPair = {
      2130968746,
      2130969008
    };

    public static final int[] checkableAttrs = {
      16842964,
      16843014,
      16843087
    };

    public static final int[] orientationAttrs = {
      16842948,
      16843173
    };

    public static final int[] hintAttrs = {
      16843088,
      2130969207
    };

    public static final int[] imageAttrs = {
      16842964,
      16842965,
      16843033,
      2130969220,
      2130969221,
      2130969222,
      2130969224
    };

    public static final int[] customAttr = {
      2130968984
    };

    public static final int[] textAttrs = {
      16843087
    };

    public static final int[] inputAttrs = {
      16843104,
      16843296,
      16843364
    };

    public static final int[] extraCustomAttrPair = {
      2130968613,
      2130969004
    };

    public static final int[] textExtraAttrs = {
      16843087,
      16843253
    };

  }
  public static final class xml {
  }
}
