/*
 * Builds Article objects from Gson JSON trees in one of two key layouts: an older one with
 * capitalized keys, recognized by an "Id" member, and a newer camelCase one. parse picks the
 * layout, and each format parser fills the fields of a fresh Article directly. Both format parsers
 * then hand the same Article to the shared parseTags, parseLinks and parseRestrictions helpers,
 * passing the key spelling for their layout. The newer parser reads values through JsonHelper with
 * fallbacks, while the older one reads most members directly, so several of its keys must be
 * present. parseArticleFromFeatured builds only a minimal preview with an id and a title.
 */
package com.evsanor.dravino.android.core.layout.article;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.ArticleSource;
import com.evsanor.dravino.android.core.layout.ArticleVideo;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.RelatedArticle;
import com.evsanor.dravino.android.core.layout.RelatedLink;
import com.evsanor.dravino.android.core.layout.Tag;
import com.evsanor.dravino.android.core.layout.TextBlock;
import com.evsanor.dravino.android.core.layout.VideoPreviewImage;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds no state; every method is static and works only on the JsonObject and Article passed in.
 */
public class LoaderFromJson {

	/**
	 * Gson's has() is also true for a member whose value is JSON null, so {"Id": null} still takes
	 * the old-format path.
	 */
	public static Article parse (JsonObject articleJson) {
		if (articleJson.has("Id")) { //old format
			return parseOldFormat(articleJson);
		} else { //new format
			return parseNewFormat(articleJson);
		}
	}
	
	/**
	 * The "ArticleId" and "Title" members must both be present, though Title may be JSON null, in
	 * which case mTitle stays unset.
	 */
	public static Article parseArticleFromFeatured(JsonObject articleJson) {
		Article article = new Article();
		article.mLongArticleId = articleJson.get("ArticleId").getAsString();
		
		JsonElement e = articleJson.get("Title");
		if (!e.isJsonNull()) {
			article.mTitle = new TextBlock(e);
		}
		
		article.mIsPreview = true;
		return article;
	}
	
	/**
	 * Always replaces the article's links, with an empty list when the array is missing, and
	 * silently skips elements that are not objects.
	 */
	private static void parseLinks(JsonObject articleJson, String tagName, Article article) {
        List<RelatedLink> links = new ArrayList<>();
        JsonArray linksArray = JsonHelper.getAsJsonArray(articleJson, tagName);
        if (linksArray != null) {
            for (JsonElement element : linksArray) {
                if (element.isJsonObject()) {
                    RelatedLink link = RelatedLink.Companion.parse(element.getAsJsonObject());
                    links.add(link);
                }
            }
        }
        article.setLinks(links);
    }
	
