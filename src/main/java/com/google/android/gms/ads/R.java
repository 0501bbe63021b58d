package com.google.android.gms.ads;

public final class R
{
    public static final class attr
    {
        public static final int adSize = 2130772014;
        public static final int adSizes = 2130772015;
        public static final int adUnitId = 2130772016;
        public static final int circleCrop = 2130772072;
        public static final int imageAspectRatio = 2130772071;
        public static final int imageAspectRatioAdjust = 2130772070;
    }

    public static final class color
    {
        public static final int common_action_bar_splitter = 2131427368;
        public static final int common_signin_btn_dark_text_default = 2131427369;
        public static final int common_signin_btn_dark_text_disabled = 2131427370;
        public static final int common_signin_btn_dark_text_focused = 2131427371;
        public static final int common_signin_btn_dark_text_pressed = 2131427372;
        public static final int common_signin_btn_default_background = 2131427373;
        public static final int common_signin_btn_light_text_default = 2131427374;
        public static final int common_signin_btn_light_text_disabled = 2131427375;
        public static final int common_signin_btn_light_text_focused = 2131427376;
        public static final int common_signin_btn_light_text_pressed = 2131427377;
        public static final int common_signin_btn_text_dark = 2131427503;
        public static final int common_signin_btn_text_light = 2131427504;
    }

    public static final class drawable
    {
        public static final int common_full_open_on_phone = 2130837613;
        public static final int common_ic_googleplayservices = 2130837614;
        public static final int common_signin_btn_icon_dark = 2130837615;
        public static final int common_signin_btn_icon_disabled_dark = 2130837616;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837617;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837618;
        public static final int common_signin_btn_icon_disabled_light = 2130837619;
        public static final int common_signin_btn_icon_focus_dark = 2130837620;
        public static final int common_signin_btn_icon_focus_light = 2130837621;
        public static final int common_signin_btn_icon_light = 2130837622;
        public static final int common_signin_btn_icon_normal_dark = 2130837623;
        public static final int common_signin_btn_icon_normal_light = 2130837624;
        public static final int common_signin_btn_icon_pressed_dark = 2130837625;
        public static final int common_signin_btn_icon_pressed_light = 2130837626;
        public static final int common_signin_btn_text_dark = 2130837627;
        public static final int common_signin_btn_text_disabled_dark = 2130837628;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837629;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837630;
        public static final int common_signin_btn_text_disabled_light = 2130837631;
        public static final int common_signin_btn_text_focus_dark = 2130837632;
        public static final int common_signin_btn_text_focus_light = 2130837633;
        public static final int common_signin_btn_text_light = 2130837634;
        public static final int common_signin_btn_text_normal_dark = 2130837635;
        public static final int common_signin_btn_text_normal_light = 2130837636;
        public static final int common_signin_btn_text_pressed_dark = 2130837637;
        public static final int common_signin_btn_text_pressed_light = 2130837638;
        public static final int ic_plusone_medium_off_client = 2130837685;
        public static final int ic_plusone_small_off_client = 2130837686;
        public static final int ic_plusone_standard_off_client = 2130837687;
        public static final int ic_plusone_tall_off_client = 2130837688;
    }

    public static final class id
    {
        public static final int adjust_height = 2131492909;
        public static final int adjust_width = 2131492910;
        public static final int none = 2131492881;
        public static final int normal = 2131492877;
        public static final int test = 2131493020;
        public static final int wrap_content = 2131492928;
    }

    public static final class integer
    {
        public static final int google_play_services_version = 2131361803;
    }

    public static final class raw
    {
        public static final int gtm_analytics = 2131034114;
    }

    public static final class string
    {
        public static final int accept = 2131099730;
        public static final int auth_google_play_services_client_facebook_display_name = 2131099781;
        public static final int auth_google_play_services_client_google_display_name = 2131099782;
        public static final int common_android_wear_notification_needs_update_text = 2131099661;
        public static final int common_android_wear_update_text = 2131099662;
        public static final int common_android_wear_update_title = 2131099663;
        public static final int common_google_play_services_api_unavailable_text = 2131099664;
        public static final int common_google_play_services_enable_button = 2131099665;
        public static final int common_google_play_services_enable_text = 2131099666;
        public static final int common_google_play_services_enable_title = 2131099667;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131099668;
        public static final int common_google_play_services_install_button = 2131099669;
        public static final int common_google_play_services_install_text_phone = 2131099670;
        public static final int common_google_play_services_install_text_tablet = 2131099671;
        public static final int common_google_play_services_install_title = 2131099672;
        public static final int common_google_play_services_invalid_account_text = 2131099673;
        public static final int common_google_play_services_invalid_account_title = 2131099674;
        public static final int common_google_play_services_needs_enabling_title = 2131099675;
        public static final int common_google_play_services_network_error_text = 2131099676;
        public static final int common_google_play_services_network_error_title = 2131099677;
        public static final int common_google_play_services_notification_needs_update_title = 2131099678;
        public static final int common_google_play_services_notification_ticker = 2131099679;
        public static final int common_google_play_services_sign_in_failed_text = 2131099680;
        public static final int common_google_play_services_sign_in_failed_title = 2131099681;
        public static final int common_google_play_services_unknown_issue = 2131099682;
        public static final int common_google_play_services_unsupported_text = 2131099683;
        public static final int common_google_play_services_unsupported_title = 2131099684;
        public static final int common_google_play_services_update_button = 2131099685;
        public static final int common_google_play_services_update_text = 2131099686;
        public static final int common_google_play_services_update_title = 2131099687;
        public static final int common_google_play_services_updating_text = 2131099688;
        public static final int common_google_play_services_updating_title = 2131099689;
        public static final int common_open_on_phone = 2131099690;
        public static final int common_signin_button_text = 2131099691;
        public static final int common_signin_button_text_long = 2131099692;
        public static final int create_calendar_message = 2131099883;
        public static final int create_calendar_title = 2131099884;
        public static final int decline = 2131099907;
        public static final int store_picture_message = 2131100307;
        public static final int store_picture_title = 2131100308;
    }

    public static final class style
    {
        public static final int Theme_IAPTheme = 2131231122;
    }

    public static final class styleable
    {
        public static final int[] AdsAttrs = new int[]{2130772014, 2130772015, 2130772016};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 2130772070, 2130772071, 2130772072 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
}
