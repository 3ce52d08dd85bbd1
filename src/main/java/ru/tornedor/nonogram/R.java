package ru.tornedor.nonogram;

public final class R {
    public static final class anim {
        public static final int sl_next_in=0x7f040000;
        public static final int sl_next_out=0x7f040001;
        public static final int sl_previous_in=0x7f040002;
        public static final int sl_previous_out=0x7f040003;
    }
    public static final class array {
        public static final int difficulty_titles=0x7f0b0005;
        public static final int difficulty_values=0x7f0b0006;
        public static final int field_size_values=0x7f0b0004;
        public static final int hints_pos_titles=0x7f0b0002;
        public static final int hints_pos_values=0x7f0b0003;
        public static final int point_sizes=0x7f0b0001;
        public static final int point_sizes_titles=0x7f0b0000;
    }
    public static final class attr {

        /**	<p>Specify the ad size.  This attribute <b>must</b> be specified.
		 * See {@link com.google.ads.AdSize} and <a
		 * href="http://code.google.com/mobile/ads/docs/android/guide.html">
		 * com.google.ads.AdActivity</a> documentation for details.
		 * <p>Corresponds to a String attribute "adSize" in the &lt;com.google.ads.AdView&gt; element.
		 * <p>This field holds the resource ID of the attribute.
		 * @attr ref android.R.styleable#com_google_ads_AdView_adSize
		 */
        public static final int adSize=0x7f010000;

