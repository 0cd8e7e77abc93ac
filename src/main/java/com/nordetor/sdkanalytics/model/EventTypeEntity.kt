/*
 * Lists the tracking events as constants, each paired with the lowercase string stored in event.
 * Code that turns strings into constants has to compare against event and not the constant name,
 * because the two can differ.
 */
package com.nordetor.sdkanalytics.model

/**
 * Enum que contiene los eventos de un seguimiento.
 */
enum class EventTypeEntity(val event: String) {
    AD_END("ad_end"),
    AD_PAUSED("ad_paused"),
    AD_PLAY("ad_play"),
    AD_RESUMED("ad_resumed"),
    AD_SKIP("ad_skip"),
    AUDIO_25("audio_25"),
    AUDIO_50("audio_50"),
    AUDIO_75("audio_75"),
    AUDIO_END("audio_end"),
    AUDIO_PAUSED("audio_paused"),
    AUDIO_PLAY("audio_play"),
    AUDIO_READY("audio_ready"),
    AUDIO_RESUMED("audio_resumed"),
    AUDIO_SEEK_COMPLETE("audio_seek_complete"),
    AUDIO_SEEK_INIT("audio_seek_init"),
    /**
     * BUTTON_CLICK and CLICK_BUTTON are distinct constants with distinct strings, "button_click"
     * and "click_button", so equality checks treat them as two separate events.
     */
    BUTTON_CLICK("button_click"),
    CHECKOUT("checkout"),
    CLICK_BUTTON("click_button"),
    EDITION_CHANGE("edition_change"),
    EXTERNAL_LINK_ARTICLE("external_link_article"),
    FORM_ERROR("form_error"),
    FORM_SUCESS("form_sucess"),
    GET_ADOBE_CONSENTS("get_adobe_consents"),
    /**
     * Here the name and the string differ: GET_ADOBE_CONSENTS_FOR_SEND.event is "consents_adobe",
     * so a lookup by constant name would not find it.
     */
    GET_ADOBE_CONSENTS_FOR_SEND("consents_adobe"),
    GET_ENV("get_env"),
    NOTICE_DISPLAYED("notice_displayed"),
    ONSITE_SEARCH("onsite_search"),
    PAGE_VIEW("page_view"),
    PAY_ERROR("pay_error"),
    PAY_OK("pay_ok"),
    PHOTO_ZOOM("photo_zoom"),
    PHOTOGALLERY("photogallery"),
    PURCHASE("purchase"),
    READ_ARTICLE("read_article"),
    REEL_END("reel_end"),
    REEL_PLAY("reel_play"),
    SCROLL_INF("scroll_inf"),
    SCREEN_VIEW("screen_view"),
    SHARE("share"),
    SWIPE_H("swipe_h"),
    USER_LOGIN("user_login"),
    USER_LOGIN_INIT("user_login_init"),
    USER_NEWSLETTER_IN("user_newsletter_in"),
    USER_NEWSLETTER_OFF("user_newsletter_off"),
    USER_PRE_REGISTER("user_pre_register"),
    USER_REGISTER("user_register"),
    USER_REGISTER_INIT("user_register_init"),
    USER_SUBSCRIPTION("user_subscription"),
    VIDEO_25("video_25"),
    VIDEO_50("video_50"),
    VIDEO_75("video_75"),
    VIDEO_END("video_end"),
    VIDEO_PAUSED("video_paused"),
    VIDEO_PLAY("video_play"),
    VIDEO_READY("video_ready"),
    VIDEO_RELOAD("video_reload"),
    VIDEO_RESUMED("video_resumed"),
    VIEW_ARTICLE("view_article"),
    /**
     * The semicolon closes the constant list; the enum declares no members besides event.
     */
    VIEW_STORIES("view_stories");

}
