package com.zalvidex.p2p;

public final class R {
	public static final class anim {
		public static final int actionsheet_dialog_in = 0x7f040000;
		public static final int actionsheet_dialog_out = 0x7f040001;
		public static final int choujiang = 0x7f040002;
		public static final int dialog_enter = 0x7f040003;
		public static final int dialog_exit = 0x7f040004;
		public static final int shake = 0x7f040005;
		public static final int slide_in_from_bottom = 0x7f040006;
		public static final int slide_in_from_top = 0x7f040007;
		public static final int slide_out_to_bottom = 0x7f040008;
		public static final int slide_out_to_top = 0x7f040009;
		public static final int umeng_fb_audio_play_anim = 0x7f04000a;
		public static final int umeng_fb_dialog_enter_anim = 0x7f04000b;
		public static final int umeng_fb_dialog_exit_anim = 0x7f04000c;
		public static final int umeng_socialize_fade_in = 0x7f04000d;
		public static final int umeng_socialize_fade_out = 0x7f04000e;
		public static final int umeng_socialize_shareboard_animation_in = 0x7f04000f;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f040010;
		public static final int umeng_socialize_slide_in_from_bottom = 0x7f040011;
		public static final int umeng_socialize_slide_out_from_bottom = 0x7f040012;
		public static final int zoom_in = 0x7f040013;
		public static final int zoom_out = 0x7f040014;
	}
	public static final class array {
		public static final int umeng_fb_contact_key_array = 0x7f0a0001;
		public static final int umeng_fb_contact_type_array = 0x7f0a0000;
		public static final int umeng_fb_tabs_title = 0x7f0a0002;
	}
	public static final class attr {
        public static final int behindOffset = 0x7f010016;

        public static final int behindScrollScale = 0x7f010018;

        public static final int behindWidth = 0x7f010017;
        /**
         * The mode of the slide menu.
         */

        public static final int mode = 0x7f010013;
        /**
         * The shadow drawable for the menu
         */

        public static final int shadowDrawable = 0x7f01001b;
        /**
         * The shadow width for the menu
         */

        public static final int shadowWidth = 0x7f01001c;

        public static final int touchModeAbove = 0x7f010019;

        public static final int touchModeBehind = 0x7f01001a;

        public static final int viewAbove = 0x7f010014;

        public static final int viewBehind = 0x7f010015;
		/** The width of the bitmap that will appear on the view */
		public static final int bmWidth = 0x7f010028;
		/** The height of the bitmap that will appear on the view */
		public static final int bmHeight = 0x7f010029;
		/** The stroke color of the round */
		public static final int border_color = 0x7f01002b;
		/** The stroke size of the round */
		public static final int border_width = 0x7f01002a;
		public static final int roundColor = 0x7f01002c;
		/** The stroke color of the progress zone */
		public static final int roundProgressColor = 0x7f01002d;
		/** The stroke size of the progress zone */
		public static final int roundWidth = 0x7f01002e;

        public static final int fadeDegree = 0x7f01001e;
        /**
         * Enable or disable fade effect.
         */

        public static final int fadeEnabled = 0x7f01001d;
        /**
         * Set the horizontal spacing between items in pixels.
         */

        public static final int horizontalSpacing = 0x7f010021;

        public static final int selectorDrawable = 0x7f010020;

        public static final int selectorEnabled = 0x7f01001f;
        /**
         * Enable or disable debug mode to see the boundaries of views.
         */

        public static final int debugDraw = 0x7f010024;

        public static final int layout_newLine = 0x7f010025;
        /**
         * Similar to ListView: set the horizontal spacing between items.
         */

        public static final int layout_horizontalSpacing = 0x7f010026;
        /**
         * Similar to ListView: set the vertical spacing between items.
         */

        public static final int layout_verticalSpacing = 0x7f010027;
        /**
         * Set the vertical spacing between items in pixels.
         */

