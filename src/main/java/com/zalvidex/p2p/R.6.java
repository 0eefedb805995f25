package com.zalvidex.p2p;

// Resource identifier constants for menus, strings, styles and styleable attributes.
public final class R {

    public static final class menu {
        public static final int ac_about_us=0x7f0b0000;
        public static final int activity_cricle_progress=0x7f0b0001;
        public static final int assignment2=0x7f0b0002;
        public static final int auto_bid=0x7f0b0003;
        public static final int borrow_money2=0x7f0b0004;
        public static final int custom=0x7f0b0005;
        public static final int details=0x7f0b0006;
        public static final int guide=0x7f0b0007;
        public static final int huo_de_bag=0x7f0b0008;
        public static final int ji_fen=0x7f0b0009;
        public static final int ji_fen_guize=0x7f0b000a;
        public static final int jie_kuan=0x7f0b000b;
        public static final int main=0x7f0b000c;
        public static final int mainpage=0x7f0b000d;
        public static final int menu=0x7f0b000e;
        public static final int mmmm=0x7f0b000f;
        public static final int more_seting=0x7f0b0010;
        public static final int my_help_borrow=0x7f0b0011;
        public static final int my_help_borrow_tui_chu=0x7f0b0012;
        public static final int my_help_list=0x7f0b0013;
        public static final int my_main=0x7f0b0014;
        public static final int new_address=0x7f0b0015;
        public static final int old_address=0x7f0b0016;
        public static final int pay_now=0x7f0b0017;
        public static final int personal_setting=0x7f0b0018;
        public static final int project_help_borrow=0x7f0b0019;
        public static final int project_help_borrow2=0x7f0b001a;
        public static final int published_borrow_activity8=0x7f0b001b;
        public static final int qian_dao=0x7f0b001c;
        public static final int qian_dao_ji_lu=0x7f0b001d;
        public static final int red_bag=0x7f0b001e;
        public static final int red_bag_gz=0x7f0b001f;
        public static final int reset_pay_password=0x7f0b0020;
        public static final int safe=0x7f0b0021;
        public static final int share=0x7f0b0022;
        public static final int shi_ming=0x7f0b0023;
        public static final int shop_phone=0x7f0b0024;
        public static final int uc_trans_activity4=0x7f0b0025;
        public static final int web=0x7f0b0026;
        public static final int xiiangqing=0x7f0b0027;
        public static final int yue_biao=0x7f0b0028;
        public static final int yue_biao_activity1=0x7f0b0029;
    }

