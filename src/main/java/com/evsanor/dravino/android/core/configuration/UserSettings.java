/*
 * Stores the app's user preferences and state flags in four SharedPreferences files, opened by the
 * constructor: the main file named by AppConfiguration.databaseName, plus "tips", "newspaper_view"
 * and "state". Some values are read once into fields when the object is built, and their setters
 * update both the field and the store. These are the book reading options, theme, push id,
 * postpone-sleep delay, selected directory, accordion flag, single-tap zoom and highlight flag.
 * Every other getter reads the store on each call and, when the key is absent, falls back to a
 * literal or to a default from AppConfiguration. The onboarding methods combine several stored
 * flags and dates, then ask the banner presenter from ServiceLocator to refresh. Writes go through
 * apply(), so a value is visible in memory at once and reaches disk in the background.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.banners.BannerPresenterInterface;
import com.evsanor.dravino.android.banners.CompoundBannerPresenter;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.events.AutoDeliveryChanged;
import com.evsanor.dravino.android.core.reader.books.BookLineHeight;
import com.evsanor.dravino.android.core.reader.books.BookTextAlignment;
import com.evsanor.dravino.android.core.translation.AutoTranslationLanguagePair;
import com.evsanor.dravino.android.deeplinking.DeepLinkItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.misc.TimeUtils;

import timber.log.Timber;


import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


/**
 * The cached fields are only loaded in the constructor, so a value changed in the store by other
 * code is not seen by these getters until a new instance is built.
 */
public class UserSettings {

    /**
     * These are the values stored under "user_start_activity". getStartScreen maps any other
     * stored text to SCREEN_LOCALSTORE, and getStartFragment turns each of the four into a
     * DeepLinkItem.
     */
    public static final String SCREEN_LOCALSTORE = "LocalStore";
    public static final String SCREEN_MYLIBRARY = "MyLibrary";
    public static final String SCREEN_MY_PUBLICATIONS = "MyPublications";
    public static final String SCREEN_NEWSFEED = "Newsfeed";

    /**
     * Tip keys live in the "tips" file, where true means the tip is hidden: isShowTips returns the
     * negation, and an absent key reads as false, so the tip shows.
     */
    public static final String TIP_LOCALSTORE_FREE = "localstore_free_tools_invisibility";
    public static final String TIP_LOCALSTORE_FEATURED_DATE = "localstore_featured_date_tools_invisibility";
    public static final String TIP_LOCALSTORE_DETAILS = "localstore_tools_details_invisibility";
    public static final String TIP_LOCALSTORE_ACCORDION = "localstore_accordion_tools_invisibility";
    public static final String TIP_LOCALSTORE_BREADCRUMBS = "localstore_breadcrumbs";
    public static final String TIP_MY_LIBRARY_LEFT_PANEL = "mylibrary_left_panel_invisibility";
    public static final String TIP_MY_LIBRARY_VIEW_MODES = "mylibrary_view_modes_invisibility";
    public static final String TIP_MY_LIBRARY_DETAILS_PURCHASE_ADVICE = "mylibrary_detailed_purchase_advice_invisibility";
    public static final String TIP_SMARTFLOW_EXPAND_GESTURES = "smartflow_expand_gestures_invisibility";
    public static final String TIP_SMARTFLOW_ACTION_MENU = "smartflow_action_menu_invisibility";
    public static final String TIP_SMARTFLOW_SWITCH_PAGE_VIEW = "smartflow_switch_pageview_invisibility";
    public static final String TIP_NATIVE_SMARTFLOW_SWITCH_PAGE_VIEW = "native_smartflow_switch_pageview_invisibility";
    public static final String TIP_SMARTFLOW_BOOKMARK = "smartflow_bookmark_invisibility";
    public static final String TIP_NEWSPAPER_VIEW_HIGHLIGHT = "newspaper_view_highlight_invisibility";
    public static final String TIP_RADIO = "radio_popup_invisibility";
    public static final String TIP_ORDER_AUTODELIVERY = "order_autodelivery_invisibility";
    public static final String TIP_ORDER_FAVORITES = "order_favorites_invisibility";
    public static final String TIP_LEFT_MENU_HOME_FEED = "left_menu_home_feed_invisibility";
    public static final String TIP_HOTSPOT_CURRENT_LOCATION = "hotspot_map_current_location";
    public static final String TIP_HOTSPOT_GENERAL = "hotspot_map_general";
    public static final String TIP_HOTSPOT_MAP_DISTANCE = "hotspot_map_distance";
    public static final String TIP_HOTSPOT_MAP_LIST_HEADER = "hotspot_map_list_header";
    /**
     * Only the stored strings identify saved data on the device, not the constant names, so
     * changing a string here makes the value already saved under it unreachable.
     */
    private static final String PUBLICATIONS_LAST_CALCULATED_HEIGHT = "publications_last_calculated_height";
    public static final String MYLIBRARY_VIEW_MODE = "mylibrary_view_mode";
    public static final String LOCAL_STORE_VIEW_MODE = "local_store_view_mode";
    /**
     * The book keys back the cached mBooks fields; the constructor reads them once and the setters
     * write through.
     */
    private static final String PREF_BOOKS_FONTSIZE = "books_font_size";
    private static final String PREF_BOOKS_FONTFAMILY = "books_font_family";
    private static final String PREF_BOOKS_READINGMODE = "books_reading_mode";
    private static final String PREF_BOOKS_SPREADMODE = "books_spread_mode";
    private static final String PREF_BOOKS_TEXT_ALIGNMENT = "books_text_alignment";
    private static final String PREF_BOOK_LINE_HEIGHT = "books_line_height";
    private static final String PREF_BOOKS_CATALOG_CATEGORIES_ORDER = "books_catalog_categories_order";
    private static final String PREF_BOOKS_RESET_CACHE_TIME = "books_reset_cache_time";
    private static final String PREF_SHOW_HIGHLIGHT_FULL_SCREEN = "show_highlight_full_screen";
    /**
     * The same key string is reused by NEED_TO_SHOW_GEOFENCING_REQUEST below, so the notification
     * and geofencing prompts share one stored flag.
     */
    private static final String NEED_TO_SHOW_NOTIFICATIONS_REQUEST = "show_notifications_request";
    private static final String PREF_THEME = "theme";
    private static final String PREF_SELECTED_DIR = "selected_dir";
    /**
     * setRateAsk writes the rate answer and its timestamp together in a single edit.
     */
    private static final String PREF_RATE_ASK = "rate_ask";
    private static final String PREF_RATE_ASK_DATE = "rate_ask_date";
    private static final String PREF_POSTPONE_SLEEP = "postpone_sleep";
    private static final String PREF_PLAYBACK_RATE = "playback_rate_v2";
    private static final String PREF_REQUEST_USER_INFO = "request_user_info";
    /**
     * This key has the same text as the literal used by getStartScreenAsk and setStartScreenAsk.
     * setStartScreen with isAsk writes 0 here through this constant.
     */
    private static final String NEWSFEED_DEFAULT_ASK = "user_start_activity_ask";
    private static final String APP_UPDATE_VERSION_LAST_TIME_ASK = "update_version_last_time_ask";
    private static final String APP_BACKGROUND = "app_background";
    private static final String APP_FIRST_RUN = "app_first_run";
    private static final String PUSH_ID = "push_id";
    private static final String HAD_LONG_SESSION = "had_long_session";
    /**
     * The stored value goes together with a separate "auto_delivery_manually" flag, which
     * setAutoDelivery uses to keep a manual choice from being overwritten by automatic updates.
     */
    private static final String AUTO_DELIVERY = "auto_delivery";
    private static final String IS_PREMIUM_PRODUCT_TRIAL_AVAILABLE = "is_trial_available";
    private static final String SUBSCRIPTION_COUNTRY = "subscription_country";
    private static final String NEED_TO_SHOW_SPLASH_LOGIN = "need_to_show_splash_login";
    private static final String LAST_TIME_SPLASH_LOGIN_SHOWN = "last_time_splash_login_shown";
    private static final String ASK_FOR_REVIEW_FOR_VERSION = "ask_for_review_version";
    private static final String CURRENT_VERSION_INSTALLED_TIME = "current_version_installed_time";
    private static final String CURRENT_VERSION_LAST_TIME_ASK = "current_version_last_time_ask";
    private static final String SEND_CRASH_REPORT = "SEND_CRASH_REPORT";
    private static final String UNHANDLED_CRASH_APP_VERSION = "unhandled_crash_app_version";
    private static final String DATA_ACCESS_WIFI = "data_access_wifi";
    private static final String IS_SPLASH_PASSED = "is_splash_passed";
    private static final String IS_ONBOARDING_PASSED = "is_onboarding_passed";
    /**
     * The stored key text mentions trial while the constant says premium. Only the text is used on
     * disk, so the text must stay as it is to keep dates already saved.
     */
    private static final String START_SHOW_PREMIUM_BANNER_DATE = "start_show_trial_banner_date";
    private static final String START_SHOW_OPEN_ONBOARDING_BANNER_DATE = "start_show_try_onboarding_banner_date";
    private static final String START_BANNER_ROTATION_DATE = "start_banner_rotation_date";
    private static final String IS_SHOWING_BANNERS_ON_HOME_SCREEN = "is_showing_banners_on_homescreen";
    private static final String AUTODOWNLOAD_PROMPT_DONT_SHOW = "autodownload_prompt_dont_show";
    private static final String AUTODOWNLOAD_PROMPT_SHOWN_TIMES = "autodownload_prompt_shown_times";
    private static final String AUTODOWNLOAD_PROMPT_SHOWN_DATE = "autodownload_prompt_shown_date";
    private static final String ONBOARDING_UPGRADED_SHOWN = "onboarding_upgraded_shown";
    private static final String SEND_CRASH_REPORT_ASKED = "SEND_CRASH_REPORT_ASKED";
    private static final String LAST_USED_TRANSLATION_LANG = "last_used_translation_lang";
    private static final String AUTO_TRANSLATION_PAIRS = "auto_translation_pairs";
    private static final String LAST_HOME_FEED_TOKEN = "last_home_feed_token";
    private static final String CAN_OFFER_AUTO_TRANSLATION = "can_offer_auto_translation";
    private static final String AUTO_TRANSLATION_IN_SETTINGS = "auto_translation_in_settings";
    private static final String DEBUG_RATE = "debug_rate";
    private static final String TOP_STORIES_WIDGET_ENABLED = "top_stories_widget_enabled";
    private static final String NEED_SHOW_ONBOARDING_FINISHED_BANNER = "need_show_onboarding_finished_banner";
    private static final String LANDING_TAB_EXPERIMENT_STATE = "landing_tab_experiment_state";
    private static final String ONBOARDING_STATE = "show_onboarding_experiment_state";
    private static final String NEED_SHOW_ONBOARDING = "need_show_onboarding";
    private static final String NEED_SHOW_ONBOARDING_INTRO = "need_show_onboarding_intro";
    private static final String FIREBASE_PROPERTIES_VERSION = "firebase_properties_version";
    private static final String LOCAL_STORE_SORT = "localstore_sort";
    /**
     * The counters are bumped by increaseArticleReads and increaseIssueOpens. The three flags that
     * follow record whether a milestone was logged, and they are set separately by their own
     * methods.
     */
    private static final String ARTICLE_READS_COUNT = "article_reads_count";
    private static final String ISSUE_OPENS_COUNT = "issue_opens_count";
    private static final String ARTICLE_30_READS = "article_30_reads";
    private static final String ISSUE_10_OPENS = "issue_10_opens";
    private static final String ARTICLE_10_READS = "article_10_reads";
    private static final String LOCATION_PERMISSION_REQUESTED_LAST_TIME = "location_permission_requested_last_time";
    private static final String SHOW_ACCORDION_AUTO = "show_accordion_auto";
    private static final String SCREEN_LOCK = "screen_lock";
    /**
     * The delay is in milliseconds: 300000 ms is five minutes, the same as the last entry of
     * POSTPONE_SLEEP_VALUES, so getPostponeSleepIndex finds the default at index 5.
     */
    private static final long POSTPONE_SLEEP_DEFAULT = 300000;
    /**
     * The choices are in milliseconds, in ascending order. An entry of 0 is labelled with the
     * postpone_sleep_system string by getPostponeValues. A stored delay that is not in this table
     * makes getPostponeSleepIndex report index 0.
     */
    public static final long[] POSTPONE_SLEEP_VALUES = new long[] {
            0,
            15000,
            30000,
            60000,
            2 * 60000,
            5 * 60000
    };

