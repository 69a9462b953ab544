package com.taldabex.share;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int umeng_socialize_fade_in = 2130772150;
        public static final int umeng_socialize_fade_out = 2130772151;
        public static final int umeng_socialize_shareboard_animation_in = 2130772152;
        public static final int umeng_socialize_shareboard_animation_out = 2130772153;
        public static final int umeng_socialize_slide_in_from_bottom = 2130772154;
        public static final int umeng_socialize_slide_out_from_bottom = 2130772155;

        private anim() {
        }
    }

    public static final class color {
        public static final int umeng_socialize_color_group = 2131100767;
        public static final int umeng_socialize_comments_bg = 2131100768;
        public static final int umeng_socialize_divider = 2131100769;
        public static final int umeng_socialize_edit_bg = 2131100770;
        public static final int umeng_socialize_grid_divider_line = 2131100771;
        public static final int umeng_socialize_list_item_bgcolor = 2131100772;
        public static final int umeng_socialize_list_item_textcolor = 2131100773;
        public static final int umeng_socialize_text_friends_list = 2131100774;
        public static final int umeng_socialize_text_share_content = 2131100775;
        public static final int umeng_socialize_text_time = 2131100776;
        public static final int umeng_socialize_text_title = 2131100777;
        public static final int umeng_socialize_text_ucenter = 2131100778;
        public static final int umeng_socialize_ucenter_bg = 2131100779;

        private color() {
        }
    }

    public static final class drawable {
        public static final int common_btn_share_pyq_selector = 2131231094;
        public static final int common_btn_share_qq_selector = 2131231095;
        public static final int common_btn_share_qzone_selector = 2131231096;
        public static final int common_btn_share_wx_selector = 2131231097;
        public static final int common_icon_share_pyq_normal = 2131231153;
        public static final int common_icon_share_pyq_selected = 2131231154;
        public static final int common_icon_share_qq_normal = 2131231155;
        public static final int common_icon_share_qq_selected = 2131231156;
        public static final int common_icon_share_qzone_normal = 2131231157;
        public static final int common_icon_share_qzone_selected = 2131231158;
        public static final int common_icon_share_wx_normal = 2131231159;
        public static final int common_icon_share_wx_selected = 2131231160;
        public static final int share_panel_bg = 2131232520;
        public static final int trans_bg = 2131232622;
        public static final int umeng_socialize_action_back = 2131232781;
        public static final int umeng_socialize_action_back_normal = 2131232782;
        public static final int umeng_socialize_action_back_selected = 2131232783;
        public static final int umeng_socialize_at_button = 2131232784;
        public static final int umeng_socialize_at_normal = 2131232785;
        public static final int umeng_socialize_at_selected = 2131232786;
        public static final int umeng_socialize_back_icon = 2131232787;
        public static final int umeng_socialize_bind_bg = 2131232788;
        public static final int umeng_socialize_btn_bg = 2131232789;
        public static final int umeng_socialize_button_blue = 2131232790;
        public static final int umeng_socialize_button_grey = 2131232791;
        public static final int umeng_socialize_button_grey_blue = 2131232792;
        public static final int umeng_socialize_button_login = 2131232793;
        public static final int umeng_socialize_button_login_normal = 2131232794;
        public static final int umeng_socialize_button_login_pressed = 2131232795;
        public static final int umeng_socialize_button_red = 2131232796;
        public static final int umeng_socialize_button_red_blue = 2131232797;
        public static final int umeng_socialize_button_white = 2131232798;
        public static final int umeng_socialize_button_white_blue = 2131232799;
        public static final int umeng_socialize_copy = 2131232800;
        public static final int umeng_socialize_copyurl = 2131232801;
        public static final int umeng_socialize_default_avatar = 2131232802;
        public static final int umeng_socialize_delete = 2131232803;
        public static final int umeng_socialize_douban_off = 2131232804;
        public static final int umeng_socialize_douban_on = 2131232805;
        public static final int umeng_socialize_edit_bg = 2131232806;
        public static final int umeng_socialize_facebook = 2131232807;
        public static final int umeng_socialize_fav = 2131232808;
        public static final int umeng_socialize_fetch_image = 2131232809;
        public static final int umeng_socialize_follow_check = 2131232810;
        public static final int umeng_socialize_follow_off = 2131232811;
        public static final int umeng_socialize_follow_on = 2131232812;
        public static final int umeng_socialize_google = 2131232813;
        public static final int umeng_socialize_light_bar_bg = 2131232814;
        public static final int umeng_socialize_light_bar_bg_pad = 2131232815;
        public static final int umeng_socialize_location_ic = 2131232816;
        public static final int umeng_socialize_location_off = 2131232817;
        public static final int umeng_socialize_location_on = 2131232818;
        public static final int umeng_socialize_menu_default = 2131232819;
        public static final int umeng_socialize_more = 2131232820;
        public static final int umeng_socialize_nav_bar_bg = 2131232821;
        public static final int umeng_socialize_nav_bar_bg_pad = 2131232822;
        public static final int umeng_socialize_oauth_check = 2131232823;
        public static final int umeng_socialize_oauth_check_off = 2131232824;
        public static final int umeng_socialize_oauth_check_on = 2131232825;
        public static final int umeng_socialize_qq = 2131232826;
        public static final int umeng_socialize_qq_off = 2131232827;
        public static final int umeng_socialize_qq_on = 2131232828;
        public static final int umeng_socialize_qzone = 2131232829;
        public static final int umeng_socialize_qzone_off = 2131232830;
        public static final int umeng_socialize_qzone_on = 2131232831;
        public static final int umeng_socialize_refersh = 2131232832;
        public static final int umeng_socialize_renren_off = 2131232833;
        public static final int umeng_socialize_renren_on = 2131232834;
        public static final int umeng_socialize_search_icon = 2131232835;
        public static final int umeng_socialize_shape_solid_black = 2131232836;
        public static final int umeng_socialize_shape_solid_grey = 2131232837;
        public static final int umeng_socialize_share_music = 2131232838;
        public static final int umeng_socialize_share_pic = 2131232839;
        public static final int umeng_socialize_share_to_button = 2131232840;
        public static final int umeng_socialize_share_transparent_corner = 2131232841;
        public static final int umeng_socialize_share_video = 2131232842;
        public static final int umeng_socialize_share_web = 2131232843;
        public static final int umeng_socialize_shareboard_item_background = 2131232844;
        public static final int umeng_socialize_sidebar_normal = 2131232845;
        public static final int umeng_socialize_sidebar_selected = 2131232846;
        public static final int umeng_socialize_sidebar_selector = 2131232847;
        public static final int umeng_socialize_sina_off = 2131232848;
        public static final int umeng_socialize_sina_on = 2131232849;
        public static final int umeng_socialize_title_back_bt = 2131232850;
        public static final int umeng_socialize_title_back_bt_normal = 2131232851;
        public static final int umeng_socialize_title_back_bt_selected = 2131232852;
        public static final int umeng_socialize_title_right_bt = 2131232853;
        public static final int umeng_socialize_title_right_bt_normal = 2131232854;
        public static final int umeng_socialize_title_right_bt_selected = 2131232855;
        public static final int umeng_socialize_title_tab_button_left = 2131232856;
        public static final int umeng_socialize_title_tab_button_right = 2131232857;
        public static final int umeng_socialize_title_tab_left_normal = 2131232858;
        public static final int umeng_socialize_title_tab_left_pressed = 2131232859;
        public static final int umeng_socialize_title_tab_right_normal = 2131232860;
        public static final int umeng_socialize_title_tab_right_pressed = 2131232861;
        public static final int umeng_socialize_twitter = 2131232862;
        public static final int umeng_socialize_tx_off = 2131232863;
        public static final int umeng_socialize_tx_on = 2131232864;
        public static final int umeng_socialize_wechat = 2131232865;
        public static final int umeng_socialize_wechat_gray = 2131232866;
        public static final int umeng_socialize_window_shadow_pad = 2131232867;
        public static final int umeng_socialize_wxcircle = 2131232868;
        public static final int umeng_socialize_wxcircle_gray = 2131232869;
        public static final int umeng_socialize_x_button = 2131232870;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165270;
        public static final int activity_vertical_margin = 2131165271;
        public static final int alphabet_size = 2131165273;
        public static final int umeng_socialize_pad_window_height = 2131167859;
        public static final int umeng_socialize_pad_window_width = 2131167860;

        private dimen() {
        }
    }

    public static final class id {
        public static final int action_settings = 2131296392;
        public static final int black_view = 2131296578;
        public static final int cancel_tv = 2131296699;
        public static final int icon = 2131297834;
        public static final int panel_content = 2131299009;
        public static final int progress_bar_parent = 2131299144;
        public static final int root = 2131299500;
        public static final int title = 2131299994;
        public static final int umeng_back = 2131300614;
        public static final int umeng_del = 2131300615;
        public static final int umeng_image_edge = 2131300616;
        public static final int umeng_share_btn = 2131300617;
        public static final int umeng_share_icon = 2131300618;
        public static final int umeng_socialize_follow = 2131300619;
        public static final int umeng_socialize_follow_check = 2131300620;
        public static final int umeng_socialize_share_bottom_area = 2131300621;
        public static final int umeng_socialize_share_edittext = 2131300622;
        public static final int umeng_socialize_share_titlebar = 2131300623;
        public static final int umeng_socialize_share_word_num = 2131300624;
        public static final int umeng_socialize_titlebar = 2131300625;
        public static final int umeng_title = 2131300626;
        public static final int umeng_web_title = 2131300627;
        public static final int webView = 2131300823;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131492950;
        public static final int share_panel_popup = 2131493947;
        public static final int share_panel_popup_grid_item = 2131493948;
        public static final int umeng_socialize_oauth_dialog = 2131494094;
        public static final int umeng_socialize_share = 2131494095;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_main = 2131558401;

        private menu() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131820694;
        public static final int app_name = 2131820767;
        public static final int hello_world = 2131821404;
        public static final int pull_to_refresh_pull_label = 2131822285;
        public static final int pull_to_refresh_refreshing_label = 2131822286;
        public static final int pull_to_refresh_release_label = 2131822287;
        public static final int pull_to_refresh_tap_label = 2131822288;
        public static final int umeng_example_home_btn_plus = 2131822814;
        public static final int umeng_socialize_back = 2131822815;
        public static final int umeng_socialize_cancel_btn_str = 2131822816;
        public static final int umeng_socialize_comment = 2131822817;
        public static final int umeng_socialize_comment_detail = 2131822818;
        public static final int umeng_socialize_content_hint = 2131822819;
        public static final int umeng_socialize_friends = 2131822820;
        public static final int umeng_socialize_img_des = 2131822821;
        public static final int umeng_socialize_login = 2131822822;
        public static final int umeng_socialize_login_qq = 2131822823;
        public static final int umeng_socialize_msg_hor = 2131822824;
        public static final int umeng_socialize_msg_min = 2131822825;
        public static final int umeng_socialize_msg_sec = 2131822826;
        public static final int umeng_socialize_near_At = 2131822827;
        public static final int umeng_socialize_network_break_alert = 2131822828;
        public static final int umeng_socialize_send = 2131822829;
        public static final int umeng_socialize_send_btn_str = 2131822830;
        public static final int umeng_socialize_share = 2131822831;
        public static final int umeng_socialize_share_content = 2131822832;
        public static final int umeng_socialize_sharetodouban = 2131822833;
        public static final int umeng_socialize_sharetolinkin = 2131822834;
        public static final int umeng_socialize_sharetorenren = 2131822835;
        public static final int umeng_socialize_sharetosina = 2131822836;
        public static final int umeng_socialize_sharetotencent = 2131822837;
        public static final int umeng_socialize_sharetotwitter = 2131822838;
        public static final int umeng_socialize_text_add_custom_platform = 2131822839;
        public static final int umeng_socialize_text_authorize = 2131822840;
        public static final int umeng_socialize_text_choose_account = 2131822841;
        public static final int umeng_socialize_text_comment_hint = 2131822842;
        public static final int umeng_socialize_text_douban_key = 2131822843;
        public static final int umeng_socialize_text_friend_list = 2131822844;
        public static final int umeng_socialize_text_loading_message = 2131822845;
        public static final int umeng_socialize_text_login_fail = 2131822846;
        public static final int umeng_socialize_text_qq_key = 2131822847;
        public static final int umeng_socialize_text_qq_zone_key = 2131822848;
        public static final int umeng_socialize_text_renren_key = 2131822849;
        public static final int umeng_socialize_text_sina_key = 2131822850;
        public static final int umeng_socialize_text_tencent_key = 2131822851;
        public static final int umeng_socialize_text_tencent_no_connection = 2131822852;
        public static final int umeng_socialize_text_tencent_no_install = 2131822853;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131822854;
        public static final int umeng_socialize_text_tencent_version_no_match = 2131822855;
        public static final int umeng_socialize_text_ucenter = 2131822856;
        public static final int umeng_socialize_text_unauthorize = 2131822857;
        public static final int umeng_socialize_text_visitor = 2131822858;
        public static final int umeng_socialize_text_waitting = 2131822859;
        public static final int umeng_socialize_text_waitting_message = 2131822860;
        public static final int umeng_socialize_text_waitting_qq = 2131822861;
        public static final int umeng_socialize_text_waitting_qzone = 2131822862;
        public static final int umeng_socialize_text_waitting_redirect = 2131822863;
        public static final int umeng_socialize_text_waitting_share = 2131822864;
        public static final int umeng_socialize_text_waitting_weixin = 2131822865;
        public static final int umeng_socialize_text_waitting_weixin_circle = 2131822866;
        public static final int umeng_socialize_text_waitting_yixin = 2131822867;
        public static final int umeng_socialize_text_waitting_yixin_circle = 2131822868;
        public static final int umeng_socialize_text_weixin_circle_key = 2131822869;
        public static final int umeng_socialize_text_weixin_key = 2131822870;
        public static final int umeng_socialize_tip_blacklist = 2131822871;
        public static final int umeng_socialize_tip_loginfailed = 2131822872;
        public static final int umeng_socialize_ucenter_login_title_guide = 2131822873;
        public static final int umeng_socialize_ucenter_login_title_platform = 2131822874;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131886657;
        public static final int umeng_socialize_popup_dialog = 2131887500;

        private style() {
        }
    }
}