        public static final int verticalSpacing = 0x7f010022;

        public static final int orientation = 0x7f010023;
		/** 设置文字颜色属性 */
		public static final int textColor = 0x7f01002f;
		/** 设置文字大小属性 */
		public static final int textSize = 0x7f010030;
		public static final int max = 0x7f010031;
		public static final int textIsDisplayable = 0x7f010032;
		public static final int style = 0x7f010033;
		public static final int sidebuffer = 0x7f010034;
		public static final int normalTextColor = 0x7f010035;
		public static final int normalTextSize = 0x7f010036;
		public static final int selecredTextColor = 0x7f010037;
		public static final int selecredTextSize = 0x7f010038;
		public static final int unitHight = 0x7f010039;
		public static final int itemNumber = 0x7f01003a;
		public static final int lineColor = 0x7f01003b;
		public static final int maskHight = 0x7f01003c;
		public static final int noEmpty = 0x7f01003d;
		public static final int isEnable = 0x7f01003e;
		/**
         * A drawable to use as the background of the Adapter View.
         */

        public static final int ptrAdapterViewBackground = 0x7f010010;
        /**
         * A drawable to use as the background of the Refreshable View
         */

        public static final int ptrRefreshableViewBackground = 0x7f010000;
        /**
         * A drawable to use as the background of the Header and Footer Loading
         * Views
         */

        public static final int ptrHeaderBackground = 0x7f010001;
        /**
         * Text Color of Header and Footer Loading Views
         */

        public static final int ptrHeaderTextColor = 0x7f010002;
        /**
         * Text Color of the Sub Header Loading Views
         */

        public static final int ptrHeaderSubTextColor = 0x7f010003;
        /**
         * Mode of Pull-to-Refresh that should be used
         */

        public static final int ptrMode = 0x7f010004;
        /**
         * Whether the Indicator overlay(s) should be used
         */

        public static final int ptrShowIndicator = 0x7f010005;
        /**
         * A drawable to use as the Drawable that comes down from the top.
         */

        public static final int ptrDrawable = 0x7f010006;
        /**
         * A drawable to use as the Drawable on the Start edge.
         */

        public static final int ptrDrawableStart = 0x7f010007;
        /**
         * A drawable to use as the Drawable on the End edge.
         */

        public static final int ptrDrawableEnd = 0x7f010008;

        public static final int ptrOverScroll = 0x7f010009;
        /**
         * Base text color, typeface, size, and style for Header and Footer
         * Loading Views
         */

        public static final int ptrHeaderTextAppearance = 0x7f01000a;
        /**
         * Base text color, typeface, size, and style for Sub Header Views
         */

        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
        /**
         * Style of Animation should be used displayed when pulling.
         */

        public static final int ptrAnimationStyle = 0x7f01000c;
        /**
         * Whether the user can scroll while the View is Refreshing
         */

        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
        /**
         * Whether PullToRefreshListView has it's extras enabled.
         */

        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
        /**
         * Whether the Drawable should be continually rotated as you pull. This
         * only takes effect when using the 'Rotate' Animation Style.
         */

        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
        /**
         * A drawable to use as the top
         */

        public static final int ptrDrawableTop = 0x7f010011;
        /**
         * A drawable to use as the bottom
         */

