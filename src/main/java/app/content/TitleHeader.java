/*
 * Content item describing a headline block: pre-title, title and subtitle text plus display flags.
 * The constructor applies a defaults bit mask to textToSpeech and starts isSpecial at false;
 * isSpecial is the only field that can change afterwards. All seven fields take part in equals,
 * hashCode and toString.
 */
package app.content;

import animation.HashUtils;

import app.di.CommonUtils;
import hashing.HashHelper;

public final class TitleHeader extends ContentItem {
    public final String preTitle;
    public final String title;
    public final String subtitle;
    public final boolean italic;
    public final boolean isLive;
    /**
     * Mutable yet part of equals and hashCode, so changing it while the header sits in a
     * hash-based collection leaves it under the wrong hash there.
     */
    public boolean isSpecial;
    public final boolean textToSpeech;

    public TitleHeader(String preTitle, String title, String subtitle, boolean italic, boolean isLive, boolean textToSpeech, int defaults) {
        // Bit 0x40 of the defaults mask leaves textToSpeech at false.
        boolean speech = (defaults & 0x40) != 0 ? false : textToSpeech;
        this.preTitle = preTitle;
        this.title = title;
        this.subtitle = subtitle;
        this.italic = italic;
        this.isLive = isLive;
        this.isSpecial = false;
        this.textToSpeech = speech;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TitleHeader)) return false;
        TitleHeader titleHeader = (TitleHeader) obj;
        return this.preTitle.equals(titleHeader.preTitle) && this.title.equals(titleHeader.title) && this.subtitle.equals(titleHeader.subtitle) && this.italic == titleHeader.italic && this.isLive == titleHeader.isLive && this.isSpecial == titleHeader.isSpecial && this.textToSpeech == titleHeader.textToSpeech;
    }

    @Override
    public final int hashCode() {
        // Starts from preTitle's hash times 31, folds in title, subtitle and three display flags
        // through the helper mixers, then adds textToSpeech's hash last.
        return Boolean.hashCode(this.textToSpeech) + HashHelper.mixBoolean(HashHelper.mixBoolean(HashHelper.mixBoolean(CommonUtils.mixHash(CommonUtils.mixHash(this.preTitle.hashCode() * 31, 31, this.title), 31, this.subtitle), 31, this.italic), 31, this.isLive), 31, this.isSpecial);
    }

    @Override
    public final String toString() {
        boolean special = this.isSpecial;
        StringBuilder sb = new StringBuilder("TitleHeader(preTitle=");
        sb.append(this.preTitle);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", italic=");
        sb.append(this.italic);
        sb.append(", isLive=");
        sb.append(this.isLive).append(", isSpecial=").append(special).append(", textToSpeech=");
        return HashUtils.appendAndBuild(sb, this.textToSpeech, ")");
    }
}
