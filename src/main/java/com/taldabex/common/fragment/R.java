package com.taldabex.common.fragment;

public final class R {
    private R() {}

    public static final class attr {
        public static final int actionSheetStyle=0x7f030025;
        public static final int actionSheetBackground=0x7f030023;
        public static final int actionSheetPadding=0x7f030024;
        public static final int actionSheetTextSize=0x7f030026;
        public static final int asItemTextColor=0x7f030060;
        public static final int bottomItemBackground=0x7f03009e;
        public static final int cancelButtonBackground=0x7f0300c4;
        public static final int cancelButtonMarginTop=0x7f0300c5;
        public static final int cancelButtonTextColor=0x7f0300c6;
        public static final int middleItemBackground=0x7f03036d;
        public static final int qdd_itemSpacing=0x7f030429;
        public static final int singleItemBackground=0x7f0304b7;
        public static final int titleColor=0x7f0305b4;
        public static final int topItemBackground=0x7f0305f0;

        private attr() {}
    }

    public static final class color {
        public static final int c_333333=0x7f05006f;
        public static final int c_666666=0x7f050074;
        public static final int c_fe5f36=0x7f05008b;
        public static final int color_dialog_content=0x7f050145;
        public static final int color_dialog_content_prompt=0x7f050146;
        public static final int color_dialog_gray=0x7f050147;
        public static final int color_dialog_title=0x7f050148;
        public static final int color_type_help=0x7f050183;
        public static final int color_type_info=0x7f050184;
        public static final int color_type_success=0x7f050185;
        public static final int color_type_warning=0x7f050186;
        public static final int color_type_wrong=0x7f050187;
        public static final int kprogresshud_default_color=0x7f050240;
        public static final int kprogresshud_grey_color=0x7f050241;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060056;
        public static final int activity_vertical_margin=0x7f060057;

        private dimen() {}
    }

    public static final class drawable {
        public static final int actionsheet_bottom_normal=0x7f070066;
        public static final int actionsheet_bottom_pressed=0x7f070067;
        public static final int actionsheet_button1=0x7f070068;
        public static final int actionsheet_button1_normal=0x7f070069;
        public static final int actionsheet_button1_press=0x7f07006a;
        public static final int actionsheet_button_bottom=0x7f07006b;
        public static final int actionsheet_button_bottom_n=0x7f07006c;
        public static final int actionsheet_button_bottom_p=0x7f07006d;
        public static final int actionsheet_button_center=0x7f07006e;
        public static final int actionsheet_button_center_n=0x7f07006f;
        public static final int actionsheet_button_center_p=0x7f070070;
        public static final int actionsheet_button_single=0x7f070071;
        public static final int actionsheet_button_single_n=0x7f070072;
        public static final int actionsheet_button_single_p=0x7f070073;
        public static final int actionsheet_button_top=0x7f070074;
        public static final int actionsheet_button_top_n=0x7f070075;
        public static final int actionsheet_button_top_p=0x7f070076;
        public static final int actionsheet_middle_normal=0x7f070077;
        public static final int actionsheet_middle_pressed=0x7f070078;
        public static final int actionsheet_single_normal=0x7f070079;
        public static final int actionsheet_single_pressed=0x7f07007a;
        public static final int actionsheet_top_normal=0x7f07007b;
        public static final int actionsheet_top_pressed=0x7f07007c;
        public static final int as_bg_ios6=0x7f070091;
        public static final int as_cancel_bt_bg=0x7f070092;
        public static final int as_other_bt_bg=0x7f070093;
        public static final int btn_more=0x7f0700de;
        public static final int kprogresshud_spinner=0x7f0703cb;
        public static final int sel_btn=0x7f070613;
        public static final int sel_btn_help=0x7f070614;
        public static final int sel_btn_info=0x7f070615;
        public static final int sel_btn_success=0x7f070616;
        public static final int sel_btn_warning=0x7f070617;
        public static final int sel_btn_wrong=0x7f070618;
        public static final int sel_def_gray=0x7f070619;
        public static final int sel_def_gray_left=0x7f07061a;
        public static final int sel_def_gray_right=0x7f07061b;
        public static final int shape_bg_ffffff_line_e4e4e4_corner_2dp=0x7f070665;
        public static final int shape_corners_bottom=0x7f0706d2;
        public static final int shape_corners_bottom_normal=0x7f0706d3;
        public static final int shape_left_bottom=0x7f0706e9;
        public static final int shape_left_bottom_normal=0x7f0706ea;
        public static final int shape_right_bottom=0x7f0706ff;
        public static final int shape_right_bottom_normal=0x7f070700;
        public static final int shape_top=0x7f070706;
        public static final int slt_as_ios7_cancel_bt=0x7f070715;
        public static final int slt_as_ios7_other_bt_bottom=0x7f070716;
        public static final int slt_as_ios7_other_bt_middle=0x7f070717;
        public static final int slt_as_ios7_other_bt_single=0x7f070718;
        public static final int slt_as_ios7_other_bt_top=0x7f070719;