        /**	<p>Specify the ad unit ID.  This attribute <b>must</b> be specified
		 * - obtain your ad unit IDs from <a href="https://www.google.com/adsense/">Google
		 * AdSense</a>.
		 * <p>Corresponds to a non-URI string attribute "adUnitId" in the
		 * &lt;com.google.ads.AdView&gt; element.
		 * <p>This field holds the resource ID of the attribute.
		 * @attr ref android.R.styleable#com_google_ads_AdView_adUnitId
		 */
        public static final int adUnitId=0x7f010001;
    }
    public static final class color {
        public static final int game_background=0x7f070005;
        public static final int game_checked_numbers=0x7f07000b;
        public static final int game_cursor=0x7f07000c;
        public static final int game_cursor_bund=0x7f07000d;
        public static final int game_fill=0x7f070008;
        public static final int game_hardline=0x7f070007;
        public static final int game_numbers=0x7f07000a;
        public static final int game_softline=0x7f070006;
        public static final int game_space=0x7f070009;
        public static final int jc_background=0x7f070001;
        public static final int jc_background_selected=0x7f070002;
        public static final int jc_separator_background=0x7f070003;
        public static final int jc_background_disabled=0x7f070004;
        public static final int jc_text_color=0x7f070000;
        public static final int sl_color_background=0x7f07000e;
        public static final int sl_color_background_caption=0x7f07000f;
        public static final int sl_color_background_header=0x7f070010;
        public static final int sl_color_background_footer=0x7f070011;
        public static final int sl_color_background_status=0x7f070012;
        public static final int sl_color_foreground=0x7f070013;
        public static final int sl_color_scoreloop=0x7f070014;
        public static final int sl_color_foreground_inverted=0x7f070015;
        public static final int sl_color_divider=0x7f070016;
    }
    public static final class dimen {
        public static final int sl_clickable_height=0x7f0a0003;
        public static final int sl_header_image_size=0x7f0a0000;
        public static final int sl_margin_default=0x7f0a0001;
        public static final int sl_margin_shortcut=0x7f0a0004;
        public static final int sl_margin_small=0x7f0a0002;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bluebutton=0x7f020001;
        public static final int button=0x7f020002;
        public static final int disabled=0x7f020003;
        public static final int focused=0x7f020004;
        public static final int ic_menu_back=0x7f020005;
        public static final int ic_menu_forward=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int list_selector=0x7f020008;
        public static final int menubg=0x7f020009;
        public static final int pushbutton=0x7f02000a;
        public static final int sl_border_gradient=0x7f02000b;
        public static final int sl_button_account_settings=0x7f02000c;
        public static final int sl_button_add_coins=0x7f02000d;
        public static final int sl_button_add_friend=0x7f02000e;
        public static final int sl_button_arrow=0x7f02000f;
        public static final int sl_button_background=0x7f020010;
        public static final int sl_button_background_disabled=0x7f020011;
        public static final int sl_button_background_selector=0x7f020012;
        public static final int sl_button_close=0x7f020013;
        public static final int sl_button_more=0x7f020014;
        public static final int sl_challenge_participants_background=0x7f020015;
        public static final int sl_challenge_seekbar=0x7f020016;
        public static final int sl_challenge_seekbar_background=0x7f020017;
        public static final int sl_challenge_seekbar_progress=0x7f020018;
        public static final int sl_challenge_seekbar_thumb=0x7f020019;
        public static final int sl_challenge_settings_background=0x7f02001a;
        public static final int sl_challenge_settings_background_image=0x7f02001b;
        public static final int sl_challenge_vs_background=0x7f02001c;
        public static final int sl_checkbox_checked=0x7f02001d;
        public static final int sl_checkbox_checked_disabled=0x7f02001e;
        public static final int sl_checkbox_selector=0x7f02001f;
        public static final int sl_checkbox_unchecked=0x7f020020;
        public static final int sl_checkbox_unchecked_disabled=0x7f020021;
        public static final int sl_dialog_background=0x7f020022;
        public static final int sl_dialog_button_background=0x7f020023;
        public static final int sl_dialog_button_background_pressed=0x7f020024;
        public static final int sl_dialog_button_background_selector=0x7f020025;
        public static final int sl_dialog_input_background=0x7f020026;
        public static final int sl_header_background=0x7f020027;
        public static final int sl_header_button_background=0x7f020028;
        public static final int sl_header_button_background_selector=0x7f020029;
        public static final int sl_header_caption_background=0x7f02002a;
        public static final int sl_header_icon_achievements=0x7f02002b;
        public static final int sl_header_icon_add_coins=0x7f02002c;
        public static final int sl_header_icon_challenges=0x7f02002d;
        public static final int sl_header_icon_leaderboards=0x7f02002e;
        public static final int sl_header_icon_market=0x7f02002f;
        public static final int sl_header_icon_news_closed=0x7f020030;
        public static final int sl_header_icon_news_opened=0x7f020031;
        public static final int sl_header_icon_user=0x7f020032;
        public static final int sl_header_market_background=0x7f020033;
        public static final int sl_highlighted_background=0x7f020034;
        public static final int sl_icon_achievements=0x7f020035;
        public static final int sl_icon_add_friends=0x7f020036;
        public static final int sl_icon_addressbook=0x7f020037;
        public static final int sl_icon_challenge_anyone=0x7f020038;
        public static final int sl_icon_challenge_lost=0x7f020039;
        public static final int sl_icon_challenge_won=0x7f02003a;
        public static final int sl_icon_challenges=0x7f02003b;
        public static final int sl_icon_change_email=0x7f02003c;
        public static final int sl_icon_change_picture=0x7f02003d;
        public static final int sl_icon_change_username=0x7f02003e;
        public static final int sl_icon_device=0x7f02003f;
        public static final int sl_icon_facebook=0x7f020040;
        public static final int sl_icon_flag_inappropriate=0x7f020041;
        public static final int sl_icon_friends=0x7f020042;
        public static final int sl_icon_games=0x7f020043;
        public static final int sl_icon_games_loading=0x7f020044;
        public static final int sl_icon_leaderboards=0x7f020045;
        public static final int sl_icon_market=0x7f020046;
        public static final int sl_icon_menu_account_settings=0x7f020047;
        public static final int sl_icon_merge_account=0x7f020048;
        public static final int sl_icon_myspace=0x7f020049;
        public static final int sl_icon_news_closed=0x7f02004a;
        public static final int sl_icon_news_opened=0x7f02004b;
        public static final int sl_icon_next=0x7f02004c;
        public static final int sl_icon_plus_content=0x7f02004d;
        public static final int sl_icon_previous=0x7f02004e;
        public static final int sl_icon_recommend=0x7f02004f;
        public static final int sl_icon_remove_friend=0x7f020050;
        public static final int sl_icon_scoreloop=0x7f020051;
        public static final int sl_icon_see_more=0x7f020052;
        public static final int sl_icon_socialproviders=0x7f020053;
        public static final int sl_icon_top=0x7f020054;
        public static final int sl_icon_twitter=0x7f020055;
        public static final int sl_icon_user=0x7f020056;
        public static final int sl_list_item_caption_background=0x7f020057;
        public static final int sl_list_item_normal_normal=0x7f020058;
        public static final int sl_list_item_normal_selected=0x7f020059;
        public static final int sl_logo=0x7f02005a;
        public static final int sl_score_divider=0x7f02005b;
        public static final int sl_screen_background=0x7f02005c;
        public static final int sl_screen_background_pattern=0x7f02005d;
        public static final int sl_selector_list_item=0x7f02005e;
        public static final int sl_shortcut_background=0x7f02005f;
        public static final int sl_shortcut_friends_active=0x7f020060;
        public static final int sl_shortcut_friends_default=0x7f020061;
        public static final int sl_shortcut_highlight=0x7f020062;
        public static final int sl_shortcut_home_active=0x7f020063;
        public static final int sl_shortcut_home_default=0x7f020064;
        public static final int sl_shortcut_market_active=0x7f020065;
        public static final int sl_shortcut_market_default=0x7f020066;
        public static final int sl_spinner_background=0x7f020067;
        public static final int sl_status_background=0x7f020068;
        public static final int sl_tab_active=0x7f020069;
        public static final int sl_tab_default_left_border=0x7f02006a;
        public static final int sl_tab_default_right_border=0x7f02006b;
        public static final int start=0x7f02006c;
        public static final int title_bar=0x7f02006d;
        public static final int titlebarbg=0x7f02006e;
    }
    public static final class id {
        public static final int AboutButton=0x7f060007;
        public static final int BANNER=0x7f060000;
        public static final int IAB_BANNER=0x7f060002;
        public static final int IAB_LEADERBOARD=0x7f060003;
        public static final int IAB_MRECT=0x7f060001;
        public static final int PrefsButton=0x7f060006;
        public static final int PuzzleDuration=0x7f06000f;
        public static final int PuzzleLastPlayed=0x7f060010;
        public static final int PuzzlePreview=0x7f06000c;
        public static final int PuzzleStatus=0x7f06000e;
        public static final int PuzzleTitle=0x7f06000d;
        public static final int PuzzlesButton=0x7f060005;
        public static final int SecondaryProgress=0x7f06007f;
        public static final int adView=0x7f060004;
        public static final int background=0x7f06007e;
        public static final int button_ok=0x7f06001c;
        public static final int cancel_button=0x7f06006e;
        public static final int contender_icon=0x7f06004f;
        public static final int contender_name=0x7f060050;
        public static final int contender_stats=0x7f060051;
        public static final int contestant_icon=0x7f060052;
        public static final int contestant_name=0x7f060053;
        public static final int contestant_stats=0x7f060054;
        public static final int control1=0x7f060044;
        public static final int control2=0x7f060045;
        public static final int download=0x7f06000b;
        public static final int edit_login=0x7f06001b;
        public static final int facebook_checkbox=0x7f06006a;
        public static final int icon=0x7f06002e;
        public static final int message=0x7f060016;
        public static final int message_edittext=0x7f06006d;
        public static final int mode=0x7f060056;
        public static final int mode_selector=0x7f060059;
        public static final int myspace_checkbox=0x7f06006b;
        public static final int ok_button=0x7f06006f;
        public static final int previewBack=0x7f060009;
        public static final int previewImage=0x7f060008;
        public static final int puzzles=0x7f06000a;
        public static final int resultContent=0x7f060011;
        public static final int resultImage=0x7f060012;
        public static final int resultPlay=0x7f060013;
        public static final int resultSendScore=0x7f060014;
        public static final int sl_body=0x7f060075;
        public static final int sl_button=0x7f060070;
        public static final int sl_button_cancel=0x7f06001e;
        public static final int sl_button_ok=0x7f06001a;
        public static final int sl_caption_container=0x7f060036;
        public static final int sl_contender_name=0x7f060047;
        public static final int sl_contender_score=0x7f06004a;
        public static final int sl_contestant_name=0x7f060048;
        public static final int sl_contestant_score=0x7f06004b;
        public static final int sl_control_button=0x7f060038;
        public static final int sl_control_header=0x7f060037;
        public static final int sl_control_icon=0x7f060034;
        public static final int sl_description=0x7f060021;
        public static final int sl_dialog_error_layout=0x7f060017;
        public static final int sl_dialog_hint=0x7f060026;
        public static final int sl_dialog_profile_edit_initial_layout=0x7f060027;
        public static final int sl_dialog_profile_edit_layout=0x7f06001f;
        public static final int sl_error_message=0x7f060019;
        public static final int sl_footer=0x7f060068;
        public static final int sl_header=0x7f060074;
        public static final int sl_header_achievements=0x7f06003b;
        public static final int sl_header_caption=0x7f06002f;
        public static final int sl_header_caption_land=0x7f060035;
        public static final int sl_header_friends=0x7f060039;
        public static final int sl_header_games=0x7f06003a;
        public static final int sl_header_image=0x7f060031;
        public static final int sl_header_layout=0x7f060030;
        public static final int sl_header_number_achievements=0x7f06003e;
        public static final int sl_header_number_friends=0x7f06003c;
        public static final int sl_header_number_games=0x7f06003d;
        public static final int sl_header_subtitle=0x7f060033;
        public static final int sl_header_title=0x7f060032;
        public static final int sl_icon=0x7f060046;
        public static final int sl_image_tab_layout=0x7f06007a;
        public static final int sl_image_tab_view=0x7f06007b;
        public static final int sl_item_account_settings=0x7f060080;
        public static final int sl_list=0x7f060067;
        public static final int sl_list_item_achievement_accessory=0x7f060042;
        public static final int sl_list_item_achievement_description=0x7f060041;
        public static final int sl_list_item_achievement_icon=0x7f06003f;
        public static final int sl_list_item_achievement_title=0x7f060040;
        public static final int sl_list_item_caption_title=0x7f060043;
        public static final int sl_list_item_game_detail_text=0x7f06005a;
        public static final int sl_list_item_main_icon=0x7f06005b;
        public static final int sl_list_item_main_subtitle=0x7f06005d;
        public static final int sl_list_item_main_title=0x7f06005c;
        public static final int sl_list_item_news_accessory=0x7f060062;
        public static final int sl_list_item_news_description=0x7f060061;
        public static final int sl_list_item_news_icon=0x7f06005f;
        public static final int sl_list_item_news_title=0x7f060060;
        public static final int sl_list_item_score_percent=0x7f060065;
        public static final int sl_list_item_score_result=0x7f060064;
        public static final int sl_list_item_score_title=0x7f060063;
        public static final int sl_number=0x7f06005e;
        public static final int sl_post_text=0x7f060069;
        public static final int sl_prize=0x7f06004c;
        public static final int sl_scores=0x7f060049;
        public static final int sl_shortcuts=0x7f060076;
        public static final int sl_spinner_bar=0x7f060078;
        public static final int sl_spinner_view=0x7f060077;
        public static final int sl_status=0x7f060071;
        public static final int sl_status_close_button=0x7f060073;
        public static final int sl_status_logo=0x7f060072;
        public static final int sl_submit_local_score_button=0x7f060066;
        public static final int sl_subtitle=0x7f06004d;
        public static final int sl_subtitle2=0x7f06004e;
        public static final int sl_tab=0x7f060079;
        public static final int sl_tabs_body=0x7f06007d;
        public static final int sl_tabs_segments=0x7f06007c;
        public static final int sl_text=0x7f06001d;
        public static final int sl_title=0x7f060018;
        public static final int sl_user_profile_edit_current_label=0x7f060022;
        public static final int sl_user_profile_edit_current_text=0x7f060023;
        public static final int sl_user_profile_edit_initial_current_label=0x7f060028;
        public static final int sl_user_profile_edit_initial_current_text=0x7f060029;
        public static final int sl_user_profile_edit_initial_email_label=0x7f06002c;
        public static final int sl_user_profile_edit_initial_email_text=0x7f06002d;
        public static final int sl_user_profile_edit_initial_username_label=0x7f06002a;
        public static final int sl_user_profile_edit_initial_username_text=0x7f06002b;
        public static final int sl_user_profile_edit_layout=0x7f060020;
        public static final int sl_user_profile_edit_new_label=0x7f060024;
        public static final int sl_user_profile_edit_new_text=0x7f060025;
        public static final int sl_webview=0x7f060015;
        public static final int stake=0x7f060055;
        public static final int stake_selector=0x7f060058;
        public static final int stake_text=0x7f060057;
        public static final int twitter_checkbox=0x7f06006c;
    }
    public static final class layout {
        public static final int admob=0x7f030000;
        public static final int main=0x7f030001;
        public static final int preview=0x7f030002;
        public static final int puzzles=0x7f030003;
        public static final int puzzles_item_layout=0x7f030004;
        public static final int result=0x7f030005;
        public static final int sl_challenge_payment=0x7f030006;
        public static final int sl_dialog_custom=0x7f030007;
        public static final int sl_dialog_error=0x7f030008;
        public static final int sl_dialog_login=0x7f030009;
        public static final int sl_dialog_ok_cancel=0x7f03000a;
        public static final int sl_dialog_profile_edit=0x7f03000b;
        public static final int sl_dialog_profile_edit_initial=0x7f03000c;
        public static final int sl_dialog_text_button=0x7f03000d;
        public static final int sl_dialog_toast=0x7f03000e;
        public static final int sl_header_caption=0x7f03000f;
        public static final int sl_header_default=0x7f030010;
        public static final int sl_header_game=0x7f030011;
        public static final int sl_header_market=0x7f030012;
        public static final int sl_header_user=0x7f030013;
        public static final int sl_list_item_achievement=0x7f030014;
        public static final int sl_list_item_caption=0x7f030015;
        public static final int sl_list_item_challenge_controls=0x7f030016;
        public static final int sl_list_item_challenge_history=0x7f030017;
        public static final int sl_list_item_challenge_open=0x7f030018;
        public static final int sl_list_item_challenge_participants=0x7f030019;
        public static final int sl_list_item_challenge_settings=0x7f03001a;
        public static final int sl_list_item_challenge_settings_edit=0x7f03001b;
        public static final int sl_list_item_empty=0x7f03001c;
        public static final int sl_list_item_game_detail=0x7f03001d;
        public static final int sl_list_item_icon_title=0x7f03001e;
        public static final int sl_list_item_icon_title_small=0x7f03001f;
        public static final int sl_list_item_icon_title_subtitle=0x7f030020;
        public static final int sl_list_item_main=0x7f030021;
        public static final int sl_list_item_market=0x7f030022;
        public static final int sl_list_item_news=0x7f030023;
        public static final int sl_list_item_score=0x7f030024;
        public static final int sl_list_item_score_excluded=0x7f030025;
        public static final int sl_list_item_score_highlighted=0x7f030026;
        public static final int sl_list_item_score_submit_local=0x7f030027;
        public static final int sl_list_item_user=0x7f030028;
        public static final int sl_list_item_user_add_buddies=0x7f030029;
        public static final int sl_list_view=0x7f03002a;
        public static final int sl_post=0x7f03002b;
        public static final int sl_result=0x7f03002c;
        public static final int sl_screen=0x7f03002d;
        public static final int sl_spinner_item=0x7f03002e;
        public static final int sl_spinner_view=0x7f03002f;
        public static final int sl_tab_caption=0x7f030030;
        public static final int sl_tab_shortcut=0x7f030031;
        public static final int sl_tabs=0x7f030032;
    }
    public static final class menu {
        public static final int sl_options_menu=0x7f0c0000;
    }
    public static final class string {
        public static final int about_back=0x7f0800a4;
        public static final int about_button=0x7f0800a1;
        public static final int about_content=0x7f0800a3;
        public static final int about_title=0x7f0800a2;
        public static final int app_name=0x7f0800a0;
        public static final int crash_dialog_comment_prompt=0x7f0800c6;
        public static final int crash_dialog_ok_toast=0x7f0800c7;
        public static final int crash_dialog_text=0x7f0800c5;
        public static final int crash_dialog_title=0x7f0800c4;
        public static final int crash_notif_text=0x7f0800c3;
        public static final int crash_notif_ticker_text=0x7f0800c1;
        public static final int crash_notif_title=0x7f0800c2;
        public static final int dialog_solved_message=0x7f0800dc;
        public static final int dialog_solved_reset_no=0x7f0800de;
        public static final int dialog_solved_reset_yes=0x7f0800dd;
        public static final int dialog_solved_title=0x7f0800db;
        public static final int download_button=0x7f0800d4;
        public static final int download_error_message=0x7f0800d9;
        public static final int download_error_title=0x7f0800d8;
        public static final int download_ok=0x7f0800da;
        public static final int download_progress=0x7f0800d5;
        public static final int download_success_message=0x7f0800d7;
        public static final int download_success_title=0x7f0800d6;
        public static final int error_submit_score=0x7f0800e0;
        public static final int game_level_test=0x7f0800b0;
        public static final int menu_back=0x7f0800d2;
        public static final int menu_context_delete=0x7f0800d1;
        public static final int menu_context_leaderboard=0x7f0800cd;
        public static final int menu_context_my_results=0x7f0800ce;
        public static final int menu_context_play=0x7f0800cc;
        public static final int menu_context_reset=0x7f0800cf;
        public static final int menu_forward=0x7f0800d3;
        public static final int menu_reset_all=0x7f0800d0;
        public static final int prefs_background=0x7f0800bf;
        public static final int prefs_button=0x7f0800b1;
        public static final int prefs_default_bg=0x7f0800c0;
        public static final int prefs_enable_dpad=0x7f0800be;
        public static final int prefs_field_size=0x7f0800ba;
        public static final int prefs_general=0x7f0800b3;
        public static final int prefs_hints_positions=0x7f0800b9;
        public static final int prefs_point_size=0x7f0800b5;
        public static final int prefs_rand_difficulty=0x7f0800bb;
        public static final int prefs_random=0x7f0800b4;
        public static final int prefs_statistics=0x7f0800b6;
        public static final int prefs_statistics_off=0x7f0800b8;
        public static final int prefs_statistics_on=0x7f0800b7;
        public static final int prefs_title=0x7f0800b2;
        public static final int preview_back=0x7f0800af;
        public static final int preview_content=0x7f0800ae;
        public static final int preview_title=0x7f0800ad;
        public static final int profile=0x7f0800e1;
        public static final int puzzle_last_played=0x7f0800cb;
        public static final int puzzle_status_new=0x7f0800c8;
        public static final int puzzle_status_playing=0x7f0800c9;
        public static final int puzzle_status_solved=0x7f0800ca;
        public static final int puzzles_button=0x7f0800bc;
        public static final int puzzles_title=0x7f0800bd;
        public static final int result_new=0x7f0800aa;
        public static final int result_plaing=0x7f0800ab;
        public static final int result_solved=0x7f0800ac;
        public static final int result_title=0x7f0800a9;
        public static final int sl_abuse_report_sent=0x7f080000;
        public static final int sl_abuse_report_title=0x7f080001;
        public static final int sl_accept_challenge=0x7f080002;
        public static final int sl_accept_start_challenge=0x7f080003;
        public static final int sl_account_settings=0x7f080004;
        public static final int sl_account_settings_shortcut=0x7f080005;
        public static final int sl_achievements=0x7f080006;
        public static final int sl_achievements_capitalized=0x7f080007;
        public static final int sl_achievements_no_awards=0x7f080008;
        public static final int sl_add_coins=0x7f080009;
        public static final int sl_add_friend=0x7f08000a;
        public static final int sl_add_friends=0x7f08000b;
        public static final int sl_addressbook=0x7f08000c;
        public static final int sl_against=0x7f08000d;
        public static final int sl_against_anyone=0x7f08000e;
        public static final int sl_anyone=0x7f08000f;
        public static final int sl_balance_too_low=0x7f080010;
        public static final int sl_cancel=0x7f080011;
        public static final int sl_challenge_this_friend=0x7f080012;
        public static final int sl_challenges=0x7f080013;
        public static final int sl_challenges_history=0x7f080014;
        public static final int sl_change_email=0x7f080015;
        public static final int sl_change_picture=0x7f080016;
        public static final int sl_change_picture_details=0x7f080017;
        public static final int sl_change_username=0x7f080018;
        public static final int sl_choose_photo=0x7f080019;
        public static final int sl_community=0x7f08001a;
        public static final int sl_create_challenge=0x7f08001b;
        public static final int sl_current=0x7f08001c;
        public static final int sl_details=0x7f08001d;
        public static final int sl_device_library=0x7f08001e;
        public static final int sl_email=0x7f08001f;
        public static final int sl_error_message_challenge_accept=0x7f080020;
        public static final int sl_error_message_challenge_balance=0x7f080021;
        public static final int sl_error_message_challenge_game_not_ready=0x7f080022;
        public static final int sl_error_message_challenge_ongoing=0x7f080024;
        public static final int sl_error_message_challenge_reject=0x7f080023;
        public static final int sl_error_message_connect_failed=0x7f08002a;
        public static final int sl_error_message_email_already_taken=0x7f080026;
        public static final int sl_error_message_email_already_taken_title=0x7f080025;
        public static final int sl_error_message_invalid_email=0x7f080028;
        public static final int sl_error_message_network=0x7f080029;
        public static final int sl_error_message_username_already_taken=0x7f080027;
        public static final int sl_facebook=0x7f08002b;
        public static final int sl_featured_game_capitalized=0x7f08002c;
        public static final int sl_find=0x7f08002d;
        public static final int sl_find_match=0x7f08002e;
        public static final int sl_format_achievements=0x7f08002f;
        public static final int sl_format_achievements_extended=0x7f080030;
        public static final int sl_format_added_as_friend=0x7f080031;
        public static final int sl_format_balance=0x7f080032;
        public static final int sl_format_challenge_stats=0x7f080033;
        public static final int sl_format_challenges_subtitle=0x7f080035;
        public static final int sl_format_challenges_title=0x7f080034;
        public static final int sl_format_connect_failed=0x7f08004a;
        public static final int sl_format_found_many_users=0x7f080036;
        public static final int sl_format_friend_already_added=0x7f080038;
        public static final int sl_format_friend_already_removed=0x7f080039;
        public static final int sl_format_friends_added=0x7f080037;
        public static final int sl_format_friends_playing=0x7f08003a;
        public static final int sl_format_leaderboards_percent=0x7f08003b;
        public static final int sl_format_new_news_items=0x7f08003c;
        public static final int sl_format_number_friends=0x7f08003d;
        public static final int sl_format_number_games=0x7f08003e;
        public static final int sl_format_one_friend_added=0x7f08003f;
        public static final int sl_format_playing=0x7f080040;
        public static final int sl_format_post=0x7f080041;
        public static final int sl_format_posted=0x7f080042;
        public static final int sl_format_recommend_subtitle=0x7f080044;
        public static final int sl_format_recommend_title=0x7f080043;
        public static final int sl_format_removed_as_friend=0x7f080045;
        public static final int sl_format_score_title=0x7f080046;
        public static final int sl_format_stake=0x7f080047;
        public static final int sl_format_unlocked=0x7f080048;
        public static final int sl_format_welcome_back=0x7f080049;
        public static final int sl_found_no_user=0x7f08004b;
        public static final int sl_found_too_many_users=0x7f08004c;
        public static final int sl_friends=0x7f08004d;
        public static final int sl_friends_capitalized=0x7f08004e;
        public static final int sl_friends_games=0x7f08004f;
        public static final int sl_friends_games_subtitle=0x7f080050;
        public static final int sl_games=0x7f080051;
        public static final int sl_games_capitalized=0x7f080052;
        public static final int sl_games_subtitle=0x7f080053;
        public static final int sl_get=0x7f080054;
        public static final int sl_global=0x7f080055;
        public static final int sl_home=0x7f080056;
        public static final int sl_images=0x7f080057;
        public static final int sl_launch=0x7f080058;
        public static final int sl_leaderboards=0x7f080059;
        public static final int sl_leave_accept_challenge=0x7f08005a;
        public static final int sl_leave_accept_game_recommendation=0x7f08005b;
        public static final int sl_leave_accept_game_recommendation_ok=0x7f08005c;
        public static final int sl_leave_accept_match_buddies=0x7f08005d;
        public static final int sl_leave_accept_match_buddies_ok=0x7f08005e;
        public static final int sl_leave_payment=0x7f08005f;
        public static final int sl_local_leaderboard=0x7f080060;
        public static final int sl_market=0x7f080061;
        public static final int sl_market_description=0x7f080062;
        public static final int sl_merge_account_description=0x7f080065;
        public static final int sl_merge_account_email_current=0x7f080069;
        public static final int sl_merge_account_not_found=0x7f080068;
        public static final int sl_merge_account_subtitle=0x7f080064;
        public static final int sl_merge_account_success=0x7f080067;
        public static final int sl_merge_account_success_title=0x7f080066;
        public static final int sl_merge_account_title=0x7f080063;
        public static final int sl_my_games=0x7f08006b;
        public static final int sl_myspace=0x7f08006a;
        public static final int sl_new=0x7f08006c;
        public static final int sl_new_challenge=0x7f08006d;
        public static final int sl_new_games=0x7f08006e;
        public static final int sl_new_games_subtitle=0x7f08006f;
        public static final int sl_news=0x7f080070;
        public static final int sl_next=0x7f080071;
        public static final int sl_no_friends=0x7f080072;
        public static final int sl_no_friends_playing=0x7f080073;
        public static final int sl_no_games=0x7f080074;
        public static final int sl_no_history_challenges=0x7f080075;
        public static final int sl_no_news=0x7f080076;
        public static final int sl_no_news_items=0x7f080077;
        public static final int sl_no_open_challenges=0x7f080078;
        public static final int sl_no_scores=0x7f080079;
        public static final int sl_no_thanks=0x7f08007a;
        public static final int sl_not_on_highscore_list=0x7f08007b;
        public static final int sl_ok=0x7f08007c;
        public static final int sl_one_news_item=0x7f08007d;
        public static final int sl_open_challenges=0x7f08007e;
        public static final int sl_pending=0x7f08007f;
        public static final int sl_playing=0x7f080080;
        public static final int sl_please_email_address=0x7f080081;
        public static final int sl_please_email_valid=0x7f080082;
        public static final int sl_popular_games=0x7f080083;
        public static final int sl_popular_games_subtitle=0x7f080084;
        public static final int sl_post=0x7f080085;
        public static final int sl_previous=0x7f080086;
        public static final int sl_recommend_sent=0x7f080087;
        public static final int sl_register_username=0x7f080088;
        public static final int sl_reject_challenge=0x7f080089;
        public static final int sl_rejected=0x7f08008a;
        public static final int sl_remove_friend=0x7f08008b;
        public static final int sl_scoreloop_username=0x7f08008c;
        public static final int sl_see_more=0x7f08008d;
        public static final int sl_select_stake=0x7f08008e;
        public static final int sl_set_default=0x7f08008f;
        public static final int sl_slapp_subtitle=0x7f080091;
        public static final int sl_slapp_title=0x7f080090;
        public static final int sl_status_error_balance=0x7f08009a;
        public static final int sl_status_error_network=0x7f080099;
        public static final int sl_status_success_challenge_created=0x7f080096;
        public static final int sl_status_success_challenge_lost=0x7f080098;
        public static final int sl_status_success_challenge_won=0x7f080097;
        public static final int sl_status_success_local_score=0x7f080095;
        public static final int sl_status_success_score=0x7f080094;
        public static final int sl_submit_local_scores=0x7f080092;
        public static final int sl_top=0x7f08009b;
        public static final int sl_try_again=0x7f080093;
        public static final int sl_twentyfour=0x7f08009c;
        public static final int sl_twitter=0x7f08009d;
        public static final int sl_update=0x7f08009e;
        public static final int sl_username=0x7f08009f;
        public static final int submit_progress=0x7f0800df;
        public static final int what_is_new=0x7f0800e4;
        public static final int what_is_new_ok=0x7f0800e3;
        public static final int what_is_new_title=0x7f0800e2;
        public static final int win_back=0x7f0800a7;
        public static final int win_content=0x7f0800a6;
        public static final int win_send_scores=0x7f0800a8;
        public static final int win_title=0x7f0800a5;
    }
    public static final class style {
        public static final int JC=0x7f090019;
        public static final int JC_ListSeparator=0x7f09001c;
        public static final int JC_Widget_Button=0x7f09001a;
        public static final int JC_Widget_ListView=0x7f09001b;
        public static final int JC_WindowTitleBackground=0x7f09001d;
        public static final int Theme_JapaneseCrossword=0x7f09001e;
        public static final int sl_dialog=0x7f090018;
        public static final int sl_font_size_big=0x7f090002;
        public static final int sl_font_size_giant=0x7f090005;
        public static final int sl_font_size_huge=0x7f090004;
        public static final int sl_font_size_large=0x7f090003;
        public static final int sl_font_size_normal=0x7f090001;
        public static final int sl_font_size_small=0x7f090000;
        public static final int sl_list_view=0x7f090017;
        public static final int sl_text_big_bold=0x7f09000e;
        public static final int sl_text_big_bold_blue=0x7f09000f;
        public static final int sl_text_big_bold_inverted=0x7f090010;
        public static final int sl_text_giant_bold=0x7f090016;
        public static final int sl_text_huge_bold=0x7f090015;
        public static final int sl_text_large_bold=0x7f090013;
        public static final int sl_text_large_bold_inverted=0x7f090014;
        public static final int sl_text_large_normal=0x7f090011;
        public static final int sl_text_large_normal_inverted=0x7f090012;
        public static final int sl_text_normal_bold=0x7f09000c;
        public static final int sl_text_normal_bold_inverted=0x7f09000d;
        public static final int sl_text_normal_normal=0x7f09000a;
        public static final int sl_text_normal_normal_inverted=0x7f09000b;
        public static final int sl_text_small_bold=0x7f090008;
        public static final int sl_text_small_bold_inverted=0x7f090009;
        public static final int sl_text_small_normal=0x7f090006;
        public static final int sl_text_small_normal_inverted=0x7f090007;
    }
    public static final class styleable {

