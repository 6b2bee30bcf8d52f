package androidx.cardview;

/**
 *  Automatic-generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int cardBackgroundColor = 0x7f03025a;

    public static final int cardCornerRadius = 0x7f03025b;

    public static final int cardElevation = 0x7f03025c;

    public static final int cardMaxElevation = 0x7f03025d;

    public static final int cardPreventCornerOverlap = 0x7f03025e;

    public static final int cardUseCompatPadding = 0x7f03025f;

    public static final int cardViewStyle = 0x7f030260;

    public static final int contentPadding = 0x7f0302b5;

    public static final int contentPaddingBottom = 0x7f0302b6;

    public static final int contentPaddingLeft = 0x7f0302b7;

    public static final int contentPaddingRight = 0x7f0302b8;

    public static final int contentPaddingTop = 0x7f0302b9;
  }

  public static final class color {
    private color() {}

    public static final int cardview_dark_background = 0x7f05002e;

    public static final int cardview_light_background = 0x7f05002f;

    public static final int cardview_shadow_end_color = 0x7f050030;

    public static final int cardview_shadow_start_color = 0x7f050031;
  }

  public static final class dimen {
    private dimen() {}

    public static final int cardview_compat_inset_shadow = 0x7f060057;

    public static final int cardview_default_elevation = 0x7f060058;

    public static final int cardview_default_radius = 0x7f060059;
  }

  public static final class style {
    private style() {}

    public static final int Base_CardView = 0x7f110012;

    public static final int CardView = 0x7f1100ca;

    public static final int CardView_Dark = 0x7f1100cb;

    public static final int CardView_Light = 0x7f1100cc;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f03025a, 0x7f03025b, 0x7f03025c, 0x7f03025d, 0x7f03025e, 0x7f03025f, 0x7f0302b5, 0x7f0302b6, 0x7f0302b7, 0x7f0302b8, 0x7f0302b9 };

    public static final int CardView_android_minHeight = 1;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;
  }
}
