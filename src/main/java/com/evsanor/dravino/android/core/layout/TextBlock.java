package com.evsanor.dravino.android.core.layout;

import android.sax.Element;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * One block of article text: a title, byline, caption or paragraph. Role 1 is an annotation, 2 a
 * paragraph title, 3 HTML; anything else is plain text. Markups are bold, italic and link ranges
 * over the text; rects are where the block stands on the page.
 */
public class TextBlock {

    public static final int ROLE_TEXT = 0;
    public static final int ROLE_ANNOTATION = 1;
    public static final int ROLE_PARA_TITLE = 2;
    public static final int ROLE_HTML = 3;

    /** Tags a TextView cannot show; HTML holding one of them needs a WebView. */
    private static final Pattern COMPLEX_HTML = Pattern.compile(
            "<\\s*(table|iframe|img|video|audio|script|style|object|embed|svg|ul|ol)\\b",
            Pattern.CASE_INSENSITIVE);

    protected String mText = "";
    protected int mRole = ROLE_TEXT;
    protected List<Markup> mMarkups = new ArrayList<>();
    protected List<LayoutRect> mRects = new ArrayList<>();

    public TextBlock() {
    }

    public TextBlock(String text) {
        mText = text == null ? "" : text;
    }

    /** A block of a layout's article text, filled line by line ({@link #appendLine}). */
    public TextBlock(String text, int role) {
        this(text);
        mRole = role;
    }

    /** Adds a printed line: lines of one block run on, joined by a space. */
    public void appendLine(String line) {
        String trimmed = line == null ? "" : line.trim();
        mText = mText.isEmpty() ? trimmed : trimmed.isEmpty() ? mText : mText + " " + trimmed;
    }

    /**
     * A string element is the text itself. An object carries "text"/"Text", an optional
     * "role"/"Role" (or "type": "title" for a paragraph title, "html" for HTML) and "markups".
     */
    public TextBlock(JsonElement source) {
        if (source == null || source.isJsonNull()) {
            return;
        }
        if (source.isJsonPrimitive()) {
            mText = source.getAsString();
            return;
        }
        if (!source.isJsonObject()) {
            return;
        }
        JsonObject o = source.getAsJsonObject();
        String text = string(o, "text", "Text", "value", "Value");
        mText = text == null ? "" : text;
        String role = string(o, "role", "Role");
        if (role != null) {
            try {
                mRole = Integer.parseInt(role);
            } catch (NumberFormatException e) {
                mRole = ROLE_TEXT;
            }
        } else {
            String type = string(o, "type", "Type");
            if ("title".equalsIgnoreCase(type)) {
                mRole = ROLE_PARA_TITLE;
            } else if ("annotation".equalsIgnoreCase(type)) {
                mRole = ROLE_ANNOTATION;
            } else if ("html".equalsIgnoreCase(type)) {
                mRole = ROLE_HTML;
            }
        }
        JsonElement markups = o.has("markups") ? o.get("markups") : o.get("Markups");
        if (markups != null && markups.isJsonArray()) {
            for (JsonElement m : (JsonArray) markups) {
                Markup markup = Markup.parse(m, mText.length());
                if (markup != null) {
                    mMarkups.add(markup);
                }
            }
        }
    }