    public static final class string {
        public static final int about_us=0x7f070019;
        public static final int action_settings=0x7f070008;
        public static final int app_name=0x7f070007;
        public static final int confirm_gesture_code=0x7f070049;
        public static final int data_format_error=0x7f070010;
        public static final int data_not_found=0x7f07000f;
        public static final int forget_gesture_code=0x7f070044;
        public static final int has_transfer=0x7f07000a;
        public static final int hello_world=0x7f070009;
        public static final int left_time=0x7f07000b;
        public static final int left_time_colon=0x7f07000c;
        public static final int loading=0x7f070011;
        public static final int menu_settings=0x7f070006;
        public static final int message_image_desc=0x7f070034;
        public static final int not_found=0x7f07000e;
        public static final int not_have=0x7f07000d;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f070004;
        public static final int pull_to_refresh_pull_label=0x7f070000;
        public static final int pull_to_refresh_refreshing_label=0x7f070002;
        public static final int pull_to_refresh_release_label=0x7f070001;
        public static final int pull_to_refresh_tap_label=0x7f070070;
        public static final int reset_gesture_code=0x7f070048;
        public static final int set_gesture_pattern=0x7f070046;
        public static final int set_gesture_pattern_reason=0x7f070047;
        public static final int setup_gesture_code=0x7f070041;
        public static final int setup_gesture_pattern=0x7f070042;
        public static final int setup_gesture_pattern_again=0x7f070043;
        public static final int title_activity_about_us=0x7f070016;
        public static final int title_activity_ac_about_us=0x7f070018;
        public static final int title_activity_assignment2=0x7f070021;
        public static final int title_activity_auto_bid=0x7f07003c;
        public static final int title_activity_auto_bid_sm=0x7f07003d;
        public static final int title_activity_bao_foo=0x7f070040;
        public static final int title_activity_borrow_money2=0x7f07001f;
        public static final int title_activity_custom=0x7f070033;
        public static final int title_activity_details=0x7f070026;
        public static final int title_activity_guide=0x7f070013;
        public static final int title_activity_huishou_xq=0x7f07003f;
        public static final int title_activity_huo_de_bag=0x7f07002f;
        public static final int title_activity_ji_fen=0x7f07002e;
        public static final int title_activity_ji_fen_guize=0x7f070035;
        public static final int title_activity_jie_kuan=0x7f070032;
        public static final int title_activity_mainpage=0x7f070029;
        public static final int title_activity_message=0x7f07003e;
        public static final int title_activity_mmmm=0x7f07002a;
        public static final int title_activity_more_seting=0x7f070015;
        public static final int title_activity_my_help_borrow=0x7f070022;
        public static final int title_activity_my_help_borrow_tui_chu=0x7f070023;
        public static final int title_activity_my_help_list=0x7f070024;
        public static final int title_activity_my_main=0x7f070014;
        public static final int title_activity_new_address=0x7f07003a;
        public static final int title_activity_old_address=0x7f07003b;
        public static final int title_activity_pay_now=0x7f07001e;
        public static final int title_activity_personal_setting=0x7f070030;
        public static final int title_activity_phone_item=0x7f070038;
        public static final int title_activity_project_help_borrow=0x7f07001c;
        public static final int title_activity_project_help_borrow2=0x7f07001d;
        public static final int title_activity_published_borrow_activity8=0x7f070027;
        public static final int title_activity_qian_dao=0x7f07002d;
        public static final int title_activity_qian_dao_ji_lu=0x7f070039;
        public static final int title_activity_red_bag=0x7f07002b;
        public static final int title_activity_red_bag_gz=0x7f070036;
        public static final int title_activity_reset_pay_password=0x7f070012;
        public static final int title_activity_safe=0x7f07001b;
        public static final int title_activity_share=0x7f070031;
        public static final int title_activity_shi_ming=0x7f07001a;
        public static final int title_activity_shop_phone=0x7f070037;
        public static final int title_activity_uc_trans_activity4=0x7f070025;
        public static final int title_activity_web=0x7f070017;
        public static final int title_activity_xiiangqing=0x7f070028;
        public static final int title_activity_yue_biao=0x7f070020;
        public static final int title_activity_yue_biao_activity1=0x7f07002c;
        public static final int umeng_example_home_btn_plus=0x7f0700a1;
        public static final int umeng_fb_back=0x7f07004b;
        public static final int umeng_fb_change_contact_title=0x7f07004e;
        public static final int umeng_fb_contact_email=0x7f07005c;
        public static final int umeng_fb_contact_info=0x7f07004f;
        public static final int umeng_fb_contact_info_hint=0x7f07004a;
        public static final int umeng_fb_contact_key_email=0x7f070062;
        public static final int umeng_fb_contact_key_other=0x7f070064;
        public static final int umeng_fb_contact_key_phone=0x7f070063;
        public static final int umeng_fb_contact_key_qq=0x7f070061;
        public static final int umeng_fb_contact_other=0x7f07005e;
        public static final int umeng_fb_contact_phone=0x7f07005d;
        public static final int umeng_fb_contact_qq=0x7f07005b;
        public static final int umeng_fb_contact_save=0x7f070056;
        public static final int umeng_fb_count_down=0x7f07006a;
        public static final int umeng_fb_feedback=0x7f070055;
        public static final int umeng_fb_no_record_permission=0x7f07006c;
        public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f070054;
        public static final int umeng_fb_notification_content_formatter_single_msg=0x7f070053;
        public static final int umeng_fb_notification_ticker_text=0x7f070052;
        public static final int umeng_fb_please_select_picture=0x7f07006d;
        public static final int umeng_fb_press_speech=0x7f070065;
        public static final int umeng_fb_questions_anwser=0x7f07006f;
        public static final int umeng_fb_questions_question=0x7f07006e;
        public static final int umeng_fb_record_fail=0x7f07006b;
        public static final int umeng_fb_record_time_short=0x7f070069;
        public static final int umeng_fb_release_cancel=0x7f070067;
        public static final int umeng_fb_release_send=0x7f070066;
        public static final int umeng_fb_reply_content_default=0x7f070051;
        public static final int umeng_fb_send=0x7f070050;
        public static final int umeng_fb_send_fail=0x7f07005f;
        public static final int umeng_fb_sending=0x7f070060;
        public static final int umeng_fb_slide_up_cancel=0x7f070068;
        public static final int umeng_fb_time_minutes_ago=0x7f070058;
        public static final int umeng_fb_time_pre_year_format=0x7f07005a;
        public static final int umeng_fb_time_right_now=0x7f070057;
        public static final int umeng_fb_time_this_year_format=0x7f070059;
        public static final int umeng_fb_title=0x7f07004c;
        public static final int umeng_fb_write_contact_title=0x7f07004d;
        public static final int umeng_socialize_back=0x7f070074;
        public static final int umeng_socialize_cancel_btn_str=0x7f0700a4;
        public static final int umeng_socialize_comment=0x7f070072;
        public static final int umeng_socialize_comment_detail=0x7f070073;
        public static final int umeng_socialize_content_hint=0x7f0700a3;
        public static final int umeng_socialize_friends=0x7f070076;
        public static final int umeng_socialize_img_des=0x7f0700a6;
        public static final int umeng_socialize_login=0x7f070081;
        public static final int umeng_socialize_login_qq=0x7f070080;
        public static final int umeng_socialize_msg_hor=0x7f07007c;
        public static final int umeng_socialize_msg_min=0x7f07007b;
        public static final int umeng_socialize_msg_sec=0x7f07007a;
        public static final int umeng_socialize_near_At=0x7f070075;
        public static final int umeng_socialize_network_break_alert=0x7f070071;
        public static final int umeng_socialize_send=0x7f070077;
        public static final int umeng_socialize_send_btn_str=0x7f0700a5;
        public static final int umeng_socialize_share=0x7f0700a7;
        public static final int umeng_socialize_share_content=0x7f07007f;
        public static final int umeng_socialize_text_add_custom_platform=0x7f0700a0;
        public static final int umeng_socialize_text_authorize=0x7f070083;
        public static final int umeng_socialize_text_choose_account=0x7f070082;
        public static final int umeng_socialize_text_comment_hint=0x7f070087;
        public static final int umeng_socialize_text_douban_key=0x7f07009d;
        public static final int umeng_socialize_text_friend_list=0x7f070088;
        public static final int umeng_socialize_text_loading_message=0x7f070097;
        public static final int umeng_socialize_text_login_fail=0x7f070086;
        public static final int umeng_socialize_text_qq_key=0x7f07009a;
        public static final int umeng_socialize_text_qq_zone_key=0x7f07009b;
        public static final int umeng_socialize_text_renren_key=0x7f07009c;
        public static final int umeng_socialize_text_sina_key=0x7f070099;
        public static final int umeng_socialize_text_tencent_key=0x7f070098;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f07008a;
        public static final int umeng_socialize_text_tencent_no_install=0x7f07008d;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f07008b;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f07008c;
        public static final int umeng_socialize_text_ucenter=0x7f070085;
        public static final int umeng_socialize_text_unauthorize=0x7f070084;
        public static final int umeng_socialize_text_visitor=0x7f070089;
        public static final int umeng_socialize_text_waitting=0x7f07008e;
        public static final int umeng_socialize_text_waitting_message=0x7f070096;
        public static final int umeng_socialize_text_waitting_qq=0x7f070093;
        public static final int umeng_socialize_text_waitting_qzone=0x7f070094;
        public static final int umeng_socialize_text_waitting_redirect=0x7f070095;
        public static final int umeng_socialize_text_waitting_share=0x7f0700a2;
        public static final int umeng_socialize_text_waitting_weixin=0x7f07008f;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f070090;
        public static final int umeng_socialize_text_waitting_yixin=0x7f070091;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f070092;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f07009f;
        public static final int umeng_socialize_text_weixin_key=0x7f07009e;
        public static final int umeng_socialize_tip_blacklist=0x7f070078;
        public static final int umeng_socialize_tip_loginfailed=0x7f070079;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f07007d;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f07007e;
        public static final int use_other_account_login=0x7f070045;
    }

