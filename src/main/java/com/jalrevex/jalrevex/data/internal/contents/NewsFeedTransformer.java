/*
 * Converts a parsed Feed into domain content blocks of News. transform first maps each headed feed
 * block to a ContentsBlock, then wraps each loose item in its own header-less block placed after
 * them. Per item, helpers split comma lists, strip the comments URL prefix, pick the normal-size
 * photo variants, derive a section typology, and build optional video and album values. Missing
 * nested objects mostly become null or empty results rather than errors; a null feed is rejected.
 */
package com.jalrevex.jalrevex.data.internal.contents;

import com.jalrevex.jalrevex.domains.contents.Authors;
import com.jalrevex.jalrevex.domains.contents.News;
import com.jalrevex.jalrevex.domains.contents.RelatedNews;
import com.jalrevex.jalrevex.domains.medias.Photo;
import com.jalrevex.jalrevex.domains.medias.PhotoRelated;
import com.jalrevex.jalrevex.domains.medias.Video;
import com.jalrevex.jalrevex.domains.section.ContentsBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsFeedTransformer {

    private static final String commentsIdRegex = "(http://)(.*/C)";

    private static void assertInput(Feed feed) {
        // A null feed is a caller error, so transform fails fast instead of returning an empty
        // list.
        if (feed == null) throw new IllegalArgumentException("Input is null");
    }

    /**
     * Converts headed blocks in order; a null array gives an empty list.
     */
    private static List<ContentsBlock<News>> transformFeedBlock(Feed.FeedBlock[] feedBlocks) {
        List<ContentsBlock<News>> contentsBlocks = new ArrayList<>();

        if (feedBlocks != null) {
            for (Feed.FeedBlock feedBlock : feedBlocks) {
                // A block without a header yields a ContentsBlock whose text is null; its items
                // still convert.
                Feed.FeedBlockHeader feedBlockHeader = feedBlock.header;
                String text = feedBlockHeader != null ? feedBlockHeader.text : null;
                List<News> news = transformFeedItem(feedBlock.items);
                ContentsBlock<News> contentsBlock = new ContentsBlock<>(text, news);
                contentsBlocks.add(contentsBlock);
            }
        }

        return contentsBlocks;
    }

    /**
     * Builds one News from one item; nested values go through null-tolerant helpers, but feedItem
     * itself must be non-null. For example, a jumpToWeb of 1 becomes true, and any other number
     * becomes false.
     */
    private static News transformFeedItem(Feed.FeedItem feedItem) {
        return new News.Builder()
                .setTitle(feedItem.title)
                .setSection(feedItem.section)
                .setSectionTypology(getSectionTypology(feedItem))
                .setAuthor(feedItem.author)
                .setTags(parseCommaSeparatedString(feedItem.tags))
                .setTagsIds(parseCommaSeparatedString(feedItem.tagsIDs))
                .setAuthorIds(parseCommaSeparatedString(feedItem.authorIDs))
                .setTimestamp(feedItem.getTs())
                .setTypology(feedItem.typology)
                .setLink(feedItem.link)
                .setJumpToWeb(feedItem.jumpToWeb == 1)
                .setTitleFront(feedItem.titleFront)
                .setPreTitleFront(feedItem.preTitleFront)
                .setAbstractFront(feedItem.abstractFront)
                .setTitleSection(feedItem.titleSection)
                .setPreTitleSection(feedItem.preTitleSection)
                .setAbstractSection(feedItem.abstractStr)
                .setTitleNews(feedItem.titleNews)
                .setPreTitleNews(feedItem.preTitle)
                .setSubTitle(feedItem.subtitle)
                .setRelatedNews(transformRelatedNewsInfo(feedItem.relatedNews))
                .setAuthors(transformAuthors(feedItem.authors))
                .setLocation(feedItem.location)
                .setCommentsId(parseCommentsId(feedItem.comments))
                .setBody(getBody(feedItem))
                .setLinkOutSide(feedItem.linkOutside)
                .setPortal(feedItem.portal)
                .setThumbnailPhoto(getPhoto(getThumbnail(feedItem)))
                .setFrontPhoto(getPhoto(getFrontPhoto(feedItem)))
                .setSectionPhoto(getPhoto(getSectionsPhoto(feedItem)))
                .setNewsPhoto(getPhoto(getNewsPhoto(feedItem)))
                .setVideo(getVideo(feedItem))
                .setAlbum(getAlbum(feedItem))
                .build();
    }

    /**
     * Overload for arrays: null gives an empty list, otherwise one News per element, in order.
     */
    private static List<News> transformFeedItem(Feed.FeedItem[] feedItems) {
        List<News> news = new ArrayList<>();
        if (feedItems != null) {
            for (Feed.FeedItem feedItem : feedItems) {
                news.add(transformFeedItem(feedItem));
            }
        }

        return news;
    }

    /**
     * When photos is absent, reading its url throws NullPointerException, and the catch rebuilds
     * the value with a PhotoRelated of null url and zero size. The fourth argument is always an
     * empty string.
     */
    private static RelatedNews transformRelatedNewsInfo(Feed.RelatedNewsInfo relatedNewsInfo) {
        try {
            return new RelatedNews(
                    relatedNewsInfo.link,
                    relatedNewsInfo.titleNews,
                    relatedNewsInfo.type,
                    "",
                    new PhotoRelated(relatedNewsInfo.photos.url, relatedNewsInfo.photos.width, relatedNewsInfo.photos.height));
        } catch (NullPointerException e) {
            return new RelatedNews(
                    relatedNewsInfo.link, relatedNewsInfo.titleNews, relatedNewsInfo.type, "", new PhotoRelated(null, 0, 0));
        }
    }

    /**
     * A null array gives an empty list; entries map one-to-one, in order.
     */
    private static List<RelatedNews> transformRelatedNewsInfo(Feed.RelatedNewsInfo[] relatedNewsInfos) {
        List<RelatedNews> relatedNew = new ArrayList<>();

        if (relatedNewsInfos != null) {
            for (Feed.RelatedNewsInfo relatedNewsInfo : relatedNewsInfos) {
                relatedNew.add(transformRelatedNewsInfo(relatedNewsInfo));
            }
        }

        return relatedNew;
    }

    /**
     * A null author entry makes field access throw, and the catch returns null for that entry.
     */
    private static Authors transformAuthors(Feed.ItemAuthors authors) {
        try {
            return new Authors(
                    authors.url,
                    authors.name,
                    Integer.toString(authors.id),
                    "",
                    ""
            );
        } catch (NullPointerException e) {
            return null;
        }
    }

    private static List<Authors> transformAuthors(Feed.ItemAuthors[] itemAuthors) {
        List<Authors> authors = new ArrayList<>();

        if (itemAuthors != null) {
            for (Feed.ItemAuthors itemAuthor : itemAuthors) {
                // Null results are added as they are, so the list length always equals the array
                // length.
                authors.add(transformAuthors(itemAuthor));
            }
        }

        return authors;
    }

    /**
     * Splits on commas and trims each piece, so " a, b ,c" gives [a, b, c]. Null or empty input
     * gives an empty list; inner empty pieces, as in "a,,b", stay as empty strings.
     */
    private static List<String> parseCommaSeparatedString(String toParse) {
        List<String> commaSeparatedStrings = new ArrayList<>();

        if (toParse != null && !"".equals(toParse)) {
            String[] tags = toParse.split(",");
            for (String tag : tags) {
                commaSeparatedStrings.add(tag.trim());
            }
        }

        return commaSeparatedStrings;
    }

    // Strips a leading "http://.../C" prefix from the comments value, leaving the id.
    private static String parseCommentsId(String comments) {
        String result = comments;

        if (comments != null && !comments.isEmpty()) {
            // find looks anywhere in the string, not only at its start, and replaceFirst removes
            // that same first match.
            Pattern commentPattern = Pattern.compile(commentsIdRegex);
            Matcher commentMatcher = commentPattern.matcher(comments);
            if (commentMatcher.find()) {
                result = commentMatcher.replaceFirst("").trim();
            }
        }

        return result;
    }

    /**
     * Only the exact lowercase section names below map to a typology; null or any other value
     * stays NONE.
     */
    private static News.SectionTypology getSectionTypology(Feed.FeedItem feedItem) {
        News.SectionTypology sectionTypology = News.SectionTypology.NONE;

        String section = feedItem.section;
        if (section != null) {
            switch (section) {
                case "opinion":
                    sectionTypology = News.SectionTypology.OPINION;
                    break;
                case "album":
                    sectionTypology = News.SectionTypology.ALBUM;
                    break;
                case "fotorrelato":
                    sectionTypology = News.SectionTypology.PHOTO_STORY;
                    break;
            }
        }

        return sectionTypology;
    }

    private static Photo getPhoto(Feed.PhotoInfo photo) {
        Photo parsedPhoto = null;
        if (photo != null) {
            // The flag argument is 1 when either notShow or notShowFrontAndSection equals 1, else
            // 0; notShow 0 with notShowFrontAndSection 1 gives 1. A null input yields null.
            parsedPhoto = new Photo(
                    null,
                    photo.title,
                    photo.url,
                    photo.urlLarge,
                    photo.caption,
                    photo.agency,
                    photo.author,
                    null,
                    photo.notShow != 1 && photo.notShowFrontAndSection != 1 ? 0 : 1,
                    photo.width,
                    photo.height,
                    null,
                    null,
                    null
            );
        }

        return parsedPhoto;
    }

    /**
     * Concatenates summaryNews then body with no separator, skipping nulls; if both are null, the
     * result is an empty string.
     */
    private static String getBody(Feed.FeedItem feedItem) {
        final StringBuilder stringBuilder = new StringBuilder();
        //  abstract not used.
        final String summaryNews = feedItem.summaryNews;
        if (summaryNews != null) {
            stringBuilder.append(summaryNews);
        }
        if (feedItem.body != null) {
            stringBuilder.append(feedItem.body);
        }

        return stringBuilder.toString();
    }

    /**
     * Takes the normal-size variant, or null when the data is missing.
     */
    private static Feed.PhotoInfo getPhotoData(Feed.ItemPhotoWrapper.PhotoData photoData) {
        Feed.PhotoInfo photo = null;

        if (photoData != null) {
            photo = photoData.normal;
        }

        return photo;
    }

    /**
     * Same result as getPhotoData; used for front and section photos.
     */
    private static Feed.PhotoInfo getPhotoShowed(Feed.ItemPhotoWrapper.PhotoData photoData) {
        return getPhotoData(photoData);
    }

    /**
     * The thumbnail is read directly from photos, without a size wrapper.
     */
    private static Feed.PhotoInfo getThumbnail(Feed.FeedItem feedItem) {
        Feed.PhotoInfo thumbnail = null;

        if (feedItem != null) {
            Feed.ItemPhoto itemPhoto = feedItem.photos;
            if (itemPhoto != null) {
                thumbnail = itemPhoto.thumbnail;
            }
        }

        return thumbnail;
    }


    /**
     * Front, section and news photo lookups share one shape: item, then photos, then the named
     * wrapper's photo1, then its normal variant, stopping at the first null.
     */
    private static Feed.PhotoInfo getFrontPhoto(Feed.FeedItem feedItem) {
        Feed.PhotoInfo frontPhoto = null;

        if (feedItem != null) {
            Feed.ItemPhoto itemPhoto = feedItem.photos;
            if (itemPhoto != null) {
                Feed.ItemPhotoWrapper.PhotoData frontPhotoData = itemPhoto.recoverFrontPhoto();
                frontPhoto = getPhotoShowed(frontPhotoData);
            }
        }

        return frontPhoto;
    }


    private static Feed.PhotoInfo getSectionsPhoto(Feed.FeedItem feedItem) {
        Feed.PhotoInfo sectionsPhoto = null;

        if (feedItem != null) {
            Feed.ItemPhoto itemPhoto = feedItem.photos;
            if (itemPhoto != null) {
                Feed.ItemPhotoWrapper.PhotoData sectionPhotoData = itemPhoto.recoverSectionPhoto();
                sectionsPhoto = getPhotoShowed(sectionPhotoData);
            }
        }

        return sectionsPhoto;
    }


    /**
     * Unlike the front and section lookups, this calls getPhotoData directly; the result is the
     * same normal variant.
     */
    private static Feed.PhotoInfo getNewsPhoto(Feed.FeedItem feedItem) {
        Feed.PhotoInfo newsPhoto = null;

        if (feedItem != null) {
            Feed.ItemPhoto itemPhoto = feedItem.photos;
            if (itemPhoto != null) {
                Feed.ItemPhotoWrapper.PhotoData newsPhotoData = itemPhoto.recoverNewsPhoto();
                newsPhoto = getPhotoData(newsPhotoData);
            }
        }

        return newsPhoto;
    }

    /**
     * A video exists only when videos, its news wrapper, and that wrapper's video1 are all
     * present.
     */
    private static Video getVideo(Feed.FeedItem feedItem) {
        Video video = null;

        if (feedItem != null) {
            Feed.ItemVideo itemVideo = feedItem.videos;
            if (itemVideo != null) {
                Feed.VideoData videoData = itemVideo.recoverVideoData();
                if (videoData != null) {
                    Feed.PhotoInfo photoInfo = videoData.photo;
                    // When the video lacks its own photo, the item's news photo is used instead,
                    // and that may itself be null; both branches pass the other fields unchanged.
                    if (photoInfo == null) {
                        video = new Video(
                                getPhoto(getNewsPhoto(feedItem)),
                                videoData.url,
                                videoData.duration,
                                videoData.author,
                                videoData.agency,
                                videoData.idExternal,
                                videoData.repositoryAccount,
                                videoData.notShowFront,
                                videoData.notShowSection,
                                videoData.width,
                                videoData.height);
                    } else {
                        video = new Video(
                                getPhoto(videoData.photo),
                                videoData.url,
                                videoData.duration,
                                videoData.author,
                                videoData.agency,
                                videoData.idExternal,
                                videoData.repositoryAccount,
                                videoData.notShowFront,
                                videoData.notShowSection,
                                videoData.width,
                                videoData.height);
                    }
                }
            }
        }

        return video;
    }

    /**
     * Returns null, not an empty list, when there is no album; a null album entry becomes a null
     * Photo, so positions are kept.
     */
    private static List<Photo> getAlbum(Feed.FeedItem feedItem) {
        List<Photo> album = null;

        if (feedItem != null) {
            Feed.ItemPhoto itemPhoto = feedItem.photos;
            if (itemPhoto != null) {
                Feed.PhotoInfo[] albumPhotos = itemPhoto.recoverAlbumList();
                if (albumPhotos != null) {
                    album = new ArrayList<>();
                    for (Feed.PhotoInfo photoInfo : albumPhotos) {
                        album.add(getPhoto(photoInfo));
                    }
                }
            }
        }

        return album;
    }

    /*
     * Feed items outside any block are each wrapped in their own ContentsBlock,
     * whose header is null.
     */
    private static void insertNoHeaderNews(List<ContentsBlock<News>> contentsBlocks, List<News> orphanNews) {
        for (News news : orphanNews) {
            // singletonList gives an immutable one-element list, so these blocks cannot be
            // appended to later.
            List<News> items = Collections.singletonList(news);
            contentsBlocks.add(new ContentsBlock<>(null, items));
        }
    }

    /**
     * A feed with 2 blocks and 3 loose items yields 5 blocks, with the two headed ones first. A
     * feed with neither yields an empty list.
     */
    public static List<ContentsBlock<News>> transform(Feed feed) {
        assertInput(feed);

        List<ContentsBlock<News>> result = new ArrayList<>();

        Feed.FeedBlock[] feedBlocks = feed.blocks;
        if (feedBlocks != null) {
            result.addAll(transformFeedBlock(feedBlocks));
        }

        // Loose items are appended after every headed block, one block each.
        Feed.FeedItem[] feedItems = feed.items;
        if (feedItems != null) {
            List<News> orphanNews = transformFeedItem(feedItems);
            insertNoHeaderNews(result, orphanNews);
        }

        return result;
    }
}
