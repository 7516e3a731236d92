package com.brabevik.umeng;

public final class R {
    public static final class color {
        public static final int umeng_socialize_color_group = 2131034359;
        public static final int umeng_socialize_comments_bg = 2131034360;
        public static final int umeng_socialize_divider = 2131034361;
        public static final int umeng_socialize_edit_bg = 2131034362;
        public static final int umeng_socialize_grid_divider_line = 2131034363;
        public static final int umeng_socialize_list_item_bgcolor = 2131034364;
        public static final int umeng_socialize_list_item_textcolor = 2131034365;
        public static final int umeng_socialize_shareactivity = 2131034366;
        public static final int umeng_socialize_shareactivitydefault = 2131034367;
        public static final int umeng_socialize_text_friends_list = 2131034368;
        public static final int umeng_socialize_text_share_content = 2131034369;
        public static final int umeng_socialize_text_time = 2131034370;
        public static final int umeng_socialize_text_title = 2131034371;
        public static final int umeng_socialize_text_ucenter = 2131034372;
        public static final int umeng_socialize_ucenter_bg = 2131034373;
        public static final int umeng_socialize_web_bg = 2131034374;
    }

    public static final class dimen {
        public static final int alphabet_size = 2131099725;
        public static final int umeng_socialize_pad_window_height = 2131099939;
        public static final int umeng_socialize_pad_window_width = 2131099940;
    }

    public static final class drawable {
        public static final int ic_launcher = 2131165334;
        public static final int umeng_socialize_back_icon = 2131165483;
        public static final int umeng_socialize_btn_bg = 2131165484;
        public static final int umeng_socialize_copy = 2131165485;
        public static final int umeng_socialize_copyurl = 2131165486;
        public static final int umeng_socialize_delete = 2131165487;
        public static final int umeng_socialize_edit_bg = 2131165488;
        public static final int umeng_socialize_fav = 2131165489;
        public static final int umeng_socialize_menu_default = 2131165490;
        public static final int umeng_socialize_more = 2131165491;
        public static final int umeng_socialize_qq = 2131165492;
        public static final int umeng_socialize_qzone = 2131165493;
        public static final int umeng_socialize_share_music = 2131165494;
        public static final int umeng_socialize_share_video = 2131165495;
        public static final int umeng_socialize_share_web = 2131165496;
        public static final int umeng_socialize_wechat = 2131165497;
        public static final int umeng_socialize_wxcircle = 2131165498;
    }

    public static final class id {
        public static final int progress_bar_parent = 2131231072;
        public static final int socialize_image_view = 2131231187;
        public static final int socialize_text_view = 2131231188;
        public static final int umeng_back = 2131231369;
        public static final int umeng_share_btn = 2131231370;
        public static final int umeng_socialize_follow = 2131231371;
        public static final int umeng_socialize_follow_check = 2131231372;
        public static final int umeng_socialize_titlebar = 2131231373;
        public static final int umeng_title = 2131231374;
        public static final int webView = 2131231391;
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131361973;
        public static final int umeng_socialize_oauth_dialog = 2131361987;
    }

    public static final class string {
        public static final int app_name = 2131623968;
        public static final int umeng_example_home_btn_plus = 2131624055;
        public static final int umeng_socialize_cancel_btn_str = 2131624056;
        public static final int umeng_socialize_content_hint = 2131624057;
        public static final int umeng_socialize_female = 2131624058;
        public static final int umeng_socialize_mail = 2131624059;
        public static final int umeng_socialize_male = 2131624060;
        public static final int umeng_socialize_send_btn_str = 2131624061;
        public static final int umeng_socialize_share = 2131624062;
        public static final int umeng_socialize_sina = 2131624063;
        public static final int umeng_socialize_sms = 2131624064;
        public static final int umeng_socialize_text_add_custom_platform = 2131624065;
        public static final int umeng_socialize_text_alipay_key = 2131624066;
        public static final int umeng_socialize_text_dingding_key = 2131624067;
        public static final int umeng_socialize_text_douban_key = 2131624068;
        public static final int umeng_socialize_text_dropbox_key = 2131624069;
        public static final int umeng_socialize_text_evernote_key = 2131624070;
        public static final int umeng_socialize_text_facebook_key = 2131624071;
        public static final int umeng_socialize_text_facebookmessager_key = 2131624072;
        public static final int umeng_socialize_text_flickr_key = 2131624073;
        public static final int umeng_socialize_text_foursquare_key = 2131624074;
        public static final int umeng_socialize_text_googleplus_key = 2131624075;
        public static final int umeng_socialize_text_instagram_key = 2131624076;
        public static final int umeng_socialize_text_kakao_key = 2131624077;
        public static final int umeng_socialize_text_laiwangdynamic_key = 2131624078;
        public static final int umeng_socialize_text_line_key = 2131624079;
        public static final int umeng_socialize_text_linkedin_key = 2131624080;
        public static final int umeng_socialize_text_more_key = 2131624081;
        public static final int umeng_socialize_text_pinterest_key = 2131624082;
        public static final int umeng_socialize_text_pocket_key = 2131624083;
        public static final int umeng_socialize_text_qq_key = 2131624084;
        public static final int umeng_socialize_text_qq_zone_key = 2131624085;
        public static final int umeng_socialize_text_renren_key = 2131624086;
        public static final int umeng_socialize_text_sina_key = 2131624087;
        public static final int umeng_socialize_text_tencent_key = 2131624088;
        public static final int umeng_socialize_text_tumblr_key = 2131624089;
        public static final int umeng_socialize_text_twitter_key = 2131624090;
        public static final int umeng_socialize_text_vkontakte_key = 2131624091;
        public static final int umeng_socialize_text_waitting_share = 2131624092;
        public static final int umeng_socialize_text_weixin_circle_key = 2131624093;
        public static final int umeng_socialize_text_weixin_fav_key = 2131624094;
        public static final int umeng_socialize_text_weixin_key = 2131624095;
        public static final int umeng_socialize_text_wenxin_fav = 2131624096;
        public static final int umeng_socialize_text_whatsapp_key = 2131624097;
        public static final int umeng_socialize_text_ydnote_key = 2131624098;
        public static final int umeng_socialize_text_yixin_key = 2131624099;
        public static final int umeng_socialize_text_yixincircle_key = 2131624100;
    }

    public static final class style {
        public static final int ACPLDialog = 2131689472;
        public static final int Theme_UMDefault = 2131689781;
        public static final int Theme_UMDialog = 2131689782;
        public static final int umeng_socialize_action_bar_item_im = 2131689917;
        public static final int umeng_socialize_action_bar_item_tv = 2131689918;
        public static final int umeng_socialize_action_bar_itemlayout = 2131689919;
        public static final int umeng_socialize_divider = 2131689920;
        public static final int umeng_socialize_edit_padding = 2131689921;
        public static final int umeng_socialize_list_item = 2131689922;
        public static final int umeng_socialize_popup_dialog = 2131689923;
    }
}