        public static final int ptrDrawableBottom = 0x7f010012;
	}
	public static final class color {
		public static final int actionsheet_blue = 0x7f080001;
		public static final int actionsheet_gray = 0x7f080000;
		public static final int back_huise = 0x7f080015;
		public static final int bg_blue_deep = 0x7f080020;
		public static final int bg_gray = 0x7f08001f;
		public static final int bg_pgb_round_normal = 0x7f080021;
		public static final int bg_pgb_round_progress_blue = 0x7f080022;
		public static final int bg_pgb_round_progress_orange = 0x7f080023;
		public static final int bg_title = 0x7f08001e;
		public static final int black = 0x7f080005;
		public static final int black_overlay = 0x7f080016;
		public static final int blue = 0x7f08000a;
		public static final int cyan = 0x7f08000c;
		public static final int dkgray = 0x7f080006;
		public static final int gesture_cancel_text_color = 0x7f08004b;
		public static final int giftbag_red = 0x7f08001c;
		public static final int gray = 0x7f08000f;
		public static final int green = 0x7f080009;
		public static final int item_zhaiquan = 0x7f08001d;
		public static final int lightgray = 0x7f080011;
		public static final int line_color_base = 0x7f080034;
		public static final int line_horizontal = 0x7f080033;
		public static final int listview_item_pressed = 0x7f080018;
		public static final int low_gray = 0x7f080010;
		public static final int ltgray = 0x7f080007;
		public static final int magenta = 0x7f08000d;
		public static final int orange = 0x7f08000e;
		public static final int qixian_info_huise = 0x7f080035;
		public static final int red = 0x7f080008;
		public static final int rise_number_text_color_red = 0x7f080017;
		public static final int text_bang_blue = 0x7f08002e;
		public static final int text_bang_blue1 = 0x7f08002f;
		public static final int text_black = 0x7f080028;
		public static final int text_black_deep = 0x7f080029;
		public static final int text_blue = 0x7f080024;
		public static final int text_gray = 0x7f080027;
		public static final int text_green = 0x7f080030;
		public static final int text_green_light = 0x7f08002a;
		public static final int text_menu_normal = 0x7f080031;
		public static final int text_menu_select = 0x7f080032;
		public static final int text_orange = 0x7f080025;
		public static final int text_orange_deep = 0x7f080026;
		public static final int text_sanbiao_red = 0x7f08002d;
		public static final int text_tu_blue = 0x7f08002c;
		public static final int text_user_level = 0x7f08002b;
		public static final int textview = 0x7f08004c;
		public static final int top_bg_color = 0x7f080002;
		public static final int touming = 0x7f080014;
		public static final int transparent = 0x7f080013;
		public static final int umeng_fb_audo_dialog_bg = 0x7f08003b;
		public static final int umeng_fb_background = 0x7f08003d;
		public static final int umeng_fb_gray = 0x7f080037;
		public static final int umeng_fb_lightblue = 0x7f080036;
		public static final int umeng_fb_line = 0x7f080038;
		public static final int umeng_fb_secondary_text_light = 0x7f080039;
		public static final int umeng_fb_tab_bg_pressed = 0x7f08003c;
		public static final int umeng_fb_white = 0x7f08003a;
		public static final int umeng_socialize_color_group = 0x7f08003f;
		public static final int umeng_socialize_comments_bg = 0x7f08003e;
		public static final int umeng_socialize_divider = 0x7f080042;
		public static final int umeng_socialize_edit_bg = 0x7f080049;
		public static final int umeng_socialize_grid_divider_line = 0x7f08004a;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f080041;
		public static final int umeng_socialize_list_item_textcolor = 0x7f080040;
		public static final int umeng_socialize_text_friends_list = 0x7f080045;
		public static final int umeng_socialize_text_share_content = 0x7f080046;
		public static final int umeng_socialize_text_time = 0x7f080043;
		public static final int umeng_socialize_text_title = 0x7f080044;
		public static final int umeng_socialize_text_ucenter = 0x7f080048;
		public static final int umeng_socialize_ucenter_bg = 0x7f080047;
		public static final int wei_wan_cheng = 0x7f08001b;
		public static final int weiwei_blue = 0x7f080003;
		public static final int white = 0x7f080012;
		public static final int whiteGray = 0x7f080004;
		public static final int yanzheng_no = 0x7f080019;
		public static final int yanzheng_yes = 0x7f08001a;
		public static final int yellow = 0x7f08000b;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f050007;
		public static final int activity_vertical_margin = 0x7f050008;
		public static final int alphabet_size = 0x7f050032;
		public static final int corner_bg = 0x7f050026;
		public static final int edit_height = 0x7f050010;
		public static final int header_footer_left_right_padding = 0x7f050003;
		public static final int header_footer_top_bottom_padding = 0x7f050004;
		public static final int height_add_bank_card_item = 0x7f050025;
		public static final int height_apply_withdraw_item = 0x7f050024;
		public static final int height_btn_registe = 0x7f050012;
		public static final int height_confirm_bid_item = 0x7f050023;
		public static final int height_lsv_item = 0x7f050027;
		public static final int height_menu_item_left_ic_image = 0x7f05001b;
		/** height of item in Personal Center Fragment */
		public static final int height_personal_center_item = 0x7f050021;
		/** height of left ic_image item in Personal Center Fragment */
		public static final int height_personal_center_left_ic_image = 0x7f050014;
		public static final int height_personal_center_top_bar = 0x7f050015;
		public static final int height_project_detail_item = 0x7f050022;
		public static final int height_registe_left_ic_image = 0x7f05001d;
		public static final int height_search_left_ic_image = 0x7f05001f;
		public static final int indicator_corner_radius = 0x7f050001;
		public static final int indicator_internal_padding = 0x7f050002;
		public static final int indicator_right_padding = 0x7f050000;
		public static final int line_height = 0x7f05002a;
		public static final int margin_left_edt_registe = 0x7f050011;
		public static final int margin_left_search_item = 0x7f050020;
		public static final int page_space = 0x7f05000f;
		public static final int shadow_width = 0x7f050009;
		public static final int size_text_personal_center_money = 0x7f050017;
		public static final int size_text_personal_center_money_label = 0x7f050018;
		public static final int size_text_personal_center_username = 0x7f050016;
		public static final int size_text_search_deals_condition_label = 0x7f050019;
		public static final int slidingmenu_offset = 0x7f05000a;