    /**
     * The value is computed once when the class is loaded, from GlobalConfiguration.SCREEN_SIZE:
     * true only when it is above 3. The constructor and clear() use it as the accordion default.
     */
    private static final boolean SHOW_ACCORDION_DEFAULT = GlobalConfiguration.SCREEN_SIZE > 3;
    /**
     * This aliases the notification key rather than naming its own, so doNotShowRequestGeofencing
     * also turns off needToShowRequestNotifications, and the reverse.
     */
    private static final String NEED_TO_SHOW_GEOFENCING_REQUEST = NEED_TO_SHOW_NOTIFICATIONS_REQUEST;
    private static final String PREF_EXPIRED_HOTSPOT_POPUP_SHOWN_COUNT = "expired_hotspot_popup_shown_count";
    private static final String PREF_LAST_TIME_EXPIRED_HOTSPOT_POPUP_SHOWN = "last_time_expired_hotspot_popup_shown";

    /**
     * The allowed book font sizes, in ascending order. The increase and decrease methods step to
     * the neighbouring entry, and the constructor default of 125 is the entry at index 2.
     */
    public static final int[] BOOK_FONT_SIZE_VALUES = new int[]{
            75,
            100,
            125,
            150,
            175,
            225
    };
    /**
     * The context is used for string resources in the label builders and to open extra preference
     * files in getCustom(String).
     */
    private final Context mContext;

    /**
     * The main preference file, holding user-facing settings and the cached-field keys. It is also
     * handed out directly by getCustom().
     */
    private final SharedPreferences mpref;
    /**
     * Holds one boolean per tip key; it is wiped by resetTips and clear().
     */
    private final SharedPreferences mprefTips;
    /**
     * Holds per-publication page-mode flags, whose keys are a prefix joined to the cid string.
     */
    private final SharedPreferences mprefNewspaperView;
    /**
     * Holds app flow state such as onboarding flags, banner dates, counters, prompts and
     * translation pairs.
     */
    private final SharedPreferences mprefState;
    /**
     * True for a debuggable build or a beta configuration. It is only the fallback for isDebugMode
     * when "debug_mode" was never stored.
     */
    private final boolean mDebug;
    private final AppConfiguration mAppConfiguration;
    private final GeneralInfo generalInfo;
    private boolean mShowHighlightFullScreen;
    private String mPushId;
    private long mPostponeSleep;
    private boolean mSingleTapZoom;
    private File mSelectedDir;
    private boolean mShowAccordionAutomatically;
    private int mThemeSelected;
    private String mBooksFontFamily;
    private int mBooksFontSize;
    private String mBooksReadingMode;
    private String mBooksSpreadMode;
    private String mBooksTextAlignment;
    private float mBooksLineHeight;
    /**
     * Read once from "eink_mode" and never changed afterwards. isEinkMode reads the stored key
     * first, so a value written by setEinkMode still takes effect.
     */
    private final boolean mEink;

    /**
     * Kept in memory only and never persisted. It starts empty for each instance, and
     * canRequestUpdateCreditCardForService relies on Set.add returning true only for a name not
     * yet present.
     */
    private final Set<String> requestedUpdateCreditCardForServices = new HashSet<>();

