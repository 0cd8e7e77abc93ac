/*
 * Works out which actions the smart popup offers for an article or library item. The private
 * constructor sets a baseline from app configuration and whether the service is usable online. The
 * factories then narrow that baseline with the item's restrictions and, optionally, with a cached
 * UI JSON file. createNonIssueInstance instead overwrites most flags for articles outside an
 * issue. toString turns the final flags into a script-style call string.
 */
package com.evsanor.dravino.android.reading;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.file.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import logging.ErrorLogger;

public class SmartPopupActionsConfig {
    public boolean commenting;
    public boolean copying;
    private boolean evernoteSharing;
    public boolean bookmarks;
    private boolean facebookSharing;
    public boolean generalSharing;
    private boolean instapaperSharing;
    public boolean listening;
    private boolean onenoteSharing;
    private boolean emailSharing;
    public boolean pageViewing;
    public boolean textViewing;
    private boolean twitterSharing;
    public boolean voting;
    public boolean manageFontSize;
    public boolean translate;

    /**
     * Articles inside an issue take their restrictions from the issue's library item; articles
     * without an issue take the non-issue rules, which overwrite most baseline flags.
     */
    public static SmartPopupActionsConfig createInstance(Article article, Service service) {
        if (article.getIssue() != null)
            return createInstance(article.getIssue().getMyLibraryItem(), service);
        return createNonIssueInstance(service, article);
    }

    /**
     * Every restriction is ANDed in, so a flag can only be switched off here, never on. For
     * example, voting true in the baseline and a vote-disabled item gives true & !true = false. A
     * null item returns the baseline unchanged.
     */
    public static SmartPopupActionsConfig createInstance(MyLibraryItem item, Service service) {
        SmartPopupActionsConfig config = new SmartPopupActionsConfig(service);
        if (item != null) {
            config.voting &= !item.isVoteDisabled();
            config.copying &= !item.isCopyArticleDisabled();
            // Unlike the other flags, listening needs a positive capability: the item must support
            // radio or be virtual.
            config.listening &= (item.isRadioSupported() || item.isVirtual());
            config.generalSharing &= !item.isSharingDisabled();
            config.facebookSharing &= !item.isFacebookDisabled();
            config.twitterSharing &= !item.isTwitterDisabled();
            config.emailSharing &= !item.isArticleEmailSharingDisabled();
            config.instapaperSharing &= !item.isInstapaperDisabled();
            config.evernoteSharing &= !item.isEvernoteDisabled();
            config.onenoteSharing &= !item.isOneNoteDisabled();
            config.commenting &= !item.isCommentsDisabled();
            config.bookmarks &= !item.isBookmarksRestricted();
            config.translate &= !item.isTranslationDisabledByPublisher();
        }
        // Logs the resulting translate flag after publisher restrictions.
        Log.v("SmartPopupActionsConfig", "Translate disabled by publisher: " + config.translate);
        return config;
    }

    /**
     * The JSON values act as disable switches: true turns the action off. With Gson, each of the
     * five keys must be present and boolean, since a missing key yields null and getAsBoolean then
     * fails.
     */
    public static SmartPopupActionsConfig createInstance(JsonObject ui, MyLibraryItem item, Service service) {
        SmartPopupActionsConfig config = createInstance(item, service);
        config.emailSharing &= !ui.get("emailSharing").getAsBoolean();
        config.translate &= !ui.get("translation").getAsBoolean();
        config.listening &= !ui.get("sound").getAsBoolean();
        config.commenting &= !ui.get("comments").getAsBoolean();
        // A single blogging value turns off Facebook, Twitter and OneNote sharing together.
        config.facebookSharing &= !ui.get("blogging").getAsBoolean();
        config.twitterSharing &= !ui.get("blogging").getAsBoolean();
        config.onenoteSharing &= !ui.get("blogging").getAsBoolean();
        Log.v("SmartPopupActionsConfig", "Translate enable from json: " + config.translate);
        return config;
    }

