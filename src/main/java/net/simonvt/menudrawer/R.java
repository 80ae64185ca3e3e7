package net.simonvt.menudrawer;

/* loaded from: classes.dex */
public final class R {

    /* loaded from: classes.dex */
    public static final class anim {
        public static int anim = 2130968576;
        public static int loading = 2130968577;
    }

    /* loaded from: classes.dex */
    public static final class array {
        public static int gradedialog = 2131623936;
    }

    /* loaded from: classes.dex */
    public static final class attr {
        public static int mdActiveIndicator = 2130772003;
        public static int mdAllowIndicatorAnimation = 2130772009;
        public static int mdContentBackground = 2130772000;
        public static int mdDrawOverlay = 2130772014;
        public static int mdDrawerClosedUpContentDescription = 2130772013;
        public static int mdDrawerOpenUpContentDescription = 2130772012;
        public static int mdDropShadow = 2130772007;
        public static int mdDropShadowColor = 2130772006;
        public static int mdDropShadowEnabled = 2130772004;
        public static int mdDropShadowSize = 2130772005;
        public static int mdMaxAnimationDuration = 2130772010;
        public static int mdMenuBackground = 2130772001;
        public static int mdMenuSize = 2130772002;
        public static int mdPosition = 2130772015;
        public static int mdSlideDrawable = 2130772011;
        public static int mdTouchBezelSize = 2130772008;
        public static int menuDrawerStyle = 2130771999;
    }

    /* loaded from: classes.dex */
    public static final class bool {
        public static int abs__action_bar_embed_tabs = 2131361797;
        public static int abs__action_bar_expanded_action_views_exclusive = 2131361799;
        public static int abs__config_actionMenuItemAllCaps = 2131361801;
        public static int abs__config_allowActionMenuItemTextWithIcon = 2131361802;
        public static int abs__config_showMenuShortcutsWhenKeyboardPresent = 2131361800;
        public static int abs__split_action_bar_is_narrow = 2131361798;
        public static int default_circle_indicator_centered = 2131361792;
        public static int default_circle_indicator_snap = 2131361793;
        public static int default_line_indicator_centered = 2131361794;
        public static int default_title_indicator_selected_bold = 2131361795;
        public static int default_underline_indicator_fades = 2131361796;
    }

    /* loaded from: classes.dex */
    public static final class color {
        public static int md__defaultBackground = 2131230737;
    }

    /* loaded from: classes.dex */
    public static final class dimen {
        public static int abs__action_bar_default_height = 2131492878;
        public static int abs__action_bar_icon_vertical_padding = 2131492879;
        public static int abs__action_bar_subtitle_bottom_margin = 2131492883;
        public static int abs__action_bar_subtitle_text_size = 2131492881;
        public static int abs__action_bar_subtitle_top_margin = 2131492882;
        public static int abs__action_bar_title_text_size = 2131492880;
        public static int abs__action_button_min_width = 2131492884;
        public static int abs__config_prefDialogWidth = 2131492877;
        public static int abs__dialog_min_width_major = 2131492890;
        public static int abs__dialog_min_width_minor = 2131492891;
        public static int abs__dropdownitem_icon_width = 2131492887;
        public static int abs__dropdownitem_text_padding_left = 2131492885;
        public static int abs__dropdownitem_text_padding_right = 2131492886;
        public static int abs__search_view_preferred_width = 2131492889;
        public static int abs__search_view_text_min_width = 2131492888;
        public static int default_circle_indicator_radius = 2131492864;
        public static int default_circle_indicator_stroke_width = 2131492865;
        public static int default_line_indicator_gap_width = 2131492867;
        public static int default_line_indicator_line_width = 2131492866;
        public static int default_line_indicator_stroke_width = 2131492868;
        public static int default_title_indicator_clip_padding = 2131492869;
        public static int default_title_indicator_footer_indicator_height = 2131492871;
        public static int default_title_indicator_footer_indicator_underline_padding = 2131492872;
        public static int default_title_indicator_footer_line_height = 2131492870;
        public static int default_title_indicator_footer_padding = 2131492873;
        public static int default_title_indicator_text_size = 2131492874;
        public static int default_title_indicator_title_padding = 2131492875;
        public static int default_title_indicator_top_padding = 2131492876;
    }