        /**	Specify the ad size.  This attribute <b>must</b> be specified.
			 * See {@link com.google.ads.AdSize} and <a
			 * href="http://code.google.com/mobile/ads/docs/android/guide.html">
			 * com.google.ads.AdActivity</a> documentation for details.
			 * <p>Corresponds to a String attribute "adSize" in the &lt;com.google.ads.AdView&gt; element.
			 * <p>This field holds the resource ID of the attribute.
			 * @attr ref android.R.styleable#com_google_ads_AdView_adSize
			 */
        public static final int com_google_ads_AdView_adSize=0;

        /**	<p>Specify the ad unit ID.  This attribute <b>must</b> be specified
			 * - obtain your ad unit IDs from <a href="https://www.google.com/adsense/">Google
			 * AdSense</a>.
			 * <p>Corresponds to a non-URI string attribute "adUnitId" in the
			 * &lt;com.google.ads.AdView&gt; element.
			 * <p>This field holds the resource ID of the attribute.
			 * @attr ref android.R.styleable#com_google_ads_AdView_adUnitId
			 */
        public static final int com_google_ads_AdView_adUnitId=1;

        /** Attributes that can be used with a com_google_ads_AdView.
			 * <p>These attributes are meant to be specified in &lt;com.google.ads.AdView&gt; elements.
			 * @see #com_google_ads_AdView_adSize com.google.ads:adSize
			 * @see #com_google_ads_AdView_adUnitId com.google.ads:adUnitId
			 */
        public static final int[] com_google_ads_AdView = { 0x7f010000, 0x7f010001 };
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
