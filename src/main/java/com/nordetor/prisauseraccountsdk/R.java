package com.nordetor.prisauseraccountsdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static int login_sdk_accept_privacy_text_color = 2131100090;
        public static int login_sdk_alert_dialog_background_color = 2131100091;
        public static int login_sdk_alert_dialog_subtitle_color = 2131100092;
        public static int login_sdk_alert_dialog_title_color = 2131100093;
        public static int login_sdk_background_color = 2131100094;
        public static int login_sdk_bottom_dialog_bar_color = 2131100095;
        public static int login_sdk_button_default_color = 2131100096;
        public static int login_sdk_button_default_disabled_color = 2131100097;
        public static int login_sdk_button_disabled_text_color = 2131100098;
        public static int login_sdk_button_text_color = 2131100099;
        public static int login_sdk_error_background = 2131100101;
        public static int login_sdk_error_text = 2131100102;
        public static int login_sdk_facebook_button_color = 2131100103;
        public static int login_sdk_facebook_text_button_color = 2131100104;
        public static int login_sdk_google_button_color = 2131100105;
        public static int login_sdk_google_text_button_color = 2131100106;
        public static int login_sdk_info_background_color = 2131100107;
        public static int login_sdk_info_text_color = 2131100108;
        public static int login_sdk_inputtext_error_background_color = 2131100109;
        public static int login_sdk_inputtext_error_hints_text_color = 2131100110;
        public static int login_sdk_inputtext_error_text_color = 2131100111;
        public static int login_sdk_inputtext_focused_hinttext_color = 2131100112;
        public static int login_sdk_inputtext_focused_indicator_color = 2131100113;
        public static int login_sdk_inputtext_focused_text_color = 2131100114;
        public static int login_sdk_inputtext_unfocused_hinttext_color = 2131100115;
        public static int login_sdk_inputtext_unfocused_indicator_color = 2131100116;
        public static int login_sdk_inputtext_unfocused_text_color = 2131100117;
        public static int login_sdk_link_color = 2131100118;
        public static int login_sdk_login_screen_text_color = 2131100119;
        public static int login_sdk_navbar_color = 2131100120;
        public static int login_sdk_navbar_text_color = 2131100121;
        public static int login_sdk_social_button_border_color = 2131100122;
        public static int login_sdk_subtitle_color = 2131100123;
        public static int login_sdk_title_color = 2131100124;
        public static int transparent = 2131101475;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_login_close = 2131231453;
        public static int ic_login_error_calendar = 2131231454;
        public static int ic_login_error_cross = 2131231455;
        public static int ic_login_error_info = 2131231456;
        public static int ic_login_error_password_hide = 2131231457;
        public static int ic_login_error_password_show = 2131231458;
        public static int ic_login_sdk_alert = 2131231459;
        public static int ic_login_sdk_cross = 2131231460;
        public static int ic_login_sdk_error = 2131231461;
        public static int ic_login_sdk_facebook = 2131231462;
        public static int ic_login_sdk_facebook_alt = 2131231463;
        public static int ic_login_sdk_google = 2131231464;
        public static int ic_login_sdk_nav_arrow = 2131231465;
        public static int ic_login_sdk_ok = 2131231466;

        private drawable() {
        }
    }

    public static final class font {
        public static int majrittx_bold = 2131296263;
        public static int marcin_antb_bold = 2131296268;
        public static int marcin_antb_regular = 2131296269;

        private font() {
        }
    }

    public static final class string {
        public static int accept_all_and_continue = 2131951646;
        public static int access_with = 2131951647;
        public static int activating_account = 2131951659;
        public static int activating_account_message = 2131951660;
        public static int activation_email_sent = 2131951661;
        public static int app_name = 2131951695;
        public static int close = 2131951983;
        public static int date_born = 2131952079;
        public static int electronic_email = 2131952382;
        public static int email_not_sent = 2131952392;
        public static int email_or_pass_incorrect = 2131952394;
        public static int email_sended = 2131952395;
        public static int email_sended_col_3 = 2131952398;
        public static int email_sent_col_1 = 2131952400;
        public static int email_sent_col_2 = 2131952401;
        public static int error = 2131952423;
        public static int error_generic = 2131952478;
        public static int error_no_user_found = 2131952511;
        public static int error_user_already_registered_with_social = 2131952549;
        public static int error_user_already_registered_with_social_info = 2131952550;
        public static int facebook_app_id = 2131952621;
        public static int facebook_client_token = 2131952623;
        public static int fb_login_protocol_scheme = 2131952631;
        public static int first_surname = 2131952654;
        public static int forgot_password = 2131952680;
        public static int init_sesion = 2131952819;
        public static int init_sesion_with_rrss = 2131952820;
        public static int loggin_continue = 2131952900;
        public static int loggin_password_not_match = 2131952901;
        public static int login_accept_all_privacy_terms = 2131952903;
        public static int login_account_updated = 2131952904;
        public static int login_activate_email = 2131952905;
        public static int login_activation_ok_go_to_home = 2131952906;
        public static int login_birthday_neded = 2131952907;
        public static int login_complete_data = 2131952908;
        public static int login_confirm_data = 2131952909;
        public static int login_create_now = 2131952910;
        public static int login_if_account = 2131952913;
        public static int login_if_no_account_jet = 2131952914;
        public static int login_init_session = 2131952915;
        public static int login_no_email_app = 2131952916;
        public static int login_ok_go_to_home = 2131952917;
        public static int login_password_info = 2131952918;
        public static int login_passwords_are_not_the_same = 2131952919;
        public static int login_privacy_politics_readed = 2131952920;
        public static int login_screen_title = 2131952921;
        public static int login_send_email_again = 2131952922;
        public static int login_surname_needed = 2131952923;
        public static int login_thankyou = 2131952925;
        public static int login_understood = 2131952928;
        public static int login_use_conditions = 2131952929;
        public static int login_valid_email_needed = 2131952930;
        public static int login_valid_password_needed = 2131952931;
        public static int login_verify_email = 2131952932;
        public static int login_winth_email = 2131952933;
        public static int loginsdk_account_activation_request = 2131952934;
        public static int loginsdk_account_activation_request_test1 = 2131952935;
        public static int loginsdk_account_activation_request_test2 = 2131952936;
        public static int loginsdk_choose_new_password_title = 2131952937;
        public static int loginsdk_complete_profile_button = 2131952938;
        public static int loginsdk_complete_profile_subtitle = 2131952939;
        public static int loginsdk_complete_profile_title = 2131952940;
        public static int loginsdk_complete_user_data_button = 2131952941;
        public static int loginsdk_complete_user_data_title = 2131952942;
        public static int loginsdk_errors_accept_preferences = 2131952943;
        public static int loginsdk_information = 2131952944;
        public static int loginsdk_privacy_consents = 2131952945;
        public static int loginsdk_privacy_consents_info = 2131952946;
        public static int loginsdk_privacy_info_expanded = 2131952947;
        public static int loginsdk_privacy_no_consents = 2131952948;
        public static int loginsdk_privacy_no_consents_info = 2131952949;
        public static int loginsdk_privacy_no_optionals = 2131952950;
        public static int loginsdk_recover_passwrod_button = 2131952951;
        public static int loginsdk_recover_passwrod_title = 2131952952;
        public static int loginsdk_send_email_minute = 2131952953;
        public static int loginsdk_toast_email_sent_text = 2131952954;
        public static int loginsdk_toast_email_sent_title = 2131952955;
        public static int name = 2131953251;
        public static int new_password = 2131953274;
        public static int or_with_email = 2131953478;
        public static int password = 2131953496;
        public static int password_needed_content = 2131953499;
        public static int password_needed_title = 2131953500;
        public static int password_not_valid = 2131953501;
        public static int pivacy_additional_info_body_1 = 2131953563;
        public static int pivacy_additional_info_body_3 = 2131953564;
        public static int privacy_accept_all_and_close = 2131953685;
        public static int privacy_consent_robinson3_2 = 2131953686;
        public static int privacy_dennied_all_and_close = 2131953687;
        public static int privacy_opposition_headline_2 = 2131953688;
        public static int privacy_opposition_robinson_2 = 2131953689;
        public static int privacy_preferences = 2131953692;
        public static int privacy_preferences_description = 2131953693;
        public static int privacy_preferences_description_click = 2131953694;
        public static int privacy_save_and_close = 2131953695;
        public static int register_fix_name = 2131953808;
        public static int register_or_with = 2131953809;
        public static int register_screen_title = 2131953810;
        public static int register_with = 2131953811;
        public static int repeat_new_password = 2131953834;
        public static int repeat_password = 2131953835;
        public static int send_me_email = 2131953933;
        public static int title_activity_login = 2131954160;
        public static int to_configure = 2131954167;
        public static int try_create_account = 2131954221;
        public static int unknown_error = 2131954344;

        private string() {
        }
    }

    public static final class style {
        public static int CustomDatePickerDialog = 2132017672;
        public static int Theme_SdkUserAccount = 2132018380;

        private style() {
        }
    }
}
