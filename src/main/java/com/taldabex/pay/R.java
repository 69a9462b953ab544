package com.taldabex.pay;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130969091;
        public static final int fontProviderAuthority = 2130969093;
        public static final int fontProviderCerts = 2130969094;
        public static final int fontProviderFetchStrategy = 2130969095;
        public static final int fontProviderFetchTimeout = 2130969096;
        public static final int fontProviderPackage = 2130969097;
        public static final int fontProviderQuery = 2130969098;
        public static final int fontStyle = 2130969100;
        public static final int fontWeight = 2130969102;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100527;
        public static final int notification_icon_bg_color = 2131100528;
        public static final int notification_material_background_media_default_color = 2131100529;
        public static final int primary_text_default_material_dark = 2131100591;
        public static final int ripple_material_light = 2131100607;
        public static final int secondary_text_default_material_dark = 2131100617;
        public static final int secondary_text_default_material_light = 2131100618;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165313;
        public static final int compat_button_inset_vertical_material = 2131165314;
        public static final int compat_button_padding_horizontal_material = 2131165315;
        public static final int compat_button_padding_vertical_material = 2131165316;
        public static final int compat_control_corner_material = 2131165317;
        public static final int notification_action_icon_size = 2131167681;
        public static final int notification_action_text_size = 2131167682;
        public static final int notification_big_circle_margin = 2131167683;
        public static final int notification_content_margin_start = 2131167684;
        public static final int notification_large_icon_height = 2131167685;
        public static final int notification_large_icon_width = 2131167686;
        public static final int notification_main_column_padding_top = 2131167687;
        public static final int notification_media_narrow_margin = 2131167688;
        public static final int notification_right_icon_size = 2131167689;
        public static final int notification_right_side_padding_top = 2131167690;
        public static final int notification_small_icon_background_padding = 2131167691;
        public static final int notification_small_icon_size_as_large = 2131167692;
        public static final int notification_subtext_size = 2131167693;
        public static final int notification_top_pad = 2131167694;
        public static final int notification_top_pad_large_text = 2131167695;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231965;
        public static final int notification_bg = 2131231966;
        public static final int notification_bg_low = 2131231967;
        public static final int notification_bg_low_normal = 2131231968;
        public static final int notification_bg_low_pressed = 2131231969;
        public static final int notification_bg_normal = 2131231970;
        public static final int notification_bg_normal_pressed = 2131231971;
        public static final int notification_icon_background = 2131231972;
        public static final int notification_template_icon_bg = 2131231973;
        public static final int notification_template_icon_low_bg = 2131231974;
        public static final int notification_tile_bg = 2131231975;
        public static final int notify_panel_notification_icon_bg = 2131231976;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296370;
        public static final int action_container = 2131296379;
        public static final int action_divider = 2131296381;
        public static final int action_image = 2131296384;
        public static final int action_text = 2131296394;
        public static final int actions = 2131296399;
        public static final int async = 2131296510;
        public static final int blocking = 2131296579;
        public static final int browser_progress = 2131296607;
        public static final int browser_web = 2131296609;
        public static final int cancel_action = 2131296689;
        public static final int chronometer = 2131296814;
        public static final int end_padder = 2131297325;
        public static final int forever = 2131297551;
        public static final int icon = 2131297834;
        public static final int icon_group = 2131297836;
        public static final int info = 2131297922;
        public static final int italic = 2131297987;
        public static final int line1 = 2131298333;
        public static final int line3 = 2131298334;
        public static final int media_actions = 2131298627;
        public static final int normal = 2131298884;
        public static final int notification_background = 2131298899;
        public static final int notification_main_column = 2131298903;
        public static final int notification_main_column_container = 2131298904;
        public static final int password_edit = 2131299033;
        public static final int password_view = 2131299035;
        public static final int right_icon = 2131299382;
        public static final int right_side = 2131299385;
        public static final int status_bar_latest_event_content = 2131299836;
        public static final int text = 2131299921;
        public static final int text2 = 2131299923;
        public static final int time = 2131299964;
        public static final int title = 2131299994;
        public static final int username_edit = 2131300675;
        public static final int username_view = 2131300677;
        public static final int webview_container = 2131300833;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361797;
        public static final int status_bar_notification_info_maxnum = 2131361833;

        private integer() {
        }
    }

    public static final class layout {
        public static final int alipay_remote_service_binding = 2131493035;
        public static final int http_authentication = 2131493360;
        public static final int notification_action = 2131493845;
        public static final int notification_action_tombstone = 2131493846;
        public static final int notification_media_action = 2131493847;
        public static final int notification_media_cancel_action = 2131493848;
        public static final int notification_template_big_media = 2131493849;
        public static final int notification_template_big_media_custom = 2131493850;
        public static final int notification_template_big_media_narrow = 2131493851;
        public static final int notification_template_big_media_narrow_custom = 2131493852;
        public static final int notification_template_custom_big = 2131493853;
        public static final int notification_template_icon_group = 2131493854;
        public static final int notification_template_lines_media = 2131493855;
        public static final int notification_template_media = 2131493856;
        public static final int notification_template_media_custom = 2131493857;
        public static final int notification_template_part_chronometer = 2131493858;
        public static final int notification_template_part_time = 2131493859;
        public static final int tenpay_remote_service_binding = 2131493979;
        public static final int wap_browser_main = 2131494109;

        private layout() {
        }
    }

    public static final class string {
        public static final int action = 2131820693;
        public static final int alipay_payment_fail_message = 2131820754;
        public static final int alipay_payment_success_message = 2131820755;
        public static final int alipay_payment_upgrade_message = 2131820756;
        public static final int app_name = 2131820767;
        public static final int app_tip = 2131820770;
        public static final int cancel = 2131820868;
        public static final int check_pay = 2131821020;
        public static final int check_sign_failed = 2131821023;
        public static final int confirm_install = 2131821180;
        public static final int confirm_install_hint = 2131821181;

        public static final int detecting_alipay_service_version = 2131821214;

        public static final int dialog_title_prompt = 2131821221;

        public static final int get_access_token_fail = 2131821359;

        public static final int get_access_token_succ = 2131821360;

        public static final int get_prepayid_fail = 2131821362;

        public static final int get_prepayid_succ = 2131821363;

        public static final int get_token_id_error = 2131821364;

        public static final int getting_access_token = 2131821366;

        public static final int getting_prepayid = 2131821367;

        public static final int image_description = 2131821650;

        public static final int input_package_value = 2131821664;

        public static final int input_reqkey = 2131821667;

        public static final int input_sign = 2131821670;

        public static final int loading = 2131821775;

        public static final int no_token_id = 2131822038;

        public static final int order_data_invalide_format = 2131822081;

        public static final int password = 2131822111;

        public static final int pay_by_wx = 2131822118;

        public static final int pay_by_wxap = 2131822119;

        public static final int paying = 2131822130;

        public static final int payment = 2131822131;

        public static final int payment_ongoing = 2131822132;

        public static final int remote_call_failed = 2131822363;

        public static final int status_bar_notification_info_overflow = 2131822613;

        public static final int tenpay_payment_fail_message = 2131822661;

        public static final int tenpay_payment_success_message = 2131822662;

        public static final int username = 2131822917;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886536;
        public static final int TextAppearance_Compat_Notification_Info = 2131886537;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131886538;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886539;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886540;
        public static final int TextAppearance_Compat_Notification_Media = 2131886541;
        public static final int TextAppearance_Compat_Notification_Time = 2131886542;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131886543;
        public static final int TextAppearance_Compat_Notification_Title = 2131886544;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131886545;
        public static final int Widget_Compat_NotificationActionContainer = 2131886791;
        public static final int Widget_Compat_NotificationActionText = 2131886792;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {
                2130969093, 2130969094, 2130969095, 2130969096,
                2130969097, 2130969098, 2130969099
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130969091, 2130969100, 2130969101,
                2130969102, 2130970120
        };

        private styleable() {
        }
    }
}