    /* loaded from: classes.dex */
    public static final class drawable {
        public static int abs__ab_bottom_solid_dark_holo = 2130837504;
        public static int abs__ab_bottom_solid_inverse_holo = 2130837505;
        public static int abs__ab_bottom_solid_light_holo = 2130837506;
        public static int abs__ab_bottom_transparent_dark_holo = 2130837507;
        public static int abs__ab_bottom_transparent_light_holo = 2130837508;
        public static int abs__ab_share_pack_holo_dark = 2130837509;
        public static int abs__ab_share_pack_holo_light = 2130837510;
        public static int abs__ab_solid_dark_holo = 2130837511;
        public static int abs__ab_solid_light_holo = 2130837512;
        public static int abs__ab_solid_shadow_holo = 2130837513;
        public static int abs__ab_stacked_solid_dark_holo = 2130837514;
        public static int abs__ab_stacked_solid_light_holo = 2130837515;
        public static int abs__ab_stacked_transparent_dark_holo = 2130837516;
        public static int abs__ab_stacked_transparent_light_holo = 2130837517;
        public static int abs__ab_transparent_dark_holo = 2130837518;
        public static int abs__ab_transparent_light_holo = 2130837519;
        public static int abs__activated_background_holo_dark = 2130837520;
        public static int abs__activated_background_holo_light = 2130837521;
        public static int abs__btn_cab_done_default_holo_dark = 2130837522;
        public static int abs__btn_cab_done_default_holo_light = 2130837523;
        public static int abs__btn_cab_done_focused_holo_dark = 2130837524;
        public static int abs__btn_cab_done_focused_holo_light = 2130837525;
        public static int abs__btn_cab_done_holo_dark = 2130837526;
        public static int abs__btn_cab_done_holo_light = 2130837527;
        public static int abs__btn_cab_done_pressed_holo_dark = 2130837528;
        public static int abs__btn_cab_done_pressed_holo_light = 2130837529;
        public static int abs__cab_background_bottom_holo_dark = 2130837530;
        public static int abs__cab_background_bottom_holo_light = 2130837531;
        public static int abs__cab_background_top_holo_dark = 2130837532;
        public static int abs__cab_background_top_holo_light = 2130837533;
        public static int abs__ic_ab_back_holo_dark = 2130837534;
        public static int abs__ic_ab_back_holo_light = 2130837535;
        public static int abs__ic_cab_done_holo_dark = 2130837536;
        public static int abs__ic_cab_done_holo_light = 2130837537;
        public static int abs__ic_clear = 2130837538;
        public static int abs__ic_clear_disabled = 2130837539;
        public static int abs__ic_clear_holo_light = 2130837540;
        public static int abs__ic_clear_normal = 2130837541;
        public static int abs__ic_clear_search_api_disabled_holo_light = 2130837542;
        public static int abs__ic_clear_search_api_holo_light = 2130837543;
        public static int abs__ic_commit_search_api_holo_dark = 2130837544;
        public static int abs__ic_commit_search_api_holo_light = 2130837545;
        public static int abs__ic_go = 2130837546;
        public static int abs__ic_go_search_api_holo_light = 2130837547;
        public static int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
        public static int abs__ic_menu_moreoverflow_holo_light = 2130837549;
        public static int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
        public static int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
        public static int abs__ic_menu_share_holo_dark = 2130837552;
        public static int abs__ic_menu_share_holo_light = 2130837553;
        public static int abs__ic_search = 2130837554;
        public static int abs__ic_search_api_holo_light = 2130837555;
        public static int abs__ic_voice_search = 2130837556;
        public static int abs__ic_voice_search_api_holo_light = 2130837557;
        public static int abs__item_background_holo_dark = 2130837558;
        public static int abs__item_background_holo_light = 2130837559;
        public static int abs__list_activated_holo = 2130837560;
        public static int abs__list_divider_holo_dark = 2130837561;
        public static int abs__list_divider_holo_light = 2130837562;
        public static int abs__list_focused_holo = 2130837563;
        public static int abs__list_longpressed_holo = 2130837564;
        public static int abs__list_pressed_holo_dark = 2130837565;
        public static int abs__list_pressed_holo_light = 2130837566;
        public static int abs__list_selector_background_transition_holo_dark = 2130837567;
        public static int abs__list_selector_background_transition_holo_light = 2130837568;
        public static int abs__list_selector_disabled_holo_dark = 2130837569;
        public static int abs__list_selector_disabled_holo_light = 2130837570;
        public static int abs__list_selector_holo_dark = 2130837571;
        public static int abs__list_selector_holo_light = 2130837572;
        public static int abs__menu_dropdown_panel_holo_dark = 2130837573;
        public static int abs__menu_dropdown_panel_holo_light = 2130837574;
        public static int abs__progress_bg_holo_dark = 2130837575;
        public static int abs__progress_bg_holo_light = 2130837576;
        public static int abs__progress_horizontal_holo_dark = 2130837577;
        public static int abs__progress_horizontal_holo_light = 2130837578;
        public static int abs__progress_medium_holo = 2130837579;
        public static int abs__progress_primary_holo_dark = 2130837580;
        public static int abs__progress_primary_holo_light = 2130837581;
        public static int abs__progress_secondary_holo_dark = 2130837582;
        public static int abs__progress_secondary_holo_light = 2130837583;
        public static int abs__search_dropdown_dark = 2130837584;
        public static int abs__search_dropdown_light = 2130837585;
        public static int abs__spinner_48_inner_holo = 2130837586;
        public static int abs__spinner_48_outer_holo = 2130837587;
        public static int abs__spinner_ab_default_holo_dark = 2130837588;
        public static int abs__spinner_ab_default_holo_light = 2130837589;
        public static int abs__spinner_ab_disabled_holo_dark = 2130837590;
        public static int abs__spinner_ab_disabled_holo_light = 2130837591;
        public static int abs__spinner_ab_focused_holo_dark = 2130837592;
        public static int abs__spinner_ab_focused_holo_light = 2130837593;
        public static int abs__spinner_ab_holo_dark = 2130837594;
        public static int abs__spinner_ab_holo_light = 2130837595;
        public static int abs__spinner_ab_pressed_holo_dark = 2130837596;
        public static int abs__spinner_ab_pressed_holo_light = 2130837597;
        public static int abs__tab_indicator_ab_holo = 2130837598;
        public static int abs__tab_selected_focused_holo = 2130837599;
        public static int abs__tab_selected_holo = 2130837600;
        public static int abs__tab_selected_pressed_holo = 2130837601;
        public static int abs__tab_unselected_pressed_holo = 2130837602;
        public static int abs__textfield_search_default_holo_dark = 2130837603;
        public static int abs__textfield_search_default_holo_light = 2130837604;
        public static int abs__textfield_search_right_default_holo_dark = 2130837605;
        public static int abs__textfield_search_right_default_holo_light = 2130837606;
        public static int abs__textfield_search_right_selected_holo_dark = 2130837607;
        public static int abs__textfield_search_right_selected_holo_light = 2130837608;
        public static int abs__textfield_search_selected_holo_dark = 2130837609;
        public static int abs__textfield_search_selected_holo_light = 2130837610;
        public static int abs__textfield_searchview_holo_dark = 2130837611;
        public static int abs__textfield_searchview_holo_light = 2130837612;
        public static int abs__textfield_searchview_right_holo_dark = 2130837613;
        public static int abs__textfield_searchview_right_holo_light = 2130837614;
        public static int abs__toast_frame = 2130837615;
        public static int actionbar_background = 2130837616;
        public static int an_c = 2130837617;
        public static int an_get40 = 2130837618;
        public static int an_o = 2130837619;
        public static int animation = 2130837620;
        public static int answer_false = 2130837621;
        public static int answer_false2 = 2130837622;
        public static int answer_right = 2130837623;
        public static int answer_right2 = 2130837624;
        public static int back_btn_press = 2130837625;
        public static int barbgimg = 2130837626;
        public static int barbgimg2 = 2130837627;
        public static int bootstrap_divider = 2130837628;
        public static int br_logo = 2130837629;
        public static int bt_back = 2130837630;
        public static int bt_br = 2130837631;
        public static int bt_br_n = 2130837632;
        public static int bt_close = 2130837633;
        public static int bt_open = 2130837634;
        public static int button_background_disabled = 2130837635;
        public static int button_background_enabled = 2130837636;
        public static int button_background_pressed = 2130837637;
        public static int button_background_states = 2130837638;
        public static int choise_bt = 2130837639;
        public static int choise_bt2 = 2130837640;
        public static int d_br = 2130837641;
        public static int dg_br_1 = 2130837642;
        public static int dg_br_2 = 2130837643;
        public static int dg_br_3 = 2130837644;
        public static int dg_br_title = 2130837645;
        public static int dg_bt1 = 2130837646;
        public static int dg_bt2 = 2130837647;
        public static int divider_br = 2130837648;
        public static int ed_br = 2130837649;
        public static int edit_text_background = 2130837650;
        public static int edit_text_cursor = 2130837651;
        public static int ee = 2130837652;
        public static int empty = 2130837653;
        public static int false_img = 2130837654;
        public static int gravatar_icon = 2130837655;
        public static int home_bt = 2130837656;
        public static int ic_action_refresh = 2130837657;
        public static int ic_action_timer = 2130837658;
        public static int ic_drawer = 2130837659;
        public static int ic_home = 2130837660;
        public static int ic_stat_ab_notification = 2130837661;
        public static int ic_timer = 2130837662;
        public static int icon_bg = 2130837663;
        public static int icons = 2130837664;
        public static int img_about = 2130837665;
        public static int img_choised = 2130837666;
        public static int img_login = 2130837667;
        public static int img_lucky = 2130837668;
        public static int img_person = 2130837669;
        public static int img_score = 2130837670;
        public static int img_setting = 2130837671;
        public static int img_update = 2130837672;
        public static int l_0 = 2130837673;
        public static int l_1 = 2130837674;
        public static int l_10 = 2130837675;
        public static int l_2 = 2130837676;
        public static int l_3 = 2130837677;
        public static int l_4 = 2130837678;
        public static int l_5 = 2130837679;
        public static int l_6 = 2130837680;
        public static int l_7 = 2130837681;
        public static int l_8 = 2130837682;
        public static int l_9 = 2130837683;
        public static int la = 2130837684;
        public static int lb_1 = 2130837685;
        public static int lb_2 = 2130837686;
        public static int lb_3 = 2130837687;
        public static int lg_br_1 = 2130837688;
        public static int lg_br_2 = 2130837689;
        public static int lg_br_3 = 2130837690;
        public static int list_item_background = 2130837691;
        public static int ll_br = 2130837692;
        public static int loading = 2130837693;
        public static int loading_1 = 2130837694;
        public static int loading_2 = 2130837695;
        public static int loading_3 = 2130837696;
        public static int loading_4 = 2130837697;
        public static int loading_br = 2130837698;
        public static int login_bt = 2130837699;
        public static int logo_next = 2130837700;
        public static int main_background = 2130837701;
        public static int map_header_background = 2130837702;
        public static int nav_menu_button_background_disabled = 2130837703;
        public static int nav_menu_button_background_enabled = 2130837704;
        public static int nav_menu_button_background_pressed = 2130837705;
        public static int nav_menu_button_background_selector = 2130837706;
        public static int notsee = 2130837707;
        public static int pillar_graph_blue_bar_bg = 2130837708;
        public static int pillar_graph_gray_bar_bot = 2130837709;
        public static int pillar_graph_gray_bar_top = 2130837710;
        public static int pillar_graph_orange_bar_bg = 2130837711;
        public static int pr_br = 2130837712;
        public static int progress_br = 2130837713;
        public static int reg_bt = 2130837714;
        public static int right_img = 2130837715;
        public static int s_d = 2130837716;
        public static int s_l = 2130837717;
        public static int s_n_bt = 2130837718;
        public static int s_n_bt2 = 2130837719;
        public static int s_r = 2130837720;
        public static int s_s_bt = 2130837721;
        public static int s_s_bt2 = 2130837722;
        public static int see = 2130837723;
        public static int set_br_1 = 2130837724;
        public static int set_br_2 = 2130837725;
        public static int set_br_3 = 2130837726;
        public static int sm_br = 2130837727;
        public static int sm_line = 2130837728;
        public static int sound = 2130837729;
        public static int spinner = 2130837730;
        public static int spinner_inner = 2130837731;
        public static int spinner_outer = 2130837732;
        public static int st_br = 2130837733;
        public static int st_logo = 2130837734;
        public static int start_0 = 2130837735;
        public static int start_1 = 2130837736;
        public static int start_2 = 2130837737;
        public static int start_3 = 2130837738;
        public static int stripe = 2130837739;
        public static int stripe_repeat = 2130837740;
        public static int table_background_alternate_selector = 2130837741;
        public static int table_background_selector = 2130837742;
        public static int task_now = 2130837743;
        public static int task_over = 2130837744;
        public static int task_resume = 2130837745;
        public static int task_start = 2130837746;
        public static int tj = 2130837747;
        public static int type_num = 2130837748;
        public static int unit_br = 2130837749;
        public static int unit_img = 2130837750;
        public static int vpi__tab_indicator = 2130837751;
        public static int vpi__tab_selected_focused_holo = 2130837752;
        public static int vpi__tab_selected_holo = 2130837753;
        public static int vpi__tab_selected_pressed_holo = 2130837754;
        public static int vpi__tab_unselected_focused_holo = 2130837755;
        public static int vpi__tab_unselected_holo = 2130837756;
        public static int vpi__tab_unselected_pressed_holo = 2130837757;
        public static int w_sound = 2130837758;
        public static int wb_1 = 2130837759;
        public static int wb_2 = 2130837760;
        public static int wb_3 = 2130837761;
    }