        private drawable() {}
    }

    public static final class id {
        public static final int action_sheet_container=0x7f080089;
        public static final int background=0x7f080129;
        public static final int btnNegative=0x7f080170;
        public static final int btnPositive=0x7f080172;
        public static final int container=0x7f08033f;
        public static final int details_label=0x7f0803c4;
        public static final int divider=0x7f0803e2;
        public static final int flContent=0x7f0804f0;
        public static final int ivContent=0x7f0806ec;
        public static final int label=0x7f080787;
        public static final int llBkg=0x7f08083a;
        public static final int llBtnGroup=0x7f08083b;
        public static final int llContent=0x7f08083c;
        public static final int llTop=0x7f08083f;
        public static final int loading=0x7f0808af;
        public static final int logoIv=0x7f0808fd;
        public static final int prompt_content=0x7f080b64;
        public static final int topLayout=0x7f080ecc;
        public static final int tvContent=0x7f080efa;
        public static final int tvTitle=0x7f080f02;

        private id() {}
    }

    public static final class layout {
        public static final int kprogresshud_hud=0x7f0b0281;
        public static final int layout_colordialog=0x7f0b0286;
        public static final int layout_promptdialog=0x7f0b028e;
        public static final int prompt_dialog_edit=0x7f0b040b;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_help=0x7f0d0007;
        public static final int ic_info=0x7f0d0024;
        public static final int ic_success=0x7f0d0029;
        public static final int ic_wrong=0x7f0d002a;
        public static final int icon_warning=0x7f0d002c;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name=0x7f1000df;

        private string() {}
    }

    public static final class style {
        public static final int ActionSheetStyleIOS6=0x7f11000b;
        public static final int ActionSheetStyleIOS7=0x7f11000c;
        public static final int color_dialog=0x7f110361;
        public static final int dialog_base=0x7f110369;

        private style() {}
    }

    public static final class styleable {
        public static final int[] ActionSheet = {
            0x7f030023, 0x7f030024, 0x7f030026, 0x7f030060,
            0x7f03009e, 0x7f0300c4, 0x7f0300c5, 0x7f0300c6,
            0x7f03036d, 0x7f030429, 0x7f0304b7, 0x7f0305b4,
            0x7f0305f0
        };
        public static final int ActionSheet_actionSheetBackground = 0;
        public static final int ActionSheet_actionSheetPadding = 1;
        public static final int ActionSheet_actionSheetTextSize = 2;
        public static final int ActionSheet_asItemTextColor = 3;
        public static final int ActionSheet_bottomItemBackground = 4;
        public static final int ActionSheet_cancelButtonBackground = 5;
        public static final int ActionSheet_cancelButtonMarginTop = 6;
        public static final int ActionSheet_cancelButtonTextColor = 7;
        public static final int ActionSheet_middleItemBackground = 8;
        public static final int ActionSheet_qdd_itemSpacing = 9;
        public static final int ActionSheet_singleItemBackground = 10;
        public static final int ActionSheet_titleColor = 11;
        public static final int ActionSheet_topItemBackground = 12;
        public static final int[] ActionSheets = {
            0x7f030025
        };
        public static final int ActionSheets_actionSheetStyle = 0;

        private styleable() {}
    }
}
