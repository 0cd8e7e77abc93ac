/*
 * Runnable that serves two shapes of deferred call through one set of fields. The Jwindow
 * constructor stores two strings and a caller-chosen selector meant for 0 to 2. The Article
 * constructor fixes the selector at 3 and stores the window and the article instead.
 */
package com.evsanor.dravino.android.reading.smartflow;

import com.evsanor.dravino.android.core.layout.Article;

public final class SmartPopupTargetTask implements Runnable {
    public final int selector;
    /**
     * Typed as Object because it holds either a Jwindow or a SmartPopupWindow; run casts it
     * according to the selector.
     */
    public final Object target;
    public final String text;
    public final Object extra;

    public SmartPopupTargetTask(SmartPopupWindow.Jwindow jwindow, String text, String extraText, int selector) {
        this.selector = selector;
        this.target = jwindow;
        this.text = text;
        this.extra = extraText;
    }

    public SmartPopupTargetTask(SmartPopupWindow smartPopupWindow, Article article, String text) {
        // Fixed at 3 so that run takes the default branch, which opens the article.
        this.selector = 3;
        this.target = smartPopupWindow;
        this.extra = article;
        this.text = text;
    }

    @Override
    public final void run() {
        // Selectors 0 to 2 cast target to Jwindow and extra to String; a task built with the
        // Jwindow constructor and any other selector would reach the default branch and fail its
        // SmartPopupWindow cast.
        switch (this.selector) {
            case 0:
                SmartPopupWindow.Jwindow.onMessage((SmartPopupWindow.Jwindow) this.target, this.text, (String) this.extra);
                break;
            case 1:
                SmartPopupWindow.Jwindow.onEvent((SmartPopupWindow.Jwindow) this.target, this.text, (String) this.extra);
                break;
            case 2:
                SmartPopupWindow.Jwindow.onAction((SmartPopupWindow.Jwindow) this.target, this.text, (String) this.extra);
                break;
            default:
                SmartPopupWindow.onOpenArticle((SmartPopupWindow) this.target, (Article) this.extra, this.text);
        }
    }
}
