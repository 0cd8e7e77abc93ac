/*
 * Turns a row's view type into a newly created holder with one switch, where every case returns a
 * holder built by that class's own static or companion create(parent) call. Loading rows, plain
 * and alternate article cards, status rows, section headers, interest rows and the composite
 * multi-column article layouts each map to a holder class. Some types share a class through
 * stacked labels. The method keeps no fields, so one instance can serve any number of feeds, and a
 * subclass only needs to override this one method.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.ViewGroup;

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;

/**
 * Builds the holder of a flow row from its view type (a FlowBlock.TYPE_ code). Feeds that show
 * some types their own way subclass it and hand the rest back here.
 */
public class FlowBlockViewHolderFactory {

    /**
     * The parent is only passed on to the chosen holder's create call. The viewType alone decides
     * which class is built.
     */
    public FlowItemViewHolder<?> createViewHolder(ViewGroup parent, int viewType) {
        // Every case returns at once, so groups never fall through into each other. Case labels
        // must be distinct constants, so a FlowBlock.TYPE_ value equal to any of 101 to 106, or to
        // another TYPE_ constant, stops this class from compiling.
        switch (viewType) {
            // Stacked labels share a holder. For example, viewType TYPE_LOADING_PLACEHOLDER falls
            // through to the next label and returns LoadingViewHolder.create(parent), the same
            // holder as TYPE_LOADING.
            case FlowBlock.TYPE_LOADING:
            case FlowBlock.TYPE_LOADING_PLACEHOLDER:
                return LoadingViewHolder.create(parent);
            // The full-screen and manual loading rows use the same holder class but different
            // factory methods, so the three loading kinds are told apart only by which create
            // method builds them.
            case FlowBlock.TYPE_LOADING_FULL:
                return LoadingViewHolder.createFullScreen(parent);
            case FlowBlock.TYPE_LOADING_MANUAL:
                return LoadingViewHolder.createManualLoading(parent);
            // The plain article card is a Kotlin class, so it is reached through its Companion.
            case FlowBlock.TYPE_ARTICLE:
                return ArticleViewHolder.Companion.create(parent);
            // article cards a feed asks to show another way (ArticleCardView.preferredViewType)
            case 101:
                return AnchorArticleViewHolder.create(parent);
            case 102:
                return CompactArticleViewHolder.create(parent);
            case 103:
                return SmallArticleViewHolder.create(parent);
            case 104:
                return CompactArticleImageViewHolder.create(parent);
            // 105 and 106 get no holder of their own. Both build the same ArticleViewHolder as
            // TYPE_ARTICLE.
            case 105:
            case 106:
                return ArticleViewHolder.Companion.create(parent);
            // The empty search result and the end-of-stream row each have their own holder.
            case FlowBlock.TYPE_SEARCH_NOTHING:
                return EmptyResultViewHolder.create(parent);
            case FlowBlock.TYPE_END_OF_STREAM:
                return EndOfStreamViewHolder.create(parent);
            // The campaign gift, the bookmarked page set and the ad block rows each map to a
            // single holder class.
            case FlowBlock.TYPE_CAMPAIGN_GIFT:
                return CampaignGiftViewHolder.create(parent);
            case FlowBlock.TYPE_BOOKMARKED_PAGE_SET:
                return PageSetViewHolder.create(parent);
            case FlowBlock.TYPE_ADBLOCK:
                return AdBlockViewHolder.create(parent);
            // an issue's section titles (SectionView) and the home feed's sections; the search and
            // bookmark feeds show their own type-1 headers (SectionHeaderBlock) in their factories
            case FlowBlock.TYPE_SECTION:
            case FlowBlock.TYPE_SECTION_HOMEFEED:
                return HomeFeedSectionFlowObjectViewHolder.Companion.create(parent);
            // The home feed's continue row has a holder separate from the section title holder
            // above.
            case FlowBlock.TYPE_SECTION_HOMEFEED_CONTINUE:
                return HomeFeedSectionContinueViewHolder.Companion.create(parent);
            // Recommended rows, the interests header and the interests rows use three different
            // Kotlin holders.
            case FlowBlock.TYPE_RECOMMENDED:
                return RecommendedViewHolder.Companion.create(parent);
            case FlowBlock.TYPE_INTERESTS_SECTION_HEADER:
                return InterestsHeaderViewHolder.Companion.create(parent);
            case FlowBlock.TYPE_INTERESTS_SECTION:
                return InterestsViewHolder.Companion.create(parent);
            // composite article rows built by ArticleLayoutFactory
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_1ART:
                // Composite holders are written with their full package because some simple names,
                // such as TwoArticlesNoImages and ThreeArticlesNoImages, exist in both the
                // twoColumn and threeColumn packages. Importing both would clash.
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.SingleArticle.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_1ART_IMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.SingleArticleRightImage.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_2ART:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.TwoArticlesWithImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_2ART_1IMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.TwoArticlesOneImage.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_2ART_NOIMAGES:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.TwoArticlesNoImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_3ART_1LARGEIMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.ThreeArticlesOneLargeImage.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_3ART_2SMALLIMAGES:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.ThreeArticlesTwoSmallImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_3ART_NO_IMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.ThreeArticlesNoImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_4ART_1LARGE_2SMALL_IMAGES:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.FourArticlesOneLargeTwoSmallImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_4ART_3SMALLIMAGES:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.FourArticlesThreeSmallImages.Companion.create(parent);
            // Each column count has a UNIVERSAL type, mapped to the UpTo holder in that column
            // count's package, next to its fixed layouts.
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_2COL_UNIVERSAL:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn.UpToTwoArticles.Companion.create(parent);
            // Three-column layouts come from the threeColumn package, one holder per
            // TYPE_ARTICLE_COMPOSITE_3COL_ constant.
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_1ART_1IMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.OneArticleOneImage.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_2ART_CENTERIMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.TwoArticlesCenterImage.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_2ART_LEFTIMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.TwoArticlesLeftImage.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_2ART_NOIMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.TwoArticlesNoImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_2ART_RIGHTIMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.TwoArticlesRightImage.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_3ART_1IMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.ThreeArticlesOneImage.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_3ART_2IMAGES:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.ThreeArticlesTwoImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_3ART_NOIMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.ThreeArticlesNoImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_3ART_NOIMAGE_1NOTEXT:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.ThreeArticlesNoImagesOneNoText.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_3ART_WITHIMAGES:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.ThreeArticlesWithImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_4ART_2IMAGES:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.FourArticlesTwoImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_5ART_NOIMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.FiveArticlesNoImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_6ART_WITHIMAGES:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.SixArticlesWithImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_3COL_UNIVERSAL:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.UpToThreeArticles.Companion.create(parent);
            // Four-column layouts come from the fourColumn package. Here the holder names do not
            // follow the constant names word for word; for example,
            // TYPE_ARTICLE_COMPOSITE_4COL_3ART_2SIDE maps to ThreeArticlesOneImage2Side.
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_3ART_2SIDE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesOneImage2Side.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_4ART_IMAGES:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.FourArticlesWithImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_3ART_2COL_2SIDE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesOneImage2Column2Side.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_6ART_NOIMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.SixArticlesNoImages.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_3ART_CENTER_2SIDE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesCenterImageTwoSide.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_3ART_CENTER_2SIDE_ONEROW:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesCenterImageTwoSideOneRow.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_3ART_NOIMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesNoImage.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_3ART_2SIDE_IMAGE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesNoImage2SideWithImage.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_3ART_ONESIDE:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesNoImageOneSideWithImage.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_3ART_NOIMAGE_2COL:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.ThreeArticlesNoImages2Column.Companion.create(parent);
            case FlowBlock.TYPE_ARTICLE_COMPOSITE_4COL_UNIVERSAL:
                return com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn.UpToFourArticles.Companion.create(parent);
            // Debug blocks have a holder of their own, distinct from the unknown-type holder
            // below.
            case FlowBlock.TYPE_DEBUG:
                return DebugViewHolder.create(parent);
            // A type with no case, such as a FlowBlock constant added later, returns the
            // unknown-type debug holder instead of throwing. A new type needs a case here or in a
            // subclass to get its real holder.
            default:
                return DebugUnknownViewHolder.create(parent);
        }
    }
}
