/*
 * Holds int constants that identify layout resources, so code can pass a name such as
 * custom_dialog to layout inflation instead of a raw number. Each field is static final with a
 * literal value, so every use compiles to that number, and the class is final with a private
 * constructor, so it only serves as a namespace of constants.
 */
package com.chad.library;

public final class R$layout {
  /**
   * The number, not the field name, reaches the Android resource lookup at run time, so each value
   * must match the ID that the resource table gives the layout of the same name.
   */
  public static final int abc_action_bar_title_item = 2131427344;

  public static final int abc_action_bar_up_container = 2131427345;

  public static final int abc_action_menu_item_layout = 2131427346;

  public static final int abc_action_menu_layout = 2131427347;

  public static final int abc_action_mode_bar = 2131427348;

  public static final int abc_action_mode_close_item_material = 2131427349;

  public static final int abc_activity_chooser_view = 2131427350;

  public static final int abc_activity_chooser_view_list_item = 2131427351;

  public static final int abc_alert_dialog_button_bar_material = 2131427352;

  public static final int abc_alert_dialog_material = 2131427353;

  public static final int abc_alert_dialog_title_material = 2131427354;

  public static final int abc_cascading_menu_item_layout = 2131427355;

  public static final int abc_dialog_title_material = 2131427356;

  public static final int abc_expanded_menu_layout = 2131427357;

  public static final int abc_list_menu_item_checkbox = 2131427358;

  public static final int abc_list_menu_item_icon = 2131427359;

  public static final int abc_list_menu_item_layout = 2131427360;

  public static final int abc_list_menu_item_radio = 2131427361;

  public static final int abc_popup_menu_header_item_layout = 2131427362;

  public static final int abc_popup_menu_item_layout = 2131427363;

  public static final int abc_screen_content_include = 2131427364;

  public static final int abc_screen_simple = 2131427365;

  public static final int abc_screen_simple_overlay_action_mode = 2131427366;

  public static final int abc_screen_toolbar = 2131427367;

  public static final int abc_search_dropdown_item_icons_2line = 2131427368;

  public static final int abc_search_view = 2131427369;

  public static final int abc_select_dialog_material = 2131427370;

  public static final int abc_tooltip = 2131427371;

  /**
   * Values are not contiguous: abc_tooltip is 2131427371 and this one is 2131427399, a gap of 28,
   * so code must use the constant name and never derive an ID from a neighbour's value by adding
   * an offset.
   */
  public static final int brvah_quick_view_load_more = 2131427399;

  public static final int custom_dialog = 2131427401;

  public static final int notification_action = 2131427518;

  public static final int notification_action_tombstone = 2131427519;

  public static final int notification_template_custom_big = 2131427520;

  public static final int notification_template_icon_group = 2131427521;

  public static final int notification_template_part_chronometer = 2131427522;

  public static final int notification_template_part_time = 2131427523;

  public static final int select_dialog_item_material = 2131427532;

  public static final int select_dialog_multichoice_material = 2131427533;

  public static final int select_dialog_singlechoice_material = 2131427534;

  public static final int support_simple_spinner_dropdown_item = 2131427537;

  /**
   * Private and empty so no instance can be made; all access goes through the static fields.
   */
  private R$layout() {}
}
