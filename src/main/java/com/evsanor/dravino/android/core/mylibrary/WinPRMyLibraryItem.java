/*
 * Represents a library item whose metadata comes from a per-message XML file at
 * queue/<messageId>.xml under the data directory. The constructor sets the base directory and id,
 * marks the state as having everything, then parses that file once. The parse fills the title,
 * locale, encryption and direction fields, counts the Page elements and switches off a fixed set
 * of sharing and printing features. The inner layout class rebuilds pages from the same file, and
 * loadLayout caches an IssueLayout that it loads on the RxJava computation scheduler. Issue files
 * live under issues/<messageId>/.
 */
package com.evsanor.dravino.android.core.mylibrary;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Page;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WinPRMyLibraryItem extends MyLibraryItem {

    /**
     * A layout whose loadPagesFromDb reads the page list from the message XML file instead of a
     * database; as an inner class it reaches the item's message id, page count and message file.
     */
    public class WinPRMyLibraryItemIssueLayout extends IssueLayout {
        public WinPRMyLibraryItemIssueLayout(MyLibraryItem myLibraryItem) {
            super(myLibraryItem);
        }

        @Override
        public void loadPagesFromDb() {
            try {
                // The root element name is "m" followed by the message id; for example, id 42
                // expects a root named m42.
                RootElement rootElemRoot = new RootElement("m" + WinPRMyLibraryItem.this.mMessageId);

                // The list is pre-sized to the page count taken in the constructor; the capacity
                // only avoids regrowth and does not limit the list.
                ArrayList<Page> tempPages = new ArrayList<>(WinPRMyLibraryItem.this.mPagesCount);

                rootElemRoot.getChild("DocumentInfo").getChild("Pages").getChild("Page").setStartElementListener(
                        attributes -> addPageFromAttributes(this, tempPages, attributes));
                Xml.parse(new FileInputStream(WinPRMyLibraryItem.this.getMessageFile()), Xml.Encoding.UTF_8, rootElemRoot.getContentHandler());

                // mPages is replaced only after a complete parse, so after any of the caught
                // exceptions the previous page list stays in place.
                mPages = tempPages;

            } catch (FileNotFoundException e) {
                Timber.e(e);
            } catch (SAXException e) {
                Timber.e(e);
            } catch (IOException e) {
                Timber.e(e);
            }
        }

        /**
         * Builds one Page from a Page element's attributes. The rect runs from origin 0,0 to the W
         * and H values, and ZoomScales such as "50,100" becomes {50, 100}. A missing PageNumber or
         * ZoomScales attribute, or a non-numeric value, throws a runtime exception that
         * loadPagesFromDb does not catch.
         */
        public static void addPageFromAttributes(WinPRMyLibraryItemIssueLayout winPRMyLibraryItemIssueLayout,
                                                 ArrayList pages,
                                                 Attributes attributes) {
            Page page = new Page();
            page.setIssue(winPRMyLibraryItemIssueLayout);
            page.setNumber(Integer.parseInt(attributes.getValue("PageNumber")));
            page.setName(attributes.getValue("PageName"));
            page.setSection(attributes.getValue("Section"));
            page.setRect(new LayoutRect("0", "0", attributes.getValue("W"), attributes.getValue("H")));
            String[] zoomScales = attributes.getValue("ZoomScales").split(",");
            page.setZoomScales(new int[zoomScales.length]);
            for (int i = 0; i < zoomScales.length; i++) {
                page.getZoomScales()[i] = Integer.parseInt(zoomScales[i]);
            }
            pages.add(page);
        }
    }

    /**
     * The message id must be set before loadMessageXml runs, because getMessageFile builds the
     * file path from it.
     */
    public WinPRMyLibraryItem(String path, long messageId) {
        this.mBaseDir = new File(path);
        this.mMessageId = messageId;
        this.mState.set(STATE_HAS_EVERYTHING);
        correctState();
        loadMessageXml(getMessageFile());
    }

    public static void setIssueId(WinPRMyLibraryItem winPRMyLibraryItem, String str) {
        winPRMyLibraryItem.mIssueId = str;
    }

    public static void setParentName(WinPRMyLibraryItem winPRMyLibraryItem, String str) {
        winPRMyLibraryItem.mParentName = str;
    }

    public static void setTitle(WinPRMyLibraryItem winPRMyLibraryItem, String str) {
        winPRMyLibraryItem.mTitle = str;
    }

    /**
     * Boolean.parseBoolean ignores case, so "TRUE" enables smart, while setRightToLeft below
     * accepts only the exact lowercase "true".
     */
    public static void setEnableSmart(WinPRMyLibraryItem winPRMyLibraryItem, String str) {
        winPRMyLibraryItem.mEnableSmart = Boolean.parseBoolean(str);
    }

    /**
     * All whitespace is removed, not just the ends, so " d e " becomes "de"; setLanguage does the
     * same.
     */
    public static void setCountry(WinPRMyLibraryItem winPRMyLibraryItem, String str) {
        winPRMyLibraryItem.mCountry = str.replaceAll("\\s", "");
    }

    public static void setLanguage(WinPRMyLibraryItem winPRMyLibraryItem, String str) {
        winPRMyLibraryItem.mLanguage = str.replaceAll("\\s", "");
    }

    /**
     * Only the exact text "1" disables smart flow; "true" or " 1" leaves it enabled.
     */
    public static void setSmartFlowDisabled(WinPRMyLibraryItem winPRMyLibraryItem, String str) {
        winPRMyLibraryItem.mSmartFlowDisabled = "1".equals(str);
    }

    public static void setCertificateString(WinPRMyLibraryItem winPRMyLibraryItem, String str) {
        winPRMyLibraryItem.mCertificateString = str;
    }

    /**
     * Integer.parseInt throws NumberFormatException on non-numeric text, and loadMessageXml does
     * not catch it because it handles only SAX and IO exceptions.
     */
    public static void setEncryptionType(WinPRMyLibraryItem winPRMyLibraryItem, String str) {
        winPRMyLibraryItem.EncryptionType = Integer.parseInt(str);
    }

    public static void setRightToLeft(WinPRMyLibraryItem winPRMyLibraryItem, String str) {
        winPRMyLibraryItem.mIsRightToLeft = "true".equals(str);
    }

    /**
     * Ignores the text and adds one per call to the Integer held by the wrapper; for example,
     * three Page elements take it from 0 to 3.
     */
    public static void incrementCounter(NDWrapper counter, String str) {
        counter.value = (Integer) counter.value + 1;
    }

    /**
     * Registers one end-text listener per field and then parses the file; elements that are absent
     * leave their fields unchanged. mPagesCount is copied from the counter only after the whole
     * parse.
     */
    private void loadMessageXml(File file) {
        try {
            FileInputStream is = new FileInputStream(file);

            RootElement rootElem = new RootElement("m" + mMessageId);

            rootElem.getChild("issue-id").setEndTextElementListener(text -> setIssueId(this, text));
            rootElem.getChild("title").setEndTextElementListener(text -> setTitle(this, text));
            rootElem.getChild("enable-smart").setEndTextElementListener(text -> setEnableSmart(this, text));
            rootElem.getChild("parent-name").setEndTextElementListener(text -> setParentName(this, text));
            rootElem.getChild("country").setEndTextElementListener(text -> setCountry(this, text));
            rootElem.getChild("language").setEndTextElementListener(text -> setLanguage(this, text));
            rootElem.getChild("smartflow-disabled").setEndTextElementListener(text -> setSmartFlowDisabled(this, text));
            rootElem.getChild("Certificate").setEndTextElementListener(text -> setCertificateString(this, text));
            rootElem.getChild("EncryptionType").setEndTextElementListener(text -> setEncryptionType(this, text));

            Element docInfoElem = rootElem.getChild("DocumentInfo");

            docInfoElem.getChild("IsRightToLeft").setEndTextElementListener(text -> setRightToLeft(this, text));
            NDWrapper tempCounter = new NDWrapper(0);

            // Counting fires at the end of each Page element, so the count equals the number of
            // Page entries under DocumentInfo/Pages.
            docInfoElem.getChild("Pages").getChild("Page").setEndTextElementListener(text -> incrementCounter(tempCounter, text));

            Xml.parse(is, Xml.Encoding.UTF_8, rootElem.getContentHandler());

            mPagesCount = (Integer) tempCounter.value;
            // Items loaded from a message file have these features switched off.
            mSoundDisabled = 1;
            mBookmarksRestricted = true;
            mPagePrintingDisabled = true;
            mArticlePrintingDisabled = true;
            mCommentsDisabled = true;
            mArticleEmailSharingDisabled = true;
            mDiggitDisabled = true;
            mDeliciousDisabled = true;
            mFacebookDisabled = true;
            mTwitterDisabled = true;
            mLivejournalDisabled = true;
            mWordpressDisabled = true;
            mEvernoteDisabled = true;
            mInstapaperDisabled = true;
            mTranslationDisabled = true;
            mTranslationDisabledByPublisher = true;
            mCopyArticleDisabled = true;
            mVoteDisabled = true;
        } catch (SAXException sAXException) {
            Timber.e(sAXException);
        } catch (IOException iOException) {
            Timber.e(iOException);
        }
    }

    /**
     * Loads the layout on first use or when reload is true, then caches it in mLayout. mPagesCount
     * is reset to the layout's page count, or to 0 when loading returns null, replacing the count
     * taken from the message file.
     */
    private IssueLayout loadIssueLayout(boolean reload) {
        if (mLayout == null || reload) {
            mLayout = IssueLayout.load(this);
            mPagesCount = mLayout != null ? mLayout.getPages().size() : 0;
        }
        return mLayout;
    }

    /**
     * Static route to the private loadIssueLayout, with the same caching and reload rules.
     */
    public static IssueLayout computeWinPRResult(WinPRMyLibraryItem item, boolean reload) {
        return item.loadIssueLayout(reload);
    }

    @Override
    public boolean hasSupplements() {
        return false;
    }

    private File getMessageFile() {
        // The path sits under getDataDir(true); for example, message id 42 maps to queue/42.xml.
        return new File(getDataDir(true), "queue/" + mMessageId + ".xml");
    }

    @Override
    public File getLayoutFile() {
        return new File(getDataDir(true), "issues/" + mMessageId + "/layout");
    }

    @Override
    public File getPdfFile() {
        // The id is repeated as the file name with a .pdn extension; for example, id 42 gives
        // issues/42/42.pdn.
        return new File(getDataDir(true),
                "issues/" + mMessageId + "/" + mMessageId + ".pdn");
    }

    @Override
    public File getPagesFile() {
        return new File(getDataDir(true), "issues/" + mMessageId + "/pages");
    }

    @Override
    public Single<IssueLayout> loadLayout(boolean reload) {
        // Nothing loads until subscription; the callable then runs on the computation scheduler,
        // so both the cache check and any parse happen off the subscriber's thread.
        return Single.fromCallable(() -> loadIssueLayout(reload)).subscribeOn(Schedulers.computation());
    }
}
