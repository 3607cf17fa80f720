package com.norrenia.axcms;

public final class R {
    /**
     * Attribute declarations. 
     */
    public static final class attr {
        public static final int atg_backgroundColor = 0x7f010023;
        public static final int atg_borderColor = 0x7f010021;
        public static final int atg_borderStrokeWidth = 0x7f01002c;
        public static final int atg_checkedBackgroundColor = 0x7f01002a;
        public static final int atg_checkedBorderColor = 0x7f010027;
        public static final int atg_checkedMarkerColor = 0x7f010029;
        public static final int atg_checkedTextColor = 0x7f010028;
        public static final int atg_dashBorderColor = 0x7f010024;
        public static final int atg_horizontalPadding = 0x7f010030;
        public static final int atg_horizontalSpacing = 0x7f01002e;
        public static final int atg_inputHint = 0x7f010020;
        public static final int atg_inputHintColor = 0x7f010025;
        public static final int atg_inputTextColor = 0x7f010026;
        public static final int atg_isAppendMode = 0x7f01001f;
        public static final int atg_pressedBackgroundColor = 0x7f01002b;
        public static final int atg_textColor = 0x7f010022;
        public static final int atg_textSize = 0x7f01002d;
        public static final int atg_verticalPadding = 0x7f010031;
        public static final int atg_verticalSpacing = 0x7f01002f;
        public static final int border_color = 0x7f010001;
        public static final int border_width = 0x7f010000;
        public static final int numberProgressBarStyleEx = 0x7f010033;
        public static final int progress_current = 0x7f010002;
        public static final int progress_max = 0x7f010003;
        public static final int progress_reached_bar_height = 0x7f010006;
        public static final int progress_reached_color = 0x7f010005;
        public static final int progress_text_size = 0x7f010008;
        public static final int progress_text_color = 0x7f010009;
        public static final int progress_text_offset = 0x7f01000a;
        public static final int progress_text_visibility = 0x7f01000b;
        public static final int progress_unreached_bar_height = 0x7f010007;
        public static final int progress_unreached_color = 0x7f010004;
        public static final int ptrAdapterViewBackground = 0x7f01001c;
        public static final int ptrAnimationStyle = 0x7f010018;
        public static final int ptrDrawable = 0x7f010012;
        public static final int ptrDrawableBottom = 0x7f01001e;
        public static final int ptrDrawableEnd = 0x7f010014;
        public static final int ptrDrawableStart = 0x7f010013;
        public static final int ptrDrawableTop = 0x7f01001d;
        public static final int ptrHeaderBackground = 0x7f01000d;
        public static final int ptrHeaderSubTextColor = 0x7f01000f;
        public static final int ptrHeaderTextAppearance = 0x7f010016;
        public static final int ptrHeaderTextColor = 0x7f01000e;
        public static final int ptrListViewExtrasEnabled = 0x7f01001a;
        public static final int ptrMode = 0x7f010010;
        public static final int ptrOverScroll = 0x7f010015;
        public static final int ptrRefreshableViewBackground = 0x7f01000c;
        public static final int ptrRotateDrawableWhilePulling = 0x7f01001b;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010019;
        public static final int ptrShowIndicator = 0x7f010011;
        public static final int ptrSubHeaderTextAppearance = 0x7f010017;
        public static final int tagGroupStyle = 0x7f010032;
    }
    public static final class array {
        public static final int api_key_array = 0x7f060000;
        public static final int api_key_array_value = 0x7f060001;
        public static final int app_adware_array = 0x7f060002;
        public static final int controller_array = 0x7f060003;
        public static final int font_size_array = 0x7f060004;
        public static final int menuapp_item_array = 0x7f060005;
        public static final int native_array = 0x7f060006;
        public static final int subcontroller_array = 0x7f060007;
        public static final int urls_array = 0x7f060008;
        public static final int urls_array_value = 0x7f060009;
    }
    public static final class anim {
        public static final int activity_translate_in = 0x7f040000;
        public static final int activity_translate_out = 0x7f040001;
        public static final int image_click = 0x7f040002;
        public static final int in_from_left = 0x7f040003;
        public static final int in_from_right = 0x7f040004;
        public static final int nn = 0x7f040005;
        public static final int out_to_left = 0x7f040006;
        public static final int out_to_right = 0x7f040007;
        public static final int slide_from_bottom = 0x7f040008;
        public static final int slide_in_from_bottom = 0x7f040009;
        public static final int slide_in_from_top = 0x7f04000a;
        public static final int slide_out_bottom = 0x7f04000b;
        public static final int slide_out_to_bottom = 0x7f04000c;
        public static final int slide_out_to_top = 0x7f04000d;
    }
    public static final class color {
        public static final int about_lay1 = 0x7f070000;
        public static final int albumback = 0x7f070001;
        public static final int black = 0x7f070002;
        public static final int black_303_item_text_title = 0x7f070003;
        public static final int black_50a = 0x7f070004;
        public static final int blue = 0x7f070005;
        public static final int blue2 = 0x7f070006;
        public static final int bottom_background_color = 0x7f070007;
        public static final int bottom_font_normal_color = 0x7f070008;
        public static final int bottom_font_selector_color = 0x7f070009;
        public static final int commend_site_color = 0x7f07000a;
        public static final int comment_background = 0x7f07000b;
        public static final int cursor = 0x7f07000c;
        public static final int cursor_bottm = 0x7f07000d;
        public static final int detail_title_text_color = 0x7f07000e;
        public static final int disclosure_bakground = 0x7f07000f;
        public static final int disclsoure_font = 0x7f070010;
        public static final int favirtory_title_color = 0x7f070011;
        public static final int food_background_color = 0x7f070012;
        public static final int gray_303_bg = 0x7f070013;
        public static final int grey3 = 0x7f070014;
        public static final int grey4 = 0x7f070015;
        public static final int headerbar_selected_tab_color = 0x7f070016;
        public static final int headerbar_title_color = 0x7f070017;
        public static final int ivory = 0x7f070018;
        public static final int link_text_color = 0x7f070019;
        public static final int list_splide_line_backgroud = 0x7f07001a;
        public static final int live_tab_selected_text_color = 0x7f07001b;
        public static final int live_tab_text_color = 0x7f070035;
        public static final int live_tab_unselected_text_color = 0x7f07001c;
        public static final int lives_bottom_gray = 0x7f07001d;
        public static final int loadfail = 0x7f07001e;
        public static final int loading_fail_font = 0x7f07001f;
        public static final int login_normal_text_color = 0x7f070020;
        public static final int maket_spn_line_color = 0x7f070021;
        public static final int navigationbar_item_selected_text_color = 0x7f070022;
        public static final int navigationbar_item_unselected_text_color = 0x7f070023;
        public static final int news_bottom_g = 0x7f070024;
        public static final int news_title_color = 0x7f070025;
        public static final int none_color = 0x7f070026;
        public static final int normal_text_color = 0x7f070027;
        public static final int plugin_camera_black = 0x7f070028;
        public static final int red = 0x7f070029;
        public static final int setting_bkcolor = 0x7f07002a;
        public static final int setting_title_color = 0x7f07002b;
        public static final int sharedefault = 0x7f07002c;
        public static final int style_blue = 0x7f07002d;
        public static final int style_divider_color = 0x7f07002e;
        public static final int style_red = 0x7f07002f;
        public static final int tab_selector_tv_color = 0x7f070036;
        public static final int title_text_color = 0x7f070030;
        public static final int translucent_background = 0x7f070031;
        public static final int transparent = 0x7f070032;
        public static final int vote_head_back_color = 0x7f070033;
        public static final int white = 0x7f070034;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
        public static final int bottom_bar_size = 0x7f080002;
        public static final int gd_playset_alltext_t = 0x7f080003;
        public static final int gd_playset_play_auto_h = 0x7f080004;
        public static final int gd_playset_play_auto_lrt = 0x7f080005;
        public static final int header_footer_left_right_padding = 0x7f080006;
        public static final int header_footer_top_bottom_padding = 0x7f080007;
        public static final int indicator_corner_radius = 0x7f080008;
        public static final int indicator_internal_padding = 0x7f080009;
        public static final int indicator_right_padding = 0x7f08000a;
        public static final int large_text_size = 0x7f08000b;
        public static final int middle_text_size = 0x7f08000c;
        public static final int navigation_custom_width = 0x7f08000d;
        public static final int navigationbar_item_selected_text_size = 0x7f08000e;
        public static final int navigationbar_item_unselected_text_size = 0x7f08000f;
        public static final int shadow_width = 0x7f080010;
        public static final int slidingmenu_offset = 0x7f080011;
        public static final int small_text_size = 0x7f080012;
        public static final int spacing_medium = 0x7f080013;
        public static final int titlebar_titlesize = 0x7f080014;
        public static final int ui_10_dip = 0x7f080015;
        public static final int weixin_title_size = 0x7f080016;
    }
    public static final class drawable {
        public static final int activity_icon = 0x7f020000;
        public static final int amazing_wenshan = 0x7f020001;
        public static final int app = 0x7f020002;
        public static final int appbottom_line = 0x7f020003;
        public static final int appwidget_refresh_btn_default = 0x7f020004;
        public static final int appwidget_refresh_btn_selected = 0x7f020005;
        public static final int arrow = 0x7f020006;
        public static final int back_button = 0x7f020007;
        public static final int back_normal = 0x7f020008;
        public static final int back_touched = 0x7f020009;
        public static final int baoliao_rengel_box = 0x7f02000a;
        public static final int biaoti = 0x7f02000b;
        public static final int bk = 0x7f02000c;
        public static final int bookmark_left = 0x7f02000d;
        public static final int bookmark_small = 0x7f02000e;
        public static final int btn_back = 0x7f02000f;
        public static final int btn_back_normal = 0x7f020010;
        public static final int btn_back_pressed = 0x7f020011;
        public static final int buiness_icon = 0x7f020012;
        public static final int bunch_icon = 0x7f020013;
        public static final int button_background = 0x7f020014;
        public static final int button_comfirm_box = 0x7f020015;
        public static final int button_msg_cancel = 0x7f020016;
        public static final int button_msg_submit = 0x7f020017;
        public static final int button_touched = 0x7f020018;
        public static final int cancel = 0x7f020019;
        public static final int catalog_block = 0x7f02001a;
        public static final int catalog_block_pressed = 0x7f02001b;
        public static final int check = 0x7f02001c;
        public static final int coments_share_normal = 0x7f02001d;
        public static final int coments_share_pressedff = 0x7f02001e;
        public static final int comment = 0x7f02001f;
        public static final int commit_normal = 0x7f020020;
        public static final int commit_pressed = 0x7f020021;
        public static final int contract = 0x7f020022;
        public static final int cross = 0x7f020023;
        public static final int current_politics = 0x7f020024;
        public static final int customer_progress_dialog = 0x7f020025;
        public static final int default_ptr_flip = 0x7f020026;
        public static final int default_ptr_rotate = 0x7f020027;
        public static final int demand_video_comment_item_divider_colr = 0x7f020152;
        public static final int dialog_full = 0x7f020028;
        public static final int dialog_full_new = 0x7f020029;
        public static final int did = 0x7f02002a;
        public static final int disclosure_datial_purese = 0x7f02002b;
        public static final int disclosure_item_space = 0x7f02002c;
        public static final int disclosure_item_space_xml = 0x7f02002d;
        public static final int disclsure_button = 0x7f02002e;
        public static final int disculre_hot = 0x7f02002f;
        public static final int disolsure_item_content_color_xml = 0x7f020030;
        public static final int dl = 0x7f020031;
        public static final int dl_pressed = 0x7f020032;
        public static final int download = 0x7f020033;
        public static final int edit_background = 0x7f020034;
        public static final int erweima = 0x7f020035;
        public static final int exist_rengel_box = 0x7f020036;
        public static final int expand = 0x7f020037;
        public static final int facirty_button_xml = 0x7f020038;
        public static final int fanhui = 0x7f020039;
        public static final int fav = 0x7f02003a;
        public static final int fav_pressed = 0x7f02003b;
        public static final int fav_touched = 0x7f02003c;
        public static final int favorite = 0x7f02003d;
        public static final int favorite_normal = 0x7f02003e;
        public static final int favorite_pressed = 0x7f02003f;
        public static final int favorites_bk = 0x7f020040;
        public static final int favorty_icon = 0x7f020041;
        public static final int findjob_icon = 0x7f020042;
        public static final int followed = 0x7f020043;
        public static final int fontsize_setting_seekbar_bg = 0x7f020044;
        public static final int fontsize_setting_seekbar_bg_night = 0x7f020045;
        public static final int food_icon = 0x7f020046;
        public static final int footer = 0x7f020047;
        public static final int forward_bk = 0x7f020048;
        public static final int govement_affaire = 0x7f020049;
        public static final int govement_affaire11 = 0x7f02004a;
        public static final int grid_video_icon = 0x7f02004b;
        public static final int handmueum_icon = 0x7f02004c;
        public static final int head_normal = 0x7f02004d;
        public static final int head_selector = 0x7f02004e;
        public static final int header_bk = 0x7f02004f;
        public static final int headline = 0x7f020050;
        public static final int history = 0x7f020051;
        public static final int ic_launcher = 0x7f020052;
        public static final int ic_loading = 0x7f020053;
        public static final int ic_logo = 0x7f020054;
        public static final int ic_media_fullscreen_shrink = 0x7f020055;
        public static final int ic_media_fullscreen_stretch = 0x7f020056;
        public static final int ic_media_pause = 0x7f020057;
        public static final int ic_media_play = 0x7f020058;
        public static final int ic_navigation_left_from_media_chooser_header_bar = 0x7f020059;
        public static final int ic_selected_check_box_from_media_chooser_header_bar = 0x7f02005a;
        public static final int ic_share_video_thumb = 0x7f02005b;
        public static final int ic_unselected_check_box_from_media_chooser_header_bar = 0x7f02005c;
        public static final int icon = 0x7f02005d;
        public static final int icon_addpic_unfocused = 0x7f02005e;
        public static final int idx_demand = 0x7f02005f;
        public static final int idx_folknews = 0x7f020060;
        public static final int idx_impornews = 0x7f020061;
        public static final int idx_live = 0x7f020062;
        public static final int idx_map = 0x7f020063;
        public static final int idx_museum = 0x7f020064;
        public static final int idx_politicnews = 0x7f020065;
        public static final int idx_pop = 0x7f020066;
        public static final int idx_weather = 0x7f020067;
        public static final int images_tab_buttom_top = 0x7f020068;
        public static final int indicator_arrow = 0x7f020069;
        public static final int indicator_bg_bottom = 0x7f02006a;
        public static final int indicator_bg_top = 0x7f02006b;
        public static final int input_delete_new = 0x7f02006c;
        public static final int input_icon = 0x7f02006d;
        public static final int jobs_icon = 0x7f02006e;
        public static final int line = 0x7f02006f;
        public static final int listview_item_bk = 0x7f020070;
        public static final int live = 0x7f020071;
        public static final int live_bottom_keyboard_icon = 0x7f020072;
        public static final int live_icon = 0x7f020073;
        public static final int live_tab_indicator = 0x7f020074;
        public static final int live_tab_indicator_selected = 0x7f020153;
        public static final int live_tab_indicator_unselected = 0x7f020154;
        public static final int livelihood = 0x7f020075;
        public static final int load_retry = 0x7f020076;
        public static final int loading_nor = 0x7f020077;
        public static final int location_off = 0x7f020078;
        public static final int location_on = 0x7f020079;
        public static final int login_btn_normal = 0x7f02007a;
        public static final int login_btn_pushed = 0x7f02007b;
        public static final int login_button = 0x7f02007c;
        public static final int login_button_xml = 0x7f02007d;
        public static final int login_password_icon = 0x7f02007e;
        public static final int login_register_xml = 0x7f02007f;
        public static final int login_username_icon = 0x7f020080;
        public static final int logo_tencentweibo = 0x7f020081;
        public static final int loveaction_icon = 0x7f020082;
        public static final int main_bg_line = 0x7f020083;
        public static final int main_page_zhibo = 0x7f020084;
        public static final int main_page_zhibo1 = 0x7f020085;
        public static final int market_icon = 0x7f020086;
        public static final int mask = 0x7f020087;
        public static final int mask_l = 0x7f020088;
        public static final int mask_r = 0x7f020089;
        public static final int message = 0x7f02008a;
        public static final int message_icon = 0x7f02008b;
        public static final int more_button = 0x7f02008c;
        public static final int municipal_announcent = 0x7f02008d;
        public static final int museum = 0x7f02008e;
        public static final int my_load = 0x7f02008f;
        public static final int my_up = 0x7f020090;
        public static final int myfavorite = 0x7f020091;
        public static final int navigationbar_background = 0x7f020092;
        public static final int navigationbar_item_text_color = 0x7f020093;
        public static final int new_pause = 0x7f020094;
        public static final int new_play = 0x7f020095;
        public static final int new_progress_custom = 0x7f020096;
        public static final int new_rail = 0x7f020097;
        public static final int new_rail_progress = 0x7f020098;
        public static final int new_resize = 0x7f020099;
        public static final int new_thumb = 0x7f02009a;
        public static final int new_thumb_custom = 0x7f02009b;
        public static final int news_content_bottom_xml = 0x7f02009c;
        public static final int news_content_color_xml = 0x7f02009d;
        public static final int news_favorite = 0x7f02009e;
        public static final int news_favorite1 = 0x7f02009f;
        public static final int news_favorite_touched = 0x7f0200a0;
        public static final int news_list_background = 0x7f0200a1;
        public static final int news_list_background_xml = 0x7f0200a2;
        public static final int news_normal = 0x7f0200a3;
        public static final int news_reply = 0x7f0200a4;
        public static final int news_selector = 0x7f0200a5;
        public static final int news_title_color_xml = 0x7f0200a6;
        public static final int offer_icon = 0x7f0200a7;
        public static final int options = 0x7f0200a8;
        public static final int options_bk = 0x7f0200a9;
        public static final int options_pressed = 0x7f0200aa;
        public static final int orcode_img = 0x7f0200ab;
        public static final int pause = 0x7f0200ac;
        public static final int pen_icon = 0x7f0200ad;
        public static final int phone = 0x7f0200ae;
        public static final int phonep = 0x7f0200af;
        public static final int play = 0x7f0200b0;
        public static final int play_btn = 0x7f0200b1;
        public static final int player_back = 0x7f0200b2;
        public static final int player_back_pressed = 0x7f0200b3;
        public static final int player_btn_bk = 0x7f0200b4;
        public static final int player_fav = 0x7f0200b5;
        public static final int player_fav_bk = 0x7f0200b6;
        public static final int player_fav_pressed = 0x7f0200b7;
        public static final int player_fw = 0x7f0200b8;
        public static final int player_fw_bk = 0x7f0200b9;
        public static final int player_fw_pressed = 0x7f0200ba;
        public static final int player_like_bk = 0x7f0200bb;
        public static final int player_options = 0x7f0200bc;
        public static final int player_return_bk = 0x7f0200bd;
        public static final int player_thumb_up = 0x7f0200be;
        public static final int player_thumb_up_pressed = 0x7f0200bf;
        public static final int pocket_museum = 0x7f0200c0;
        public static final int progress_custom = 0x7f0200c1;
        public static final int qq = 0x7f0200c2;
        public static final int qq_share = 0x7f0200c3;
        public static final int qq_share_bk = 0x7f0200c4;
        public static final int qq_share_pressed = 0x7f0200c5;
        public static final int qq_zone_share_bk = 0x7f0200c6;
        public static final int quit_button_xml = 0x7f0200c7;
        public static final int quit_pressed = 0x7f0200c8;
        public static final int quit_share = 0x7f0200c9;
        public static final int qzone_share = 0x7f0200ca;
        public static final int qzone_share_pressed = 0x7f0200cb;
        public static final int radio_pause = 0x7f0200cc;
        public static final int radio_play = 0x7f0200cd;
        public static final int radioplayer_led = 0x7f0200ce;
        public static final int rail = 0x7f0200cf;
        public static final int rail_progress = 0x7f0200d0;
        public static final int record_unpress = 0x7f0200d1;
        public static final int register_agree_checkbox_bk = 0x7f0200d2;
        public static final int register_button = 0x7f0200d3;
        public static final int registration_icon = 0x7f0200d4;
        public static final int renren = 0x7f0200d5;
        public static final int rentangle_icon = 0x7f0200d6;
        public static final int replay = 0x7f0200d7;
        public static final int reply = 0x7f0200d8;
        public static final int reserved = 0x7f0200d9;
        public static final int retun_top = 0x7f0200da;
        public static final int return_button_xml = 0x7f0200db;
        public static final int search = 0x7f0200dc;
        public static final int search1 = 0x7f0200dd;
        public static final int search2 = 0x7f0200de;
        public static final int search3 = 0x7f0200df;
        public static final int search_main = 0x7f0200e0;
        public static final int seekbar_define_style = 0x7f0200e1;
        public static final int seekbar_thumb = 0x7f0200e2;
        public static final int selector_check = 0x7f0200e3;
        public static final int setting_bk = 0x7f0200e4;
        public static final int setting_content_color_xml = 0x7f0200e5;
        public static final int settings = 0x7f0200e6;
        public static final int settings_pressed = 0x7f0200e7;
        public static final int settings_red = 0x7f0200e8;
        public static final int settings_red_pressed = 0x7f0200e9;
        public static final int shadow = 0x7f0200ea;
        public static final int shape_bg = 0x7f0200eb;
        public static final int shape_editbox = 0x7f0200ec;
        public static final int shape_icon = 0x7f0200ed;
        public static final int shape_line = 0x7f0200ee;
        public static final int shape_textview_speical_bg = 0x7f0200ef;
        public static final int shape_textview_stick_bg = 0x7f0200f0;
        public static final int share = 0x7f0200f1;
        public static final int share_button_xml = 0x7f0200f2;
        public static final int share_closed = 0x7f0200f3;
        public static final int share_dialog_button_press = 0x7f0200f4;
        public static final int share_icon = 0x7f0200f5;
        public static final int share_pressed = 0x7f0200f6;
        public static final int share_touched = 0x7f0200f7;
        public static final int slide_download = 0x7f0200f8;
        public static final int slide_menu_item_bk = 0x7f0200f9;
        public static final int spacer_medium = 0x7f0200fa;
        public static final int speaker = 0x7f0200fb;
        public static final int speakers_full = 0x7f0200fc;
        public static final int split_1 = 0x7f0200fd;
        public static final int split_left_1 = 0x7f0200fe;
        public static final int split_right_1 = 0x7f0200ff;
        public static final int stretch_bk = 0x7f020100;
        public static final int sub_reply = 0x7f020101;
        public static final int subscription_icon = 0x7f020102;
        public static final int tab_selector_headpage = 0x7f020103;
        public static final int tab_selector_news = 0x7f020104;
        public static final int tab_selector_twocode = 0x7f020105;
        public static final int takeout_icon = 0x7f020106;
        public static final int telephone = 0x7f020107;
        public static final int textthumbup_angel_box = 0x7f020108;
        public static final int textview_angel_box = 0x7f020109;
        public static final int thumb = 0x7f02010a;
        public static final int thumb_audiolive = 0x7f02010b;
        public static final int thumb_custom = 0x7f02010c;
        public static final int thumb_normal = 0x7f02010d;
        public static final int thumb_touched = 0x7f02010e;
        public static final int thumb_up = 0x7f02010f;
        public static final int thumb_up_commend = 0x7f020110;
        public static final int thumb_up_normal = 0x7f020111;
        public static final int thumb_up_pressed = 0x7f020112;
        public static final int thumb_videolive = 0x7f020113;
        public static final int thumbup_xml = 0x7f020114;
        public static final int toolbar_bk = 0x7f020115;
        public static final int traffic_violation = 0x7f020116;
        public static final int transparent = 0x7f020117;
        public static final int twocode_normal = 0x7f020118;
        public static final int twocode_selector = 0x7f020119;
        public static final int uncheck = 0x7f02011a;
        public static final int user_default = 0x7f02011b;
        public static final int user_default_commend = 0x7f02011c;
        public static final int user_default_disclsoure = 0x7f02011d;
        public static final int user_mask = 0x7f02011e;
        public static final int video_fav = 0x7f02011f;
        public static final int video_faved = 0x7f020120;
        public static final int video_head_icon = 0x7f020121;
        public static final int video_icon_item = 0x7f020122;
        public static final int video_share = 0x7f020123;
        public static final int video_thumb_up = 0x7f020124;
        public static final int video_thumbed_up = 0x7f020125;
        public static final int view_add_1 = 0x7f020126;
        public static final int vol_full = 0x7f020127;
        public static final int vol_increment = 0x7f020128;
        public static final int vol_low = 0x7f020129;
        public static final int vol_mid = 0x7f02012a;
        public static final int vol_minus = 0x7f02012b;
        public static final int vol_rail_body = 0x7f02012c;
        public static final int vol_rail_full = 0x7f02012d;
        public static final int vol_rail_head = 0x7f02012e;
        public static final int vol_rail_sel = 0x7f02012f;
        public static final int vol_rail_tail = 0x7f020130;
        public static final int vote_angel_box = 0x7f020131;
        public static final int vote_bakground = 0x7f020132;
        public static final int vote_player_btn_box = 0x7f020133;
        public static final int weibo = 0x7f020134;
        public static final int weibo_share = 0x7f020135;
        public static final int weibo_share_bk = 0x7f020136;
        public static final int weibo_share_pressed = 0x7f020137;
        public static final int weixin = 0x7f020138;
        public static final int weixin_friends_share = 0x7f020139;
        public static final int weixin_friends_share_bk = 0x7f02013a;
        public static final int weixin_friends_share_pressed = 0x7f02013b;
        public static final int weixin_share = 0x7f02013c;
        public static final int weixin_share_bk = 0x7f02013d;
        public static final int weixin_share_pressed = 0x7f02013e;
        public static final int weizhang = 0x7f02013f;
        public static final int welcome_blank = 0x7f020140;
        public static final int welcome_blank1 = 0x7f020141;
        public static final int welcome_blank88 = 0x7f020142;
        public static final int welcome_image = 0x7f020143;
        public static final int wenbo = 0x7f020144;
        public static final int wenunit = 0x7f020145;
        public static final int window_background = 0x7f020146;
        public static final int write_body = 0x7f020147;
        public static final int write_full = 0x7f020148;
        public static final int write_head = 0x7f020149;
        public static final int write_tail = 0x7f02014a;
        public static final int ws_logo = 0x7f02014b;
        public static final int wsrtv__app = 0x7f02014c;
        public static final int wsrtv__app11 = 0x7f02014d;
        public static final int wsrtv_weixin = 0x7f02014e;
        public static final int wstv_logo = 0x7f02014f;
        public static final int yixin_share = 0x7f020150;
        public static final int zhangting = 0x7f020151;
    }
    public static final class id {
        public static final int AgreeProtocolLink = 0x7f090230;
        public static final int Comments_container = 0x7f09011e;
        public static final int Content_Summary_Zone = 0x7f09011c;
        public static final int Content_zone = 0x7f090118;
        public static final int DownTabHost = 0x7f090000;
        public static final int EmailAddress = 0x7f09022e;
        public static final int Favorites = 0x7f0900df;
        public static final int Forward = 0x7f0900de;
        public static final int HZ_TextView = 0x7f090232;
        public static final int LiveTabHost = 0x7f090198;
        public static final int Passowrd = 0x7f09022f;
        public static final int TabHost = 0x7f090199;
        public static final int UserName = 0x7f09022d;
        public static final int Video_info = 0x7f090119;
        public static final int Vlc_live_video_player = 0x7f090236;
        public static final int about_company = 0x7f0900c8;
        public static final int about_ly = 0x7f0900c9;
        public static final int about_tail_tv = 0x7f0900ca;
        public static final int ad_detail_process = 0x7f090001;
        public static final int ad_detail_web = 0x7f090002;
        public static final int ad_title_tx = 0x7f0901b8;
        public static final int adcommandTitle = 0x7f0901db;
        public static final int add_pic_layout = 0x7f090149;
        public static final int adsImageView = 0x7f0900d9;
        public static final int adware_bttom = 0x7f0901ea;
        public static final int app_client_btn = 0x7f0901e8;
        public static final int app_disclsore_btn = 0x7f09023b;
        public static final int app_livegrade_btn = 0x7f090003;
        public static final int app_mycollect_btn = 0x7f090004;
        public static final int app_mycomment_btn = 0x7f090005;
        public static final int app_mydown_btn = 0x7f090006;
        public static final int app_myhistory_btn = 0x7f090007;
        public static final int app_mymessage_btn = 0x7f090008;
        public static final int app_person_logon = 0x7f090009;
        public static final int app_wibo_btn = 0x7f0901e9;
        public static final int appline_layout = 0x7f09023c;
        public static final int approve_ver_line = 0x7f0901ae;
        public static final int audio_play = 0x7f090233;
        public static final int backArrowImageViewFromMediaChooserHeaderView = 0x7f09025b;
        public static final int back_btn = 0x7f0900cc;
        public static final int baidu_mapView = 0x7f0900e1;
        public static final int boalios_btn = 0x7f090126;
        public static final int book_commend_title = 0x7f09000a;
        public static final int both = 0x7f0900be;
        public static final int bottom_ad_img = 0x7f0901ec;
        public static final int bottom_ad_title_tx = 0x7f0901eb;
        public static final int bottom_news_layout = 0x7f09013a;
        public static final int bottom_relation_layout = 0x7f0901ed;
        public static final int btn_cancel = 0x7f0901ac;
        public static final int btn_comfire = 0x7f0901ad;
        public static final int btn_confirm = 0x7f0900d5;
        public static final int btn_downLoad = 0x7f090248;
        public static final int btn_forward = 0x7f09024f;
        public static final int btn_fullscreen = 0x7f090249;
        public static final int btn_like = 0x7f09024e;
        public static final int btn_save = 0x7f090250;
        public static final int bunch_layout = 0x7f0900e2;
        public static final int cache_size_text = 0x7f09000b;
        public static final int cache_title = 0x7f09000c;
        public static final int cameraImageViewFromMediaChooserHeaderBar = 0x7f09025f;
        public static final int capp_line = 0x7f0901e5;
        public static final int cdscsd = 0x7f0901cc;
        public static final int checkTextViewFromMediaChooserGridItemRowView = 0x7f090256;
        public static final int clearCache_layout = 0x7f09000d;
        public static final int column_editing_container = 0x7f0900eb;
        public static final int commandInput = 0x7f090117;
        public static final int commandTitle = 0x7f09000e;
        public static final int commend_list_item_image = 0x7f0900f6;
        public static final int commend_list_item_site_layout = 0x7f09000f;
        public static final int commend_list_item_thumb_up = 0x7f090010;
        public static final int commend_list_item_title_layout = 0x7f090011;
        public static final int commend_list_user_imge_layout = 0x7f0900f5;
        public static final int commend_logo_btn = 0x7f090012;
        public static final int comment_amount = 0x7f090115;
        public static final int comment_zone = 0x7f0900dd;
        public static final int comments_bar_layout = 0x7f090013;
        public static final int comments_bar_main = 0x7f0900f3;
        public static final int comments_comment_bottom = 0x7f0900f4;
        public static final int comments_comment_collect = 0x7f090014;
        public static final int comments_comment_edit = 0x7f090015;
        public static final int comments_detail_return_layout = 0x7f090016;
        public static final int comments_list_item_show = 0x7f090017;
        public static final int comments_list_item_site = 0x7f090018;
        public static final int comments_list_item_time = 0x7f090019;
        public static final int comments_list_item_title = 0x7f09001a;
        public static final int comments_list_item_username = 0x7f09001b;
        public static final int comments_list_number = 0x7f09001c;
        public static final int comments_query_content = 0x7f09001d;
        public static final int comments_scroll_layout = 0x7f09001e;
        public static final int comments_wake_layout = 0x7f09001f;
        public static final int common_cancel_btn = 0x7f090020;
        public static final int common_clear_btn = 0x7f090021;
        public static final int common_head_layout = 0x7f09014f;
        public static final int common_logon_now = 0x7f090022;
        public static final int common_return_btn = 0x7f090023;
        public static final int common_title = 0x7f090024;
        public static final int company_address = 0x7f090222;
        public static final int company_name = 0x7f09021e;
        public static final int company_nature = 0x7f090220;
        public static final int company_scale = 0x7f090221;
        public static final int company_type = 0x7f09021f;
        public static final int container = 0x7f0900f1;
        public static final int contentTextView = 0x7f0900dc;
        public static final int content_frame = 0x7f0900ec;
        public static final int content_wenshan = 0x7f090025;
        public static final int contentxt_layout = 0x7f090146;
        public static final int countdownTimer = 0x7f090102;
        public static final int countdown_txt = 0x7f090103;
        public static final int current_politic_scrolllist = 0x7f090104;
        public static final int current_politics_list_item_comment = 0x7f090109;
        public static final int current_politics_list_item_image_layout = 0x7f090105;
        public static final int current_politics_list_item_time = 0x7f090108;
        public static final int current_politics_list_item_title = 0x7f090107;
        public static final int current_politics_news_list_item_image = 0x7f090106;
        public static final int custom_play_pause = 0x7f090246;
        public static final int custom_return = 0x7f09010d;
        public static final int custom_seek_bar = 0x7f090247;
        public static final int custom_title = 0x7f0900ef;
        public static final int custom_tool_bar = 0x7f09024d;
        public static final int custom_voice = 0x7f09024b;
        public static final int custom_voice_seek_bar = 0x7f09024c;
        public static final int demand_share_btn = 0x7f09011f;
        public static final int demand_tool_bar = 0x7f090114;
        public static final int demand_video_fav = 0x7f090116;
        public static final int demand_video_list_item_comment = 0x7f090125;
        public static final int demand_video_list_item_image = 0x7f090122;
        public static final int demand_video_list_item_image_layout = 0x7f090121;
        public static final int demand_video_list_item_time = 0x7f090124;
        public static final int demand_video_list_item_title = 0x7f090123;
        public static final int demand_video_player = 0x7f090113;
        public static final int demand_video_scroll_layout = 0x7f090120;
        public static final int des_bottom = 0x7f0900cf;
        public static final int desrivle = 0x7f0900d2;
        public static final int dis_tail_layout = 0x7f090129;
        public static final int disabled = 0x7f0900bf;
        public static final int disclosureCommend_scroll_layout = 0x7f090128;
        public static final int disclosureDestail_main_layout = 0x7f090135;
        public static final int disclosureDestail_picyure_layout = 0x7f090134;
        public static final int disclosure_content_web = 0x7f090026;
        public static final int disclosure_del_btn = 0x7f090027;
        public static final int disclosure_list_content = 0x7f090028;
        public static final int disclosure_list_iamgelayout = 0x7f090029;
        public static final int disclosure_list_item_time = 0x7f09013b;
        public static final int disclosure_list_item_title_layout = 0x7f090139;
        public static final int disclosure_list_title = 0x7f09002a;
        public static final int disclosure_net_img = 0x7f09002b;
        public static final int disclosure_news_list_item_image = 0x7f090138;
        public static final int disclosure_pinglunimg = 0x7f09002c;
        public static final int disclosure_pinglunimg_img = 0x7f090136;
        public static final int disclosure_pinglunnum = 0x7f09002d;
        public static final int disclosure_pinglunnum_show = 0x7f090137;
        public static final int disclosure_praise = 0x7f09002e;
        public static final int disclosure_praise_img = 0x7f09002f;
        public static final int disclosure_praise_layout = 0x7f090030;
        public static final int disclosure_report_gridview = 0x7f09014a;
        public static final int disclosure_report_img = 0x7f09013e;
        public static final int disclosure_report_img_se = 0x7f090142;
        public static final int disclosure_report_res_layout = 0x7f090141;
        public static final int disclosure_report_tele_layout = 0x7f09013d;
        public static final int disclosure_report_txt = 0x7f09013f;
        public static final int disclosure_scroll_layout = 0x7f090031;
        public static final int disclosure_time = 0x7f090032;
        public static final int disclosure_user_imge = 0x7f090033;
        public static final int disclosure_user_name = 0x7f090034;
        public static final int disclsuredetail_descrive = 0x7f090035;
        public static final int disclsuredetail_imag = 0x7f090036;
        public static final int discule_detail_centernss = 0x7f09012c;
        public static final int discuredetail_title = 0x7f090037;
        public static final int disdateil__user_name = 0x7f090038;
        public static final int disdateil__user_time = 0x7f090039;
        public static final int disdateil_content = 0x7f09003a;
        public static final int disdateil_replay = 0x7f09003b;
        public static final int disdateil_replay_num = 0x7f09003c;
        public static final int disdateil_user_imge = 0x7f09003d;
        public static final int disdateil_user_imge_layout = 0x7f090132;
        public static final int disdetail_comment_collect = 0x7f09003e;
        public static final int disdetail_comment_commend = 0x7f09012a;
        public static final int disdetail_comment_edit = 0x7f09003f;
        public static final int disdetail_comment_purse = 0x7f090040;
        public static final int disdetail_comment_share = 0x7f090041;
        public static final int disdetail_head_just = 0x7f090042;
        public static final int disdetail_head_reply = 0x7f090043;
        public static final int disdetail_head_replynum = 0x7f090044;
        public static final int disdetail_head_replytext = 0x7f090045;
        public static final int disdetail_head_time = 0x7f090046;
        public static final int dislosure_user_layout = 0x7f090047;
        public static final int disreport_biaoliao_btn = 0x7f09014b;
        public static final int disreport_content_edit = 0x7f090148;
        public static final int disreport_emial_edit = 0x7f090143;
        public static final int disreport_title_edit = 0x7f090145;
        public static final int distaile_time = 0x7f090048;
        public static final int distaile_user_layout = 0x7f090131;
        public static final int distaile_web_group = 0x7f090049;
        public static final int distaile_web_layout = 0x7f090130;
        public static final int doload_imag = 0x7f090261;
        public static final int doneTextViewViewFromMediaChooserHeaderView = 0x7f09025e;
        public static final int drag_grid_item_image = 0x7f0901b3;
        public static final int duration_time = 0x7f090258;
        public static final int ecode_img = 0x7f0900ea;
        public static final int edit_search = 0x7f0901d3;
        public static final int edit_search_btn = 0x7f0901f1;
        public static final int error_console = 0x7f090110;
        public static final int first_btn = 0x7f0900e3;
        public static final int first_location = 0x7f0901d8;
        public static final int fist_line = 0x7f090243;
        public static final int fl_inner = 0x7f090225;
        public static final int flip = 0x7f0900c5;
        public static final int followed_list_item_context = 0x7f090168;
        public static final int followed_list_item_number = 0x7f090101;
        public static final int followed_list_item_source = 0x7f090100;
        public static final int followed_list_item_thumb = 0x7f090167;
        public static final int followed_list_item_title = 0x7f0900ff;
        public static final int followed_list_scroll = 0x7f090133;
        public static final int font_big_layout = 0x7f09004a;
        public static final int font_small_layout = 0x7f09004b;
        public static final int fontsize_seek_bar = 0x7f09004c;
        public static final int fontsize_setting_a = 0x7f09004d;
        public static final int fontsize_setting_rl = 0x7f09004e;
        public static final int food_comment_collect = 0x7f09017a;
        public static final int food_comment_edit = 0x7f09017b;
        public static final int food_comment_favioty = 0x7f090179;
        public static final int food_comment_share = 0x7f090178;
        public static final int food_describe_heade = 0x7f090159;
        public static final int food_describe_hedad_layout = 0x7f090176;
        public static final int food_describe_tx = 0x7f090177;
        public static final int food_detail_bottom = 0x7f090150;
        public static final int food_header_layout = 0x7f09016b;
        public static final int food_imges_layout = 0x7f090154;
        public static final int food_map_btn = 0x7f09016f;
        public static final int food_map_derscibe_tx = 0x7f090170;
        public static final int food_map_layout = 0x7f090158;
        public static final int food_mark = 0x7f09015a;
        public static final int food_marks = 0x7f090174;
        public static final int food_outmenu_heade = 0x7f090173;
        public static final int food_outmenu_layout = 0x7f090172;
        public static final int food_outmenu_tx = 0x7f090175;
        public static final int food_slidrer_numer = 0x7f09016e;
        public static final int food_slidrer_title = 0x7f09016d;
        public static final int food_tetlphone = 0x7f090171;
        public static final int forget_btn = 0x7f09004f;
        public static final int forget_password_hint = 0x7f0901a0;
        public static final int fragment_container = 0x7f09010e;
        public static final int fullscreen_custom_content = 0x7f09010f;
        public static final int glide_tag_id = 0x7f090050;
        public static final int gmain_notive_gradview_layout = 0x7f0901d5;
        public static final int gridViewFromMediaChooser = 0x7f090259;
        public static final int gridview = 0x7f090051;
        public static final int group_title = 0x7f090180;
        public static final int group_title_txt = 0x7f0901ce;
        public static final int hand_scroll_list = 0x7f090184;
        public static final int headPage = 0x7f0900f8;
        public static final int header_layout = 0x7f090140;
        public static final int history_listview = 0x7f090185;
        public static final int hsv_content = 0x7f0900fc;
        public static final int hsv_view = 0x7f0900fb;
        public static final int imad_page_group = 0x7f0901da;
        public static final int image = 0x7f090193;
        public static final int imageViewFromMediaChooserGridItemRowView = 0x7f090255;
        public static final int imageView_ItemImage = 0x7f090052;
        public static final int img1 = 0x7f0900fd;
        public static final int impnews_bottom_layout = 0x7f090053;
        public static final int impnews_cdhannel_layout = 0x7f090054;
        public static final int impnews_ch_scroll = 0x7f090055;
        public static final int impnews_page_big_pic = 0x7f090056;
        public static final int impnews_page_group = 0x7f090057;
        public static final int impnews_page_location = 0x7f090058;
        public static final int indvidual_change_view_name = 0x7f090059;
        public static final int indvidual_image_top_back = 0x7f09005a;
        public static final int indvidual_user_accout = 0x7f09018a;
        public static final int indvidual_user_erwei = 0x7f09018b;
        public static final int indvidual_user_mail = 0x7f09018d;
        public static final int indvidual_user_mark = 0x7f090191;
        public static final int indvidual_user_name = 0x7f090189;
        public static final int indvidual_user_sex = 0x7f09018e;
        public static final int indvidual_user_site = 0x7f09018f;
        public static final int indviual_user_piture = 0x7f090188;
        public static final int indviual_user_show = 0x7f090187;
        public static final int invisible = 0x7f0900bc;
        public static final int ipad_page_location = 0x7f0901dc;
        public static final int itemChkImageInfo = 0x7f090196;
        public static final int itemGridView = 0x7f0901b2;
        public static final int itemImageView = 0x7f0901b4;
        public static final int itemImgImageInfo = 0x7f090195;
        public static final int itemTextView = 0x7f0901b5;
        public static final int itemTxtImageInfo = 0x7f090197;
        public static final int itemWrapperLayout = 0x7f0901b6;
        public static final int item_grida_image = 0x7f090192;
        public static final int itemsContainer = 0x7f0901b1;
        public static final int ivAppIcon = 0x7f09017d;
        public static final int iv_search = 0x7f0901d4;
        public static final int iv_search_btn = 0x7f0901f2;
        public static final int leftImageButton = 0x7f0900e6;
        public static final int leftTextButton = 0x7f0900e5;
        public static final int leftip = 0x7f09005b;
        public static final int listAudio = 0x7f09019e;
        public static final int listLive = 0x7f09019b;
        public static final int list_header_layout = 0x7f09012b;
        public static final int live_channel = 0x7f09005c;
        public static final int live_channel_cursor = 0x7f09005d;
        public static final int live_detail_video_player = 0x7f09012d;
        public static final int live_video_player = 0x7f090235;
        public static final int livehood_scroll_layout = 0x7f09005e;
        public static final int livelihood_list_item_comment = 0x7f09005f;
        public static final int livelihood_list_item_content = 0x7f090060;
        public static final int livelihood_list_item_image_layout = 0x7f090061;
        public static final int livelihood_list_item_time = 0x7f090062;
        public static final int livelihood_list_item_title = 0x7f090063;
        public static final int livelihood_news_list_item_image = 0x7f090064;
        public static final int livelihood_news_video_player = 0x7f090065;
        public static final int load__news_fail_layout = 0x7f0901c2;
        public static final int load_fail_layout = 0x7f090066;
        public static final int loading = 0x7f090194;
        public static final int login_btn = 0x7f090067;
        public static final int login_password = 0x7f090068;
        public static final int login_username = 0x7f090069;
        public static final int logonPage = 0x7f09006a;
        public static final int logon_btn = 0x7f09006b;
        public static final int logon_btn_layout = 0x7f09006c;
        public static final int logon_retun = 0x7f09006d;
        public static final int logon_top_layout = 0x7f09006e;
        public static final int lvImageList = 0x7f0900d4;
        public static final int mHomeRadioGroup = 0x7f0900f7;
        public static final int mack_bar = 0x7f0901e1;
        public static final int mail_btn = 0x7f0901a6;
        public static final int mail_mail_edit = 0x7f0901a5;
        public static final int mail_newsite_layout = 0x7f0901a4;
        public static final int mail_pass_layout = 0x7f0901a1;
        public static final int mail_pass_wake = 0x7f0901a2;
        public static final int mail_password_edit = 0x7f0901a3;
        public static final int main_content = 0x7f090111;
        public static final int main_grid_item = 0x7f09006f;
        public static final int main_line = 0x7f090070;
        public static final int main_page_big_pic = 0x7f090071;
        public static final int main_page_group = 0x7f090072;
        public static final int main_page_grra_layout = 0x7f090182;
        public static final int main_page_location = 0x7f090073;
        public static final int main_vPager = 0x7f090074;
        public static final int mainfone_layout = 0x7f090075;
        public static final int manualOnly = 0x7f0900c0;
        public static final int map_return = 0x7f0900e0;
        public static final int masg_layout = 0x7f0901e7;
        public static final int massages_detail_return_layout = 0x7f090076;
        public static final int massages_list_item_image = 0x7f090077;
        public static final int massages_list_item_show = 0x7f090078;
        public static final int massages_list_item_title = 0x7f090079;
        public static final int massages_list_scroll = 0x7f09007a;
        public static final int massages_wake_layout = 0x7f09007b;
        public static final int massges_list_item_time = 0x7f09007c;
        public static final int meadiaChooserHeaderBar = 0x7f0900d6;
        public static final int message_hor_line = 0x7f0901af;
        public static final int musem_nagativ_layout = 0x7f090183;
        public static final int museumu_title_tx = 0x7f090181;
        public static final int myFont_title = 0x7f09007d;
        public static final int myFoodViewPager = 0x7f09016c;
        public static final int my_web = 0x7f0900d8;
        public static final int myshopViewPager = 0x7f090155;
        public static final int myviewpager = 0x7f0901d6;
        public static final int navigationLayOut = 0x7f0900ed;
        public static final int navigation_loaction_group = 0x7f0901d7;
        public static final int new_detail_return_layout = 0x7f09007e;
        public static final int new_detail_title_layout = 0x7f0901dd;
        public static final int new_detail_video_return_layout = 0x7f0901c4;
        public static final int new_video_bottm = 0x7f0901f5;
        public static final int newsDetail_source = 0x7f0901e4;
        public static final int newsDetail_title = 0x7f09007f;
        public static final int newsDetailss_title = 0x7f0901e3;
        public static final int news_aa = 0x7f0901ee;
        public static final int news_detail_bottom = 0x7f0901bc;
        public static final int news_detail_centern = 0x7f0901bb;
        public static final int news_detail_centernss = 0x7f0901df;
        public static final int news_detail_process = 0x7f090080;
        public static final int news_detail_video_bottom = 0x7f0901c6;
        public static final int news_detail_video_player = 0x7f0901cd;
        public static final int news_detail_web = 0x7f090081;
        public static final int news_group_count = 0x7f0901d1;
        public static final int news_image_news_back_btn = 0x7f090082;
        public static final int news_item_arrow = 0x7f09016a;
        public static final int news_list_bb = 0x7f0901ef;
        public static final int news_list_bottom = 0x7f0901d0;
        public static final int news_list_iamgelayout = 0x7f0901cf;
        public static final int news_list_item_content = 0x7f090083;
        public static final int news_list_item_image_layout = 0x7f090084;
        public static final int news_list_item_show = 0x7f090085;
        public static final int news_list_item_source = 0x7f090086;
        public static final int news_list_item_time = 0x7f090087;
        public static final int news_list_item_title = 0x7f090088;
        public static final int news_list_item_title_layout = 0x7f090089;
        public static final int news_list_yufei = 0x7f0901f0;
        public static final int news_native = 0x7f0900f9;
        public static final int news_news_list_item_image = 0x7f09008a;
        public static final int news_pinglunimg = 0x7f090169;
        public static final int news_scrollView = 0x7f0901c5;
        public static final int news_scroll_layout = 0x7f09008b;
        public static final int news_seerch_list = 0x7f0901f3;
        public static final int news_tab_live = 0x7f09008c;
        public static final int news_tab_more = 0x7f09008d;
        public static final int news_tab_news = 0x7f09008e;
        public static final int news_tab_politics = 0x7f09008f;
        public static final int news_tab_society = 0x7f090090;
        public static final int newsdtauel_main = 0x7f0901ba;
        public static final int newsdtauel_smain = 0x7f0901c1;
        public static final int nonVideoLayout = 0x7f0901be;
        public static final int numberbar1 = 0x7f0900d3;
        public static final int offer_address = 0x7f090203;
        public static final int offer_age = 0x7f0901fd;
        public static final int offer_contact = 0x7f090206;
        public static final int offer_describe_heade = 0x7f0901fa;
        public static final int offer_eduction_tx = 0x7f0901fe;
        public static final int offer_intruction_tx = 0x7f090200;
        public static final int offer_msg_btn = 0x7f090209;
        public static final int offer_name = 0x7f0901fb;
        public static final int offer_ower_tv = 0x7f0901f8;
        public static final int offer_poster = 0x7f090201;
        public static final int offer_poster_tv = 0x7f0901f7;
        public static final int offer_salary = 0x7f090202;
        public static final int offer_sex = 0x7f0901fc;
        public static final int offer_telephopne = 0x7f090207;
        public static final int offer_time_tv = 0x7f0901f9;
        public static final int offer_workyear = 0x7f0901ff;
        public static final int offr_tetlphone_btn = 0x7f090208;
        public static final int offr_work = 0x7f090205;
        public static final int opi = 0x7f09013c;
        public static final int optionImageView = 0x7f0900ee;
        public static final int option_back = 0x7f09017f;
        public static final int orcodeLayout = 0x7f0900e9;
        public static final int otherlogon = 0x7f090091;
        public static final int pager = 0x7f0900fe;
        public static final int password_agagin_edit = 0x7f090210;
        public static final int password_btn = 0x7f090211;
        public static final int password_edit = 0x7f09020c;
        public static final int password_layout = 0x7f09020a;
        public static final int password_new_edit = 0x7f09020f;
        public static final int password_new_layout = 0x7f09020d;
        public static final int password_newsite_layout = 0x7f09020e;
        public static final int password_wake = 0x7f09020b;
        public static final int pg_layout = 0x7f0901b9;
        public static final int pg_layout_ware = 0x7f0901b7;
        public static final int player_imagveo = 0x7f09012f;
        public static final int pname_layout = 0x7f090092;
        public static final int politics_news_video_command = 0x7f09010c;
        public static final int politics_news_video_player = 0x7f09010a;
        public static final int politics_news_video_share = 0x7f09010b;
        public static final int postToActionBarFromMediaChooser = 0x7f09025a;
        public static final int post_age = 0x7f090219;
        public static final int post_aglimit = 0x7f090218;
        public static final int post_company_heade = 0x7f09021d;
        public static final int post_company_layout = 0x7f09021c;
        public static final int post_describr = 0x7f090215;
        public static final int post_desrcir_tx = 0x7f09021b;
        public static final int post_education = 0x7f090204;
        public static final int post_header_layout = 0x7f0901f6;
        public static final int post_msg_btn = 0x7f090224;
        public static final int post_numer = 0x7f09021a;
        public static final int post_ower_tv = 0x7f090213;
        public static final int post_postion = 0x7f090216;
        public static final int post_salary = 0x7f090217;
        public static final int post_tetlphone_btn = 0x7f090223;
        public static final int post_time_tv = 0x7f090214;
        public static final int post_title_tv = 0x7f090212;
        public static final int progress_indicator = 0x7f090251;
        public static final int progress_load_bar = 0x7f090093;
        public static final int psoter_imagveo = 0x7f09012e;
        public static final int pullDownFromTop = 0x7f0900c1;
        public static final int pullFromEnd = 0x7f0900c2;
        public static final int pullFromStart = 0x7f0900c3;
        public static final int pullUpFromBottom = 0x7f0900c4;
        public static final int pull_to_refresh_image = 0x7f090226;
        public static final int pull_to_refresh_progress = 0x7f090227;
        public static final int pull_to_refresh_sub_text = 0x7f090229;
        public static final int pull_to_refresh_text = 0x7f090228;
        public static final int qq_log_btn = 0x7f090094;
        public static final int radioContainer = 0x7f090231;
        public static final int radio_list_item_image_layout = 0x7f09022a;
        public static final int radio_news_list_item_image = 0x7f09022b;
        public static final int radio_seek_bar = 0x7f090234;
        public static final int recent_layout = 0x7f0901e2;
        public static final int record_start_layout = 0x7f090147;
        public static final int register_btn = 0x7f090095;
        public static final int relati_list = 0x7f0901c7;
        public static final int reload_btn = 0x7f090096;
        public static final int reload_layout = 0x7f090097;
        public static final int reload_news_btn = 0x7f0901c3;
        public static final int reload_video_btn = 0x7f090252;
        public static final int renren_log_btn = 0x7f090098;
        public static final int reserved_bar_layout = 0x7f090099;
        public static final int reserved_list_scroll = 0x7f09009a;
        public static final int return_btn = 0x7f09022c;
        public static final int rightImageButton = 0x7f0900e7;
        public static final int rightTextButton = 0x7f0900e8;
        public static final int rlyt_content = 0x7f0901aa;
        public static final int rotate = 0x7f0900c6;
        public static final int scrollView = 0x7f0901b0;
        public static final int scrollview = 0x7f09009b;
        public static final int second_btn = 0x7f0900e4;
        public static final int second_location = 0x7f0901d9;
        public static final int seltect_item_txt = 0x7f09025d;
        public static final int sercha_layout = 0x7f0901d2;
        public static final int setting_about_layout = 0x7f09009c;
        public static final int setting_autoplay_btn = 0x7f09009d;
        public static final int setting_back = 0x7f09009e;
        public static final int setting_bottom_layout = 0x7f0900f2;
        public static final int setting_change_view_name = 0x7f09009f;
        public static final int setting_change_view_rel = 0x7f0900a0;
        public static final int setting_change_view_rel_arrow = 0x7f0900a1;
        public static final int setting_exist_btn = 0x7f09023e;
        public static final int setting_exist_layout = 0x7f09023d;
        public static final int setting_font_btn = 0x7f0900a2;
        public static final int setting_font_layout = 0x7f0900a3;
        public static final int setting_head_icon = 0x7f0900a4;
        public static final int setting_help_layout = 0x7f0900a5;
        public static final int setting_image_top_back = 0x7f0900a6;
        public static final int setting_logon_before_layout = 0x7f0900a7;
        public static final int setting_mail_view_rel = 0x7f09018c;
        public static final int setting_password_view_rel = 0x7f090190;
        public static final int setting_push_btn = 0x7f0900a8;
        public static final int setting_undk = 0x7f090238;
        public static final int setting_userImag_name = 0x7f090237;
        public static final int setting_userimage_view_rel = 0x7f090186;
        public static final int settingsImageView = 0x7f0900f0;
        public static final int share_img_closed = 0x7f09023f;
        public static final int share_itemGridView = 0x7f090240;
        public static final int shop_conrtact_tx = 0x7f090162;
        public static final int shop_descript_tx = 0x7f09015f;
        public static final int shop_grade_tx = 0x7f09015c;
        public static final int shop_many = 0x7f09015d;
        public static final int shop_mark = 0x7f090160;
        public static final int shop_msg_btn = 0x7f090166;
        public static final int shop_name_tv = 0x7f090151;
        public static final int shop_ower_tv = 0x7f090152;
        public static final int shop_owerr = 0x7f090161;
        public static final int shop_prissce_tx = 0x7f09015e;
        public static final int shop_slidrer_numer = 0x7f090157;
        public static final int shop_slidrer_title = 0x7f090156;
        public static final int shop_status = 0x7f09015b;
        public static final int shop_tel_tx = 0x7f090164;
        public static final int shop_tet = 0x7f090163;
        public static final int shop_tetlphone_btn = 0x7f090165;
        public static final int shop_time_tv = 0x7f090153;
        public static final int showAd_back = 0x7f090263;
        public static final int show_content = 0x7f09019a;
        public static final int show_webimage_imagepath_textview = 0x7f090242;
        public static final int show_webimage_imageview = 0x7f090241;
        public static final int sliding_tabs = 0x7f09019c;
        public static final int socirtyNews_video_player = 0x7f0900a9;
        public static final int socitivynews_video_command = 0x7f0900aa;
        public static final int socitivynews_video_share = 0x7f0900ab;
        public static final int socitiynews_comment_collect = 0x7f0900ac;
        public static final int socitiynews_comment_favioty = 0x7f0900ad;
        public static final int socitiynews_comment_share = 0x7f0900ae;
        public static final int socitiynews_thumbup_btn = 0x7f0901c9;
        public static final int socitynews_comment_edit = 0x7f0900af;
        public static final int spcialtop_list = 0x7f0901f4;
        public static final int special_head_ad_img = 0x7f0901de;
        public static final int special_title_tx = 0x7f0901e0;
        public static final int ssd = 0x7f0900b0;
        public static final int syu = 0x7f090239;
        public static final int tabContent = 0x7f0900d7;
        public static final int tab_label = 0x7f09014e;
        public static final int text_page = 0x7f090262;
        public static final int texts_page = 0x7f0900d1;
        public static final int thumbnailImageView = 0x7f0900da;
        public static final int thumbnailImageViewLayOut = 0x7f09014c;
        public static final int thumbnailImageViewplay = 0x7f09014d;
        public static final int thumbup_number_agin_txt = 0x7f0901cb;
        public static final int thumbup_number_txt = 0x7f0901ca;
        public static final int thumnb_layput = 0x7f0901c8;
        public static final int title = 0x7f0900cd;
        public static final int titleTextView = 0x7f0900db;
        public static final int titleTextViewFromMediaChooserHeaderBar = 0x7f09025c;
        public static final int title_laayput = 0x7f090144;
        public static final int title_txt = 0x7f0900d0;
        public static final int titlr_bar = 0x7f0900cb;
        public static final int top_btn = 0x7f090127;
        public static final int toplogcommon = 0x7f0900b1;
        public static final int toplogtitle = 0x7f0900b2;
        public static final int traffic_return = 0x7f090244;
        public static final int traffic_webView = 0x7f090245;
        public static final int tvAppName = 0x7f09017e;
        public static final int tv_content = 0x7f0901ab;
        public static final int tv_head = 0x7f0901a8;
        public static final int tv_title = 0x7f0901a9;
        public static final int twocode_native = 0x7f0900fa;
        public static final int txt_descibr = 0x7f0900b3;
        public static final int ui_main_page_buttom_liner = 0x7f0901a7;
        public static final int uip = 0x7f09023a;
        public static final int use_spacecache = 0x7f0900b4;
        public static final int version_code = 0x7f0900c7;
        public static final int videoLayout = 0x7f0901bf;
        public static final int videoLoading = 0x7f0901c0;
        public static final int videoSurfaceContainer = 0x7f090112;
        public static final int videoView = 0x7f09019f;
        public static final int video_iocon = 0x7f090257;
        public static final int video_return = 0x7f090253;
        public static final int video_setting = 0x7f090254;
        public static final int video_summary = 0x7f09011d;
        public static final int video_summary_stretch = 0x7f09011b;
        public static final int video_title = 0x7f09011a;
        public static final int viewpager = 0x7f09019d;
        public static final int visible = 0x7f0900bd;
        public static final int voice_area = 0x7f09024a;
        public static final int webGroup_image_viewpager = 0x7f0900ce;
        public static final int webView = 0x7f09017c;
        public static final int webView_content = 0x7f0901e6;
        public static final int web_image_viewpager = 0x7f090260;
        public static final int webview = 0x7f0900b5;
        public static final int weibo_Logon_oauth = 0x7f0900b6;
        public static final int weibo_log_btn = 0x7f0900b7;
        public static final int weixin_log = 0x7f0900b8;
        public static final int welcom_bootm_imag = 0x7f090264;
        public static final int wenshan_container = 0x7f0900b9;
        public static final int wenshannavigationBar = 0x7f0900ba;
        public static final int wenshannavigationLayOut = 0x7f0900bb;
        public static final int zhaungti_layout = 0x7f0901bd;
    }
    public static final class layout {
        public static final int about = 0x7f030000;
        public static final int activity_image = 0x7f030001;
        public static final int activity_process = 0x7f030002;
        public static final int activity_showimg = 0x7f030003;
        public static final int activity_video_media_chooser = 0x7f030004;
        public static final int activity_web_view = 0x7f030005;
        public static final int ad_detail = 0x7f030006;
        public static final int advertise = 0x7f030007;
        public static final int affair_public = 0x7f030008;
        public static final int amazing_food = 0x7f030009;
        public static final int amazing_wenshan = 0x7f03000a;
        public static final int audio_list_item = 0x7f03000b;
        public static final int baidumap = 0x7f03000c;
        public static final int bunch = 0x7f03000d;
        public static final int bunch_item = 0x7f03000e;
        public static final int caption_bar = 0x7f03000f;
        public static final int code_dialog = 0x7f030010;
        public static final int column_editing = 0x7f030011;
        public static final int columns = 0x7f030012;
        public static final int comments = 0x7f030013;
        public static final int commnets_list_item = 0x7f030014;
        public static final int common_bottom_bar = 0x7f030015;
        public static final int common_setting_bar = 0x7f030016;
        public static final int consult = 0x7f030017;
        public static final int consultingset_item_list = 0x7f030018;
        public static final int countdown = 0x7f030019;
        public static final int current_politics = 0x7f03001a;
        public static final int current_politics_list_item = 0x7f03001b;
        public static final int current_politics_news_video = 0x7f03001c;
        public static final int custom_column = 0x7f03001d;
        public static final int custom_media_controller = 0x7f03001e;
        public static final int custom_screen = 0x7f03001f;
        public static final int demand_vedio_player = 0x7f030020;
        public static final int demand_video = 0x7f030021;
        public static final int demand_video_list_item = 0x7f030022;
        public static final int disclose = 0x7f030023;
        public static final int disclose_detail = 0x7f030024;
        public static final int disclose_detail_header = 0x7f030025;
        public static final int disclose_detail_item = 0x7f030026;
        public static final int disclosure_activity = 0x7f030027;
        public static final int disclosure_item = 0x7f030028;
        public static final int disclosure_item_no_iamge = 0x7f030029;
        public static final int disclosure_news_list_item = 0x7f03002a;
        public static final int disclosure_report = 0x7f03002b;
        public static final int download_activity = 0x7f03002c;
        public static final int download_list_item = 0x7f03002d;
        public static final int download_tab = 0x7f03002e;
        public static final int favorite = 0x7f03002f;
        public static final int fleamarket_detail = 0x7f030030;
        public static final int followed_activity = 0x7f030031;
        public static final int followed_item_list = 0x7f030032;
        public static final int food_detail = 0x7f030033;
        public static final int frag_web = 0x7f030034;
        public static final int griditem_item = 0x7f030035;
        public static final int group = 0x7f030036;
        public static final int hand_musem_header = 0x7f030037;
        public static final int hand_musemun_custom = 0x7f030038;
        public static final int headline = 0x7f030039;
        public static final int health = 0x7f03003a;
        public static final int history_list = 0x7f03003b;
        public static final int individual = 0x7f03003c;
        public static final int item_gridview = 0x7f03003d;
        public static final int item_gridview_video = 0x7f03003e;
        public static final int item_pager_image = 0x7f03003f;
        public static final int listitem = 0x7f030040;
        public static final int live = 0x7f030041;
        public static final int live_all = 0x7f030042;
        public static final int live_channels = 0x7f030043;
        public static final int live_list_item = 0x7f030044;
        public static final int live_listfragment = 0x7f030045;
        public static final int live_radio = 0x7f030046;
        public static final int live_video = 0x7f030047;
        public static final int livelihood = 0x7f030048;
        public static final int livelihood_news_list_item = 0x7f030049;
        public static final int livelihood_ynews_video = 0x7f03004a;
        public static final int load_dialog = 0x7f03004b;
        public static final int login = 0x7f03004c;
        public static final int lovewenshan = 0x7f03004d;
        public static final int mail_setting = 0x7f03004e;
        public static final int main = 0x7f03004f;
        public static final int message = 0x7f030050;
        public static final int message_dialog = 0x7f030051;
        public static final int messages_item_list = 0x7f030052;
        public static final int navigation_bar = 0x7f030053;
        public static final int navigation_custom = 0x7f030054;
        public static final int navigation_custom_item = 0x7f030055;
        public static final int navigation_item = 0x7f030056;
        public static final int navigation_item_divider = 0x7f030057;
        public static final int news = 0x7f030058;
        public static final int news_adware_list_item = 0x7f030059;
        public static final int news_detail = 0x7f03005a;
        public static final int news_detail_special_list_item = 0x7f03005b;
        public static final int news_detail_video = 0x7f03005c;
        public static final int news_detail_video_activity = 0x7f03005d;
        public static final int news_detail_video_player = 0x7f03005e;
        public static final int news_item_multphotos = 0x7f03005f;
        public static final int news_list_header = 0x7f030060;
        public static final int news_list_special_header = 0x7f030061;
        public static final int news_news_list_item = 0x7f030062;
        public static final int news_newsdetail_header = 0x7f030063;
        public static final int news_outfood_item = 0x7f030064;
        public static final int news_search_activity = 0x7f030065;
        public static final int news_special_list_item = 0x7f030066;
        public static final int news_specialtop_activity = 0x7f030067;
        public static final int news_sptick_list_item = 0x7f030068;
        public static final int news_video_list_item = 0x7f030069;
        public static final int newsdetail_item_list = 0x7f03006a;
        public static final int offer_detail = 0x7f03006b;
        public static final int offercontent = 0x7f03006c;
        public static final int password_setting = 0x7f03006d;
        public static final int playset_list_item = 0x7f03006e;
        public static final int post_detail = 0x7f03006f;
        public static final int pull_to_refresh_header_horizontal = 0x7f030070;
        public static final int pull_to_refresh_header_vertical = 0x7f030071;
        public static final int radio_list_item = 0x7f030072;
        public static final int real_estate = 0x7f030073;
        public static final int register = 0x7f030074;
        public static final int reserved = 0x7f030075;
        public static final int seg_liveradio = 0x7f030076;
        public static final int seg_livevideo = 0x7f030077;
        public static final int setting = 0x7f030078;
        public static final int share_dialog = 0x7f030079;
        public static final int show_webimage = 0x7f03007a;
        public static final int socirtynews_video = 0x7f03007b;
        public static final int tab_custom = 0x7f03007c;
        public static final int traffic = 0x7f03007d;
        public static final int travel = 0x7f03007e;
        public static final int ui_main_grid_item = 0x7f03007f;
        public static final int video_comments = 0x7f030080;
        public static final int video_info = 0x7f030081;
        public static final int video_info_fullscreen = 0x7f030082;
        public static final int video_loading_progress = 0x7f030083;
        public static final int video_record = 0x7f030084;
        public static final int video_reload = 0x7f030085;
        public static final int video_top_ctrl = 0x7f030086;
        public static final int view_grid_item_media_chooser = 0x7f030087;
        public static final int view_grid_layout_media_chooser = 0x7f030088;
        public static final int view_header_bar_media_chooser = 0x7f030089;
        public static final int web_image_activity = 0x7f03008a;
        public static final int web_image_item = 0x7f03008b;
        public static final int welcome = 0x7f03008c;
    }
    public static final class string {
        public static final int Disclose = 0x7f0a0000;
        public static final int Friday = 0x7f0a0001;
        public static final int Monday = 0x7f0a0002;
        public static final int Saturday = 0x7f0a0003;
        public static final int Search = 0x7f0a0004;
        public static final int Sunday = 0x7f0a0005;
        public static final int Thursday = 0x7f0a0006;
        public static final int Tuesday = 0x7f0a0007;
        public static final int Wensday = 0x7f0a0008;
        public static final int add_column = 0x7f0a0009;
        public static final int album = 0x7f0a000a;
        public static final int app_live_grade = 0x7f0a000b;
        public static final int app_my_collect = 0x7f0a000c;
        public static final int app_my_comment = 0x7f0a000d;
        public static final int app_my_disclose = 0x7f0a000e;
        public static final int app_my_down = 0x7f0a000f;
        public static final int app_my_history = 0x7f0a0010;
        public static final int app_my_message = 0x7f0a0011;
        public static final int app_name = 0x7f0a0012;
        public static final int app_no_new_update = 0x7f0a0013;
        public static final int app_person_logon_title = 0x7f0a0014;
        public static final int app_sedcode_text = 0x7f0a0015;
        public static final int camera_cancel = 0x7f0a0016;
        public static final int column_Love_WenShan = 0x7f0a0017;
        public static final int column_affair_public = 0x7f0a0018;
        public static final int column_amazing_food = 0x7f0a0019;
        public static final int column_amazing_wenshan = 0x7f0a001a;
        public static final int column_convenience = 0x7f0a001b;
        public static final int column_current_politics = 0x7f0a001c;
        public static final int column_disclosureArea = 0x7f0a001d;
        public static final int column_edit = 0x7f0a001e;
        public static final int column_headline = 0x7f0a001f;
        public static final int column_health = 0x7f0a0020;
        public static final int column_live = 0x7f0a0021;
        public static final int column_livlihood = 0x7f0a0022;
        public static final int column_museum = 0x7f0a0023;
        public static final int column_real_estate = 0x7f0a0024;
        public static final int column_travel = 0x7f0a0025;
        public static final int commend_show_text = 0x7f0a0026;
        public static final int descr_image = 0x7f0a0027;
        public static final int dialogNegativeButton = 0x7f0a0028;
        public static final int dialogPositiveButton = 0x7f0a0029;
        public static final int download_progress = 0x7f0a002a;
        public static final int download_success = 0x7f0a002b;
        public static final int exception_http_response = 0x7f0a002c;
        public static final int exception_not_login = 0x7f0a002d;
        public static final int file = 0x7f0a002e;
        public static final int file_size_exeeded = 0x7f0a002f;
        public static final int files = 0x7f0a0030;
        public static final int finish = 0x7f0a0031;
        public static final int forget_password = 0x7f0a0032;
        public static final int invalidSD = 0x7f0a0033;
        public static final int live_radio = 0x7f0a0034;
        public static final int live_subtitle0 = 0x7f0a0035;
        public static final int live_subtitle1 = 0x7f0a0036;
        public static final int live_subtitle2 = 0x7f0a0037;
        public static final int live_tv = 0x7f0a0038;
        public static final int loading_video = 0x7f0a0039;
        public static final int login = 0x7f0a003a;
        public static final int login_account = 0x7f0a003b;
        public static final int login_hint_account = 0x7f0a003c;
        public static final int login_hint_password = 0x7f0a003d;
        public static final int login_password = 0x7f0a003e;
        public static final int max_limit_file = 0x7f0a003f;
        public static final int max_limit_reach_error = 0x7f0a0040;
        public static final int mb = 0x7f0a0041;
        public static final int newUpdateAvailable = 0x7f0a0042;
        public static final int news_tail_app = 0x7f0a0043;
        public static final int news_tail_weibo = 0x7f0a0044;
        public static final int no_media_file_available = 0x7f0a0045;
        public static final int no_photo = 0x7f0a0046;
        public static final int only_choose_num = 0x7f0a0047;
        public static final int password = 0x7f0a0048;
        public static final int photo = 0x7f0a0049;
        public static final int press_once_more_to_exit = 0x7f0a004a;
        public static final int preview = 0x7f0a004b;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0a004c;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0a004d;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f0a004e;
        public static final int pull_to_refresh_pull_label = 0x7f0a004f;
        public static final int pull_to_refresh_refreshing_label = 0x7f0a0050;
        public static final int pull_to_refresh_release_label = 0x7f0a0051;
        public static final int qq_login = 0x7f0a0052;
        public static final int refreshing = 0x7f0a0053;
        public static final int register = 0x7f0a0054;
        public static final int renren_login = 0x7f0a0055;
        public static final int switch_column = 0x7f0a0056;
        public static final int toast_login_canceled = 0x7f0a0057;
        public static final int toast_login_failed = 0x7f0a0058;
        public static final int toast_login_success = 0x7f0a0059;
        public static final int toast_share_canceled = 0x7f0a005a;
        public static final int toast_share_failed = 0x7f0a005b;
        public static final int toast_share_success = 0x7f0a005c;
        public static final int unfinished = 0x7f0a005d;
        public static final int user_name = 0x7f0a005e;
        public static final int video = 0x7f0a005f;
        public static final int vlcAvailable = 0x7f0a0060;
        public static final int vlcdialogNegativeButton = 0x7f0a0061;
        public static final int vlcdialogPositiveButton = 0x7f0a0062;
        public static final int webo_login = 0x7f0a0063;
        public static final int wehcat_login = 0x7f0a0064;
        public static final int weibo_toast_share_response_args_failed = 0x7f0a0065;
        public static final int weibo_toast_share_response_args_success = 0x7f0a0066;
        public static final int welcome_heade_text = 0x7f0a0067;
        public static final int yanzheng_logon_wake = 0x7f0a0068;
    }
    public static final class style {
        public static final int CCWButtonStyle = 0x7f0b0000;
        public static final int CCWCheckBoxStyle = 0x7f0b0001;
        public static final int CCWDialogTheme = 0x7f0b0002;
        public static final int CCWEditTextStyle = 0x7f0b0003;
        public static final int CCWFullScreenDialogTheme = 0x7f0b0004;
        public static final int CCWTextAppearanceLarge = 0x7f0b0005;
        public static final int CCWTextAppearanceMedium = 0x7f0b0006;
        public static final int CCWTextAppearanceSmall = 0x7f0b0007;
        public static final int CCWTheme = 0x7f0b0008;
        public static final int CCWWindowAnimationStyle = 0x7f0b0009;
        public static final int CodeDialog = 0x7f0b000a;
        public static final int CustomDialog = 0x7f0b000b;
        public static final int CustomProgressDialog = 0x7f0b000c;
        public static final int LoginToggleButtonStyle = 0x7f0b000d;
        public static final int LoginToggleContainerStyle = 0x7f0b000e;
        public static final int LoginToggleTextViewStyle = 0x7f0b000f;
        public static final int NumberProgressBar_Default = 0x7f0b0010;
        public static final int TagGroup = 0x7f0b0011;
        public static final int TagGroup_Beauty_Red = 0x7f0b0012;
        public static final int TagGroup_Beauty_Red_Inverse = 0x7f0b0013;
        public static final int TagGroup_Large = 0x7f0b0014;
        public static final int TagGroup_Small = 0x7f0b0015;
        public static final int auto_size = 0x7f0b0016;
        public static final int back_view = 0x7f0b0017;
        public static final int customer_progress_dialog = 0x7f0b0018;
        public static final int deail_title_text_style = 0x7f0b0019;
        public static final int mystyle = 0x7f0b001a;
        public static final int shareDialogTheme = 0x7f0b001b;
        public static final int theme_customer_progress_dialog = 0x7f0b001c;
        public static final int title_text_style = 0x7f0b001d;
        public static final int title_view = 0x7f0b001e;
        public static final int translucent = 0x7f0b001f;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleButton.
           @see #CircleButton_border_color
           @see #CircleButton_border_width
         */
        public static final int[] CircleButton = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#border_color}
          attribute's value can be found in the {@link #CircleButton} array.
          @attr name com.norrenia.axcms:border_color
        */
        public static final int CircleButton_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#border_width}
          attribute's value can be found in the {@link #CircleButton} array.
          @attr name com.norrenia.axcms:border_width
        */
        public static final int CircleButton_border_width = 0;
        /** Attributes that can be used with a NumberProgressBar.
           @see #NumberProgressBar_progress_current
           @see #NumberProgressBar_progress_max
           @see #NumberProgressBar_progress_reached_bar_height
           @see #NumberProgressBar_progress_reached_color
           @see #NumberProgressBar_progress_text_color
           @see #NumberProgressBar_progress_text_offset
           @see #NumberProgressBar_progress_text_size
           @see #NumberProgressBar_progress_text_visibility
           @see #NumberProgressBar_progress_unreached_bar_height
           @see #NumberProgressBar_progress_unreached_color
         */
        public static final int[] NumberProgressBar = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#progress_current}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          @attr name com.norrenia.axcms:progress_current
        */
        public static final int NumberProgressBar_progress_current = 0;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#progress_max}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          @attr name com.norrenia.axcms:progress_max
        */
        public static final int NumberProgressBar_progress_max = 1;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#progress_reached_bar_height}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          @attr name com.norrenia.axcms:progress_reached_bar_height
        */
        public static final int NumberProgressBar_progress_reached_bar_height = 4;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#progress_reached_color}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          @attr name com.norrenia.axcms:progress_reached_color
        */
        public static final int NumberProgressBar_progress_reached_color = 3;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#progress_text_color}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          @attr name com.norrenia.axcms:progress_text_color
        */
        public static final int NumberProgressBar_progress_text_color = 7;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#progress_text_offset}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          @attr name com.norrenia.axcms:progress_text_offset
        */
        public static final int NumberProgressBar_progress_text_offset = 8;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#progress_text_size}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          @attr name com.norrenia.axcms:progress_text_size
        */
        public static final int NumberProgressBar_progress_text_size = 6;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#progress_text_visibility}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          @attr name com.norrenia.axcms:progress_text_visibility
        */
        public static final int NumberProgressBar_progress_text_visibility = 9;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#progress_unreached_bar_height}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          @attr name com.norrenia.axcms:progress_unreached_bar_height
        */
        public static final int NumberProgressBar_progress_unreached_bar_height = 5;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#progress_unreached_color}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          @attr name com.norrenia.axcms:progress_unreached_color
        */
        public static final int NumberProgressBar_progress_unreached_color = 2;
        /** Attributes that can be used with a PullToRefresh.
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e
        };
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /** Attributes that can be used with a Themes.
	@see #Themes_tagGroupStyle
	*/
        public static final int[] Themes = {
            0x7f010032
        };
        /** Attributes that can be used with a TagGroup.
           @see #TagGroup_atg_backgroundColor
           @see #TagGroup_atg_borderColor
           @see #TagGroup_atg_borderStrokeWidth
           @see #TagGroup_atg_checkedBackgroundColor
           @see #TagGroup_atg_checkedBorderColor
           @see #TagGroup_atg_checkedMarkerColor
           @see #TagGroup_atg_checkedTextColor
           @see #TagGroup_atg_dashBorderColor
           @see #TagGroup_atg_horizontalPadding
           @see #TagGroup_atg_horizontalSpacing
           @see #TagGroup_atg_inputHint
           @see #TagGroup_atg_inputHintColor
           @see #TagGroup_atg_inputTextColor
           @see #TagGroup_atg_isAppendMode
           @see #TagGroup_atg_pressedBackgroundColor
           @see #TagGroup_atg_textColor
           @see #TagGroup_atg_textSize
           @see #TagGroup_atg_verticalPadding
           @see #TagGroup_atg_verticalSpacing
         */
        public static final int[] TagGroup = {
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e,
            0x7f01002f, 0x7f010030, 0x7f010031
        };
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_backgroundColor}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_backgroundColor
        */
        public static final int TagGroup_atg_backgroundColor = 4;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_borderColor}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_borderColor
        */
        public static final int TagGroup_atg_borderColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_borderStrokeWidth}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_borderStrokeWidth
        */
        public static final int TagGroup_atg_borderStrokeWidth = 13;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_checkedBackgroundColor}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_checkedBackgroundColor
        */
        public static final int TagGroup_atg_checkedBackgroundColor = 11;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_checkedBorderColor}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_checkedBorderColor
        */
        public static final int TagGroup_atg_checkedBorderColor = 8;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_checkedMarkerColor}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_checkedMarkerColor
        */
        public static final int TagGroup_atg_checkedMarkerColor = 10;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_checkedTextColor}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_checkedTextColor
        */
        public static final int TagGroup_atg_checkedTextColor = 9;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_dashBorderColor}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_dashBorderColor
        */
        public static final int TagGroup_atg_dashBorderColor = 5;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_horizontalPadding}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_horizontalPadding
        */
        public static final int TagGroup_atg_horizontalPadding = 17;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_horizontalSpacing}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_horizontalSpacing
        */
        public static final int TagGroup_atg_horizontalSpacing = 15;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_inputHint}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_inputHint
        */
        public static final int TagGroup_atg_inputHint = 1;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_inputHintColor}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_inputHintColor
        */
        public static final int TagGroup_atg_inputHintColor = 6;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_inputTextColor}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_inputTextColor
        */
        public static final int TagGroup_atg_inputTextColor = 7;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_isAppendMode}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_isAppendMode
        */
        public static final int TagGroup_atg_isAppendMode = 0;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_pressedBackgroundColor}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_pressedBackgroundColor
        */
        public static final int TagGroup_atg_pressedBackgroundColor = 12;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_textColor}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_textColor
        */
        public static final int TagGroup_atg_textColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_textSize}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_textSize
        */
        public static final int TagGroup_atg_textSize = 14;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_verticalPadding}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_verticalPadding
        */
        public static final int TagGroup_atg_verticalPadding = 18;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#atg_verticalSpacing}
          attribute's value can be found in the {@link #TagGroup} array.
@attr name com.norrenia.axcms:atg_verticalSpacing
        */
        public static final int TagGroup_atg_verticalSpacing = 16;
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#tagGroupStyle}
          attribute's value can be found in the {@link #Themes} array.
@attr name com.norrenia.axcms:tagGroupStyle
        */
        public static final int Themes_tagGroupStyle = 0;
        /** Attributes that can be used with a numberProgressBarStyleEx.
           @see #numberProgressBarStyleEx_numberProgressBarStyleEx
         */
        public static final int[] numberProgressBarStyleEx = {
            0x7f010033
        };
        /**
          <p>This symbol is the offset where the {@link com.norrenia.axcms.R.attr#numberProgressBarStyleEx}
          attribute's value can be found in the {@link #numberProgressBarStyleEx} array.
@attr name com.norrenia.axcms:numberProgressBarStyleEx
        */
        public static final int numberProgressBarStyleEx_numberProgressBarStyleEx = 0;
    };
    public static final class xml {
        public static final int preferences = 0x7f050000;
    }
}