    public static final class style {
        public static final int ActionSheetDialogAnimation=0x7f09000d;
        public static final int ActionSheetDialogStyle=0x7f09000c;
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090002;
        public static final int Dele=0x7f090009;
        public static final int GlobeTheme=0x7f090004;
        public static final int GlobeThemeTranslucent=0x7f090003;
        public static final int InputTextView=0x7f090006;
        public static final int MyDialog=0x7f090005;
        public static final int ProgressBar=0x7f09000b;
        public static final int Text_nromal_blue=0x7f090007;
        public static final int Text_nromal_white=0x7f090008;
        public static final int Theme_UMDefault=0x7f09001a;
        public static final int Theme_UMDialog=0x7f090019;
        public static final int common_title_bar_view=0x7f090001;
        public static final int dialogBase=0x7f09000e;
        public static final int mystyle=0x7f09000a;
        public static final int umeng_fb_image_dialog_anim=0x7f090010;
        public static final int umeng_fb_speech_dialog_style=0x7f09000f;
        public static final int umeng_socialize_action_bar_item_im=0x7f090012;
        public static final int umeng_socialize_action_bar_item_tv=0x7f090013;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f090011;
        public static final int umeng_socialize_dialog_anim_fade=0x7f090017;
        public static final int umeng_socialize_dialog_animations=0x7f090016;
        public static final int umeng_socialize_divider=0x7f09001b;
        public static final int umeng_socialize_edit_padding=0x7f09001d;
        public static final int umeng_socialize_list_item=0x7f09001c;
        public static final int umeng_socialize_popup_dialog=0x7f090015;
        public static final int umeng_socialize_popup_dialog_anim=0x7f090014;
        public static final int umeng_socialize_shareboard_animation=0x7f090018;
    }