    /* loaded from: classes.dex */
    public static final class id {
        public static int bottom = 2131558417;
        public static int left = 2131558419;
        public static int mdActiveViewPosition = 2131558405;
        public static int mdContent = 2131558400;
        public static int mdMenu = 2131558401;
        public static int md__content = 2131558402;
        public static int md__menu = 2131558403;
        public static int md__drawer = 2131558404;
        public static int md__translationX = 2131558406;
        public static int md__translationY = 2131558407;
        public static int right = 2131558420;
        public static int top = 2131558418;
    }

    /* loaded from: classes.dex */
    public static final class integer {
        public static int abs__max_action_buttons = 2131427333;
        public static int default_circle_indicator_orientation = 2131427328;
        public static int default_title_indicator_footer_indicator_style = 2131427329;
        public static int default_title_indicator_line_position = 2131427330;
        public static int default_underline_indicator_fade_delay = 2131427331;
        public static int default_underline_indicator_fade_length = 2131427332;
    }

    /* loaded from: classes.dex */
    public static final class layout {
        public static int about_view = 2130903040;
        public static int abs__action_bar_home = 2130903041;
        public static int abs__action_bar_tab = 2130903042;
        public static int abs__action_bar_tab_bar_view = 2130903043;
        public static int abs__action_bar_title_item = 2130903044;
        public static int abs__action_menu_item_layout = 2130903045;
        public static int abs__action_menu_layout = 2130903046;
        public static int abs__action_mode_bar = 2130903047;
        public static int abs__action_mode_close_item = 2130903048;
        public static int abs__activity_chooser_view = 2130903049;
        public static int abs__activity_chooser_view_list_item = 2130903050;
        public static int abs__list_menu_item_checkbox = 2130903051;
        public static int abs__list_menu_item_icon = 2130903052;
        public static int abs__list_menu_item_radio = 2130903053;
        public static int abs__popup_menu_item_layout = 2130903054;
        public static int abs__screen_action_bar = 2130903055;
        public static int abs__screen_action_bar_overlay = 2130903056;
        public static int abs__screen_simple = 2130903057;
        public static int abs__screen_simple_overlay_action_mode = 2130903058;
        public static int abs__search_dropdown_item_icons_2line = 2130903059;
        public static int abs__search_view = 2130903060;
        public static int abs__simple_dropdown_hint = 2130903061;
        public static int activity_challenge = 2130903062;
        public static int activity_choosetextbook = 2130903063;
        public static int activity_chooseversion = 2130903064;
        public static int activity_download = 2130903065;
        public static int activity_lead1 = 2130903066;
        public static int activity_lead2 = 2130903067;
        public static int activity_lead3 = 2130903068;
        public static int activity_task = 2130903069;
        public static int activity_title = 2130903070;
        public static int activity_title2 = 2130903071;
        public static int activity_tr = 2130903072;
        public static int activity_unitword = 2130903073;
        public static int activity_word = 2130903074;
        public static int aswerlist_item = 2130903075;
        public static int aswershow_item = 2130903076;
        public static int carousel_view = 2130903077;
        public static int ch_progressbar = 2130903078;
        public static int checkin_list_item = 2130903079;
        public static int checkins_list_item_labels = 2130903080;
        public static int dialog_sm = 2130903081;
        public static int dialog_up = 2130903082;
        public static int grid_item = 2130903083;
        public static int home_title = 2130903084;
        public static int home_xml = 2130903085;
        public static int item_list = 2130903086;
        public static int leadacitvity = 2130903087;
        public static int list_item_version = 2130903088;
        public static int list_tr = 2130903089;
        public static int loading = 2130903090;
        public static int login_activity = 2130903091;
        public static int login_activity_up = 2130903092;
        public static int login_activity_up2 = 2130903093;
        public static int lucky_view = 2130903094;
        public static int navigation_drawer = 2130903095;
        public static int news = 2130903096;
        public static int news_list_item = 2130903097;
        public static int news_list_item_labels = 2130903098;
        public static int null_xml = 2130903099;
        public static int progress = 2130903100;
        public static int register_activity = 2130903101;
        public static int register_activity_up = 2130903102;
        public static int rule_view = 2130903103;
        public static int score_view = 2130903104;
        public static int set_activity = 2130903105;
        public static int sherlock_spinner_dropdown_item = 2130903106;
        public static int sherlock_spinner_item = 2130903107;
        public static int showgrade = 2130903108;
        public static int startactivity = 2130903109;
        public static int task_play_view = 2130903110;
        public static int user_activity = 2130903111;
        public static int user_list_item = 2130903112;
        public static int user_list_item_labels = 2130903113;
        public static int user_view = 2130903114;
        public static int versionlist_item = 2130903115;
        public static int word_play_view = 2130903116;
        public static int wordppp = 2130903117;
    }

