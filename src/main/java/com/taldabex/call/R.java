package com.taldabex.call;

public final class R {
    private R() {
    }


    public static final class string {

        private string() {
        }

        // key for setting screen
        public static final int cloud_setting_key_server = 2131821074;
        public static final int cloud_setting_key_display_name = 2131821073;
        public static final int cloud_setting_key_call_audio_conference = 2131821058;
        public static final int cloud_setting_key_call_smooth_mode = 2131821060;
        public static final int cloud_setting_key_call_max_num = 2131821059;

        public static final int cloud_setting_key_conference_cdn_address = 2131821062;
        public static final int cloud_setting_key_conference_max_resolution = 2131821065;
        public static final int cloud_setting_key_conference_max_num = 2131821064;
        public static final int cloud_setting_key_conference_audio_enable = 2131821061;
        public static final int cloud_setting_key_conference_video_enable = 2131821072;
        public static final int cloud_setting_key_conference_qiniu_enable = 2131821068;
        public static final int cloud_setting_key_conference_qiniu_access_key = 2131821066;
        public static final int cloud_setting_key_conference_qiniu_secret_key = 2131821070;
        public static final int cloud_setting_key_conference_qiniu_bucket_name = 2131821067;
        public static final int cloud_setting_key_conference_qiniu_file_name = 2131821069;
        public static final int cloud_setting_key_conference_request_video_size = 2131821071;

        public static final int cloud_setting_key_conference_key_interval = 2131821063;

        public static final int cloud_setting_key_c_codec = 2131821057;

        public static final int JusTalkCloud_develop_AppKey = 2131820569;
        public static final int JusTalkCloud_qa_AppKey = 2131820571;
        public static final int JusTalkCloud_online_AppKey = 2131820570;

        public static final int app_name = 2131820767;

        public static final int cloud_setting_call_audio_conference_title = 2131821047;
        public static final int cloud_setting_video_max_resolution_360 = 2131821078;
        public static final int cloud_setting_video_max_resolution_720 = 2131821079;
        public static final int cloud_setting_video_max_resolution_1080 = 2131821077;
        public static final int cloud_setting_call_audio_conference_summary = 2131821046;


        public static final int cloud_setting_key_about_app_version = 2131821048;
        public static final int cloud_setting_key_about_avatar_version = 2131821049;
        public static final int cloud_setting_key_about_grape_version = 2131821051;
        public static final int cloud_setting_key_about_melon_version = 2131821054;
        public static final int cloud_setting_key_about_watermelon_version = 2131821056;
        public static final int cloud_setting_key_about_lemon_version = 2131821053;
        public static final int cloud_setting_key_about_giraffe_version = 2131821050;
        public static final int cloud_setting_key_about_jsm_version = 2131821052;
        public static final int cloud_setting_key_about_upload_log = 2131821055;

        public static final int cloud_setting_video_size_min = 2131821082;
        public static final int cloud_setting_video_size_max = 2131821081;
        public static final int cloud_setting_video_size_large = 2131821080;
        public static final int cloud_setting_video_size_small = 2131821084;
        public static final int cloud_setting_video_size_none = 2131821083;

        public static final int cloud_setting_last_login_user_id = 2131821076;
        public static final int cloud_setting_last_login_password = 2131821075;
    }
}
