package android.support.design;

public final class R {
   /**
    * Holds string resource IDs as static int fields; every member is static, so code reads them
    * without creating an instance.
    */
   public static final class string {
      /**
       * Each field initialized inline is a compile-time constant, so code compiled against it copies
       * the number into its own bytecode; changing a value here means recompiling those callers.
       */
      public static final int abc_action_bar_home_description = 2131034112;
      public static final int abc_action_bar_home_description_format = 2131034113;
      public static final int abc_action_bar_home_subtitle_description_format = 2131034114;
      public static final int abc_action_bar_up_description = 2131034115;
      public static final int abc_action_menu_overflow_description = 2131034116;
      public static final int abc_action_mode_done = 2131034117;
      public static final int abc_activity_chooser_view_see_all = 2131034118;
      public static final int abc_activitychooserview_choose_application = 2131034119;
      public static final int abc_capital_off = 2131034120;
      public static final int abc_capital_on = 2131034121;
      public static final int abc_search_hint = 2131034122;
      public static final int abc_searchview_description_clear = 2131034123;
      public static final int abc_searchview_description_query = 2131034124;
      public static final int abc_searchview_description_search = 2131034125;
      public static final int abc_searchview_description_submit = 2131034126;
      public static final int abc_searchview_description_voice = 2131034127;
      public static final int abc_shareactionprovider_share_with = 2131034128;
      public static final int abc_shareactionprovider_share_with_application = 2131034129;
      public static final int abc_toolbar_collapse_description = 2131034130;
      public static final int appbar_scrolling_view_behavior = 2131034280;
      public static final int bottom_sheet_behavior = 2131034281;
      /**
       * This blank final is assigned in the static block rather than inline, so it is not a
       * compile-time constant; other classes read its value at run time.
       */
      public static final int character_counter_pattern;
      public static final int search_menu_title = 2131034164;
      public static final int status_bar_notification_info_overflow = 2131034165;
      public static final int abc_font_family_display_4_material = 2131034274;
      public static final int abc_font_family_display_3_material = 2131034273;
      public static final int abc_font_family_display_2_material = 2131034272;
      public static final int abc_font_family_display_1_material = 2131034271;
      public static final int abc_font_family_headline_material = 2131034275;
      public static final int abc_font_family_title_material = 2131034278;
      public static final int abc_font_family_subhead_material = 2131034277;
      public static final int abc_font_family_menu_material = 2131034276;
      public static final int abc_font_family_body_2_material = 2131034268;
      public static final int abc_font_family_body_1_material = 2131034267;
      public static final int abc_font_family_caption_material = 2131034270;
      public static final int abc_font_family_button_material = 2131034269;

      static {
         character_counter_pattern = 2131034282;
      }
   }
}