    /* loaded from: classes.dex */
    public static final class menu {
        public static int bootstrap = 2131689472;
    }

    /* loaded from: classes.dex */
    public static final class raw {
        public static int ettdb_config = 2131099648;
    }

    /* loaded from: classes.dex */
    public static final class string {
        public static int md__drawerClosedIndicatorDesc = 2131165186;
        public static int md__drawerOpenIndicatorDesc = 2131165185;
    }

    /* loaded from: classes.dex */
    public static final class style {
        public static int Widget = 2131492865;
        public static int Widget_MenuDrawer = 2131492869;
    }

    /* loaded from: classes.dex */
    public static final class styleable {
        public static final int[] MenuDrawer = {R.attr.mdContentBackground, R.attr.mdMenuBackground, R.attr.mdMenuSize, R.attr.mdActiveIndicator, R.attr.mdDropShadowEnabled, R.attr.mdDropShadowSize, R.attr.mdDropShadowColor, R.attr.mdDropShadow, R.attr.mdTouchBezelSize, R.attr.mdAllowIndicatorAnimation, R.attr.mdMaxAnimationDuration, R.attr.mdSlideDrawable, R.attr.mdDrawerOpenUpContentDescription, R.attr.mdDrawerClosedUpContentDescription, R.attr.mdDrawOverlay, R.attr.mdPosition};
        public static int MenuDrawer_mdActiveIndicator = 3;
        public static int MenuDrawer_mdAllowIndicatorAnimation = 9;
        public static int MenuDrawer_mdContentBackground = 0;
        public static int MenuDrawer_mdDrawOverlay = 14;
        public static int MenuDrawer_mdDrawerClosedUpContentDescription = 13;
        public static int MenuDrawer_mdDrawerOpenUpContentDescription = 12;
        public static int MenuDrawer_mdDropShadow = 7;
        public static int MenuDrawer_mdDropShadowColor = 6;
        public static int MenuDrawer_mdDropShadowEnabled = 4;
        public static int MenuDrawer_mdDropShadowSize = 5;
        public static int MenuDrawer_mdMaxAnimationDuration = 10;
        public static int MenuDrawer_mdMenuBackground = 1;
        public static int MenuDrawer_mdMenuSize = 2;
        public static int MenuDrawer_mdPosition = 15;
        public static int MenuDrawer_mdSlideDrawable = 11;
        public static int MenuDrawer_mdTouchBezelSize = 8;
    }

    /* loaded from: classes.dex */
    public static final class xml {
        public static int authenticator = 2131034112;
    }
}