    public static final class styleable {
        public static final int CircleImageView_border_color=1;
        public static final int CircleImageView_border_width=0;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing=1;
        public static final int FlowLayout_LayoutParams_layout_newLine=0;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing=2;
        public static final int FlowLayout_debugDraw=3;
        public static final int FlowLayout_horizontalSpacing=0;
        public static final int FlowLayout_orientation=2;
        public static final int FlowLayout_verticalSpacing=1;
        public static final int NumberPicker_isEnable=9;
        public static final int NumberPicker_itemNumber=5;
        public static final int NumberPicker_lineColor=6;
        public static final int NumberPicker_maskHight=7;
        public static final int NumberPicker_noEmpty=8;
        public static final int NumberPicker_normalTextColor=0;
        public static final int NumberPicker_normalTextSize=1;
        public static final int NumberPicker_selecredTextColor=2;
        public static final int NumberPicker_selecredTextSize=3;
        public static final int NumberPicker_unitHight=4;
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        public static final int PullToRefresh_ptrAnimationStyle=12;
        public static final int PullToRefresh_ptrDrawable=6;
        public static final int PullToRefresh_ptrDrawableBottom=18;
        public static final int PullToRefresh_ptrDrawableEnd=8;
        public static final int PullToRefresh_ptrDrawableStart=7;
        public static final int PullToRefresh_ptrDrawableTop=17;
        public static final int PullToRefresh_ptrHeaderBackground=1;
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrOverScroll=9;
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        public static final int PullToRefresh_ptrShowIndicator=5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        public static final int RoundProgressBar_max=5;
        public static final int RoundProgressBar_roundColor=0;
        public static final int RoundProgressBar_roundProgressColor=1;
        public static final int RoundProgressBar_roundWidth=2;
        public static final int RoundProgressBar_style=7;
        public static final int RoundProgressBar_textColor=3;
        public static final int RoundProgressBar_textIsDisplayable=6;
        public static final int RoundProgressBar_textSize=4;
        public static final int SlidingMenu_behindOffset=3;
        public static final int SlidingMenu_behindScrollScale=5;
        public static final int SlidingMenu_behindWidth=4;
        public static final int SlidingMenu_fadeDegree=11;
        public static final int SlidingMenu_fadeEnabled=10;
        public static final int SlidingMenu_mode=0;
        public static final int SlidingMenu_selectorDrawable=13;
        public static final int SlidingMenu_selectorEnabled=12;
        public static final int SlidingMenu_shadowDrawable=8;
        public static final int SlidingMenu_shadowWidth=9;
        public static final int SlidingMenu_touchModeAbove=6;
        public static final int SlidingMenu_touchModeBehind=7;
        public static final int SlidingMenu_viewAbove=1;
        public static final int SlidingMenu_viewBehind=2;
        public static final int SwitchButton_bmHeight=1;
        public static final int SwitchButton_bmWidth=0;
        public static final int ViewFlow_sidebuffer=0;
        public static final int[] CircleImageView={
            0x7f01002a, 0x7f01002b
        };
        public static final int[] FlowLayout={
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024
        };
        public static final int[] FlowLayout_LayoutParams={
            0x7f010025, 0x7f010026, 0x7f010027
        };
        public static final int[] NumberPicker={
            0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 
            0x7f01003e
        };
        public static final int[] PullToRefresh={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 
            0x7f010012
        };
        public static final int[] RoundProgressBar={
            0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033
        };
        public static final int[] SlidingMenu={
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020
        };
        public static final int[] SwitchButton={
            0x7f010028, 0x7f010029
        };
        public static final int[] ViewFlow={
            0x7f010034
        };
    }
}