        public static final int text_pgb_round = 0x7f050028;

        public static final int width_pgb_round = 0x7f050029;
		public static final int title_bottom_size = 0x7f05000b;
		public static final int title_height = 0x7f05000e;
		public static final int title_size = 0x7f05000c;
		public static final int title_sub_size = 0x7f05000d;
		public static final int txt_body_general = 0x7f050006;
		/** Umeng */
		public static final int umeng_fb_item_content_size = 0x7f05002c;
		public static final int umeng_fb_item_height = 0x7f05002b;
		public static final int umeng_fb_item_line_height = 0x7f05002e;
		public static final int umeng_fb_item_time_size = 0x7f05002d;
		public static final int umeng_fb_normal_size = 0x7f050031;
		public static final int umeng_fb_record_btn_text_size = 0x7f050030;
		public static final int umeng_fb_spinner_padding_left = 0x7f05002f;
		public static final int umeng_socialize_pad_window_height = 0x7f050033;
		public static final int umeng_socialize_pad_window_width = 0x7f050034;
		public static final int width_menu_item_left_ic_image = 0x7f05001a;
		public static final int width_personal_center_left_ic_image = 0x7f050013;
		public static final int width_registe_left_ic_image = 0x7f05001c;
		public static final int width_search_left_ic_image = 0x7f05001e;
		public static final int window_title_height = 0x7f050005;
	}
	public static final class drawable {
		/** Button background xml of login */
		public static final int act_login_btn = 0x7f020000;
		public static final int act_project_detail_left_btn = 0x7f020001;
		public static final int act_project_detail_right_btn = 0x7f020002;
		public static final int act_uc_repay_borrow_advance_bg0 = 0x7f020003;
		public static final int actionsheet_bottom_normal = 0x7f020004;
		public static final int actionsheet_bottom_pressed = 0x7f020005;
		public static final int actionsheet_bottom_selector = 0x7f020006;
		public static final int actionsheet_middle_normal = 0x7f020007;
		public static final int actionsheet_middle_pressed = 0x7f020008;
		public static final int actionsheet_middle_selector = 0x7f020009;
		public static final int actionsheet_single_normal = 0x7f02000a;
		public static final int actionsheet_single_pressed = 0x7f02000b;
		public static final int actionsheet_single_selector = 0x7f02000c;
		public static final int actionsheet_top_normal = 0x7f02000d;
		public static final int actionsheet_top_pressed = 0x7f02000e;
		public static final int actionsheet_top_selector = 0x7f02000f;
		public static final int an_an = 0x7f020010;
		public static final int anniu_xia = 0x7f020011;
		public static final int anniubeijinghui = 0x7f020012;
		public static final int anquanzhongxin = 0x7f020013;
		public static final int anxinbao = 0x7f020014;
		public static final int bac_gifbag = 0x7f020015;
		public static final int back_background = 0x7f020016;
		public static final int bag_dian = 0x7f020017;
		public static final int bag_touzi = 0x7f020018;
		public static final int bag_weibo = 0x7f020019;
		public static final int bag_weixin = 0x7f02001a;
		public static final int bag_yaoqinghaoyou = 0x7f02001b;
		public static final int bag_zhuce = 0x7f02001c;
		public static final int baijian = 0x7f02001d;
		public static final int baijiantou = 0x7f02001e;
		public static final int bangjihua = 0x7f02001f;
		public static final int zalvidex = 0x7f020020;
		public static final int baozhang = 0x7f020021;
		public static final int bg0_act_transfer = 0x7f020022;
		public static final int bg0_act_transfer_listitem = 0x7f020023;
		public static final int bg1_act_transfer_listitem = 0x7f020024;
		public static final int bg_all = 0x7f020025;
		public static final int bg_bond_transfer_user = 0x7f020026;
		public static final int bg_bt_title = 0x7f020027;
		public static final int bg_btn_add_bank_card_cancel = 0x7f020028;
		public static final int bg_btn_cant_buy_gray = 0x7f020029;
		public static final int bg_btn_my_interest_bid_delete = 0x7f02002a;
		public static final int bg_btn_project_detail_title_right_faved = 0x7f02002b;
		public static final int bg_btn_project_detail_title_right_not_faved = 0x7f02002c;
		public static final int bg_btn_registe_registe = 0x7f02002d;
		public static final int bg_btn_search_normal = 0x7f02002e;
		public static final int bg_confirm_bid_i_want_recharge = 0x7f02002f;
		public static final int bg_i_want_borrow_lsv_item_loaning_bottom = 0x7f020030;
		public static final int bg_i_want_borrow_lsv_item_loaning_top = 0x7f020031;
		public static final int bg_lsv_item_i_want_borrow = 0x7f020032;
		public static final int bg_menu_item_normal = 0x7f020033;
		public static final int bg_menu_item_select = 0x7f020034;
		public static final int bg_my_interest_bottom_delete = 0x7f020035;
		public static final int bg_personal_center_bottom_part = 0x7f020036;
		public static final int bg_personal_center_middle_part = 0x7f020037;
		public static final int bg_personal_center_number = 0x7f020038;
		/** 可独立成列列表资源 */
		public static final int bg_personal_center_single_part = 0x7f020039;
		public static final int bg_personal_center_user_level = 0x7f02003a;
		public static final int bg_personal_center_user_money_bar = 0x7f02003b;
		public static final int bg_project_detail_above = 0x7f02003c;
		public static final int bg_project_detail_below = 0x7f02003d;
		public static final int bg_project_detail_bottom_btn_bar = 0x7f02003e;
		public static final int bg_project_detail_project_id = 0x7f02003f;
		public static final int bg_registe_bottom_part = 0x7f020040;
		public static final int bg_registe_send_validate_code = 0x7f020041;
		public static final int bg_registe_top_part = 0x7f020042;
		public static final int bg_reset_password_above = 0x7f020043;
		public static final int bg_reset_password_below = 0x7f020044;
		public static final int bg_search_condition_normal = 0x7f020045;
		public static final int bg_search_condition_select = 0x7f020046;
		public static final int bg_title = 0x7f020047;
		public static final int bg_title_my_interest_cancel = 0x7f020048;
		public static final int bg_transparent = 0x7f020049;
		public static final int bg_withdraw_select_bank_card = 0x7f02004a;
		public static final int biaoti = 0x7f02004b;
		public static final int btn_big_no = 0x7f02004c;
		public static final int btn_big_yes = 0x7f02004d;
		public static final int btn_little_no = 0x7f02004e;
		public static final int btn_little_yes = 0x7f02004f;
		public static final int caidan = 0x7f020050;
		public static final int changhuandiakuan = 0x7f020051;
		public static final int checkbox_checked_style = 0x7f020052;
		public static final int checkbox_repay_style = 0x7f020053;
		public static final int chong_zhi_tu_biao = 0x7f020054;
		public static final int chongzhitubiao = 0x7f020055;
		public static final int chou = 0x7f020056;
		public static final int chou1 = 0x7f020057;
		public static final int chou2 = 0x7f020058;
		public static final int chou3 = 0x7f020059;
		public static final int chou4 = 0x7f02005a;
		public static final int chou5 = 0x7f02005b;
		public static final int chou6 = 0x7f02005c;
		public static final int chou7 = 0x7f02005d;
		public static final int chou8 = 0x7f02005e;
		public static final int choubangyoudai = 0x7f02005f;
		public static final int choubeijing = 0x7f020060;
		public static final int chougongxihuode = 0x7f020061;
		public static final int chouhuodongguize = 0x7f020062;
		public static final int choulijichongzhi = 0x7f020063;
		public static final int choulingqian = 0x7f020064;
		public static final int chouliuliangjuan = 0x7f020065;
		public static final int choutiyanjin = 0x7f020066;
		public static final int chouzuigaoling = 0x7f020067;
		public static final int chunxinyong = 0x7f020068;
		public static final int click_quan = 0x7f020069;
		public static final int daozhangshijian = 0x7f02006a;
		public static final int default_ptr_flip = 0x7f02006b;
		public static final int default_ptr_rotate = 0x7f02006c;
		public static final int diabtn = 0x7f02006d;
		public static final int dongjiejine = 0x7f02006e;
		public static final int dot_focused = 0x7f02006f;
		public static final int dot_normal = 0x7f020070;
		public static final int duanxin = 0x7f020071;
		public static final int editext_bg_press = 0x7f020072;
		public static final int edittext_bg_nor = 0x7f020073;
		public static final int edugao = 0x7f020074;
		public static final int et_bg_white = 0x7f020075;
		public static final int fangkuang_bei = 0x7f020076;
		public static final int fangkuankuai = 0x7f020077;
		public static final int fb_default_dev_portrait = 0x7f020078;
		public static final int fb_default_user_portrait = 0x7f020079;
		public static final int fb_dev_reply_bg = 0x7f02007a;
		public static final int fb_input_bg = 0x7f02007b;
		public static final int fb_msg_tip = 0x7f02007c;
		public static final int fb_send_btn_bg = 0x7f02007d;
		public static final int fb_send_btn_pressed = 0x7f02007e;
		public static final int fb_send_btn_unpressed = 0x7f02007f;
		public static final int fb_user_reply_bg = 0x7f020080;
		public static final int fengxian = 0x7f020081;
		public static final int float_btn = 0x7f020082;
		public static final int four_money = 0x7f020083;
		public static final int frag_main_bg = 0x7f020084;
		public static final int frag_main_bg1 = 0x7f020085;
		public static final int frag_main_center_bg = 0x7f020086;
		public static final int frag_main_h_line = 0x7f020087;
		public static final int frag_main_spilt_line3 = 0x7f020088;
		public static final int frag_main_v_line = 0x7f020089;
		public static final int gaimi = 0x7f02008a;
		public static final int gaizhimi = 0x7f02008b;
		public static final int gaoxiaoshenpi = 0x7f02008c;
		public static final int gengduo = 0x7f02008d;
		public static final int gengduoshezhi = 0x7f02008e;
		public static final int gesture_node_normal = 0x7f02008f;
		public static final int gesture_node_pressed__error_bottom = 0x7f020090;
		public static final int gesture_node_pressed__error_center = 0x7f020091;
		public static final int gesture_node_pressed__error_left = 0x7f020092;
		public static final int gesture_node_pressed__error_right = 0x7f020093;
		public static final int gesture_node_pressed__error_top = 0x7f020094;
		public static final int gesture_node_pressed_bottom = 0x7f020095;
		public static final int gesture_node_pressed_center = 0x7f020096;
		public static final int gesture_node_pressed_left = 0x7f020097;
		public static final int gesture_node_pressed_right = 0x7f020098;
		public static final int gesture_node_pressed_top = 0x7f020099;
		public static final int gifbag_big_no = 0x7f02009a;
		public static final int gifbag_big_yes = 0x7f02009b;
		public static final int gifbag_little_no = 0x7f02009c;
		public static final int gifbag_little_yes = 0x7f02009d;
		public static final int gonggao_icon = 0x7f02009e;
		public static final int guanyu = 0x7f02009f;
		public static final int guanyuwomen = 0x7f0200a0;
		public static final int guide1 = 0x7f0200a1;
		public static final int guide2 = 0x7f0200a2;
		public static final int guide3 = 0x7f0200a3;
		public static final int guide4 = 0x7f0200a4;
		public static final int hahah = 0x7f0200a5;
		public static final int help_dibu = 0x7f0200a6;
		public static final int help_nianhua = 0x7f0200a7;
		public static final int heng = 0x7f0200a8;
		public static final int heng_hong = 0x7f0200a9;
		public static final int hint_personal_center = 0x7f0200aa;
		public static final int homepage_default_pic = 0x7f0200ab;
		public static final int homepage_liji_jiaru = 0x7f0200ac;
		public static final int homepage_liji_tiyan = 0x7f0200ad;
		public static final int homepage_redbag = 0x7f0200ae;
		public static final int homepage_rigister_redbag_pic = 0x7f0200af;
		public static final int homepage_stop = 0x7f0200b0;
		public static final int homepage_yuan = 0x7f0200b1;
		public static final int hongbao = 0x7f0200b2;
		public static final int hongbaobeijing_shixiao =0x7f0200b3;
		public static final int hongjiantou24 = 0x7f0200b4;
		public static final int huodehongbao = 0x7f0200b5;
		public static final int huodong_chakan = 0x7f0200b6;
		public static final int huodong_tiaoguo = 0x7f0200b7;
		public static final int ic_arrow_down_more = 0x7f0200b8;
		public static final int ic_arrow_right_more = 0x7f0200b9;
		public static final int ic_bank_card = 0x7f0200ba;
		public static final int ic_bid_recorder = 0x7f0200bb;
		public static final int ic_bond_transfer = 0x7f0200bc;
		public static final int ic_frag_main_head_empty = 0x7f0200bd;
		public static final int ic_frag_main_head_error = 0x7f0200be;
		public static final int ic_header_left = 0x7f0200bf;
		public static final int ic_launcher = 0x7f0200c0;
		public static final int ic_location = 0x7f0200c1;
		/** 登录注册账户输入框 */
		public static final int ic_login_account_ = 0x7f0200c2;
		public static final int ic_login_pwd = 0x7f0200c3;
		public static final int ic_main_dot1_foused = 0x7f0200c4;
	}
}
