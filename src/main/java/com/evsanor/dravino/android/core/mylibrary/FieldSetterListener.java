/*
 * Routes the closing text of one get-messages field to the MyLibraryCatalog setter that its kind
 * selects, and hands over the shared wrapper unchanged. One listener instance is made per field,
 * each with its own fixed kind. The SAX parser calls end once for every such element it finishes,
 * so the setters receive the message's fields one by one as it is read.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.NDWrapper;

/**
 * Writes the closing text of one get-messages message field into the item the wrapper holds.
 * Kind picks the field, in the order MyLibraryCatalog.getMessages registers them: 0 vote,
 * 1 expiration-date, 2 title, 3 pages, 4 enable-smart, 5 parent-name, 6 supplement-name,
 * 7 parent-cid, 8 country, 9 language, 10 to 28 the restriction flags, 29 issue-id.
 */
public final class FieldSetterListener implements EndTextElementListener {
    /**
     * Passed on as it is at each end call; with the raw NDWrapper type, nothing here checks what
     * it holds.
     */
    public final NDWrapper wrapper;
    /**
     * Fixed at construction and the only input to the switch in end, so one listener always feeds
     * the same setter.
     */
    public final int kind;

    public FieldSetterListener(NDWrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public final void end(String text) {
        // Each case returns right after its setter, so exactly one setter runs per element. The
        // text goes on exactly as the parser delivered it, untrimmed; any parsing is the setter's
        // work.
        switch (this.kind) {
            case 0:
                MyLibraryCatalog.setVoteDisabled(this.wrapper, text);
                return;
            case 1:
                MyLibraryCatalog.setExpirationDate(this.wrapper, text);
                return;
            case 2:
                MyLibraryCatalog.setTitle(this.wrapper, text);
                return;
            case 3:
                MyLibraryCatalog.setPagesCount(this.wrapper, text);
                return;
            case 4:
                MyLibraryCatalog.setEnableSmart(this.wrapper, text);
                return;
            case 5:
                MyLibraryCatalog.setParentName(this.wrapper, text);
                return;
            case 6:
                MyLibraryCatalog.setSupplementName(this.wrapper, text);
                return;
            case 7:
                MyLibraryCatalog.setParentCid(this.wrapper, text);
                return;
            case 8:
                MyLibraryCatalog.setCountry(this.wrapper, text);
                return;
            case 9:
                MyLibraryCatalog.setLanguage(this.wrapper, text);
                return;
            // Cases 10 to 28 are the restriction flags, in the catalog's registration order. A new
            // flag needs both a new case here and a matching kind there; otherwise its text falls
            // into the default branch.
            case 10:
                MyLibraryCatalog.setSoundDisabled(this.wrapper, text);
                return;
            case 11:
                MyLibraryCatalog.setSmartFlowDisabled(this.wrapper, text);
                return;
            case 12:
                MyLibraryCatalog.setBookmarksRestricted(this.wrapper, text);
                return;
            case 13:
                MyLibraryCatalog.setPagePrintingDisabled(this.wrapper, text);
                return;
            case 14:
                MyLibraryCatalog.setArticlePrintingDisabled(this.wrapper, text);
                return;
            case 15:
                MyLibraryCatalog.setCommentsDisabled(this.wrapper, text);
                return;
            case 16:
                MyLibraryCatalog.setArticleEmailSharingDisabled(this.wrapper, text);
                return;
            case 17:
                MyLibraryCatalog.setDiggitDisabled(this.wrapper, text);
                return;
            case 18:
                MyLibraryCatalog.setDeliciousDisabled(this.wrapper, text);
                return;
            case 19:
                MyLibraryCatalog.setFacebookDisabled(this.wrapper, text);
                return;
            case 20:
                MyLibraryCatalog.setTwitterDisabled(this.wrapper, text);
                return;
            case 21:
                MyLibraryCatalog.setLivejournalDisabled(this.wrapper, text);
                return;
            case 22:
                MyLibraryCatalog.setWordpressDisabled(this.wrapper, text);
                return;
            case 23:
                MyLibraryCatalog.setEvernoteDisabled(this.wrapper, text);
                return;
            case 24:
                MyLibraryCatalog.setInstapaperDisabled(this.wrapper, text);
                return;
            case 25:
                MyLibraryCatalog.setOneNoteSharingDisabled(this.wrapper, text);
                return;
            case 26:
                MyLibraryCatalog.setTranslationDisabled(this.wrapper, text);
                return;
            case 27:
                MyLibraryCatalog.setTranslationDisabledByPublisher(this.wrapper, text);
                return;
            case 28:
                MyLibraryCatalog.setCopyArticleDisabled(this.wrapper, text);
                return;
            // Any kind without its own case reaches this branch and sets the issue id, whether it
            // is 29, a negative number or anything above 29. For example, kind 42 writes its text
            // as the issue id.
            default:
                MyLibraryCatalog.setIssueId(this.wrapper, text);
                return;
        }
    }
}
