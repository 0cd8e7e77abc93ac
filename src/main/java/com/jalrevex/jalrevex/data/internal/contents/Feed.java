/*
 * Models a news feed response for JSON mapping. A feed holds headed blocks of items and/or loose
 * items, and each item carries text fields, authors, related links, and photo and video wrappers.
 * Nested wrapper classes mirror the JSON nesting, and their recover helpers return the innermost
 * object, or null when a wrapper is absent. Timestamps are scaled by 1000 when read.
 * NewsFeedTransformer reads these objects into domain types.
 */
package com.jalrevex.jalrevex.data.internal.contents;

import com.jalrevex.jalrevex.data.internal.nethelper.Validatable;

import com.google.gson.annotations.SerializedName;

public class Feed implements Validatable {

    /**
     * Raw build time as received; getTSBuildDate returns it times 1000, so 1500 becomes 1500000.
     */
    public long TSBuildDate;
    /**
     * Caches the scaled value on first read; later changes to TSBuildDate are not reflected.
     */
    private Long realTSBuildDate;

    private String title;

    public FeedBlock[] blocks;
    public FeedItem[] items;

    public long getTSBuildDate() {
        if (realTSBuildDate == null) {
            realTSBuildDate = TSBuildDate * 1000;
        }

        return realTSBuildDate;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isValid() {
        // A feed counts as valid if it has blocks or loose items; either one may be null on its
        // own.
        return blocks != null || items != null;
    }

    public static class FeedBlock {
        public FeedBlockHeader header;
        public FeedItem[] items;
    }

    public static class FeedBlockHeader {
        public String text;
    }

    public static class FeedItem implements Validatable {
        public String portal;
        public String section;
        public String titleSection;
        public String preTitleSection;
        public String tags;
        public String tagsIDs;
        public String title;
        public String typology;
        public String authorIDs;
        public String author;
        /**
         * Structured authors, mapped separately from the comma-separated author and authorIDs
         * strings.
         */
        public ItemAuthors[] authors;
        /**
         * Related links; when an entry has no photos block, the transformer falls back to an empty
         * PhotoRelated.
         */
        public RelatedNewsInfo[] relatedNews;
        public String link;
        public String linkOutside;
        public int jumpToWeb;
        public String titleFront;
        public String preTitleFront;
        public String abstractFront;
        public String titleNews;
        public String preTitle;

        // Serialized as "abstract", which is a Java keyword.
        @SerializedName("abstract")
        public String abstractStr;

        public String comments;
        public String body;
        public String summaryNews;
        public ItemPhoto photos;
        public ItemVideo videos;
        public String subtitle;
        public String location;

        /**
         * Nullable, so a missing timestamp can be told apart; getTs then returns 0 instead of
         * scaling.
         */
        private Long ts;

        public long getTs() {
            return ts != null ? ts * 1000 : 0;
        }

        @Override
        public boolean isValid() {
            // Items carry no required fields, so each one passes.
            return true;
        }
    }

    public static class ItemAuthors {
        public int id;
        public String name;
        public String url;
    }

    public static class RelatedNewsInfo {
        public String link;
        public String type;
        public String titleNews;
        public RelatedPhoto photos;
    }

    public static class RelatedPhoto {
        public String url;
        public int width;
        public int height;
    }

    public static class ItemPhoto {
        public PhotoInfo thumbnail;

        /**
         * Each recover helper reads one wrapper and returns null when that wrapper is absent,
         * sparing callers a null check per level.
         */
        public PhotoInfo[] recoverAlbumList() {
            AlbumWrapper albumWrapper = album;
            return albumWrapper != null ? albumWrapper.items : null;
        }

        public ItemPhotoWrapper.PhotoData recoverFrontPhoto() {
            ItemPhotoWrapper frontWrapper = front;
            return frontWrapper != null ? frontWrapper.photo1 : null;
        }

        public ItemPhotoWrapper.PhotoData recoverNewsPhoto() {
            ItemPhotoWrapper newsWrapper = news;
            return newsWrapper != null ? newsWrapper.photo1 : null;
        }

        public ItemPhotoWrapper.PhotoData recoverSectionPhoto() {
            ItemPhotoWrapper sectionWrapper = section;
            return sectionWrapper != null ? sectionWrapper.photo1 : null;
        }

        public ItemPhotoWrapper front;

        public AlbumWrapper album;

        public ItemPhotoWrapper section;

        public ItemPhotoWrapper news;
    }

    public static class AlbumWrapper {
        public String summary;
        public PhotoInfo[] items;
    }

    public static class ItemPhotoWrapper {
        public PhotoData photo1;

        public static class PhotoData {
            /**
             * The transformer reads the normal variant.
             */
            public PhotoInfo big;
            public PhotoInfo normal;
        }
    }

    public static class PhotoInfo {
        public String title;
        public String caption;
        public String agency;
        public String author;
        public String link;
        public int width;
        public int height;
        /**
         * Stored as ints; the transformer treats the value 1 as hidden and any other value as
         * shown.
         */
        public int notShow;
        public int notShowFrontAndSection;
        public String urlLarge;
        public String url;
    }

    public static class ItemVideo {
        /**
         * Only the news wrapper carries a video here; the result is null when it is absent.
         */
        public VideoData recoverVideoData() {
            ItemVideoWrapper newsWrapper = news;
            return newsWrapper != null ? newsWrapper.video1 : null;
        }

        public ItemVideoWrapper news;
    }

    public static class ItemVideoWrapper {
        public VideoData video1;
    }

    public static class VideoData {
        public String idExternal;
        public String repositoryAccount;
        public String url;
        public String author;
        public String agency;
        public int width;
        public int height;
        public PhotoInfo photo;
        public int notShowFront;
        public int notShowSection;
        /**
         * Nullable, passed straight to the domain Video.
         */
        public Long duration;
    }
}