	public static Article parseNewFormat (JsonObject articleJson) {
		Article article = new Article();
		// The single "id" value becomes the unique id, the long id and the region id alike,
		// whereas the old format reads these from separate keys.
		article.mArticleUId = JsonHelper.get(articleJson, "id", null);
		article.mLongArticleId = article.mArticleUId;
		article.mRegionId = article.mArticleUId;
		article.setArticleSource(JsonHelper.get(articleJson, "ArticleSource", null));
		final String title = JsonHelper.get(articleJson, "title", null);
		if (title != null) {
			article.mTitle = new TextBlock(title);
		}
		final String author = JsonHelper.get(articleJson, "author", null);
		if (author != null) {
			// Wraps the lone author in a one-element read-only list; mBylines below is filled
			// independently from "bylines", so both can be set.
			article.mByline = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(new TextBlock(author))));
		}
		final JsonArray bylines = JsonHelper.getAsJsonArray(articleJson, "bylines");
		if (bylines != null) {
			List<TextBlock> list = new ArrayList<>();
			for (JsonElement elem : bylines) {
				list.add(new TextBlock(elem));
			}
			article.mBylines = list;
		}
		final String subtitle = JsonHelper.get(articleJson, "subtitle", null);
		if (subtitle != null) {
			article.mSubtitle = new TextBlock(subtitle);
		}
		final JsonObject issueJson = JsonHelper.getAsJsonObject(articleJson, "issue");
		if (issueJson != null) {
			article.mIssue = Issue.create(issueJson);
		}
		final JsonObject sourceJson = JsonHelper.getAsJsonObject(articleJson, "publication");
		if (sourceJson != null) {
			article.mSource = ArticleSource.parse(sourceJson);
		}

		// Maps each image's JSON "id" to its parsed Image so that image paragraphs further down
		// can attach captions; with a duplicate id the later image wins in the map, but both stay
		// in mImages.
		HashMap<String, Image> imageMap = new HashMap<String, Image>();
		final JsonArray imagesJson = JsonHelper.getAsJsonArray(articleJson, "images");
		if (imagesJson != null) {
			for (JsonElement imgJson : imagesJson) {
				final String originalId = JsonHelper.get(imgJson, "id", null);
				Image img = Image.Loader.parse(imgJson.getAsJsonObject());
				img.mArticle = article;

				article.mImages.add(img);
				imageMap.put(originalId, img);
			}
		}

		// These three lists are always created, even when empty, unlike the old format, which
		// leaves the video lists untouched if "Videos" is absent.
		article.mTextLines = new ArrayList<>();
		article.mArticleVideos = new ArrayList<>();
		article.mArticleVideoImages = new ArrayList<>();
		JsonArray paragraphsJson = JsonHelper.getAsJsonArray(articleJson, "paragraphs");
		final String shortContent = JsonHelper.get(articleJson, "shortContent", null);
		if (paragraphsJson != null) {
			for (JsonElement pJson : paragraphsJson) {
				final String type = JsonHelper.get(pJson, "type", null);
				// Text and title paragraphs become text lines in order. Image paragraphs add no
				// line; they only set a caption on the image already parsed above, and they are
				// skipped if the id is unknown or the caption is null. Any other type is ignored.
				if ("text".equals(type) || "title".equals(type)) {
					article.mTextLines.add(new TextBlock(pJson));
				} else if ("image".equals(type)) {
					final String imageId = JsonHelper.get(pJson, "imageId", null);
					if (imageId != null) {
						final Image image = imageMap.get(imageId);
						final String caption = JsonHelper.get(pJson, "caption", null);
						if (image != null && caption != null) {
							image.setCaption(new TextBlock(caption));
						}
					}
				}
			}
		} else if (shortContent != null) {
			article.mTextLines.add(new TextBlock(shortContent));
		}

		// Preview means the paragraphs array was missing: for example, {"shortContent":"x"} gives
		// a preview with one line, while {"paragraphs":[]} does not count as a preview.
		article.mIsPreview = paragraphsJson == null;

		//videos
		JsonArray videosJson = JsonHelper.getAsJsonArray(articleJson, "videos");
		if (videosJson != null) {
			ArticleVideo video;
			for(JsonElement vJson : videosJson) {
				video = new ArticleVideo(vJson.getAsJsonObject());
				article.mArticleVideos.add(video);
				article.mArticleVideoImages.add(new VideoPreviewImage(video));
			}
		}
		
		JsonArray relAPsJson = JsonHelper.getAsJsonArray(articleJson, "related");
		// The related lists are created only for a non-empty array; mRelatedArticles starts empty,
		// and only previews are filled here.
		if (relAPsJson != null && relAPsJson.size() > 0) {
			article.mRelatedArticlePreviews = new ArrayList<>();
			article.mRelatedArticles = new ArrayList<>();
			JsonObject relArtJson;
			for (int i = 0; i  < relAPsJson.size(); i++) {
				relArtJson = relAPsJson.get(i).getAsJsonObject();
				article.mRelatedArticlePreviews.add(new RelatedArticle(relArtJson));
			}
		}

		article.mRate = JsonHelper.get(articleJson, "rate", 0.0);
		
		JsonObject votesJson = JsonHelper.getAsJsonObject(articleJson, "votes");
		if (votesJson != null) {
			article.mVoteHateCount = JsonHelper.get(votesJson, "dislikes", 0);
			article.mVoteLikeCount = JsonHelper.get(votesJson, "likes", 0);
			article.mVoteUser = JsonHelper.get(votesJson, "userVote", 0);
		}
		
		article.mCommentsCount = JsonHelper.get(articleJson, "comments.count", 0);
		
		// The page is read from inside the issue object rather than from the article root;
		// issueJson is null here when the article has no issue.
		final JsonObject pageJson = JsonHelper.getAsJsonObject(issueJson, "page");
		if (pageJson != null) {
			Page page = new Page();
			page.setName(JsonHelper.get(pageJson, "name", null));
			page.setNumber(JsonHelper.get(pageJson, "number", 0));
			article.mPage = page;
		}
		article.mLanguageIso = JsonHelper.get(articleJson, "language", null);
		// With no originalLanguage key, the fallback is the language just read, so both fields end
		// up equal.
		article.mOriginalLanguageIso = JsonHelper.get(articleJson, "originalLanguage", article.mLanguageIso);
		
		final JsonArray profilesJson = JsonHelper.getAsJsonArray(articleJson, "analyticProfiles");
		if (profilesJson != null) {
			article.mAnalyticProfiles = new ArrayList<>(profilesJson.size());
			for (JsonElement e : profilesJson) {
				AnalyticProfile profile = AnalyticProfile.JsonParser.parse(e.getAsJsonObject());
				article.mAnalyticProfiles.add(profile);
			}
		}

		article.mSimilarsCount = JsonHelper.get(articleJson, "similars.count", 0);
		parseTags(articleJson, "classification.tags", article);
		parseLinks(articleJson, "links", article);
		
		JsonElement restrictions = articleJson.get("restrictions");
        if(restrictions != null && restrictions.isJsonObject()) {
        	parseRestrictions(restrictions.getAsJsonObject(), article);
        }

		// This must run after the languages are read: an issue with no language code inherits the
		// article's original language, and an existing code is kept.
		if (article.mIssue != null && article.mIssue.getLanguageCode() == null && article.mOriginalLanguageIso != null) {
			article.mIssue.setLanguageCode(article.mOriginalLanguageIso);
		}

		// Defaults to 2 when the "access" key is absent.
		article.mAccessGranted = JsonHelper.get(articleJson, "access", 2);
		return article;
	}
	
	public static Article parseOldFormat (JsonObject articleJson) {
		Article a = new Article();
		// "Id" and "ArticleId" are read unguarded, so both must be present and non-null.
		a.mRegionId = articleJson.get("Id").getAsString();
		a.mLongArticleId = articleJson.get("ArticleId").getAsString();
		if (articleJson.has("ArticleType")) {
			// Only an ArticleType of exactly 1 marks a preview; when the key is absent, mIsPreview
			// keeps whatever value the new Article starts with.
			a.mIsPreview = articleJson.get("ArticleType").getAsInt() == 1 ? true : false;
		}
		JsonElement titleJ = articleJson.get("Title");
		if (titleJ != null && !titleJ.isJsonNull()) {
			a.mTitle = new TextBlock(titleJ);
		}
		JsonElement articleSourceJ = articleJson.get("ArticleSource");
		if (articleSourceJ != null && !articleSourceJ.isJsonNull()) {
			a.setArticleSource(articleSourceJ.getAsString());
		}
		JsonElement bylineJ = articleJson.get("Byline");
		if (bylineJ != null && !bylineJ.isJsonNull()) {
			a.mByline = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(new TextBlock(bylineJ))));
		}
		final JsonArray bylines = JsonHelper.getAsJsonArray(articleJson, "Bylines");

		if (bylines != null) {
			List<TextBlock> list = new ArrayList<>();
			for (JsonElement elem : bylines) {
				list.add(new TextBlock(elem));
			}
			a.mBylines = list;
		}

		JsonElement UidJ = articleJson.get("Uid");
		if (UidJ != null && !UidJ.isJsonNull()) {
			a.mArticleUId = UidJ.getAsString();
		}
		
		JsonElement issueJ = articleJson.get("Issue");
		if (issueJ != null && !issueJ.isJsonNull()) {
			a.mIssue = Issue.create(issueJ.getAsJsonObject());
		}
		
		// "Blocks" must be a JSON array, possibly empty; any other value ends parsing with a
		// RuntimeException, so an article without block text is rejected rather than returned
		// partly built.
		a.mTextLines = new ArrayList<TextBlock>();
		JsonElement textJ = articleJson.get("Blocks");
		if (textJ.isJsonArray()) {
			JsonArray textJA = textJ.getAsJsonArray();
			for (JsonElement b : textJA) {
				a.mTextLines.add(new TextBlock(b));
			}
		} else {
			throw new RuntimeException("Article without text not supported!");
		}
		
		JsonElement videoJ = articleJson.get("Videos");
		if (videoJ != null && videoJ.isJsonArray()) {
			JsonArray videoJA = videoJ.getAsJsonArray();
			a.mArticleVideos = new ArrayList<ArticleVideo>(videoJA.size());
			a.mArticleVideoImages = new ArrayList<Image>(videoJA.size());
			ArticleVideo video;
			for(JsonElement v : videoJA) {
				video = new ArticleVideo(v.getAsJsonObject());
				a.mArticleVideos.add(video);
				a.mArticleVideoImages.add(new VideoPreviewImage(video));
			}
		}
		
		// Unlike the new format, images are not indexed by id here, and captions are not attached
		// from the text.
		JsonElement imagesJ = articleJson.get("Images");
		if (imagesJ != null && imagesJ.isJsonArray()) {
			JsonArray imagesJA = imagesJ.getAsJsonArray();
			for (JsonElement imgJson : imagesJA) {
				Image img = Image.Loader.parse(imgJson.getAsJsonObject());
				img.mArticle = a;

				a.mImages.add(img);
			}
		}
		JsonElement subtitleJ = articleJson.get("Subtitle");
		if (subtitleJ != null && !subtitleJ.isJsonNull()) {
			a.mSubtitle = new TextBlock(subtitleJ);
		}
		JsonElement annotationJ = articleJson.get("Annotation");
		if (annotationJ != null && !annotationJ.isJsonNull()) {
			a.mAnnotation = new TextBlock(annotationJ);
		}
		JsonElement relJ = articleJson.get("Related");
		if (relJ != null && !relJ.isJsonNull() && relJ.isJsonArray()) {
			JsonArray relJA = relJ.getAsJsonArray();
			if (relJA.size() > 0) {
				a.mRelatedArticlePreviews = new ArrayList<RelatedArticle>();
				a.mRelatedArticles = new ArrayList<Article>();
				JsonObject relArtJson;
				for (int i = 0; i  < relJA.size(); i++) {
					relArtJson = relJA.get(i).getAsJsonObject();
					a.mRelatedArticlePreviews.add(new RelatedArticle(relArtJson));
				}
			}
		}
		
		// Collects one collection name per bookmark, taken from its first label only; bookmarks
		// with no labels are skipped, and the set drops repeats. For example, bookmarks whose
		// labels are [A,B] and [A] yield {A}.
		JsonElement socialInfoJ = articleJson.get("SocialInfo");
		if (socialInfoJ != null && socialInfoJ.isJsonObject()) {
			socialInfoJ = socialInfoJ.getAsJsonObject().get("Bookmarks");
			if (socialInfoJ != null && socialInfoJ.isJsonArray()) {
				JsonArray bookmarkJA = socialInfoJ.getAsJsonArray();
				JsonElement labels;
				a.mCollectionNames = new HashSet<String>(bookmarkJA.size());
				for (int i = 0; i < bookmarkJA.size(); i++) {
					labels = bookmarkJA.get(i).getAsJsonObject().get("Labels");
					if (labels != null && labels.isJsonArray()) {
						if (labels.getAsJsonArray().size() > 0) {
							JsonObject object = labels.getAsJsonArray().get(0).getAsJsonObject();
							a.mCollectionNames.add(object.get("Name").getAsString());
						}
					}
				}
			}
		}
		
		// "Rate" is read unguarded and must be present, while the vote and count fields that
		// follow are optional and otherwise keep their defaults.
		a.mRate = articleJson.get("Rate").getAsDouble();
		
		if (articleJson.has("HateItVotes")) {
			a.mVoteHateCount = articleJson.get("HateItVotes").getAsInt();
		}
		if (articleJson.has("LikeItVotes")) {
			a.mVoteLikeCount = articleJson.get("LikeItVotes").getAsInt();
		}
		if (articleJson.has("CurrentUserVote")) {
			a.mVoteUser = articleJson.get("CurrentUserVote").getAsInt();
		}
		
		if (articleJson.has("PostsCount")) {
			a.mCommentsCount = articleJson.get("PostsCount").getAsInt();
		}
		
		if (articleJson.has("BookmarkId") && !articleJson.get("BookmarkId").isJsonNull()) {
			a.mBookmarkId = articleJson.get("BookmarkId").getAsString();
		}
		// A page is built only when PageName is present. Its number comes from "Page", or else
		// from "PageNumber", and its section from "Section", or else from "SectionName"; when
		// neither key exists, the value is left unset.
		JsonElement pageNameJ = articleJson.get("PageName");
		if (pageNameJ != null && !pageNameJ.isJsonNull()) {
			a.mPage = new Page();
			a.mPage.setName(pageNameJ.getAsString());
			if (articleJson.has("Page")) {
				a.mPage.setNumber(articleJson.get("Page").getAsInt());
			} else {
				if (articleJson.has("PageNumber")) {
					a.mPage.setNumber(articleJson.get("PageNumber").getAsInt());
				}
			}
			if (articleJson.has("Section")) {
				a.mPage.setSection(articleJson.get("Section").getAsString());
			} else {
				if (articleJson.has("SectionName")) {
					a.mPage.setSection(articleJson.get("SectionName").getAsString());
				}
			}
		}
		// A positive ContinuedFromPage creates the continued-from page, and then
		// "ContinuedFromPageName" must also be present; zero or a negative value leaves
		// mContinuedFrom unset.
		if (articleJson.has("ContinuedFromPage")) {
			if (articleJson.get("ContinuedFromPage").getAsInt() > 0) {
				a.mContinuedFrom = new Page();
				a.mContinuedFrom.setNumber(articleJson.get("ContinuedFromPage").getAsInt());
				a.mContinuedFrom.setName(articleJson.get("ContinuedFromPageName").getAsString());
			}
		}
		if (articleJson.has("Language") && articleJson.get("Language").isJsonPrimitive()) {
			// Language fills both fields first, so that OriginalLanguage, when present, overrides
			// only the original; without it, the two stay equal.
			a.mLanguageIso = a.mOriginalLanguageIso = articleJson.get("Language").getAsString();
		}
		if (articleJson.has("OriginalLanguage") && articleJson.get("OriginalLanguage").isJsonPrimitive()) {
			a.mOriginalLanguageIso = articleJson.get("OriginalLanguage").getAsString();
		}
		
		if (articleJson.has("Source")) {
			// Unlike parseNewFormat, which calls ArticleSource.parse, the source here is mapped by
			// Gson's field reflection onto ArticleSource.
			a.mSource = new Gson().fromJson(articleJson.get("Source"), ArticleSource.class);
		}
		
		if (articleJson.has("Comment") && !articleJson.get("Comment").isJsonNull()) {
			// Posts are read from the nested Comment object; if that object has no Posts array,
			// comments stays unset.
			JsonArray commetsJson = articleJson.getAsJsonObject("Comment").getAsJsonArray("Posts");
			if (commetsJson != null) {
				a.comments = new ArrayList<>(commetsJson.size());
				for (JsonElement e : commetsJson) {
					a.comments.add(new Comment(e.getAsJsonObject()));
				}
			}
		}
		
		if (articleJson.has("AnalyticProfiles") && !articleJson.get("AnalyticProfiles").isJsonNull()) {
			JsonArray profilesJson = articleJson.getAsJsonArray("AnalyticProfiles");
			a.mAnalyticProfiles = new ArrayList<>(profilesJson.size());
			for (JsonElement e : profilesJson) {
				a.mAnalyticProfiles.add(AnalyticProfile.JsonParser.parse(e.getAsJsonObject()));
			}
		}
		
		if (articleJson.has("SimilarsCount")) {
			a.mSimilarsCount = articleJson.get("SimilarsCount").getAsInt();
		}
		
		// The same helpers as in the new format, given the capitalized key names of this layout.
		parseTags(articleJson, "Classification.Tags", a);
		parseLinks(articleJson, "Links", a);
		JsonElement restrictions = articleJson.get("Restrictions");
	    if(restrictions != null && restrictions.isJsonObject()) {
	    	parseRestrictions(restrictions.getAsJsonObject(), a);
	    }
		return a; 
	}

	/**
	 * Reads only "CommentsDisabled" and, in both formats, uses this capitalized spelling; an
	 * absent or null value leaves the article's current restriction setting unchanged.
	 */
	private static void parseRestrictions(JsonObject restrictionsJson, Article article) {
		JsonElement commentsDisabled = restrictionsJson.get("CommentsDisabled");
		if(commentsDisabled != null && !commentsDisabled.isJsonNull()) {
			article.getRestrictions().setCommentsDisabled(commentsDisabled.getAsBoolean());
		}
	}

	/**
	 * Always replaces the article's tags, with an empty list when the array is missing, and drops
	 * elements that are not objects or that Tag's parser returns as null.
	 */
	private static void parseTags(JsonObject articleJson, String tagName, Article article) {
		List<Tag> tags = new ArrayList<>();
		JsonArray tagsArray = JsonHelper.getAsJsonArray(articleJson, tagName);
		if (tagsArray != null) {
			for (JsonElement element : tagsArray) {
				if (element.isJsonObject()) {
					Tag tag = Tag.Companion.parse(element.getAsJsonObject());
					if (tag != null) {
						tags.add(tag);
					}
				}
			}
		}
		article.setTags(tags);
	}
}