    @SuppressWarnings("deprecation")
    public UserSettings(Context context, AppConfiguration configuration, GeneralInfo generalInfo) {
        mContext = context;
        mAppConfiguration = configuration;
        this.generalInfo = generalInfo;
        // FLAG_DEBUGGABLE is tested with a bitwise and, so any other application flags do not
        // affect the result.
        mDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 || configuration.isBeta();
        mpref = context.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE);
        mprefTips = context.getSharedPreferences("tips", Context.MODE_PRIVATE);
        mprefNewspaperView = context.getSharedPreferences("newspaper_view", Context.MODE_PRIVATE);
        mprefState = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        mShowHighlightFullScreen = mpref.getBoolean(PREF_SHOW_HIGHLIGHT_FULL_SCREEN, true);
        mPushId = mpref.getString(PUSH_ID, "");
        mPostponeSleep = mpref.getLong(PREF_POSTPONE_SLEEP, POSTPONE_SLEEP_DEFAULT);
        // When the user has never chosen, the default comes from the configuration's reading
        // settings. clear() restores the same default.
        mSingleTapZoom = mpref.getBoolean("single_tap_zoom", mAppConfiguration.getReadingSettings().getSingleTapZoomDefault());
        String path = mpref.getString(PREF_SELECTED_DIR, "");
        // An empty stored path means no directory. setSelectedDir(null) removes the key, so this
        // line rebuilds null on the next start.
        mSelectedDir = TextUtils.isEmpty(path) ? null : new File(path);
        mShowAccordionAutomatically = mpref.getBoolean(SHOW_ACCORDION_AUTO, SHOW_ACCORDION_DEFAULT);
        // The theme default comes from the OEM parameters. The stored int is treated as a
        // ThemeValues ordinal by the settings UI built from getThemeValues.
        mThemeSelected = mpref.getInt(PREF_THEME, configuration.getOemParams().getDefaultTheme());
        mBooksFontFamily = mpref.getString(PREF_BOOKS_FONTFAMILY, "default");
        mBooksFontSize = mpref.getInt(PREF_BOOKS_FONTSIZE, 125);
        mBooksReadingMode = mpref.getString(PREF_BOOKS_READINGMODE, "day");
        mBooksSpreadMode = mpref.getString(PREF_BOOKS_SPREADMODE, "auto");
        // The alignment is stored as an enum constant name and turned back into the enum by
        // getBooksTextAlignment using valueOf.
        mBooksTextAlignment = mpref.getString(PREF_BOOKS_TEXT_ALIGNMENT, BookTextAlignment.LEFT.name());
        // The line height is stored as the float from BookLineHeight.getValue(), not as the enum,
        // so it defaults to the MEDIUM value.
        mBooksLineHeight = mpref.getFloat(PREF_BOOK_LINE_HEIGHT, BookLineHeight.MEDIUM.getValue());
        mEink = mpref.getBoolean("eink_mode", false);
    }

    private boolean autodownloadPromptDontShow() {
        return mprefState.getBoolean(AUTODOWNLOAD_PROMPT_DONT_SHOW, false);
    }

    private int autodownloadPromptShownTimes() {
        return mprefState.getInt(AUTODOWNLOAD_PROMPT_SHOWN_TIMES, 0);
    }

    /**
     * This moves along BOOK_FONT_SIZE_VALUES by delta from the current size and ignores steps that
     * leave the table. For example, 125 is index 2, so +1 gives 150, while +1 at 225 (index 5)
     * reaches 6 and nothing changes. If the current size is not in the table, the index is -1, so
     * +1 jumps to 75 and -1 does nothing.
     */
    private void changeBooksFontSize(int delta) {
        int idx = findFontSizeIndex() + delta;
        if (idx >= 0 && idx < BOOK_FONT_SIZE_VALUES.length) {
            setBooksFontSize(BOOK_FONT_SIZE_VALUES[idx]);
        }
    }

    /**
     * Clears both "need to show" flags but leaves the passed flag alone; the public callers decide
     * that flag.
     */
    private void disableOnboardingOnStartInternal() {
        setNeedShowOnboarding(false);
        setNeedShowOnboardingIntro(false);
    }

    private int findFontSizeIndex() {
        for (int i = 0; i < BOOK_FONT_SIZE_VALUES.length; i++) {
            if (BOOK_FONT_SIZE_VALUES[i] == mBooksFontSize) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the located presenter only when it is a CompoundBannerPresenter; any other
     * implementation gives null and the banner refresh is skipped.
     */
    @Nullable
    private CompoundBannerPresenter getCompoundBannerPresenter() {
        BannerPresenterInterface bannerPresenterInterface = ServiceLocator.getInstance().getBannerPresenterInterface();
        if (bannerPresenterInterface instanceof CompoundBannerPresenter) {
            return (CompoundBannerPresenter) bannerPresenterInterface;
        } else {
            return null;
        }
    }

    private void setAutodownloadPromptShownTimes(int i) {
        mprefState.edit().putInt(AUTODOWNLOAD_PROMPT_SHOWN_TIMES, i).apply();
    }

    /**
     * Only fills flags that were never stored, so values already saved are kept. On a fresh
     * install the full onboarding is requested and the intro is not; on an application update it
     * is the other way round.
     */
    private void setupOnboardingSettings() {
        if (!hasNeedShowOnboarding()) {
            setNeedShowOnboarding(!generalInfo.isApplicationUpdate());
        }

        if (!hasNeedShowOnboardingIntro()) {
            setNeedShowOnboardingIntro(generalInfo.isApplicationUpdate());
        }
    }

    /**
     * Stores "version|millis" for the running version and resets the last review-ask time to 0, so
     * review timing starts over for each new version.
     */
    private void storeVersionInstallInfo() {
        mpref.edit().putString(CURRENT_VERSION_INSTALLED_TIME, generalInfo.getAppVersion() + "|" + System.currentTimeMillis()).apply();
        mpref.edit().putLong(CURRENT_VERSION_LAST_TIME_ASK, 0).apply();
    }

    /**
     * On the first call, when the stored rotation date is 0, the next rotation and the onboarding
     * banner are both scheduled at TimeUtils.getStartDayTime(1). After that, the dates change only
     * once the stored rotation date has passed. The presenter is refreshed at the end in every
     * case.
     */
    private void updateBannerRotation() {
        long startBannerRotation = startBannerRotationDate();
        long current = System.currentTimeMillis();

        if (startBannerRotation == 0) {
            long nextDayStartTime = TimeUtils.getStartDayTime(1);
            setStartOpenOnboardingBannerDate(nextDayStartTime);
            setStartBannerRotationDate(nextDayStartTime);
        } else if (current > startBannerRotation) {
            long nextDayStartTime = TimeUtils.getStartDayTime(1);
            setStartBannerRotationDate(nextDayStartTime);
            long premiumShowDate = startPremiumBannerDate();
            long onboardingShowDate = startOpenOnboardingBannerDate();
            // This alternates the two banners by pushing the one with the older start date
            // forward. For example, with premium on day 3, onboarding on day 2 and today day 4,
            // onboarding moves to day 5. The next time both dates have passed, premium (day 3) is
            // older and moves instead. When the dates are equal, premium is the one pushed.
            if (getOnboardingState() && !isOnboardingPassed() &&
                    current > premiumShowDate && current > onboardingShowDate) {
                if (premiumShowDate > onboardingShowDate) {
                    setStartOpenOnboardingBannerDate(nextDayStartTime);
                } else {
                    setStartPremiumBannerDate(nextDayStartTime);
                }
            }
        }
        CompoundBannerPresenter bannerPresenter = getCompoundBannerPresenter();
        if (bannerPresenter != null) {
            bannerPresenter.updateActivePresenter();
        }
    }

    /**
     * Decodes the stored set, adds the pair only while the decoded count is at most maxCount, then
     * re-encodes every pair with toString and writes the whole set. A pair that is already present
     * leaves the set unchanged. Entries that fromString could not parse are dropped by the
     * rewrite.
     */
    public void addAutoTranslationLanguagePair(AutoTranslationLanguagePair pair, int maxCount) {
        Set<AutoTranslationLanguagePair> pairs = getAutoTranslationLanguagePair();
        if (pairs.size() <= maxCount) {
            pairs.add(pair);
            Set<String> tmp = new HashSet<>();
            for (AutoTranslationLanguagePair item : pairs) {
                tmp.add(item.toString());
            }
            mprefState.edit().putStringSet(AUTO_TRANSLATION_PAIRS, tmp).apply();
        }
    }

    /**
     * The flag starts out false and only this method sets it. isNotAppFirstRun reads it back.
     */
    public void appDidFirstRun() {
        mpref.edit().putBoolean(APP_FIRST_RUN, true).apply();
    }

    /**
     * Paired with appGoesForeground; moveFromBackground reports the last value written.
     */
    public void appGoesBackground() {
        mpref.edit().putBoolean(APP_BACKGROUND, true).apply();
    }

    public void appGoesForeground() {
        mpref.edit().putBoolean(APP_BACKGROUND, false).apply();
    }

    public void askForUpdate() {
        mpref.edit().putLong(APP_UPDATE_VERSION_LAST_TIME_ASK, System.currentTimeMillis()).apply();
    }

    /**
     * Returns true whenever the stored version differs from the running one, including when none
     * is stored. It becomes false only after doReviewOrDecline has saved the current version.
     */
    public boolean askedForReviewForCurrentVersion() {
        return !(generalInfo.getAppVersion().equals(mpref.getString(ASK_FOR_REVIEW_FOR_VERSION, null)));
    }

    public long autodownloadPromptShownDate() {
        return mprefState.getLong(AUTODOWNLOAD_PROMPT_SHOWN_DATE, 0);
    }

    public boolean canOfferAutoTranslation() {
        return mprefState.getBoolean(CAN_OFFER_AUTO_TRANSLATION, true);
    }

    /**
     * Returns true the first time a given service name is passed to this instance and false for
     * every repeat, because it is Set.add on an in-memory set.
     */
    public boolean canRequestUpdateCreditCardForService(String serviceName) {
        return requestedUpdateCreditCardForServices.add(serviceName);
    }

    /**
     * Calling this counts as showing the prompt: each true result bumps the shown count and stamps
     * the date. For example, with a count of 3 and a delay of 7 days, the first three calls in a
     * window return true and later calls return false. Once 7 days have passed since the last
     * stamp, the count resets to 0. With no stamp stored (date 0), the first call always resets
     * the count.
     */
    public boolean canShowAutoDownloadPrompt() {
        if (autodownloadPromptDontShow()) {
            return false;
        }

        int promptTimes = mAppConfiguration.getOemParams().getAutodownloadPromptCount();
        int timeoutDays = mAppConfiguration.getOemParams().getAutodownloadPromptDaysDelay();
        long currentTime = System.currentTimeMillis();

        // The L suffix makes the day product a long, so large day counts do not overflow int
        // arithmetic. 86400000 is the number of milliseconds in a day.
        if (currentTime >= (timeoutDays * 86400000L + autodownloadPromptShownDate())) {
            setAutodownloadPromptShownTimes(0);
        }

        int shownTimes = autodownloadPromptShownTimes();
        if (shownTimes < promptTimes) {
            setAutodownloadPromptShownTimes(shownTimes + 1);
            setAutodownloadPromptShownDate(currentTime);
            return true;
        }

        return false;
    }

    /**
     * The stored value has the form "version|millis". An absent value, or one whose version part
     * differs from the running version, is re-stamped; a matching version is left alone. For
     * example, "5.2|1000" is kept while 5.2 runs.
     */
    public void checkCurrentVersionInstalled() {
        String val = mpref.getString(CURRENT_VERSION_INSTALLED_TIME, null);

        if (Extensions.isNullOrEmpty(val)) {
            storeVersionInstallInfo();
            return;
        }

        String[] params = val.split("\\|");

        if (!generalInfo.getAppVersion().equals(params[0])) {
            storeVersionInstallInfo();
        }
    }

    /**
     * Empties all four preference files and resets six of the cached fields to their defaults. The
     * book, theme and e-ink fields keep their current in-memory values until a new instance is
     * built.
     */
    @SuppressWarnings("unused")
    public void clear() {
        mpref.edit().clear().apply();
        mprefTips.edit().clear().apply();
        mprefNewspaperView.edit().clear().apply();
        mprefState.edit().clear().apply();
        mShowHighlightFullScreen = true;
        mPostponeSleep = POSTPONE_SLEEP_DEFAULT;
        mSelectedDir = null;
        mPushId = null;
        mSingleTapZoom = mAppConfiguration.getReadingSettings().getSingleTapZoomDefault();
        mShowAccordionAutomatically = SHOW_ACCORDION_DEFAULT;
    }

    /**
     * This tells apart a value the user never set from the default of true that isWifiOnly returns
     * for a missing key.
     */
    public boolean containsWifiOnly() {
        return mpref.contains(DATA_ACCESS_WIFI);
    }

    public void debugRate() {
        mpref.edit().putBoolean(DEBUG_RATE, true).apply();
    }

    public void decreaseBooksFontSize() {
        changeBooksFontSize(-1);
    }

    /**
     * This is the same as disableOnboardingOnStart, except that it also marks onboarding as passed
     * before the banner dates are recomputed, which stops the onboarding banner from alternating.
     */
    public void disableOnboarding() {
        disableOnboardingOnStartInternal();
        setOnboardingPassed(true);
        updateBannerRotation();
    }

    /**
     * Clears the start flags and recomputes the banners, but leaves the passed flag unchanged.
     */
    public void disableOnboardingOnStart() {
        disableOnboardingOnStartInternal();
        updateBannerRotation();
    }

    public void doNotShowRequestGeofencing() {
        mprefState.edit().putBoolean(NEED_TO_SHOW_GEOFENCING_REQUEST, false).apply();
    }

    public void doNotShowRequestNotifications() {
        mprefState.edit().putBoolean(NEED_TO_SHOW_NOTIFICATIONS_REQUEST, false).apply();
    }

    public void doReviewOrDecline() {
        mpref.edit().putString(ASK_FOR_REVIEW_FOR_VERSION, generalInfo.getAppVersion()).apply();
    }

    public void enableAutoTranslationInSettings(boolean enable) {
        mprefState.edit().putBoolean(AUTO_TRANSLATION_IN_SETTINGS, enable).apply();
    }

    /**
     * Clears the start flags but marks onboarding as not passed, so updateBannerRotation can keep
     * alternating the onboarding banner.
     */
    public void enableOnboarding() {
        disableOnboardingOnStartInternal();
        setOnboardingPassed(false);
        updateBannerRotation();
    }

    public String getAuthRequestKey() {
        return mpref.getString("auth_request_key", null);
    }

    /**
     * The default comes from the configuration's settings options whenever the user has never
     * chosen, and setAutoCleanUp compares against this effective value.
     */
    public int getAutoCleanUp() {
        return mpref.getInt("auto_cleanup", mAppConfiguration.getSettingsOptions().getAutoCleanupDefault());
    }

    /**
     * Each stored string goes through AutoTranslationLanguagePair.Companion.fromString, and
     * entries that give null are skipped. A missing key yields an empty set, and the result is a
     * new set that callers may modify.
     */
    public Set<AutoTranslationLanguagePair> getAutoTranslationLanguagePair() {
        Set<String> pref = mprefState.getStringSet(AUTO_TRANSLATION_PAIRS, new HashSet<>());
        Set<AutoTranslationLanguagePair> result = new HashSet<>();
        for (String item : pref) {
            AutoTranslationLanguagePair pair = AutoTranslationLanguagePair.Companion.fromString(item);
            if (pair != null) {
                result.add(pair);
            }
        }
        return result;
    }

    public String getBooksCatalogCategoriesOrder() {
        return mprefState.getString(PREF_BOOKS_CATALOG_CATEGORIES_ORDER, "");
    }

    public String getBooksFontFamily() {
        return mBooksFontFamily;
    }

    public int getBooksFontSize() {
        return mBooksFontSize;
    }

    public float getBooksLineHeight() {
        return mBooksLineHeight;
    }

    public String getBooksReadingMode() {
        return mBooksReadingMode;
    }

    public long getBooksResetCacheTime() {
        return mprefState.getLong(PREF_BOOKS_RESET_CACHE_TIME, 0);
    }

    public String getBooksSpreadMode() {
        return mBooksSpreadMode;
    }

    /**
     * valueOf needs an exact enum name, so a stored string that is not a BookTextAlignment
     * constant throws IllegalArgumentException here.
     */
    public BookTextAlignment getBooksTextAlignment() {
        return BookTextAlignment.valueOf(mBooksTextAlignment);
    }

    /**
     * Parses the millis part of "version|millis". For example, "5.2|1000" returns 1000, and a
     * missing or empty value returns 0.
     */
    public long getCurrentVersionInstalled() {
        String val = mpref.getString(CURRENT_VERSION_INSTALLED_TIME, null);

        if (!Extensions.isNullOrEmpty(val)) {
            String[] params = val.split("\\|");
            return Long.parseLong(params[1]);
        }

        return 0;
    }

    public String getDebugServerName() {
        return mpref.getString("debug_mode.server_mode", "Productive");
    }

    public long getExpiredHotSpotPopupShownCount() {
        return mprefState.getLong(PREF_EXPIRED_HOTSPOT_POPUP_SHOWN_COUNT, 0);
    }

    public int getFirebasePropertiesVersion() {
        return mprefState.getInt(FIREBASE_PROPERTIES_VERSION, 0);
    }

    public boolean getGdprAccepted() {
        return mprefState.getBoolean("GdprAccepted", false);
    }

    /**
     * Returns -1 when the key was never written; hasLandingTabExperimentState tells that apart
     * from a stored -1.
     */
    public int getLandingTabExperimentState() {
        return mprefState.getInt(LANDING_TAB_EXPERIMENT_STATE, -1);
    }

    @Nullable
    public String getLastSavedHomeFeedToken() {
        return mpref.getString(LAST_HOME_FEED_TOKEN, null);
    }

    public long getLastTimeExpiredHotSpotPopupShown() {
        return mprefState.getLong(PREF_LAST_TIME_EXPIRED_HOTSPOT_POPUP_SHOWN, 0);
    }

    public long getLastTimeSplashLoginShown() {
        return mprefState.getLong(LAST_TIME_SPLASH_LOGIN_SHOWN, 0);
    }

    /**
     * Tries three sources in order: the stored enum name, then the local_store_sort_by string
     * resource, then SortType.Rate. A name that valueOf rejects is logged and the next source is
     * tried, so the method never returns null.
     */
    public NewspaperFilter.SortType getNewspaperSortType() {
        NewspaperFilter.SortType result = null;

        if (mpref.contains(LOCAL_STORE_SORT) && !TextUtils.isEmpty(mpref.getString(LOCAL_STORE_SORT, ""))) {
            try {
                result = NewspaperFilter.SortType.valueOf(mpref.getString(LOCAL_STORE_SORT, ""));
            } catch (Throwable e) {
                Timber.e(e);
            }
        }

        if (result == null) {
            try {
                result = NewspaperFilter.SortType.valueOf(mContext.getString(R.string.local_store_sort_by));
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
        if (result == null)
            result = NewspaperFilter.SortType.Rate;

        return result;
    }

    public boolean getOnboardingState() {
        return mprefState.getBoolean(ONBOARDING_STATE, false);
    }

    public int getPlaybackRate() {
        return mpref.getInt(PREF_PLAYBACK_RATE, 100);
    }

    public long getPostponeSleep() {
        return mPostponeSleep;
    }

    /**
     * The stored delay is compared with each table entry. When there is no match, index 0 is
     * returned, which is the entry labelled as the system setting.
     */
    public int getPostponeSleepIndex() {
        for (int i = 0; i < POSTPONE_SLEEP_VALUES.length; i++) {
            if (POSTPONE_SLEEP_VALUES[i] == getPostponeSleep()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds labels in table order. 0 becomes the system label; 15000 gives 15 seconds through
     * R.string.seconds; 60000 gives the single-minute string; 120000 and 300000 give
     * R.string.minutes with 2 and 5.
     */
    public CharSequence[] getPostponeValues() {
        CharSequence[] result = new CharSequence[POSTPONE_SLEEP_VALUES.length];

        for (int i = 0; i < POSTPONE_SLEEP_VALUES.length; i++) {
            if (POSTPONE_SLEEP_VALUES[i] == 0) {
                result[i] = mContext.getString(R.string.postpone_sleep_system);
                continue;
            }

            long seconds = POSTPONE_SLEEP_VALUES[i] / 1000;

            if (seconds < 60) {
                result[i] = mContext.getString(R.string.seconds, seconds);
                continue;
            }

            int minutes = (int) (seconds / 60);
            if (minutes == 1)
                result[i] = mContext.getString(R.string.minutes_one);
            else
                result[i] = mContext.getString(R.string.minutes, minutes);
        }

        return result;
    }

    public int getPublicationsLastCaclulatedHeight() {
        return mpref.getInt(PUBLICATIONS_LAST_CALCULATED_HEIGHT, 0);
    }

    public String getPushId() {
        return mPushId;
    }

    public File getSelectedDir() {
        return mSelectedDir;
    }

    public boolean getShowHighlightFullScreen() {
        return mShowHighlightFullScreen;
    }

    /**
     * getStartScreen returns only the four screen constants, so every result it gives matches one
     * case here.
     */
    @Nullable
    public DeepLinkItem getStartFragment() {
        String startScreen = getStartScreen();
        switch (startScreen) {
            case SCREEN_MYLIBRARY:
                return new DeepLinkItem.MyLibrary();
            case SCREEN_NEWSFEED:
                return new DeepLinkItem.Newsfeed();
            case SCREEN_MY_PUBLICATIONS:
                return new DeepLinkItem.MyPublications();
            case SCREEN_LOCALSTORE:
                return new DeepLinkItem.PublicationsCatalog();
        }
        return null;
    }

    /**
     * The default is the newsfeed when the catalog's default app panel is 0, and my library
     * otherwise. Any stored text outside the four constants falls back to the local store.
     */
    public String getStartScreen() {
        String result = mpref.getString("user_start_activity",
                mAppConfiguration.getCatalogSettings().getDefaultAppPanel() == 0 ? SCREEN_NEWSFEED : SCREEN_MYLIBRARY);
        if (result.equals(SCREEN_NEWSFEED) ||
                result.equals(SCREEN_MYLIBRARY) ||
                result.equals(SCREEN_LOCALSTORE) ||
                result.equals(SCREEN_MY_PUBLICATIONS))
            return result;
        else
            return SCREEN_LOCALSTORE;
    }

    public int getStartScreenAsk() {
        return mpref.getInt("user_start_activity_ask", -1);
    }

    public String getSubscriptionCountry() {
        return mpref.getString(SUBSCRIPTION_COUNTRY, null);
    }

    /**
     * The default of 2 is an index handed back unchanged; setTextViewScale stores whatever index
     * the caller passes.
     */
    public int getTextViewScale() {
        return mpref.getInt("text_view_scale", 2);
    }

    public int getTextViewScaleNative() {
        return mpref.getInt("text_view_scale_native", 0);
    }

    public int getThemeSelected() {
        return mThemeSelected;
    }

    /**
     * Labels are placed by enum ordinal, so the array size of 3 must match the number of
     * ThemeValues constants, and the stored theme int lines up with these positions.
     */
    public CharSequence[] getThemeValues() {
        CharSequence[] result = new CharSequence[3];
        result[ThemeValues.LIGHT.ordinal()] = mContext.getString(R.string.theme_light);
        result[ThemeValues.DARK.ordinal()] = mContext.getString(R.string.theme_dark);
        result[ThemeValues.SYSTEM.ordinal()] = mContext.getString(R.string.theme_system);
        return result;
    }

    public boolean hadLongSession() {
        return mpref.getBoolean(HAD_LONG_SESSION, false);
    }

    /**
     * True only when reportCrash was called while this same app version was running.
     */
    public boolean hasCrashedForCurrentVersion() {
        return generalInfo.getAppVersion().equals(mpref.getString(UNHANDLED_CRASH_APP_VERSION, null));
    }

    public boolean hasLandingTabExperimentState() {
        return mprefState.contains(LANDING_TAB_EXPERIMENT_STATE);
    }

    /**
     * Checks whether the key exists rather than its value; setupOnboardingSettings uses this to
     * fill only flags that were never set.
     */
    public boolean hasNeedShowOnboarding() {
        return mprefState.contains(NEED_SHOW_ONBOARDING);
    }

    public boolean hasNeedShowOnboardingIntro() {
        return mprefState.contains(NEED_SHOW_ONBOARDING_INTRO);
    }

    public boolean hasOnboardingState() {
        return mprefState.contains(ONBOARDING_STATE);
    }

    /**
     * Reads, adds one, writes back and returns the new count, so the first call returns 1.
     */
    public int increaseArticleReads() {
        int count = mprefState.getInt(ARTICLE_READS_COUNT, 0) + 1;
        mprefState.edit().putInt(ARTICLE_READS_COUNT, count).apply();
        return count;
    }

    public void increaseBooksFontSize() {
        changeBooksFontSize(1);
    }

    public int increaseIssueOpens() {
        int count = mprefState.getInt(ISSUE_OPENS_COUNT, 0) + 1;
        mprefState.edit().putInt(ISSUE_OPENS_COUNT, count).apply();
        return count;
    }

    public boolean is10ArticleReadsLogged() {
        return mprefState.getBoolean(ARTICLE_10_READS, false);
    }

    public boolean is10IssueOpensLogged() {
        return mprefState.getBoolean(ISSUE_10_OPENS, false);
    }

    public boolean is30ArticleReadsLogged() {
        return mprefState.getBoolean(ARTICLE_30_READS, false);
    }

    public boolean isAutoDelivery() {
        return mpref.getBoolean(AUTO_DELIVERY, false);
    }

    public boolean isAutoTranslationEnabledInSettings() {
        return mprefState.getBoolean(AUTO_TRANSLATION_IN_SETTINGS, true);
    }

    /**
     * A stored "debug_mode" value wins. Otherwise the build-derived mDebug decides.
     */
    public boolean isDebugMode() {
        return mpref.getBoolean("debug_mode", mDebug);
    }

    public boolean isDebugRate() {
        return mpref.getBoolean(DEBUG_RATE, false);
    }

    public boolean isEinkMode() {
        return mpref.getBoolean("eink_mode", mEink);
    }

    /**
     * The key is the prefix joined to the cid, so each publication has its own flag. A null cid
     * produces the key text ending in "null".
     */
    public boolean isForceNewspaperViewDoublePageMode(String cid) {
        return mprefNewspaperView.getBoolean("force_double_page_mode_cid" + cid, false);
    }

    public boolean isHideMyLibraryBanner() {
        return mpref.getBoolean("mylib.banner.1", false);
    }

    public boolean isInternalStorageAvailable() {
        return mpref.getBoolean("DraviNo.UseInternalMemory", false);
    }

    public boolean isLocalTTsEngine() {
        return mpref.getBoolean("use_local_tts", mAppConfiguration.getReadingSettings().getLocalTTSDefault());
    }

    public boolean isNeedToShowSplashLogin() {
        return mprefState.getBoolean(NEED_TO_SHOW_SPLASH_LOGIN, true);
    }

    /**
     * Both conditions must hold: the feature switch from configuration, and the user preference,
     * whose default is the configuration's smart-flow value.
     */
    public boolean isNewArticleView() {
        return mAppConfiguration.getFeatures().isSmartFlowEnabled() && mpref.getBoolean("new_article_view", mAppConfiguration.isSmartFlowShouldBeEnabled());
    }

    public boolean isNewspaperViewSinglePageMode(String cid) {
        return mprefNewspaperView.getBoolean("single_page_mode_cid" + cid, false);
    }

    /**
     * Despite its name, this returns true once appDidFirstRun has stored the flag, that is, after
     * the first run has happened.
     */
    public boolean isNotAppFirstRun() {
        return mpref.getBoolean(APP_FIRST_RUN, false);
    }

    public boolean isOnboardingPassed() {
        return mprefState.getBoolean(IS_ONBOARDING_PASSED, false);
    }

    public boolean isOnboardingUpgradedShown() {
        return mprefState.getBoolean(ONBOARDING_UPGRADED_SHOWN, false);
    }

    public boolean isRequestUserInfo() {
        return mpref.getBoolean(PREF_REQUEST_USER_INFO, false);
    }

    /**
     * Defaults to true. setScreenShotLock flips whatever this returns.
     */
    public boolean isScreenShotLocked() {
        return mpref.getBoolean(SCREEN_LOCK, true);
    }

    public boolean isSendCrashReport() {
        return mpref.getBoolean(SEND_CRASH_REPORT, true);
    }

    public boolean isSendCrashReportAsked() {
        return mpref.getBoolean(SEND_CRASH_REPORT_ASKED, false);
    }

    public boolean isShowAccordionAutomatically() {
        return mShowAccordionAutomatically;
    }

    public boolean isShowTips(String element) {
        return !mprefTips.getBoolean(element, false);
    }

    /**
     * True once the shown count has reached the configured count. The count drops back only when
     * canShowAutoDownloadPrompt sees the delay has passed.
     */
    public boolean isShowingAutoDownloadPromptLastTime() {
        int promptTimes = mAppConfiguration.getOemParams().getAutodownloadPromptCount();

        int shownTimes = autodownloadPromptShownTimes();
        if (shownTimes >= promptTimes) {
            return true;
        }

        return false;
    }

    public boolean isShowingBannersOnHomeScreen() {
        return mprefState.getBoolean(IS_SHOWING_BANNERS_ON_HOME_SCREEN, false);
    }

    public boolean isSingleTapToggleZoom() {
        return mSingleTapZoom;
    }

    public boolean isSmartZoomEnabled() {
        return mpref.getBoolean("smart_zoom", true);
    }

    public boolean isSplashPassed() {
        return mprefState.getBoolean(IS_SPLASH_PASSED, false);
    }

    public boolean isStartScreenSet() {
        return mpref.contains("user_start_activity");
    }

    public boolean isTopStoriesWIdgetEnabled() {
        return mprefState.getBoolean(TOP_STORIES_WIDGET_ENABLED, false);
    }

    public boolean isTrialAvailable() {
        return mprefState.getBoolean(IS_PREMIUM_PRODUCT_TRIAL_AVAILABLE, true);
    }

    public boolean isWifiOnly() {
        return mpref.getBoolean(DATA_ACCESS_WIFI, true);
    }

    public long lastTimeAskedForAppVersionUpdate() {
        return mpref.getLong(APP_UPDATE_VERSION_LAST_TIME_ASK, 0);
    }

    public long lastTimeAskedForReviewForCurrentVersion() {
        return mpref.getLong(CURRENT_VERSION_LAST_TIME_ASK, 0);
    }

    public long lastTimeLocationPermissionRequested() {
        return mpref.getLong(LOCATION_PERMISSION_REQUESTED_LAST_TIME, 0);
    }

    public String lastUsedTranslationLanguageIso() {
        return mprefState.getString(LAST_USED_TRANSLATION_LANG, "");
    }

    /**
     * Appends, in array order, each tip that is not already in the list and is not hidden in the
     * tips file. A null or empty array leaves the list untouched.
     */
    public void loadTips(List<String> tipsList, String[] tipsArray) {
        if (tipsArray != null && tipsArray.length > 0) {
            for (String s : tipsArray) {
                if (tipsList.contains(s))
                    continue;
                if (isShowTips(s))
                    tipsList.add(s);
            }
        }
    }

    /**
     * Returns the flag set by appGoesBackground and cleared by appGoesForeground.
     */
    public boolean moveFromBackground() {
        return mpref.getBoolean(APP_BACKGROUND, false);
    }

    public boolean needDisplayLargeFileDownloading() {
        return NetworkConnectionManager.needPauseItemDueNetworkSettings();
    }

    public boolean needShowOnboarding() {
        return mprefState.getBoolean(NEED_SHOW_ONBOARDING, false);
    }

    /**
     * The flag is stored per banner id by joining the id to the key, and it defaults to false.
     */
    public boolean needShowOnboardingFinishedBanner(String id) {
        return mprefState.getBoolean(NEED_SHOW_ONBOARDING_FINISHED_BANNER + id, false);
    }

    public boolean needShowOnboardingIntro() {
        return mprefState.getBoolean(NEED_SHOW_ONBOARDING_INTRO, false);
    }

    public boolean needToShowRequestGeofencing() {
        return mprefState.getBoolean(NEED_TO_SHOW_GEOFENCING_REQUEST, true);
    }

    public boolean needToShowRequestNotifications() {
        return mprefState.getBoolean(NEED_TO_SHOW_NOTIFICATIONS_REQUEST, true);
    }

    /**
     * Rewrites the stored set without entries equal to pair. As in add, entries that fail to parse
     * are dropped from the rewritten set.
     */
    public void removeAutoTranslationLanguagePair(AutoTranslationLanguagePair pair) {
        Set<AutoTranslationLanguagePair> pairs = getAutoTranslationLanguagePair();
        Set<String> toSet = new HashSet<>();
        for (AutoTranslationLanguagePair item : pairs) {
            if (!item.equals(pair)) {
                toSet.add(item.toString());
            }
        }
        mprefState.edit().putStringSet(AUTO_TRANSLATION_PAIRS, toSet).apply();
    }

    public void reportAskForReview() {
        mpref.edit().putLong(CURRENT_VERSION_LAST_TIME_ASK, System.currentTimeMillis()).apply();
    }

    public void reportCrash() {
        mpref.edit().putString(UNHANDLED_CRASH_APP_VERSION, generalInfo.getAppVersion()).apply();
    }

    public void reportLocationPermissionRequested() {
        mpref.edit().putLong(LOCATION_PERMISSION_REQUESTED_LAST_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Removes three onboarding keys but not the intro flag. The next setupOnboardingSettings then
     * refills need-show from the install or update state.
     */
    public void resetOnboardingState() {
        mprefState.edit()
                .remove(ONBOARDING_STATE)
                .remove(NEED_SHOW_ONBOARDING)
                .remove(IS_ONBOARDING_PASSED)
                .apply();
    }

    public void resetTips() {
        mprefTips.edit().clear().apply();
    }

    public void saveHomeFeedToken(String token) {
        mpref.edit().putString(LAST_HOME_FEED_TOKEN, token).apply();
    }

    public void savePublicationsLastCalculatedHeight(int height) {
        mpref.edit().putInt(PUBLICATIONS_LAST_CALCULATED_HEIGHT, height).apply();
    }

    public void set10ArticleReadsLogged() {
        mprefState.edit().putBoolean(ARTICLE_10_READS, true).apply();
    }

    public void set10IssueOpensLogged() {
        mprefState.edit().putBoolean(ISSUE_10_OPENS, true).apply();
    }

    public void set30ArticleReadsLogged() {
        mprefState.edit().putBoolean(ARTICLE_30_READS, true).apply();
    }

    public void setAuthRequestKey(String authRequestKey) {
        mpref.edit().putString("auth_request_key", authRequestKey).apply();
    }

    /**
     * Compares with the effective value, including the configuration default, so choosing the
     * default when nothing is stored writes nothing and the key stays absent.
     */
    public void setAutoCleanUp(int autoCleanup) {
        if (autoCleanup != getAutoCleanUp()) {
            mpref.edit().putInt("auto_cleanup", autoCleanup).apply();
        }
    }

    /**
     * A manual call always writes, and records that the choice was manual. An automatic call
     * writes only while no manual choice is stored. AutoDeliveryChanged is posted only when a
     * write actually changes the value. For example, after a manual true, a call with (false,
     * false) is ignored.
     */
    public void setAutoDelivery(boolean isAutoDelivery, boolean isManual) {
        boolean changed = isAutoDelivery() != isAutoDelivery;

        if (isManual || !mpref.getBoolean("auto_delivery_manually", false)) {

            mpref.edit().putBoolean("auto_delivery_manually", isManual)
                    .putBoolean(AUTO_DELIVERY, isAutoDelivery)
                    .apply();

            if (changed) {
                RxBus.getDefault().postEvent(new AutoDeliveryChanged());
            }
        }
    }

    public void setAutodownloadPromptDontShow() {
        mprefState.edit().putBoolean(AUTODOWNLOAD_PROMPT_DONT_SHOW, true).apply();
    }

    public void setAutodownloadPromptShownDate(long date) {
        mprefState.edit().putLong(AUTODOWNLOAD_PROMPT_SHOWN_DATE, date).apply();
    }

    public void setBooksCatalogCategoriesOrder(String categoriesOrder) {
        mprefState.edit().putString(PREF_BOOKS_CATALOG_CATEGORIES_ORDER, categoriesOrder).apply();
    }

    public void setBooksFontFamily(String value) {
        if (mBooksFontFamily != value) {
            mBooksFontFamily = value;
            mpref.edit().putString(PREF_BOOKS_FONTFAMILY, value).apply();
        }
    }

    public void setBooksFontSize(int value) {
        if (mBooksFontSize != value) {
            mBooksFontSize = value;
            mpref.edit().putInt(PREF_BOOKS_FONTSIZE, value).apply();
        }
    }

    /**
     * Unlike the other book setters, this always writes, even when the value is unchanged.
     */
    public void setBooksLineHeight(BookLineHeight value) {
        mBooksLineHeight = value.getValue();
        mpref.edit().putFloat(PREF_BOOK_LINE_HEIGHT, value.getValue()).apply();
    }

    public void setBooksReadingMode(String value) {
        if (mBooksReadingMode != value) {
            mBooksReadingMode = value;
            mpref.edit().putString(PREF_BOOKS_READINGMODE, value).apply();
        }
    }

    public void setBooksResetCacheTime(long value) {
        mprefState.edit().putLong(PREF_BOOKS_RESET_CACHE_TIME, value).apply();
    }

    public void setBooksSpreadMode(String value) {
        if (mBooksSpreadMode != value) {
            mBooksSpreadMode = value;
            mpref.edit().putString(PREF_BOOKS_SPREADMODE, value).apply();
        }
    }

    /**
     * Stores the enum name, which getBooksTextAlignment reads back with valueOf.
     */
    public void setBooksTextAlignment(BookTextAlignment value) {
        if (mBooksTextAlignment != null) {
            mBooksTextAlignment = value.name();
            mpref.edit().putString(PREF_BOOKS_TEXT_ALIGNMENT, value.name()).apply();
        }
    }

    public void setCanOfferAutoTranslation(boolean value) {
        mprefState.edit().putBoolean(CAN_OFFER_AUTO_TRANSLATION, value).apply();
    }

    public void setDebugMode(boolean checked) {
        mpref.edit().putBoolean("debug_mode", checked).apply();
    }

    public void setDebugServerName(String serverName) {
        mpref.edit().putString("debug_mode.server_mode", serverName).apply();
    }

    public void setEinkMode(boolean value) {
        mpref.edit().putBoolean("eink_mode", value).apply();
    }

    public void setExpiredHotSpotPopupShownCount(long count) {
        mprefState.edit().putLong(PREF_EXPIRED_HOTSPOT_POPUP_SHOWN_COUNT, count).apply();
    }

    public void setFirebasePropertiesVersion(int version) {
        mprefState.edit().putInt(FIREBASE_PROPERTIES_VERSION, version).apply();
    }

    /**
     * Disabling removes the key instead of storing false, so the reader falls back to its default
     * of false and the newspaper_view file does not keep keys for every cid.
     */
    public void setForceNewspaperViewDoublePageMode(String cid, boolean enable) {
        String key = "force_double_page_mode_cid" + cid;
        if (enable) {
            mprefNewspaperView.edit().putBoolean(key, true).apply();
        } else {
            mprefNewspaperView.edit().remove(key).apply();
        }
    }

    public void setGdprAccepted(Boolean value) {
        mprefState.edit().putBoolean("GdprAccepted", value).apply();
    }

    public void setHadLongSession() {
        mpref.edit().putBoolean(HAD_LONG_SESSION, true).apply();
    }

    public void setHideMyLibraryBanner(boolean isHide) {
        mpref.edit().putBoolean("mylib.banner.1", isHide).apply();
    }

    public void setInternalStorageAvailable(boolean value) {
        mpref.edit().putBoolean("DraviNo.UseInternalMemory", value).apply();
    }

    public void setLandingTabExperimentState(int prefState) {
        mprefState.edit().putInt(LANDING_TAB_EXPERIMENT_STATE, prefState).apply();
    }

    public void setLastTimeExpiredHotSpotPopupShown(long time) {
        mprefState.edit().putLong(PREF_LAST_TIME_EXPIRED_HOTSPOT_POPUP_SHOWN, time).apply();
    }

    public void setLastTimeSplashLoginShown(long time) {
        mprefState.edit().putLong(LAST_TIME_SPLASH_LOGIN_SHOWN, time).apply();
    }

    public void setLastUsedTranslationLanguageIso(String isoCode) {
        mprefState.edit().putString(LAST_USED_TRANSLATION_LANG, isoCode).apply();
    }

    public void setLocalTtsEngine(boolean value) {
        mpref.edit().putBoolean("use_local_tts", value).apply();
    }

    public void setNeedShowOnboarding(boolean value) {
        mprefState.edit().putBoolean(NEED_SHOW_ONBOARDING, value).apply();
    }

    public void setNeedShowOnboardingFinishedBanner(boolean value, String id) {
        mprefState.edit().putBoolean(NEED_SHOW_ONBOARDING_FINISHED_BANNER + id, value).apply();
    }

    public void setNeedShowOnboardingIntro(boolean value) {
        mprefState.edit().putBoolean(NEED_SHOW_ONBOARDING_INTRO, value).apply();
    }

    public void setNeedToShowSplashLogin(boolean value) {
        mprefState.edit().putBoolean(NEED_TO_SHOW_SPLASH_LOGIN, value).apply();
    }

    public void setNewArticleView(boolean value) {
        mpref.edit().putBoolean("new_article_view", value).apply();
    }

    public void setNewspaperSortType(NewspaperFilter.SortType sortType) {
        mpref.edit().putString(LOCAL_STORE_SORT, sortType.name()).apply();
    }

    public void setNewspaperViewSinglePageMode(String cid, boolean enable) {
        String key = "single_page_mode_cid" + cid;
        if (enable) {
            mprefNewspaperView.edit().putBoolean(key, true).apply();
        } else {
            mprefNewspaperView.edit().remove(key).apply();
        }
    }

    public void setOnboardingPassed(boolean value) {
        mprefState.edit().putBoolean(IS_ONBOARDING_PASSED, value).apply();
    }

    public void setOnboardingState(boolean value) {
        mprefState.edit().putBoolean(ONBOARDING_STATE, value).apply();
    }

    public void setOnboardingUpgradedShown(boolean value) {
        mprefState.edit().putBoolean(ONBOARDING_UPGRADED_SHOWN, value).apply();
    }

    public void setPlaybackRate(int playbackRate) {
        mpref.edit().putInt(PREF_PLAYBACK_RATE, playbackRate).apply();
    }

    /**
     * Updates the cached delay and the store. Values outside POSTPONE_SLEEP_VALUES are accepted
     * but then map to index 0 in getPostponeSleepIndex.
     */
    public void setPostponeSleep(long postponeSleep) {
        mPostponeSleep = postponeSleep;
        mpref.edit().putLong(PREF_POSTPONE_SLEEP, postponeSleep).apply();
    }

    /**
     * Updates the cached id and the store together, so getPushId reflects the new value at once.
     */
    public void setPushId(String pushId) {
        mPushId = pushId;
        mpref.edit().putString(PUSH_ID, pushId).apply();
    }

    public void setRateAsk(int value) {
        mpref.edit().putInt(PREF_RATE_ASK, value).putLong(PREF_RATE_ASK_DATE, System.currentTimeMillis()).apply();
    }

    public void setRequestUserInfo(boolean value) {
        mpref.edit().putBoolean(PREF_REQUEST_USER_INFO, value).apply();
    }

    /**
     * Toggles instead of setting: each call flips the current value, starting from the default of
     * true.
     */
    public void setScreenShotLock() {
        mpref.edit().putBoolean(SCREEN_LOCK, !isScreenShotLocked()).apply();
    }

    /**
     * Stores the absolute path, or removes the key for null, so the constructor rebuilds the same
     * field on the next start.
     */
    public void setSelectedDir(File file) {
        mSelectedDir = file;

        if (mSelectedDir != null) {
            mpref.edit().putString(PREF_SELECTED_DIR, mSelectedDir.getAbsolutePath()).apply();
        } else {
            mpref.edit().remove(PREF_SELECTED_DIR).apply();
        }
    }

    public void setSendCrashReport(boolean value) {
        mpref.edit().putBoolean(SEND_CRASH_REPORT, value).apply();
    }

    public void setSendCrashReportAsked(boolean value) {
        mpref.edit().putBoolean(SEND_CRASH_REPORT_ASKED, value).apply();
    }

    public void setShowAccordionAutomatically(boolean value) {
        mShowAccordionAutomatically = value;
        mpref.edit().putBoolean(SHOW_ACCORDION_AUTO, value).apply();
    }

    public void setShowHighlightFullScreen(boolean value) {
        mShowHighlightFullScreen = value;
        mpref.edit().putBoolean(PREF_SHOW_HIGHLIGHT_FULL_SCREEN, value).apply();
    }

    /**
     * Applies the same state to each element one at a time; a null list does nothing.
     */
    public void setShowTips(List<String> elements, boolean state) {
        if (elements != null) {
            for (String s : elements) {
                setShowTips(s, state);
            }
        }
    }

    /**
     * Passing true hides the tip, because isShowTips returns the negation of this stored value.
     */
    public void setShowTips(String element, boolean state) {
        mprefTips.edit().putBoolean(element, state).apply();
    }

    public void setShowingBannersOnHomeScreen(boolean value) {
        mprefState.edit().putBoolean(IS_SHOWING_BANNERS_ON_HOME_SCREEN, value).apply();
    }

    public void setSingleTapToggleZoom(boolean value) {
        mSingleTapZoom = value;
        mpref.edit().putBoolean("single_tap_zoom", value).apply();
    }

    public void setSmartZoomEnabled(boolean value) {
        mpref.edit().putBoolean("smart_zoom", value).apply();
    }

    public void setSplashPassed(boolean value) {
        mprefState.edit().putBoolean(IS_SPLASH_PASSED, value).apply();
    }

    public void setStartBannerRotationDate(long value) {
        mprefState.edit().putLong(START_BANNER_ROTATION_DATE, value).apply();
    }

    public void setStartOpenOnboardingBannerDate(long value) {
        mprefState.edit().putLong(START_SHOW_OPEN_ONBOARDING_BANNER_DATE, value).apply();
    }

    public void setStartPremiumBannerDate(long value) {
        mprefState.edit().putLong(START_SHOW_PREMIUM_BANNER_DATE, value).apply();
    }

    public void setStartScreen(String startScreen) {
        setStartScreen(startScreen, true);
    }

    /**
     * Both values go through one editor and one apply. When isAsk is true, the ask key under
     * NEWSFEED_DEFAULT_ASK is set to 0 alongside the screen.
     */
    public void setStartScreen(String startScreen, boolean isAsk) {
        SharedPreferences.Editor edit = mpref.edit();
        edit.putString("user_start_activity", startScreen);
        if (isAsk)
            edit.putInt(NEWSFEED_DEFAULT_ASK, 0);
        edit.apply();
    }

    public void setStartScreenAsk(int value) {
        mpref.edit().putInt("user_start_activity_ask", value).apply();
    }

    /**
     * The literal "reset" removes the key, so getSubscriptionCountry returns null again. Any other
     * code is stored as given.
     */
    public void setSubscriptionCountry(String isoCode) {
        if (isoCode.equals("reset"))
            mpref.edit().remove(SUBSCRIPTION_COUNTRY).apply();
        else
            mpref.edit().putString(SUBSCRIPTION_COUNTRY, isoCode).apply();
    }

    public void setTextViewScale(int index) {
        mpref.edit().putInt("text_view_scale", index).apply();
    }

    public void setTextViewScaleNative(int index) {
        mpref.edit().putInt("text_view_scale_native", index).apply();
    }

    /**
     * Writes only when the value differs from the cached theme, so repeating a choice causes no
     * write.
     */
    public void setThemeSelected(int value) {
        if (mThemeSelected != value) {
            mThemeSelected = value;
            mpref.edit().putInt(PREF_THEME, value).apply();
        }
    }

    public void setTopStoriesWidgetEnabled(boolean value) {
        mprefState.edit().putBoolean(TOP_STORIES_WIDGET_ENABLED, value).apply();
    }

    public void setTrialAvailable(boolean value) {
        mprefState.edit().putBoolean(IS_PREMIUM_PRODUCT_TRIAL_AVAILABLE, value).apply();
    }

    public void setWifiOnly(boolean value) {
        mpref.edit().putBoolean(DATA_ACCESS_WIFI, value).apply();
    }

    public long startBannerRotationDate() {
        return mprefState.getLong(START_BANNER_ROTATION_DATE, 0);
    }

    public long startOpenOnboardingBannerDate() {
        return mprefState.getLong(START_SHOW_OPEN_ONBOARDING_BANNER_DATE, 0);
    }

    public long startPremiumBannerDate() {
        return mprefState.getLong(START_SHOW_PREMIUM_BANNER_DATE, 0);
    }

    /**
     * Chooses the stored type by trying parsers in order and logs each failure with Timber. "42"
     * is stored as a long. "4.5" fails the long parser and is stored as a float. Any other text
     * goes to Boolean.parseBoolean, which gives true only for "true" in any letter case.
     */
    public void storeCustomSetting(String key, String value) {
        try {
            mpref.edit().putLong(key, Long.parseLong(value)).apply();
        } catch (NumberFormatException n) {
            Timber.e(n);
            try {
                mpref.edit().putFloat(key, Float.parseFloat(value)).apply();
            } catch (NumberFormatException n2) {
                Timber.e(n2);
                try {
                    mpref.edit().putBoolean(key, Boolean.parseBoolean(value)).apply();
                } catch (NumberFormatException n3) {
                    Timber.e(n3);
                    mpref.edit().putString(key, value).apply();
                }
            }
        }
    }

    /**
     * Fills any onboarding flags that are not yet stored, then recomputes the banner dates and
     * refreshes the presenter.
     */
    public void updateOnboardingSettings() {
        setupOnboardingSettings();
        updateBannerRotation();
    }

    /**
     * Returns the main preference file itself, so writes made through it reach the same keys this
     * class reads. They bypass the cached fields, though.
     */
    public SharedPreferences getCustom() {
        return mpref;
    }

    /**
     * Opens, or creates, a private preference file with the given name in the same context.
     */
    public SharedPreferences getCustom(String s) {
        return mContext.getSharedPreferences(s, Context.MODE_PRIVATE);
    }

    /**
     * The ordinals index getThemeValues and line up with the stored theme int, so reordering the
     * constants changes which label matches a saved theme.
     */
    public enum ThemeValues {
        LIGHT,
        DARK,
        SYSTEM
    }
}
