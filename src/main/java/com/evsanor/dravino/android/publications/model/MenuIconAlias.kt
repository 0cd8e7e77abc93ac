/*
 * Lists the menu icon kinds, each paired with the string alias it stands for. Look-ups by string
 * must compare against value, because constant names differ from it; for example, SEND_FEEDBACK
 * holds "feedback".
 */
package com.evsanor.dravino.android.publications.model

enum class MenuIconAlias(val value: String) {
    HOME("home"),
    FOR_YOU("forYou"),
    CATALOG("catalog"),
    PRINT_EDITION("printEditions"),
    LIBRARY("library"),
    ACCOUNT("account"),
    /**
     * Two weather entries exist side by side with distinct strings.
     */
    WEATHER1("weather"),
    WEATHER2("weather2"),
    SETTINGS("settings"),
    HOTSPOT("hotspot"),
    ABOUT("about"),
    HELP("help"),
    SUBSCRIPTIONS("subscriptions"),
    SEND_FEEDBACK("feedback"),
    WEBVIEW("webView"),
    VIDEO("video"),
    MORE("more"),
    CUSTOMER_SUPPORT("customerSupport"),
    SPORTS("sports"),
    FINANCIAL("financial"),
    OBITUARIES("obituaries"),
    PODCASTS("podcasts"),
    PUZZLES("puzzles");
}
