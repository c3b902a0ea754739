/*
 * Integer constants for Android string resources; in this code, DatabaseLifecycle passes NO_MEDIA
 * to Application.getString to build a file path. Each value must match its id in the app's
 * generated resource table. Resources look strings up by the number alone, so a changed value
 * fetches a different string or throws Resources.NotFoundException.
 */
package h.b.database;

public final class ResourceIds {
    /**
     * The smallest value in the class; the rest rise in declaration order, mostly by one.
     */
    public static final int NO_MEDIA = 2131820544;
    public static final int abc_action_bar_home_description = 2131820546;
    public static final int abc_action_bar_up_description = 2131820547;
    public static final int abc_action_menu_overflow_description = 2131820548;
    public static final int abc_action_mode_done = 2131820549;
    public static final int abc_activity_chooser_view_see_all = 2131820550;
    public static final int abc_activitychooserview_choose_application = 2131820551;
    public static final int abc_capital_off = 2131820552;
    public static final int abc_capital_on = 2131820553;
    public static final int abc_menu_alt_shortcut_label = 2131820554;
    public static final int abc_menu_ctrl_shortcut_label = 2131820555;
    public static final int abc_menu_delete_shortcut_label = 2131820556;
    public static final int abc_menu_enter_shortcut_label = 2131820557;
    public static final int abc_menu_function_shortcut_label = 2131820558;
    public static final int abc_menu_meta_shortcut_label = 2131820559;
    public static final int abc_menu_shift_shortcut_label = 2131820560;
    public static final int abc_menu_space_shortcut_label = 2131820561;
    public static final int abc_menu_sym_shortcut_label = 2131820562;
    public static final int abc_prepend_shortcut_label = 2131820563;
    public static final int abc_search_hint = 2131820564;
    public static final int abc_searchview_description_clear = 2131820565;
    public static final int abc_searchview_description_query = 2131820566;
    public static final int abc_searchview_description_search = 2131820567;
    public static final int abc_searchview_description_submit = 2131820568;
    public static final int abc_searchview_description_voice = 2131820569;
    public static final int abc_shareactionprovider_share_with = 2131820570;
    public static final int abc_shareactionprovider_share_with_application = 2131820571;
    public static final int abc_toolbar_collapse_description = 2131820572;
    /**
     * Values are not contiguous: this one is 9 above the previous constant, so an entry cannot be
     * found by counting up from NO_MEDIA.
     */
    public static final int appbar_scrolling_view_behavior = 2131820581;
    public static final int bottom_sheet_behavior = 2131820589;
    public static final int character_counter_content_description = 2131820641;
    public static final int character_counter_overflowed_content_description = 2131820642;
    public static final int character_counter_pattern = 2131820643;
    public static final int chip_text = 2131820647;
    public static final int clear_text_end_icon_content_description = 2131820650;
    public static final int copy = 2131820702;
    public static final int error_icon_content_description = 2131820720;
    public static final int expand_button_title = 2131820768;
    public static final int exposed_dropdown_menu_content_description = 2131820769;
    public static final int fab_transformation_scrim_behavior = 2131820770;
    public static final int fab_transformation_sheet_behavior = 2131820771;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820788;
    public static final int icon_content_description = 2131820790;
    public static final int item_view_role_description = 2131820793;
    public static final int material_slider_range_end = 2131820801;
    public static final int material_slider_range_start = 2131820802;
    public static final int mtrl_badge_numberless_content_description = 2131820830;
    public static final int mtrl_chip_close_icon_content_description = 2131820831;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820832;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820833;
    public static final int mtrl_picker_a11y_next_month = 2131820834;
    public static final int mtrl_picker_a11y_prev_month = 2131820835;
    public static final int mtrl_picker_announce_current_selection = 2131820836;
    public static final int mtrl_picker_cancel = 2131820837;
    public static final int mtrl_picker_confirm = 2131820838;
    public static final int mtrl_picker_date_header_selected = 2131820839;
    public static final int mtrl_picker_date_header_title = 2131820840;
    public static final int mtrl_picker_date_header_unselected = 2131820841;
    public static final int mtrl_picker_day_of_week_column_header = 2131820842;
    public static final int mtrl_picker_invalid_format = 2131820843;
    public static final int mtrl_picker_invalid_format_example = 2131820844;
    public static final int mtrl_picker_invalid_format_use = 2131820845;
    public static final int mtrl_picker_invalid_range = 2131820846;
    public static final int mtrl_picker_navigate_to_year_description = 2131820847;
    public static final int mtrl_picker_out_of_range = 2131820848;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820849;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820850;
    public static final int mtrl_picker_range_header_selected = 2131820851;
    public static final int mtrl_picker_range_header_title = 2131820852;
    public static final int mtrl_picker_range_header_unselected = 2131820853;
    public static final int mtrl_picker_save = 2131820854;
    public static final int mtrl_picker_text_input_date_hint = 2131820855;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820856;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820857;
    public static final int mtrl_picker_text_input_day_abbr = 2131820858;
    public static final int mtrl_picker_text_input_month_abbr = 2131820859;
    public static final int mtrl_picker_text_input_year_abbr = 2131820860;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820861;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820862;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820863;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820864;
    public static final int not_set = 2131820879;
    public static final int password_toggle_content_description = 2131820887;
    public static final int path_password_eye = 2131820888;
    public static final int path_password_eye_mask_strike_through = 2131820889;
    public static final int path_password_eye_mask_visible = 2131820890;
    public static final int path_password_strike_through = 2131820891;
    public static final int preference_copied = 2131820897;
    public static final int search_menu_title = 2131820909;
    public static final int status_bar_notification_info_overflow = 2131820920;
    public static final int summary_collapsed_preference_list = 2131820927;
    public static final int v7_preference_off = 2131820940;
    /**
     * Last and largest value; v7_preference_off and v7_preference_on are one apart.
     */
    public static final int v7_preference_on = 2131820941;
}
