package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {

    public static int alpha = 0x7f030027;
    public static int font = 0x7f0300eb;
    /**
     * The authority for a font provider
     */
    public static int fontProviderAuthority = 0x7f0300ed;
    /**
     * The sets of hashes for the font provider.
     */
    public static int fontProviderCerts = 0x7f0300ee;
    /**
     * The strategy for loading the font.
     */
    public static int fontProviderFetchStrategy = 0x7f0300ef;
    /**
     * The timeout for the retrieval of fonts from the provider.
     */
    public static int fontProviderFetchTimeout = 0x7f0300f0;
    /**
     * The package for a font provider
     */
    public static int fontProviderPackage = 0x7f0300f1;
    /**
     * The query to be sent over to the provider.
     */
    public static int fontProviderQuery = 0x7f0300f2;
    public static int fontStyle = 0x7f0300f3;
    /**
     * The "fvar" axes specification for a particular font.
     */
    public static int fontVariationSettings = 0x7f0300f4;
    /**
     * The "wght" value for a particular font.
     */
    public static int fontWeight = 0x7f0300f5;
    public static int ttcIndex = 0x7f03022a;

    private attr() {}
  }

  public static final class color {

    public static int notification_action_color_filter = 0x7f05007a;

    public static int notification_icon_bg_color = 0x7f05007b;

    public static int ripple_material_light = 0x7f050085;

    public static int secondary_text_default_material_light = 0x7f050087;

    private color() {}
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 0x7f060052;
    public static int compat_button_inset_vertical_material = 0x7f060053;
    public static int compat_button_padding_horizontal_material = 0x7f060054;
    public static int compat_button_padding_vertical_material = 0x7f060055;
    public static int compat_control_corner_material = 0x7f060056;
    public static int compat_notification_large_icon_max_height = 0x7f060057;
    public static int compat_notification_large_icon_max_width = 0x7f060058;
    public static int notification_action_icon_size = 0x7f0600c9;
    public static int notification_action_text_size = 0x7f0600ca;
    public static int notification_big_circle_margin = 0x7f0600cb;
    public static int notification_content_margin_start = 0x7f0600cc;
    public static int notification_large_icon_height = 0x7f0600cd;
    public static int notification_large_icon_width = 0x7f0600ce;
    public static int notification_main_column_padding_top = 0x7f0600cf;
    public static int notification_media_narrow_margin = 0x7f0600d0;
    public static int notification_right_icon_size = 0x7f0600d1;
    public static int notification_right_side_padding_top = 0x7f0600d2;
    public static int notification_small_icon_background_padding = 0x7f0600d3;
    public static int notification_small_icon_size_as_large = 0x7f0600d4;
    public static int notification_subtext_size = 0x7f0600d5;
    public static int notification_top_pad = 0x7f0600d6;
    public static int notification_top_pad_large_text = 0x7f0600d7;

    private dimen() {}
  }

  public static final class drawable {
    public static int notification_action_background = 0x7f07013a;
    public static int notification_bg = 0x7f07013b;
    public static int notification_bg_low = 0x7f07013c;
    public static int notification_bg_low_normal = 0x7f07013d;
    public static int notification_bg_low_pressed = 0x7f07013e;
    public static int notification_bg_normal = 0x7f07013f;
    public static int notification_bg_normal_pressed = 0x7f070140;
    public static int notification_icon_background = 0x7f070141;
    public static int notification_template_icon_bg = 0x7f070142;
    public static int notification_template_icon_low_bg = 0x7f070143;
    public static int notification_tile_bg = 0x7f070144;
    public static int notify_panel_notification_icon_bg = 0x7f070145;

    private drawable() {}
  }

  public static final class id {
    public static int action_container = 0x7f08002e;
    public static int action_divider = 0x7f080030;
    public static int action_image = 0x7f080031;
    public static int action_text = 0x7f080038;
    public static int actions = 0x7f080039;
    public static int async = 0x7f080045;
    public static int blocking = 0x7f080049;
    public static int chronometer = 0x7f080052;
    public static int forever = 0x7f080088;
    public static int icon = 0x7f080094;
    public static int icon_group = 0x7f080095;
    public static int info = 0x7f0800a3;
    public static int italic = 0x7f0800a6;
    public static int line1 = 0x7f0800b3;
    public static int line3 = 0x7f0800b4;
    public static int normal = 0x7f0800c8;
    public static int notification_background = 0x7f0800c9;
    public static int notification_main_column = 0x7f0800ca;
    public static int notification_main_column_container = 0x7f0800cb;
    public static int right_icon = 0x7f0800e0;
    public static int right_side = 0x7f0800e1;
    public static int tag_transition_group = 0x7f08011d;
    public static int tag_unhandled_key_event_manager = 0x7f08011e;
    public static int tag_unhandled_key_listeners = 0x7f08011f;
    public static int text = 0x7f080121;
    public static int text2 = 0x7f080122;
    public static int time = 0x7f08012a;
    public static int title = 0x7f08012b;

    private id() {}
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = 0x7f09000f;

    private integer() {}
  }

  public static final class layout {

    public static int notification_action = 0x7f0b003c;

    public static int notification_action_tombstone = 0x7f0b003d;

    public static int notification_template_custom_big = 0x7f0b003e;

    public static int notification_template_icon_group = 0x7f0b003f;

    public static int notification_template_part_chronometer = 0x7f0b0040;

    public static int notification_template_part_time = 0x7f0b0041;

    private layout() {}
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = 0x7f0f003e;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = 0x7f100119;

    public static int TextAppearance_Compat_Notification_Info = 0x7f10011a;

    public static int TextAppearance_Compat_Notification_Line2 = 0x7f10011b;

    public static int TextAppearance_Compat_Notification_Time = 0x7f10011c;

    public static int TextAppearance_Compat_Notification_Title = 0x7f10011d;
    public static int Widget_Compat_NotificationActionContainer = 0x7f1001c6;
    public static int Widget_Compat_NotificationActionText = 0x7f1001c7;

    private style() {}
  }

  public static final class styleable {
    /**
     * Attributes that can be used with a ColorStateListItem.
     * <p>
     * Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link android.R.attr#color}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#alpha}</code></td><td></td></tr>
     * <tr><td><code>{@link #ColorStateListItem_alpha androidx.viewpager:alpha}</code></td><td></td></tr>
     * </table>
     * @see #ColorStateListItem_android_color
     * @see #ColorStateListItem_android_alpha
     * @see #ColorStateListItem_alpha
     */
    public static int[] ColorStateListItem = {
      0x010101a5, 0x0101031f, 0x7f030027
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#alpha}
     * attribute's value can be found in the {@link #ColorStateListItem} array.
     */
    public static int ColorStateListItem_android_alpha = 1;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#color}
     * attribute's value can be found in the {@link #ColorStateListItem} array.
     */
    public static int ColorStateListItem_android_color = 0;
    /**
     * <p>This symbol is the offset where the {@link androidx.viewpager.R.attr#alpha}
     * attribute's value can be found in the {@link #ColorStateListItem} array.
     */
    public static int ColorStateListItem_alpha = 2;
    /**
     * Attributes that can be used with a FontFamily.
     * <p>
     * Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderAuthority androidx.viewpager:fontProviderAuthority}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderCerts androidx.viewpager:fontProviderCerts}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy androidx.viewpager:fontProviderFetchStrategy}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout androidx.viewpager:fontProviderFetchTimeout}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderPackage androidx.viewpager:fontProviderPackage}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderQuery androidx.viewpager:fontProviderQuery}</code></td><td></td></tr>
     * </table>
     * @see #FontFamily_fontProviderAuthority
     * @see #FontFamily_fontProviderCerts
     * @see #FontFamily_fontProviderFetchStrategy
     * @see #FontFamily_fontProviderFetchTimeout
     * @see #FontFamily_fontProviderPackage
     * @see #FontFamily_fontProviderQuery
     */
    public static int[] FontFamily = {
      0x7f0300ed, 0x7f0300ee, 0x7f0300ef, 0x7f0300f0,
      0x7f0300f1, 0x7f0300f2
    };
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFetchStrategy = 2;
    public static int FontFamily_fontProviderFetchTimeout = 3;
    public static int FontFamily_fontProviderPackage = 4;
    public static int FontFamily_fontProviderQuery = 5;
    /**
     * Attributes that can be used with a FontFamilyFont.
     * <p>
     * Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link android.R.attr#font}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#fontWeight}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#fontStyle}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#ttcIndex}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#fontVariationSettings}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamilyFont_font androidx.viewpager:font}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamilyFont_fontStyle androidx.viewpager:fontStyle}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamilyFont_fontVariationSettings androidx.viewpager:fontVariationSettings}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamilyFont_fontWeight androidx.viewpager:fontWeight}</code></td><td></td></tr>
     * <tr><td><code>{@link #FontFamilyFont_ttcIndex androidx.viewpager:ttcIndex}</code></td><td></td></tr>
     * </table>
     * @see #FontFamilyFont_android_font
     * @see #FontFamilyFont_android_fontStyle
     * @see #FontFamilyFont_android_fontVariationSettings
     * @see #FontFamilyFont_android_fontWeight
     * @see #FontFamilyFont_android_ttcIndex
     * @see #FontFamilyFont_font
     * @see #FontFamilyFont_fontStyle
     * @see #FontFamilyFont_fontVariationSettings
     * @see #FontFamilyFont_fontWeight
     * @see #FontFamilyFont_ttcIndex
     */
    public static int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f0300eb, 0x7f0300f3, 0x7f0300f4,
      0x7f0300f5, 0x7f03022a
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#font}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static int FontFamilyFont_android_font = 0;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static int FontFamilyFont_android_fontStyle = 2;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#fontVariationSettings}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static int FontFamilyFont_android_fontWeight = 1;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#ttcIndex}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static int FontFamilyFont_android_ttcIndex = 3;
    /**
     * <p>This symbol is the offset where the {@link androidx.viewpager.R.attr#font}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static int FontFamilyFont_font = 5;
    /**
     * <p>This symbol is the offset where the {@link androidx.viewpager.R.attr#fontStyle}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static int FontFamilyFont_fontStyle = 6;
    /**
     * <p>This symbol is the offset where the {@link androidx.viewpager.R.attr#fontVariationSettings}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static int FontFamilyFont_fontVariationSettings = 7;
    /**
     * <p>This symbol is the offset where the {@link androidx.viewpager.R.attr#fontWeight}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static int FontFamilyFont_fontWeight = 8;
    /**
     * <p>This symbol is the offset where the {@link androidx.viewpager.R.attr#ttcIndex}
     * attribute's value can be found in the {@link #FontFamilyFont} array.
     */
    public static int FontFamilyFont_ttcIndex = 9;
    /**
     * Attributes that can be used with a GradientColor.
     * <p>
     * Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link android.R.attr#startColor}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#endColor}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#type}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#centerX}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#centerY}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#gradientRadius}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#tileMode}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#centerColor}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#startX}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#startY}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#endX}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#endY}</code></td><td></td></tr>
     * </table>
     * @see #GradientColor_android_startColor
     * @see #GradientColor_android_endColor
     * @see #GradientColor_android_type
     * @see #GradientColor_android_centerX
     * @see #GradientColor_android_centerY
     * @see #GradientColor_android_gradientRadius
     * @see #GradientColor_android_tileMode
     * @see #GradientColor_android_centerColor
     * @see #GradientColor_android_startX
     * @see #GradientColor_android_startY
     * @see #GradientColor_android_endX
     * @see #GradientColor_android_endY
     */
    public static int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
      0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
      0x01010510, 0x01010511, 0x01010512, 0x01010513
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#centerColor}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_centerColor = 7;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#centerX}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_centerX = 3;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#centerY}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_centerY = 4;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#endColor}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_endColor = 1;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#endX}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_endX = 10;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#endY}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_endY = 11;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#gradientRadius}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_gradientRadius = 5;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#startColor}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_startColor = 0;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#startX}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_startX = 8;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#startY}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_startY = 9;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#tileMode}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_tileMode = 6;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#type}
     * attribute's value can be found in the {@link #GradientColor} array.
     */
    public static int GradientColor_android_type = 2;
    /**
     * Attributes that can be used with a GradientColorItem.
     * <p>
     * Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link android.R.attr#color}</code></td><td></td></tr>
     * <tr><td><code>{@link android.R.attr#offset}</code></td><td></td></tr>
     * </table>
     * @see #GradientColorItem_android_color
     * @see #GradientColorItem_android_offset
     */
    public static int[] GradientColorItem = {
      0x010101a5, 0x01010514
    };
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#color}
     * attribute's value can be found in the {@link #GradientColorItem} array.
     */
    public static int GradientColorItem_android_color = 0;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#offset}
     * attribute's value can be found in the {@link #GradientColorItem} array.
     */
    public static int GradientColorItem_android_offset = 1;

    private styleable() {}
  }
}
