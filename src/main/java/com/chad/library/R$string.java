/*
 * Holds int constants that name string resources, as IDs for Android lookups such as
 * Context.getString, which return the text for the current locale. Being compile-time constants,
 * they are inlined wherever they are used, so the numbers must stay in step with the resource
 * table of the build that uses them.
 */
package com.chad.library;

public final class R$string {
  public static final int abc_action_bar_home_description = 2131623936;

  public static final int abc_action_bar_up_description = 2131623937;

  public static final int abc_action_menu_overflow_description = 2131623938;

  public static final int abc_action_mode_done = 2131623939;

  public static final int abc_activity_chooser_view_see_all = 2131623940;

  public static final int abc_activitychooserview_choose_application = 2131623941;

  public static final int abc_capital_off = 2131623942;

  public static final int abc_capital_on = 2131623943;

  public static final int abc_menu_alt_shortcut_label = 2131623944;

  public static final int abc_menu_ctrl_shortcut_label = 2131623945;

  public static final int abc_menu_delete_shortcut_label = 2131623946;

  public static final int abc_menu_enter_shortcut_label = 2131623947;

  public static final int abc_menu_function_shortcut_label = 2131623948;

  public static final int abc_menu_meta_shortcut_label = 2131623949;

  public static final int abc_menu_shift_shortcut_label = 2131623950;

  public static final int abc_menu_space_shortcut_label = 2131623951;

  public static final int abc_menu_sym_shortcut_label = 2131623952;

  public static final int abc_prepend_shortcut_label = 2131623953;

  public static final int abc_search_hint = 2131623954;

  public static final int abc_searchview_description_clear = 2131623955;

  public static final int abc_searchview_description_query = 2131623956;

  public static final int abc_searchview_description_search = 2131623957;

  public static final int abc_searchview_description_submit = 2131623958;

  public static final int abc_searchview_description_voice = 2131623959;

  public static final int abc_shareactionprovider_share_with = 2131623960;

  public static final int abc_shareactionprovider_share_with_application = 2131623961;

  public static final int abc_toolbar_collapse_description = 2131623962;

  /**
   * The brvah_ entries form a separate block: abc_toolbar_collapse_description is 2131623962 and
   * brvah_load_complete is 2131623967, a gap of 5, so an ID cannot be worked out by counting
   * entries.
   */
  public static final int brvah_load_complete = 2131623967;

  public static final int brvah_load_end = 2131623968;

  public static final int brvah_load_failed = 2131623969;

  public static final int brvah_loading = 2131623970;

  public static final int search_menu_title = 2131624052;

  public static final int status_bar_notification_info_overflow = 2131624070;

  /**
   * Private and empty so the class is never instantiated; it only groups the static IDs.
   */
  private R$string() {}
}