    /**
     * Returns null when the file does not exist, when parsing yields null, or when reading throws
     * an IOException, so callers must handle null. Malformed JSON or a root that is not an object
     * raises an unchecked exception that this catch does not handle.
     */
    public static SmartPopupActionsConfig createInstance(File cacheUI, MyLibraryItem item, Service service) {
        try {
            if (cacheUI.exists()) {
                JsonParser parser = new JsonParser();
                String jsonStr = FileUtil.readStream(new FileInputStream(cacheUI)).toString();

                final JsonElement parsedElem = parser.parse(jsonStr);
                if (null == parsedElem) {
                    return null;
                }

                final JsonObject settings = parsedElem.getAsJsonObject();
                return createInstance(settings, item, service);
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    private SmartPopupActionsConfig(Service service) {
        manageFontSize = false;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        AppConfiguration appConfiguration = serviceLocator.getAppConfiguration();
        ServiceReachability serviceReachability = serviceLocator.getServiceReachability();

        // Online-only actions are off without a reachable, online service
        boolean disabledAll = appConfiguration.getAppMode().isOfflineMode() || service == null
                || service.isOffline() || serviceReachability.isOfflineAvailable();

        voting = !disabledAll && appConfiguration.getFeatures().isVoteEnabled();
        // Copying is the one action that ignores disabledAll, so it stays available offline if the
        // reading settings enable it.
        copying = appConfiguration.getReadingSettings().isArticleToolbarCopyEnabled();
        generalSharing = !disabledAll && !appConfiguration.getFeatures().isHideSharing();
        facebookSharing = !disabledAll;
        twitterSharing = !disabledAll;
        emailSharing = !disabledAll;
        instapaperSharing = !disabledAll;
        evernoteSharing = !disabledAll;
        onenoteSharing = !disabledAll;
        commenting = !disabledAll && appConfiguration.getFeatures().isCommentsEnabled();
        // Short-circuiting matters here: when service is null, disabledAll is true and isPrimary
        // is never called.
        bookmarks = !disabledAll && appConfiguration.getFeatures().isBookmarksEnabled() && service.isPrimary();
        listening = !disabledAll && appConfiguration.getReadingSettings().isArticleToolbarListenButtonEnabled();
        translate = !disabledAll && appConfiguration.getFeatures().isTranslateEnabled();
        Log.v("SmartPopupActionsConfig", "Translate enable from features: " + translate);
    }

    public static SmartPopupActionsConfig createDefaultInstance(Service service) {
        return new SmartPopupActionsConfig(service);
    }

    /**
     * Unlike the restricting factories, this assigns flags outright. Bookmarks and general sharing
     * ignore disabledAll, so they can be on while offline. service must be non-null because
     * isPrimary is called directly. Copying and translate keep their baseline values.
     */
    public static SmartPopupActionsConfig createNonIssueInstance(Service service, Article article) {
        AppConfiguration appConfiguration = ServiceLocator.getInstance().getAppConfiguration();
        SmartPopupActionsConfig config = new SmartPopupActionsConfig(service);
        config.bookmarks = service.isPrimary();
        // Listening also needs the article to carry a non-empty language ISO code; a null article
        // turns it off.
        config.listening = article != null && !TextUtils.isEmpty(article.mLanguageIso)
                && appConfiguration.getReadingSettings().isArticleToolbarListenButtonEnabled();
        config.voting = false;
        config.generalSharing = !appConfiguration.getFeatures().isHideSharing();
        config.facebookSharing = false;
        config.twitterSharing = false;
        config.emailSharing = false;
        config.instapaperSharing = false;
        config.evernoteSharing = false;
        config.onenoteSharing = false;
        config.commenting = false;
        return config;
    }

    /**
     * vote_disabled is written as the inverse of voting. Printing and manage_post are always
     * false, and commenting appears twice, as enablePost and as commenting.
     */
    @Override
    public String toString() {
        final Boolean dontSupport = false;

        String config =
                "TextViewAPI.ActionsConfig( {config:{ ui:{ Bookmarks:{ enable:" + this.bookmarks +
                        "}, Comments:{ enablePost:" + this.commenting +
                        "}}}, restrictions:{ vote_disabled:" + !this.voting +
                        " }, actionsSupported:{ printing:" + dontSupport +
                        ", copying:" + this.copying +
                        ", listening:" + this.listening +
                        ", generalSharing:" + this.generalSharing +
                        ", pageViewing:" + this.pageViewing +
                        ", textViewing:" + this.textViewing +
                        ", facebookSharing:" + this.facebookSharing +
                        ", twitterSharing:" + this.twitterSharing +
                        ", emailSharing:" + this.emailSharing +
                        ", instapaperSharing:" + this.instapaperSharing +
                        ", evernoteSharing:" + this.evernoteSharing +
                        ", commenting:" + this.commenting +
                        ", onenoteSharing:" + this.onenoteSharing +
                        ", translation:" + this.translate +
                        ",  manage_post: " + dontSupport +
                        "  }})";

        return config;
    }
}
