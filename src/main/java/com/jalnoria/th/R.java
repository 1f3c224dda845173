package com.jalnoria.th;

public final class R {
    public static final class anim {
        public static final int umeng_fb_slide_in_from_left=0x7f040000;
        public static final int umeng_fb_slide_in_from_right=0x7f040001;
        public static final int umeng_fb_slide_out_from_left=0x7f040002;
        public static final int umeng_fb_slide_out_from_right=0x7f040003;
    }
    public static final class attr {
        /**  The fields to display on picker items. Should be a comma-separated list of fields. 
         */
        public static final int extra_fields=0x7f010001;
        /**  Whether pictures should be shown on picker items. 
         */
        public static final int show_pictures=0x7f010000;
        /**  Whether the title bar with the done button should be shown. 
         */
        public static final int show_title_bar=0x7f010002;
        /**  The title of the title bar. 
         */
        public static final int title_text=0x7f010003;
        /**  The text for the button on the title bar. 
         */
        public static final int done_button_text=0x7f010004;
        /**  The background for the title bar. 
         */
        public static final int title_bar_background=0x7f010005;
        /**  The background for the button on the title bar. 
         */
        public static final int done_button_background=0x7f010006;
        /**  Whether or not multiple friends can be selected at once. 
         */
        public static final int multi_select=0x7f010007;
        /**  The radius of the search area for the center of the initial Place query. 
         */
        public static final int radius_in_meters=0x7f010008;
        /**  The maximum number of Places to find. 
         */
        public static final int results_limit=0x7f010009;
        /**  The phrase to be used for searching Places. 
         */
        public static final int search_text=0x7f01000a;
        /**  Whether the search box should be shown. 
         */
        public static final int show_search_box=0x7f01000b;
        /**  Whether or not the logout button should prompt before logout. 
         */
        public static final int confirm_logout=0x7f01000c;
        /**  Whether or not the login button should retrieve public user info. 
         */
        public static final int fetch_user_info=0x7f01000d;
        /**  The login button text when no session is opened. 
         */
        public static final int login_text=0x7f01000e;
        /**  The logout button text when a session is opened. 
         */
        public static final int logout_text=0x7f01000f;
        /**  A size to use for the profile picture. 
         */
        public static final int preset_size=0x7f010010;
        /**  Whether the profile picture should be cropped to a square. 
         */
        public static final int is_cropped=0x7f010011;
        /**  The text color to use for uncolored text in the view. 
         */
        public static final int foreground_color=0x7f010012;
        /**  The object id to associate with this button. 
         */
        public static final int object_id=0x7f010013;
        /**  The like button style. 
         */
        public static final int style=0x7f010014;
        /**  The like count bubble position. 
         */
        public static final int auxiliary_view_position=0x7f010015;
        /**  The horizontal alignment of the button in the view. 
         */
        public static final int horizontal_alignment=0x7f010016;
    }
    public static final class color {
        public static final int jalnoria_common_bluebtn_normal_color=0x7f050001;
        public static final int jalnoria_common_bluebtn_selected_color=0x7f050002;
        public static final int jalnoria_common_redbtn_normal_color=0x7f050003;
        public static final int jalnoria_common_redbtn_selected_color=0x7f050004;
        public static final int jalnoria_common_gray_text_color=0x7f050005;
        public static final int white=0x7f050006;
        public static final int com_facebook_picker_search_bar_background=0x7f050007;
        public static final int com_facebook_picker_search_bar_text=0x7f050008;
        public static final int com_facebook_blue=0x7f050009;
        /**  Facebook Connected settings colors. 
         */
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f05000a;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f05000b;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f05000c;
        public static final int com_facebook_loginview_text_color=0x7f05000d;
        public static final int com_facebook_likeview_text_color=0x7f05000e;
        public static final int com_facebook_likebutton_text_color=0x7f05000f;
        public static final int com_facebook_likeboxcountview_border_color=0x7f050010;
        public static final int com_facebook_likeboxcountview_text_color=0x7f050011;
        public static final int umeng_fb_color_btn_pressed=0x7f050012;
        public static final int umeng_fb_color_btn_normal=0x7f050013;
        public static final int black=0x7f050000;
    }
    public static final class dimen {
        public static final int screennum_size=0x7f060005;
        public static final int screennum_gap=0x7f060004;
        public static final int screennum_dot_width=0x7f060002;
        public static final int screennum_dot_height=0x7f060003;
        /** Default screen margins.
         */
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int com_facebook_picker_place_image_size=0x7f060006;
        public static final int com_facebook_picker_divider_width=0x7f060007;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f060008;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f060009;
        public static final int com_facebook_loginview_padding_left=0x7f06000a;
        public static final int com_facebook_loginview_padding_right=0x7f06000b;
        public static final int com_facebook_loginview_padding_top=0x7f06000c;
        public static final int com_facebook_loginview_padding_bottom=0x7f06000d;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f06000e;
        public static final int com_facebook_loginview_text_size=0x7f06000f;
        public static final int com_facebook_likeview_text_size=0x7f060010;
        public static final int com_facebook_likeview_edge_padding=0x7f060011;
        public static final int com_facebook_likeview_internal_padding=0x7f060012;
        public static final int com_facebook_likebutton_padding_left=0x7f060013;
        public static final int com_facebook_likebutton_padding_right=0x7f060014;
        public static final int com_facebook_likebutton_padding_top=0x7f060015;
        public static final int com_facebook_likebutton_padding_bottom=0x7f060016;
        public static final int com_facebook_likebutton_compound_drawable_padding=0x7f060017;
        public static final int com_facebook_likebutton_text_size=0x7f060018;
        public static final int com_facebook_likeboxcountview_caret_width=0x7f060019;
        public static final int com_facebook_likeboxcountview_caret_height=0x7f06001a;
        public static final int com_facebook_likeboxcountview_border_radius=0x7f06001b;
        public static final int com_facebook_likeboxcountview_border_width=0x7f06001c;
        public static final int com_facebook_likeboxcountview_text_size=0x7f06001d;
        public static final int com_facebook_likeboxcountview_text_padding=0x7f06001e;
        /**  The size for a small profile picture. 
         */
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f06001f;
        /**  The size for a normal profile picture. 
         */
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f060020;
        /**  The size for a large profile picture. 
         */
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f060021;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f060022;
    }
    public static final class drawable {
        public static final int facebook=0x7f02004a;
        public static final int com_facebook_button_blue=0x7f020000;
        public static final int com_facebook_button_blue_focused=0x7f020001;
        public static final int com_facebook_button_blue_normal=0x7f020002;
        public static final int com_facebook_button_blue_pressed=0x7f020003;
        public static final int com_facebook_button_check=0x7f020004;
        public static final int com_facebook_button_check_off=0x7f020005;
        public static final int com_facebook_button_check_on=0x7f020006;
        public static final int com_facebook_button_grey_focused=0x7f020007;
        public static final int com_facebook_button_grey_normal=0x7f020008;
        public static final int com_facebook_button_grey_pressed=0x7f020009;
        public static final int com_facebook_button_like=0x7f02000a;
        public static final int com_facebook_button_like_background=0x7f02000b;
        public static final int com_facebook_button_like_background_selected=0x7f02000c;
        public static final int com_facebook_button_like_icon=0x7f02000d;
        public static final int com_facebook_button_like_icon_selected=0x7f02000e;
        public static final int com_facebook_button_like_pressed=0x7f02000f;
        public static final int com_facebook_button_like_selected=0x7f020010;
        public static final int com_facebook_close=0x7f020011;
        public static final int com_facebook_inverse_icon=0x7f020012;
        public static final int com_facebook_list_divider=0x7f020013;
        public static final int com_facebook_list_section_header_background=0x7f020014;
        public static final int com_facebook_loginbutton_silver=0x7f020015;
        public static final int com_facebook_logo=0x7f020016;
        public static final int com_facebook_picker_item_background=0x7f020017;
        public static final int com_facebook_picker_list_focused=0x7f020018;
        public static final int com_facebook_picker_list_longpressed=0x7f020019;
        public static final int com_facebook_picker_list_pressed=0x7f02001a;
        public static final int com_facebook_picker_list_selector=0x7f02001b;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f02001c;
        public static final int com_facebook_picker_list_selector_disabled=0x7f02001d;
        public static final int com_facebook_picker_magnifier=0x7f02001e;
        public static final int com_facebook_picker_top_button=0x7f02001f;
        public static final int com_facebook_place_default_icon=0x7f020020;
        public static final int com_facebook_profile_default_icon=0x7f020021;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020022;
        public static final int com_facebook_profile_picture_blank_square=0x7f020023;
        public static final int com_facebook_tooltip_black_background=0x7f020024;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f020025;
        public static final int com_facebook_tooltip_black_topnub=0x7f020026;
        public static final int com_facebook_tooltip_black_xout=0x7f020027;
        public static final int com_facebook_tooltip_blue_background=0x7f020028;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f020029;
        public static final int com_facebook_tooltip_blue_topnub=0x7f02002a;
        public static final int com_facebook_tooltip_blue_xout=0x7f02002b;
        public static final int com_facebook_top_background=0x7f02002c;
        public static final int com_facebook_top_button=0x7f02002d;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f02002e;
        public static final int jalnoria_common_bluebutton_selector=0x7f02002f;
        public static final int jalnoria_common_ic_checkboxbutton_selector=0x7f020030;
        public static final int jalnoria_common_ic_checkboxtext_selector=0x7f020031;
        public static final int jalnoria_common_redbutton_selector=0x7f020032;
        public static final int jalnoria_common_text_color_selector=0x7f020033;
        public static final int jalnoria_delete_normal=0x7f020034;
        public static final int jalnoria_delete_selected=0x7f020035;
        public static final int jalnoria_delete_selector=0x7f020036;
        public static final int jalnoria_goto_text_color_selector=0x7f020037;
        public static final int jalnoria_return_btn_selector=0x7f020038;
        public static final int jalnoria_user_account_image_selector=0x7f020039;
        public static final int cybetsdk__other_page_indicator_solid=0x7f02003a;
        public static final int cybetsdk_background=0x7f02003b;
        public static final int cybetsdk_common_checkbox_off=0x7f02003c;
        public static final int cybetsdk_common_checkbox_on=0x7f02003d;
        public static final int cybetsdk_current_page_indicator_solid=0x7f02003e;
        public static final int cybetsdk_header_bg=0x7f02003f;
        public static final int cybetsdk_ic_account=0x7f020040;
        public static final int cybetsdk_ic_nickname=0x7f020041;
        public static final int cybetsdk_ic_password=0x7f020042;
        public static final int cybetsdk_ic_password2=0x7f020043;
        public static final int cybetsdk_info_input_bg=0x7f020044;
        public static final int cybetsdk_return_btn_pressed=0x7f020045;
        public static final int cybetsdk_return_btn_unpressed=0x7f020046;
        public static final int cybetsdk_right_white=0x7f020047;
        public static final int cybetsdk_user_account_pressed=0x7f020048;
        public static final int cybetsdk_user_account_unpressed=0x7f020049;
        public static final int ic_launcher=0x7f02004b;
        public static final int layout_border=0x7f02004c;
        public static final int umeng_common_gradient_green=0x7f02004d;
        public static final int umeng_common_gradient_orange=0x7f02004e;
        public static final int umeng_common_gradient_red=0x7f02004f;
        public static final int umeng_fb_arrow_right=0x7f020050;
        public static final int umeng_fb_back_normal=0x7f020051;
        public static final int umeng_fb_back_selected=0x7f020052;
        public static final int umeng_fb_back_selector=0x7f020053;
        public static final int umeng_fb_bar_bg=0x7f020054;
        public static final int umeng_fb_btn_bg_selector=0x7f020055;
        public static final int umeng_fb_conversation_bg=0x7f020056;
        public static final int umeng_fb_gradient_green=0x7f020057;
        public static final int umeng_fb_gradient_orange=0x7f020058;
        public static final int umeng_fb_gray_frame=0x7f020059;
        public static final int umeng_fb_list_item=0x7f02005a;
        public static final int umeng_fb_list_item_pressed=0x7f02005b;
        public static final int umeng_fb_list_item_selector=0x7f02005c;
        public static final int umeng_fb_logo=0x7f02005d;
        public static final int umeng_fb_point_new=0x7f02005e;
        public static final int umeng_fb_point_normal=0x7f02005f;
        public static final int umeng_fb_reply_left_bg=0x7f020060;
        public static final int umeng_fb_reply_right_bg=0x7f020061;
        public static final int umeng_fb_see_list_normal=0x7f020062;
        public static final int umeng_fb_see_list_pressed=0x7f020063;
        public static final int umeng_fb_see_list_selector=0x7f020064;
        public static final int umeng_fb_statusbar_icon=0x7f020065;
        public static final int umeng_fb_submit_selector=0x7f020066;
        public static final int umeng_fb_tick_normal=0x7f020067;
        public static final int umeng_fb_tick_selected=0x7f020068;
        public static final int umeng_fb_tick_selector=0x7f020069;
        public static final int umeng_fb_top_banner=0x7f02006a;
        public static final int umeng_fb_user_bubble=0x7f02006b;
        public static final int umeng_fb_write_normal=0x7f02006c;
        public static final int umeng_fb_write_pressed=0x7f02006d;
        public static final int umeng_fb_write_selector=0x7f02006e;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f02006f;
        public static final int umeng_update_btn_check_off_holo_light=0x7f020070;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020071;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020072;
        public static final int umeng_update_btn_check_on_holo_light=0x7f020073;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020074;
        public static final int umeng_update_button_cancel_bg_focused=0x7f020075;
        public static final int umeng_update_button_cancel_bg_normal=0x7f020076;
        public static final int umeng_update_button_cancel_bg_selector=0x7f020077;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020078;
        public static final int umeng_update_button_check_selector=0x7f020079;
        public static final int umeng_update_button_close_bg_selector=0x7f02007a;
        public static final int umeng_update_button_ok_bg_focused=0x7f02007b;
        public static final int umeng_update_button_ok_bg_normal=0x7f02007c;
        public static final int umeng_update_button_ok_bg_selector=0x7f02007d;
        public static final int umeng_update_button_ok_bg_tap=0x7f02007e;
        public static final int umeng_update_close_bg_normal=0x7f02007f;
        public static final int umeng_update_close_bg_tap=0x7f020080;
        public static final int umeng_update_dialog_bg=0x7f020081;
        public static final int umeng_update_title_bg=0x7f020082;
        public static final int umeng_update_wifi_disable=0x7f020083;
        public static final int com_facebook_picker_default_separator_color=0x7f020084;
    }
    public static final class id {
        public static final int button=0x7f080004;
        public static final int box_count=0x7f080005;
        public static final int small=0x7f080000;
        public static final int large=0x7f080002;
        public static final int normal=0x7f080001;
        public static final int standard=0x7f080003;
        public static final int inline=0x7f080007;
        public static final int top=0x7f080008;
        public static final int bottom=0x7f080006;
        public static final int center=0x7f080009;
        public static final int left=0x7f08000a;
        public static final int right=0x7f08000b;
        public static final int com_facebook_picker_list_view=0x7f08000c;
        public static final int com_facebook_picker_activity_circle=0x7f08000d;
        public static final int com_facebook_login_activity_progress_bar=0x7f08000e;
        public static final int com_facebook_picker_row_activity_circle=0x7f08000f;
        public static final int com_facebook_picker_checkbox=0x7f080010;
        public static final int com_facebook_picker_image=0x7f080011;
        public static final int com_facebook_picker_profile_pic_stub=0x7f080012;
        public static final int com_facebook_picker_title=0x7f080013;
        public static final int com_facebook_picker_checkbox_stub=0x7f080014;
        public static final int com_facebook_picker_list_section_header=0x7f080015;
        public static final int com_facebook_picker_top_bar=0x7f080016;
        public static final int com_facebook_picker_done_button=0x7f080017;
        public static final int com_facebook_picker_divider=0x7f080018;
        public static final int com_facebook_picker_title_bar_stub=0x7f080019;
        public static final int com_facebook_picker_title_bar=0x7f08001a;
        public static final int picker_subtitle=0x7f08001b;
        public static final int com_facebook_search_bar_view=0x7f08001c;
        public static final int com_facebook_picker_search_text=0x7f08001d;
        public static final int com_facebook_body_frame=0x7f08001e;
        public static final int com_facebook_button_xout=0x7f080020;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f08001f;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f080021;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f080022;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f080023;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f080024;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f080025;
        public static final int hearder_layout=0x7f080026;
        public static final int history_textview=0x7f080027;
        public static final int account_list_layout=0x7f080028;
        public static final int account_list_viewpager=0x7f080029;
        public static final int screen_num_view=0x7f08002a;
        public static final int get_account_failure_hint_tv=0x7f08002b;
        public static final int user_another_account_tv=0x7f08002c;
        public static final int left_header_layout=0x7f08002e;
        public static final int return_icon=0x7f08002f;
        public static final int title_textview=0x7f080030;
        public static final int title_layout=0x7f08002d;
        public static final int imageView=0x7f080031;
        public static final int account_name_tv=0x7f080032;
        public static final int title=0x7f080033;
        public static final int input_info_edittext=0x7f080034;
        public static final int ib_info_delete=0x7f080035;
        public static final int account_item=0x7f080036;
        public static final int password_item=0x7f080037;
        public static final int reset_password=0x7f080038;
        public static final int lin_bottom=0x7f080039;
        public static final int tv_login_register=0x7f08003a;
        public static final int ok_button=0x7f08003b;
        public static final int btn_loginactivity_facebook=0x7f08003c;
        public static final int nickname_item=0x7f08003d;
        public static final int divider_line_bottom=0x7f08003e;
        public static final int login_btn=0x7f08003f;
        public static final int btn_registeractivity_facebook=0x7f080040;
        public static final int password1_item=0x7f080041;
        public static final int password2_item=0x7f080042;
        public static final int save_info_checkbox=0x7f080043;
        public static final int umeng_common_icon_view=0x7f080044;
        public static final int umeng_common_notification_controller=0x7f080045;
        public static final int umeng_common_rich_notification_continue=0x7f080046;
        public static final int umeng_common_rich_notification_cancel=0x7f080047;
        public static final int umeng_common_notification=0x7f080048;
        public static final int umeng_common_title=0x7f080049;
        public static final int umeng_common_progress_text=0x7f08004a;
        public static final int umeng_common_progress_bar=0x7f08004b;
        public static final int umeng_fb_contact_header=0x7f08004c;
        public static final int umeng_fb_back=0x7f08004d;
        public static final int umeng_fb_save=0x7f08004e;
        public static final int umeng_fb_contact_info=0x7f08004f;
        public static final int umeng_fb_contact_update_at=0x7f080050;
        public static final int umeng_fb_conversation_header=0x7f080051;
        public static final int umeng_fb_conversation_contact_entry=0x7f080052;
        public static final int umeng_fb_conversation_list_wrapper=0x7f080053;
        public static final int umeng_fb_reply_list=0x7f080054;
        public static final int umeng_fb_reply_content_wrapper=0x7f080055;
        public static final int umeng_fb_send=0x7f080056;
        public static final int umeng_fb_reply_content=0x7f080057;
        public static final int umeng_fb_conversation_umeng_logo=0x7f080058;
        public static final int umeng_fb_list_reply_header=0x7f080059;
        public static final int umeng_fb_reply_date=0x7f08005a;
        public static final int umeng_update_wifi_indicator=0x7f08005b;
        public static final int umeng_update_content=0x7f08005d;
        public static final int umeng_update_id_close=0x7f08005c;
        public static final int umeng_update_id_check=0x7f08005e;
        public static final int umeng_update_id_ok=0x7f08005f;
        public static final int umeng_update_id_cancel=0x7f080060;
        public static final int umeng_update_id_ignore=0x7f080061;
        public static final int action_settings=0x7f080062;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int jalnoria_account_history_gridview=0x7f030010;
        public static final int jalnoria_history_account_item_2=0x7f030014;
        public static final int jalnoria_header_layout=0x7f030012;
        public static final int jalnoria_info_item=0x7f030015;
        public static final int jalnoria_save_info_checkbox=0x7f03001a;
        public static final int jalnoria_change_account=0x7f030011;
        public static final int jalnoria_history_account_item=0x7f030013;
        public static final int jalnoria_login=0x7f030016;
        public static final int jalnoria_register=0x7f030017;
        public static final int jalnoria_restpassword_accountcheck=0x7f030018;
        public static final int jalnoria_restpassword_updatepassword=0x7f030019;
        public static final int umeng_common_download_notification=0x7f03001b;
        public static final int umeng_fb_activity_conversation=0x7f03001d;
        public static final int umeng_fb_new_reply_alert_dialog=0x7f030020;
        public static final int umeng_fb_activity_contact=0x7f03001c;
        public static final int umeng_update_dialog=0x7f030021;
        public static final int umeng_fb_list_header=0x7f03001e;
        public static final int umeng_fb_list_item=0x7f03001f;
        public static final int com_facebook_login_activity_layout=0x7f030002;
        /**  Layout used by UserSettingsFragment. 
         */
        public static final int com_facebook_usersettingsfragment=0x7f03000f;
        /**  Layouts used by PickerFragments. 
         */
        public static final int com_facebook_picker_activity_circle_row=0x7f030003;
        public static final int com_facebook_picker_list_row=0x7f030006;
        public static final int com_facebook_picker_list_section_header=0x7f030007;
        public static final int com_facebook_picker_image=0x7f030005;
        public static final int com_facebook_picker_title_bar=0x7f030009;
        public static final int com_facebook_picker_checkbox=0x7f030004;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000a;
        public static final int com_facebook_picker_search_box=0x7f030008;
        public static final int com_facebook_friendpickerfragment=0x7f030001;
        public static final int com_facebook_search_bar_layout=0x7f03000d;
        public static final int com_facebook_placepickerfragment=0x7f03000b;
        public static final int com_facebook_placepickerfragment_list_row=0x7f03000c;
        public static final int com_facebook_tooltip_bubble=0x7f03000e;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int com_mbpay_demo_login_txt=0x7f070000;
        public static final int com_mbpay_demo_product_info=0x7f070001;
        public static final int cypaysdk_appkey=0x7f070089;
        public static final int app_name=0x7f070085;
        public static final int action_settings=0x7f070086;
        public static final int hello_world=0x7f070087;
        public static final int facebook_id=0x7f070088;
        public static final int jalnoria_order_error=0x7f070002;
        public static final int jalnoria_order_get_success=0x7f070003;
        public static final int jalnoria_order_get_fail=0x7f070004;
        public static final int jalnoria_network_error=0x7f070005;
        public static final int jalnoria_login_progressDialog_title=0x7f070006;
        public static final int jalnoria_login_progressDialog_message=0x7f070007;
        public static final int jalnoria_registe_progressDialog_title=0x7f070008;
        public static final int jalnoria_registe_progressDialog_message=0x7f070009;
        public static final int jalnoria_updateAccount_progressDialog_title=0x7f07000a;
        public static final int jalnoria_updateAccount_progressDialog_message=0x7f07000b;
        public static final int jalnoria_getHistoryAccount_progressDialog_title=0x7f07000c;
        public static final int jalnoria_getHistoryAccount_progressDialog_message=0x7f07000d;
        public static final int jalnoria_checkAccount_progressDialog_title=0x7f07000e;
        public static final int jalnoria_checkAccount_progressDialog_message=0x7f07000f;
        public static final int jalnoria_resetpassword_progressDialog_title=0x7f070010;
        public static final int jalnoria_resetpassword_progressDialog_message=0x7f070011;
        public static final int jalnoria_findpasswordActivity_ReturnIconBottomTV_text=0x7f070012;
        public static final int jalnoria_findpasswordActivity_title=0x7f070013;
        public static final int jalnoria_JalnoRiaLoginActivity_accountTextView_text=0x7f070022;
        public static final int jalnoria_JalnoRiaLoginActivity_mAccountEditText_hint=0x7f070014;
        public static final int jalnoria_JalnoRiaLoginActivity_mPasswordEditText_hint=0x7f070015;
        public static final int jalnoria_JalnoRiaLoginActivity_mReturnIconBottomTV_hint=0x7f070016;
        public static final int jalnoria_JalnoRiaLoginActivity_mTitleTV_text=0x7f070017;
        public static final int jalnoria_JalnoRiaLoginActivity_passwordTextView_text=0x7f070018;
        public static final int jalnoria_JalnoRiaLoginActivity_login_error_account_null=0x7f070019;
        public static final int jalnoria_JalnoRiaLoginActivity_login_error_pwd_null=0x7f07001a;
        public static final int jalnoria_JalnoRiaLoginActivity_login_error_account_invalidate=0x7f07001b;
        public static final int jalnoria_JalnoRiaLoginActivity_login_error_pwd_invalidate=0x7f07001c;
        public static final int jalnoria_JalnoRiaLoginActivity_login_error_nickname_invalidate=0x7f07001d;
        public static final int jalnoria_JalnoRiaLoginActivity_login_error_account_username_error_long=0x7f07001e;
        public static final int jalnoria_JalnoRiaLoginActivity_login_error_account_username_error_short=0x7f07001f;
        public static final int jalnoria_JalnoRiaLoginActivity_login_error_account_pwd_error_short=0x7f070020;
        public static final int jalnoria_JalnoRiaLoginActivity_login_error_account_pwd_error_long=0x7f070021;
        public static final int jalnoria_JalnoRiaLoginActivity_regBtn_text=0x7f070053;
        public static final int jalnoria_JalnoRiaRegisterActivity_mAccountEditText_hint=0x7f070023;
        public static final int jalnoria_JalnoRiaRegisterActivity_mPasswordEditText_hint=0x7f070024;
        public static final int jalnoria_JalnoRiaRegisterActivity_mNicknameEditText_hint=0x7f070025;
        public static final int jalnoria_JalnoRiaRegisterActivity_mReturnIconBottomTV_text=0x7f070026;
        public static final int jalnoria_JalnoRiaRegisterActivity_accountTextView_text=0x7f070027;
        public static final int jalnoria_JalnoRiaRegisterActivity_passwordTextView_text=0x7f070028;
        public static final int jalnoria_JalnoRiaRegisterActivity_NicknameTextView_text=0x7f070029;
        public static final int jalnoria_JalnoRiaRegisterActivity_mTitleTV_text=0x7f07002a;
        public static final int jalnoria_JalnoRiaRegisterActivity_Registe_error_account_null=0x7f07002b;
        public static final int jalnoria_JalnoRiaRegisterActivity_Registe_error_pwd_null=0x7f07002c;
        public static final int jalnoria_JalnoRiaRegisterActivity_Registe_error_account_username_error_long=0x7f07002d;
        public static final int jalnoria_JalnoRiaRegisterActivity_Registe_error_account_username_error_short=0x7f07002e;
        public static final int jalnoria_JalnoRiaRegisterActivity_Registe_error_account_pwd_error_short=0x7f07002f;
        public static final int jalnoria_JalnoRiaRegisterActivity_Registe_error_account_pwd_error_long=0x7f070030;
        public static final int jalnoria_JalnoRiaRegisterActivity_Registe_error_account_nickname_error_short=0x7f070031;
        public static final int jalnoria_JalnoRiaRegisterActivity_Registe_error_account_nickname_error_long=0x7f070032;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_mAccountEditText_hint=0x7f070033;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_mPasswordEditText_hint=0x7f070034;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_mNicknameEditText_hint=0x7f070035;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_mReturnIconBottomTV_text=0x7f070036;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_accountTextView_text=0x7f070037;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_passwordTextView_text=0x7f070038;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_NicknameTextView_text=0x7f070039;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_mTitleTV_text=0x7f07003a;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_null=0x7f07003b;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_pwd_null=0x7f07003c;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_username_error_long=0x7f07003d;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_username_error_short=0x7f07003e;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_pwd_error_short=0x7f07003f;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_pwd_error_long=0x7f070040;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_nickname_error_short=0x7f070041;
        public static final int jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_nickname_error_long=0x7f070042;
        public static final int jalnoria_JalnoRiaCheckAccountActivity_mAccountEditText_hint=0x7f070043;
        public static final int jalnoria_JalnoRiaResetPasswordActivity_password1_hint=0x7f070044;
        public static final int jalnoria_JalnoRiaResetPasswordActivity_password2_hint=0x7f070045;
        public static final int jalnoria_JalnoRiaResetPasswordActivity_passwords_not_equal=0x7f070046;
        public static final int jalnoria_JalnoRiaCheckAccountActivity_mTitleTV_text=0x7f070047;
        public static final int jalnoria_change_account_fail=0x7f070048;
        public static final int jalnoria_accountManager_invalid_response=0x7f070049;
        public static final int jalnoria_loading=0x7f07004a;
        public static final int jalnoria_login_account_history=0x7f07004b;
        public static final int jalnoria_use_another_account=0x7f07004d;
        public static final int jalnoria_change_account_title=0x7f07004c;
        public static final int jalnoria_login_forget_pwd=0x7f07004f;
        public static final int jalnoria_cancel=0x7f070050;
        public static final int jalnoria_ok=0x7f07004e;
        public static final int jalnoria_save_info=0x7f070051;
        public static final int jalnoria_already_have_an_account=0x7f070052;
        public static final int jalnoria_InitialInfoManager_defaultShareMessage=0x7f070054;
        public static final int jalnoria_InitialInfoManager_defaultInviteFriends=0x7f070055;
        public static final int jalnoria_AccountManager_token_overDue=0x7f070059;
        public static final int jalnoria_AccountManager_autoLoginFail_RetryTitle=0x7f070056;
        public static final int jalnoria_AccountManager_autoLoginFail_Retry=0x7f070057;
        public static final int jalnoria_AccountManager_autoLoginFail_Edit=0x7f070058;
        public static final int jalnoria_AccountManager_thirdpatty_login_fail_title=0x7f07005a;
        public static final int jalnoria_AccountManager_guest_loginFail=0x7f07005b;
        public static final int jalnoria_AccountManager_notice=0x7f07005c;
        public static final int jalnoria_AccountManager_user_cancel=0x7f07005d;
        public static final int jalnoria_JalnoRiaBindingManager_param_null=0x7f07005e;
        public static final int jalnoria_JalnoRiaController_no_last_login_message=0x7f07005f;
        public static final int jalnoria_JalnoRiaUpdateManager_title=0x7f070060;
        public static final int jalnoria_JalnoRiaUpdateManager_message=0x7f070061;
        public static final int jalnoria_JalnoRiaUpdateManager_positive=0x7f070062;
        public static final int jalnoria_JalnoRiaUpdateManager_negaitive=0x7f070063;
        public static final int jalnoria_thirdPlatformLoginUtil_invalidType=0x7f070064;
        public static final int jalnoria_thirdPlatformLoginUtil_login_error=0x7f070065;
        public static final int jalnoria_thirdPlatformLoginUtil_facebookNotLogin=0x7f070066;
        public static final int jalnoria_thirdPlatformLoginUtil_requestCancelled=0x7f070067;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f070068;
        public static final int com_facebook_like_button_not_liked=0x7f070069;
        public static final int com_facebook_like_button_liked=0x7f07006a;
        public static final int com_facebook_loginview_log_out_button=0x7f07006b;
        public static final int com_facebook_loginview_log_in_button=0x7f07006c;
        public static final int com_facebook_loginview_logged_in_as=0x7f07006d;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f07006e;
        public static final int com_facebook_loginview_log_out_action=0x7f07006f;
        public static final int com_facebook_loginview_cancel_action=0x7f070070;
        public static final int com_facebook_logo_content_description=0x7f070071;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f070072;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f070073;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f070074;
        public static final int com_facebook_placepicker_subtitle_format=0x7f070075;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f070076;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f070077;
        public static final int com_facebook_picker_done_button_text=0x7f070078;
        public static final int com_facebook_choose_friends=0x7f070079;
        public static final int com_facebook_nearby=0x7f07007a;
        public static final int com_facebook_loading=0x7f07007b;
        public static final int com_facebook_internet_permission_error_title=0x7f07007c;
        public static final int com_facebook_internet_permission_error_message=0x7f07007d;
        public static final int com_facebook_requesterror_web_login=0x7f07007e;
        public static final int com_facebook_requesterror_relogin=0x7f07007f;
        public static final int com_facebook_requesterror_password_changed=0x7f070080;
        public static final int com_facebook_requesterror_reconnect=0x7f070081;
        public static final int com_facebook_requesterror_permissions=0x7f070082;
        public static final int com_facebook_tooltip_default=0x7f070083;
        public static final int com_facebook_image_download_unknown_error=0x7f070084;
        public static final int umeng_common_action_info_exist=0x7f07008a;
        public static final int umeng_common_info_interrupt=0x7f07008b;
        public static final int umeng_common_action_pause=0x7f07008c;
        public static final int umeng_common_action_continue=0x7f07008d;
        public static final int umeng_common_action_cancel=0x7f07008e;
        public static final int umeng_common_download_notification_prefix=0x7f07008f;
        public static final int umeng_common_pause_notification_prefix=0x7f070090;
        public static final int umeng_common_start_download_notification=0x7f070091;
        public static final int umeng_common_start_patch_notification=0x7f070092;
        public static final int umeng_common_network_break_alert=0x7f070093;
        public static final int umeng_common_download_failed=0x7f070094;
        public static final int umeng_common_download_finish=0x7f070095;
        public static final int umeng_common_patch_finish=0x7f070096;
        public static final int umeng_common_silent_download_finish=0x7f070097;
        public static final int umeng_common_icon=0x7f070098;
        public static final int umeng_fb_contact_info_hint=0x7f070099;
        public static final int umeng_fb_contact_update_at=0x7f07009a;
        public static final int umeng_fb_back=0x7f07009b;
        public static final int umeng_fb_title=0x7f07009c;
        public static final int umeng_fb_contact_title=0x7f07009d;
        public static final int umeng_fb_contact_info=0x7f07009e;
        public static final int umeng_fb_reply_content_hint=0x7f07009f;
        public static final int umeng_fb_send=0x7f0700a0;
        public static final int umeng_fb_reply_content_default=0x7f0700a1;
        public static final int umeng_fb_reply_date_default=0x7f0700a2;
        public static final int umeng_fb_powered_by=0x7f0700a3;
        public static final int umeng_fb_notification_ticker_text=0x7f0700a4;
        public static final int umeng_fb_notification_content_formatter_single_msg=0x7f0700a5;
        public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f0700a6;
        public static final int UMBreak_Network=0x7f0700a7;
        public static final int UMUpdateTitle=0x7f0700a8;
        public static final int UMNewVersion=0x7f0700a9;
        public static final int UMUpdateContent=0x7f0700aa;
        public static final int UMUpdateSize=0x7f0700ab;
        public static final int UMTargetSize=0x7f0700ac;
        public static final int UMGprsCondition=0x7f0700ad;
        public static final int UMUpdateNow=0x7f0700ae;
        public static final int UMAppUpdate=0x7f0700af;
        public static final int UMNotNow=0x7f0700b0;
        public static final int UMIgnore=0x7f0700b1;
        public static final int UMToast_IsUpdating=0x7f0700b2;
        public static final int UMDialog_InstallAPK=0x7f0700b3;
        public static final int UMUpdateCheck=0x7f0700b4;
    }
    public static final class style {
        /**  Base application theme. 
         */
        public static final int AppBaseTheme=0x7f090003;
        /**  Application theme. 
         */
        public static final int AppTheme=0x7f090004;
        /**  The default LoginView style. 
         */
        public static final int com_facebook_loginview_default_style=0x7f090000;
        /**  The silver LoginView style. 
         */
        public static final int com_facebook_loginview_silver_style=0x7f090001;
        public static final int tooltip_bubble_text=0x7f090002;
    }
    public static final class styleable {
        /**  Friend Picker attributes. 
         */
        public static final int[] com_facebook_friend_picker_fragment={
            0x7f010007
        };
        /**  The indexes to the attribute names for FriendPickerFragment. 
         */
        public static final int com_facebook_friend_picker_fragment_multi_select=0;
        /**  LoginButton attributes. 
         */
        public static final int[] com_facebook_login_view={
            0x7f01000c,
            0x7f01000d,
            0x7f01000e,
            0x7f01000f
        };
        /**  The indexes to the attribute names for LoginButton. 
         */
        public static final int com_facebook_login_view_confirm_logout=0;
        public static final int com_facebook_login_view_fetch_user_info=1;
        public static final int com_facebook_login_view_login_text=2;
        public static final int com_facebook_login_view_logout_text=3;
        /**  PickerFragment attributes. 
         */
        public static final int[] com_facebook_picker_fragment={
            0x7f010000,
            0x7f010001,
            0x7f010002,
            0x7f010003,
            0x7f010004,
            0x7f010005,
            0x7f010006
        };
        /**  The indexes to the attribute names for PickerFragment. 
         */
        public static final int com_facebook_picker_fragment_show_pictures=0;
        public static final int com_facebook_picker_fragment_extra_fields=1;
        public static final int com_facebook_picker_fragment_show_title_bar=2;
        public static final int com_facebook_picker_fragment_title_text=3;
        public static final int com_facebook_picker_fragment_done_button_text=4;
        public static final int com_facebook_picker_fragment_title_bar_background=5;
        public static final int com_facebook_picker_fragment_done_button_background=6;
        /**  PlacePickerFragment attributes. 
         */
        public static final int[] com_facebook_place_picker_fragment={
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b
        };
        /**  The indexes to the attribute names for PlacePickerFragment. 
         */
        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
        public static final int com_facebook_place_picker_fragment_results_limit=1;
        public static final int com_facebook_place_picker_fragment_search_text=2;
        public static final int com_facebook_place_picker_fragment_show_search_box=3;
        /**  ProfilePictureView attributes. 
         */
        public static final int[] com_facebook_profile_picture_view={
            0x7f010010,
            0x7f010011
        };
        /**  The indexes to the attribute names for ProfilePictureView. 
         */
        public static final int com_facebook_profile_picture_view_preset_size=0;
        public static final int com_facebook_profile_picture_view_is_cropped=1;
        public static final int[] com_facebook_like_view={
            0x7f010012,
            0x7f010013,
            0x7f010014,
            0x7f010015,
            0x7f010016
        };
        public static final int com_facebook_like_view_foreground_color=0;
        public static final int com_facebook_like_view_object_id=1;
        public static final int com_facebook_like_view_style=2;
        public static final int com_facebook_like_view_auxiliary_view_position=3;
        public static final int com_facebook_like_view_horizontal_alignment=4;
    }
}