    private static String string(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement e = o.get(key);
            if (e != null && !e.isJsonNull() && e.isJsonPrimitive()) {
                return e.getAsString();
            }
        }
        return null;
    }

    public String getText() {
        return mText;
    }

    /** True when the block has no text (an empty title, caption or annotation shows nothing). */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mText);
    }

    /** The block's HTML: for an HTML block its text, otherwise the plain text escaped. */
    public String getHtml() {
        return mRole == ROLE_HTML ? mText : TextUtils.htmlEncode(mText);
    }

    public int getRole() {
        return mRole;
    }

    public boolean containsComplexHtml() {
        return mRole == ROLE_HTML && COMPLEX_HTML.matcher(mText).find();
    }

    public List<Markup> getMarkups() {
        return Collections.unmodifiableList(mMarkups);
    }

    public List<LayoutRect> getRects() {
        return mRects;
    }

    @Override
    public String toString() {
        return mText;
    }

    /** A bold, italic or link range [start, end) over the block's text. */
    public static class Markup {
        public enum Type { BOLD, ITALIC, LINK }

        private final Type mType;
        private final int mStart;
        private final int mEnd;
        private final String mUrl;

        public Markup(Type type, int start, int end, String url) {
            mType = type;
            mStart = start;
            mEnd = end;
            mUrl = url;
        }

        public Type getType() {
            return mType;
        }

        public int getStart() {
            return mStart;
        }

        public int getEnd() {
            return mEnd;
        }

        public String getUrl() {
            return mUrl;
        }

        /**
         * {"type": "bold"|"italic"|"link", "start": n, "length": n | "end": n, "url": ...}; a range
         * is clipped to the text, and an unknown type or empty range gives null.
         */
        static Markup parse(JsonElement source, int textLength) {
            if (source == null || !source.isJsonObject()) {
                return null;
            }
            JsonObject o = source.getAsJsonObject();
            String typeName = string(o, "type", "Type");
            if (typeName == null) {
                return null;
            }
            Type type;
            try {
                type = Type.valueOf(typeName.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                return null;
            }
            try {
                int start = Integer.parseInt(string(o, "start", "Start"));
                String end = string(o, "end", "End");
                String length = string(o, "length", "Length");
                int stop = end != null ? Integer.parseInt(end) : start + Integer.parseInt(length);
                start = Math.max(0, start);
                stop = Math.min(textLength, stop);
                if (start >= stop) {
                    return null;
                }
                return new Markup(type, start, stop, string(o, "url", "Url"));
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /**
     * SAX loader for a text block element (a caption or byline): its "role" attribute, its "title"
     * and its "text" lines (joined by new lines) and its "rect" children. android.sax reads the text
     * of elements without children only, so the element's own text is not read. Reused:
     * getTextBlock gives the last block read, reset clears it.
     */
    public static class Loader {
        private TextBlock mBlock;
        private boolean mTitleText;

        public Loader(Element root) {
            root.setStartElementListener(new LayoutStartListener(this, 2));
            root.getChild("title").setEndTextElementListener(new TextBlockTextEndListener(this, 1)); //$NON-NLS-1$
            root.getChild("text").setEndTextElementListener(new TextBlockTextEndListener(this, 0)); //$NON-NLS-1$
            root.getChild("rect").setEndTextElementListener(body -> block().mRects.add(LayoutRect.create(body))); //$NON-NLS-1$
        }

        private TextBlock block() {
            if (mBlock == null) {
                mBlock = new TextBlock();
            }
            return mBlock;
        }

        public static void startTextBlock(Loader loader, Attributes attributes) {
            TextBlock block = new TextBlock();
            String role = attributes == null ? null : attributes.getValue("role"); //$NON-NLS-1$
            if (!TextUtils.isEmpty(role)) {
                try {
                    block.mRole = Integer.parseInt(role);
                } catch (NumberFormatException e) {
                    block.mRole = ROLE_TEXT;
                }
            }
            loader.mBlock = block;
            loader.mTitleText = false;
        }

        public static void onTextEnd(Loader loader, String content) {
            TextBlock block = loader.block();
            block.mText = block.mText.isEmpty() || loader.mTitleText ? content : block.mText + "\n" + content;
            loader.mTitleText = false;
        }

        /** The block's title; the body lines, when there are any, stay the block's text. */
        public static void onTitleTextEnd(Loader loader, String content) {
            TextBlock block = loader.block();
            if (block.mText.isEmpty() && content != null) {
                block.mText = content.trim();
                loader.mTitleText = true;
            }
        }

        public TextBlock getTextBlock() {
            return mBlock;
        }

        public void reset() {
            mBlock = null;
            mTitleText = false;
        }
    }
}
