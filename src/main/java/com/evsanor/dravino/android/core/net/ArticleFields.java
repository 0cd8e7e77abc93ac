/*
 * Bit flags choosing which article fields to request: each constant is a distinct power of two
 * meant to be OR-combined.
 */
package com.evsanor.dravino.android.core.net;

public class ArticleFields {
    public static final int ShortContent = 0x00000001;
    public static final int Images = 0x00000002;
    public static final int Issue = 0x00000004;
    public static final int Publication = 0x00000008;
    public static final int Paragraphs = 0x00000010;
    public static final int Related = 0x00000020;
    public static final int Similars = 0x00000040;
    public static final int Access = 0x00000080;
    public static final int Comments = 0x00000100;
    public static final int Votes = 0x00000200;
    public static final int AnalyticProfiles = 0x00000400;
    public static final int Classification = 0x00000800;
    public static final int All = Integer.MAX_VALUE;

    /**
     * The OR gives 0xD6F (3439): every flag except Paragraphs 0x10, Access 0x80 and Votes 0x200.
     */
    public static int getFeedArticleFields() {
        return ShortContent |  Images | Publication | Issue | AnalyticProfiles | Comments | Related | Similars | Classification;
    }
}
