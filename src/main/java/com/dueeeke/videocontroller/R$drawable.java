/*
 * Holds one public static final int per drawable resource of the video-controller package, so code
 * can name a drawable by field instead of by raw number. Each value is an int literal, which makes
 * every field a compile-time constant: javac copies the number into any class that reads it, and
 * such a field may appear in a switch case label. The class keeps no state and has no methods, so
 * nothing depends on call order. Values rise in step with the alphabetical order of the names, but
 * some numbers are skipped.
 */
package com.dueeeke.videocontroller;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated; all access goes through the static fields. Because the fields are inlined where
 * they are read, changing a number here leaves already compiled callers holding the old value
 * until they are rebuilt too.
 */
public final class R$drawable {
    /**
     * The lowest value in the class. The next field, abc_ab_share_pack_mtrl_alpha, is 2131165192,
     * exactly one higher. Adjacent fields need not differ by one, so never compute an ID by adding
     * an offset to another field.
     */
    public static final int _xpopup_shadow = 2131165191;
    /**
     * The abc_ prefixed block runs from here to abc_vector_test and keeps the alphabetical,
     * ascending pattern throughout.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165192;
    public static final int abc_action_bar_item_background_material = 2131165193;
    public static final int abc_btn_borderless_material = 2131165194;
    public static final int abc_btn_check_material = 2131165195;
    public static final int abc_btn_check_material_anim = 2131165196;
    /**
     * The _000 and _015 suffixes on this pair and on the radio pair below are distinct entries
     * with distinct IDs. Neither is an index into the other, so each is referenced on its own.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165197;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165198;
    public static final int abc_btn_colored_material = 2131165199;
    public static final int abc_btn_default_mtrl_shape = 2131165200;
    public static final int abc_btn_radio_material = 2131165201;
    public static final int abc_btn_radio_material_anim = 2131165202;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165203;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165204;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165205;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165206;
    public static final int abc_cab_background_internal_bg = 2131165207;
    public static final int abc_cab_background_top_material = 2131165208;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165209;
    public static final int abc_control_background_material = 2131165210;
    public static final int abc_dialog_material_background = 2131165211;
    public static final int abc_edit_text_material = 2131165212;
    public static final int abc_ic_ab_back_material = 2131165213;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165214;
    public static final int abc_ic_clear_material = 2131165215;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165216;
    public static final int abc_ic_go_search_api_material = 2131165217;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165218;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165219;
    public static final int abc_ic_menu_overflow_material = 2131165220;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165221;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165222;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165223;
    public static final int abc_ic_search_api_material = 2131165224;
    public static final int abc_ic_voice_search_api_material = 2131165225;
    public static final int abc_item_background_holo_dark = 2131165226;
    public static final int abc_item_background_holo_light = 2131165227;
    public static final int abc_list_divider_material = 2131165228;
    public static final int abc_list_divider_mtrl_alpha = 2131165229;
    public static final int abc_list_focused_holo = 2131165230;
    public static final int abc_list_longpressed_holo = 2131165231;
    public static final int abc_list_pressed_holo_dark = 2131165232;
    public static final int abc_list_pressed_holo_light = 2131165233;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165234;
    public static final int abc_list_selector_background_transition_holo_light = 2131165235;
    public static final int abc_list_selector_disabled_holo_dark = 2131165236;
    public static final int abc_list_selector_disabled_holo_light = 2131165237;
    public static final int abc_list_selector_holo_dark = 2131165238;
    public static final int abc_list_selector_holo_light = 2131165239;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165240;
    public static final int abc_popup_background_mtrl_mult = 2131165241;
    public static final int abc_ratingbar_indicator_material = 2131165242;
    public static final int abc_ratingbar_material = 2131165243;
    public static final int abc_ratingbar_small_material = 2131165244;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165245;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165246;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165247;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165248;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165249;
    public static final int abc_seekbar_thumb_material = 2131165250;
    public static final int abc_seekbar_tick_mark_material = 2131165251;
    public static final int abc_seekbar_track_material = 2131165252;
    public static final int abc_spinner_mtrl_am_alpha = 2131165253;
    /**
     * Example of a gap: this field is 2131165254 and the next, abc_switch_thumb_material, is
     * 2131165257, a jump of three. The same happens after abc_text_cursor_material, where
     * 2131165261 is followed by 2131165265.
     */
    public static final int abc_spinner_textfield_background_material = 2131165254;
    public static final int abc_switch_thumb_material = 2131165257;
    public static final int abc_switch_track_mtrl_alpha = 2131165258;
    public static final int abc_tab_indicator_material = 2131165259;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165260;
    public static final int abc_text_cursor_material = 2131165261;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165267;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165268;
    public static final int abc_textfield_search_material = 2131165269;
    public static final int abc_vector_test = 2131165270;
    /**
     * Between abc_vector_test (2131165270) and this field (2131165281) the sequence jumps by
     * eleven. The avd_ pair here is adjacent, at 2131165281 and 2131165282.
     */
    public static final int avd_hide_password = 2131165281;
    public static final int avd_show_password = 2131165282;
    /**
     * The btn_ fields come in state pairs, checked/unchecked and off/on, each followed by a _to_
     * animation entry. Keep the four names of a family together when adding or renaming, since
     * each is a separate ID.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165289;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165290;
    public static final int btn_checkbox_unchecked_mtrl = 2131165291;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165292;
    public static final int btn_radio_off_mtrl = 2131165293;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165294;
    public static final int btn_radio_on_mtrl = 2131165295;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165296;
    public static final int design_fab_background = 2131165299;
    public static final int design_ic_visibility = 2131165300;
    public static final int design_ic_visibility_off = 2131165301;
    public static final int design_password_eye = 2131165302;
    public static final int design_snackbar_background = 2131165303;
    /**
     * The dkplayer_ prefixed block spans 2131165304 to 2131165346 with no gaps, 43 consecutive
     * values, unlike the abc_ block above.
     */
    public static final int dkplayer_battery_level = 2131165304;
    public static final int dkplayer_bg_video_episodes_check = 2131165305;
    public static final int dkplayer_bg_video_episodes_uncheck = 2131165306;
    public static final int dkplayer_cast = 2131165307;
    public static final int dkplayer_ic_action_arrow_back = 2131165308;
    public static final int dkplayer_ic_action_autorenew = 2131165309;
    /**
     * The plain battery entry is followed by nine numbered variants, _10 through _90 in steps of
     * ten, at 2131165311 through 2131165319. A level such as 100 or 0 has no field of its own
     * here.
     */
    public static final int dkplayer_ic_action_battery = 2131165310;
    public static final int dkplayer_ic_action_battery_10 = 2131165311;
    public static final int dkplayer_ic_action_battery_20 = 2131165312;
    public static final int dkplayer_ic_action_battery_30 = 2131165313;
    public static final int dkplayer_ic_action_battery_40 = 2131165314;
    public static final int dkplayer_ic_action_battery_50 = 2131165315;
    public static final int dkplayer_ic_action_battery_60 = 2131165316;
    public static final int dkplayer_ic_action_battery_70 = 2131165317;
    public static final int dkplayer_ic_action_battery_80 = 2131165318;
    public static final int dkplayer_ic_action_battery_90 = 2131165319;
    public static final int dkplayer_ic_action_brightness = 2131165320;
    public static final int dkplayer_ic_action_close = 2131165321;
    public static final int dkplayer_ic_action_fast_forward = 2131165322;
    public static final int dkplayer_ic_action_fast_rewind = 2131165323;
    public static final int dkplayer_ic_action_fullscreen = 2131165324;
    public static final int dkplayer_ic_action_fullscreen_exit = 2131165325;
    public static final int dkplayer_ic_action_lock_close = 2131165326;
    public static final int dkplayer_ic_action_lock_open = 2131165327;
    public static final int dkplayer_ic_action_pause = 2131165328;
    public static final int dkplayer_ic_action_play_arrow = 2131165329;
    public static final int dkplayer_ic_action_replay = 2131165330;
    public static final int dkplayer_ic_action_volume_off = 2131165331;
    public static final int dkplayer_ic_action_volume_up = 2131165332;
    public static final int dkplayer_layer_progress_bar = 2131165333;
    public static final int dkplayer_progress_loading = 2131165334;
    /**
     * Three related seekbar-thumb entries, the plain one plus _normal and _pressed, at consecutive
     * IDs 2131165335 to 2131165337.
     */
    public static final int dkplayer_seekbar_thumb = 2131165335;
    public static final int dkplayer_seekbar_thumb_normal = 2131165336;
    public static final int dkplayer_seekbar_thumb_pressed = 2131165337;
    /**
     * The four dkplayer_selector_ fields sit together at 2131165338 to 2131165341. Each is a
     * separate resource ID from the plain icon entries listed above.
     */
    public static final int dkplayer_selector_full_screen_button = 2131165338;
    public static final int dkplayer_selector_lock_button = 2131165339;
    public static final int dkplayer_selector_play_button = 2131165340;
    public static final int dkplayer_selector_seconds_play_button = 2131165341;
    public static final int dkplayer_shape_back_bg = 2131165342;
    public static final int dkplayer_shape_play_bg = 2131165343;
    public static final int dkplayer_shape_standard_controller_top_bg = 2131165344;
    /**
     * The name is spelled stardard, not standard like the top_bg field above it. Code must use
     * that exact spelling to compile against this field.
     */
    public static final int dkplayer_shape_stardard_controller_bottom_bg = 2131165345;
    public static final int dkplayer_shape_status_view_btn = 2131165346;
    /**
     * The ic_ and material_ fields are not contiguous with the block above, jumping from
     * 2131165346 to 2131165355, then to 2131165378 and 2131165383.
     */
    public static final int ic_clock_black_24dp = 2131165355;
    public static final int ic_keyboard_black_24dp = 2131165378;
    public static final int ic_mtrl_checked_circle = 2131165383;
    public static final int ic_mtrl_chip_checked_black = 2131165384;
    public static final int ic_mtrl_chip_checked_circle = 2131165385;
    public static final int ic_mtrl_chip_close_circle = 2131165386;
    public static final int material_cursor_drawable = 2131165427;
    public static final int material_ic_calendar_black_24dp = 2131165428;
    public static final int material_ic_clear_black_24dp = 2131165429;
    public static final int material_ic_edit_black_24dp = 2131165430;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165431;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165432;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165433;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165434;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165435;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165436;
    /**
     * The mtrl_ entries skip one value: mtrl_ic_error is 2131165442 and mtrl_popupmenu_background
     * is 2131165444.
     */
    public static final int mtrl_dialog_background = 2131165437;
    public static final int mtrl_dropdown_arrow = 2131165438;
    public static final int mtrl_ic_arrow_drop_down = 2131165439;
    public static final int mtrl_ic_arrow_drop_up = 2131165440;
    public static final int mtrl_ic_cancel = 2131165441;
    public static final int mtrl_ic_error = 2131165442;
    public static final int mtrl_popupmenu_background = 2131165444;
    public static final int mtrl_popupmenu_background_dark = 2131165445;
    public static final int mtrl_tabs_default_indicator = 2131165446;
    public static final int navigation_empty_icon = 2131165447;
    /**
     * The notification_ fields run from 2131165449 to 2131165459 without gaps.
     * notify_panel_notification_icon_bg follows at 2131165460, after notification_tile_bg, because
     * the ascending order follows the alphabetical order of the names.
     */
    public static final int notification_action_background = 2131165449;
    public static final int notification_bg = 2131165450;
    public static final int notification_bg_low = 2131165451;
    public static final int notification_bg_low_normal = 2131165452;
    public static final int notification_bg_low_pressed = 2131165453;
    public static final int notification_bg_normal = 2131165454;
    public static final int notification_bg_normal_pressed = 2131165455;
    public static final int notification_icon_background = 2131165456;
    public static final int notification_template_icon_bg = 2131165457;
    public static final int notification_template_icon_low_bg = 2131165458;
    public static final int notification_tile_bg = 2131165459;
    public static final int notify_panel_notification_icon_bg = 2131165460;
    /**
     * This and the two tooltip_ fields end the class at 2131165482 to 2131165484, the highest
     * values here. A new field placed alphabetically between existing ones does not have to fit
     * the existing numbering, since nothing in the class checks it.
     */
    public static final int test_custom_background = 2131165482;
    public static final int tooltip_frame_dark = 2131165483;
    public static final int tooltip_frame_light = 2131165484;

    /**
     * The empty private constructor blocks `new R$drawable()` from outside the class. Combined
     * with final on the class, every use goes through static access.
     */
    private R$drawable() {}
}
