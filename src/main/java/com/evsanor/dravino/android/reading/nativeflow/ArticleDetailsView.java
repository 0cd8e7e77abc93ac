/*
 * Renders one article as a scrolling Android view: a header with title, hashtag and source, a top
 * image, a body built block by block with inline images, video thumbnails and ad banners, then
 * author, tags, votes, comments, related stories and a translation badge. showArticle is the entry
 * point. It stores the article, service and mode, and the sign-in and paywall checks decide
 * between the full body and a clipped demo body. It then translates the article, fetches the full
 * article or loads the image gallery. Asynchronous results (full article, translation, bundle and
 * subscription data, follow and font events) arrive through RxJava on the main thread, often via
 * LiveData, and the handlers rebuild the text and the button section. Shared fields such as
 * mArticle, mService, mMode, mTopImage and mBundlePaywallData drive every refresh method, so
 * setListener and showArticle must run before those handlers fire, and destroy clears the
 * subscriptions.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import androidx.appcompat.view.ContextThemeWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.ResourceKt;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.UserSubscriptionStatus;
import com.evsanor.dravino.android.core.advertisement.AdItem;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.advertisement.BannerPlacement;
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.analytics.readingmap.model.ArticleFrame;
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity;
import com.evsanor.dravino.android.core.catalog.bundles.Bundle;
import com.evsanor.dravino.android.core.catalog.bundles.BundleKt;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.events.UserFollowedEvent;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.ArticleSource;
import com.evsanor.dravino.android.core.layout.ArticleVideo;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.RelatedLink;
import com.evsanor.dravino.android.core.layout.RelatedLinkRelation;
import com.evsanor.dravino.android.core.layout.Tag;
import com.evsanor.dravino.android.core.layout.TextBlock;
import com.evsanor.dravino.android.core.layout.VideoPreviewImage;
import com.evsanor.dravino.android.core.net.ArticleService;
import com.evsanor.dravino.android.core.net.UserService;
import com.evsanor.dravino.android.core.net.exception.IssueBuyingRequiredException;
import com.evsanor.dravino.android.core.purchase.UserBundleProduct;
import com.evsanor.dravino.android.core.purchase.UserBundleProductKt;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.repository.UserRepository;
import com.evsanor.dravino.android.core.resources.TranslationLanguages;
import com.evsanor.dravino.android.core.translation.AutoTranslationType;
import com.evsanor.dravino.android.core.translation.TranslatedPopup;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.core.usermodel.Followers;
import com.evsanor.dravino.android.core.usermodel.FullUserProfile;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.core.utils.ArticleImageUtils;
import com.evsanor.dravino.android.core.utils.TextBlockUtilsKt;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.dravino.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleVotePresenter;
import com.evsanor.dravino.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.reading.nativeflow.views.toolbar.coordinator.ArticleDetailsViewToolbarCoordinator;
import com.evsanor.dravino.android.reading.simple.ArticleGalleryViewPager;
import com.evsanor.dravino.android.reading.simple.ArticleImages;
import com.evsanor.dravino.android.reading.simple.ArticleLayoutBase;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.util.ContextExtKt;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.misc.Quadruplet;
import com.evsanor.dravino.android.utils.ui.BitmapExtensionsKt;
import com.evsanor.dravino.android.utils.ui.ContextUtilsKt;
import com.evsanor.dravino.android.utils.xml.HtmlUtilsKt;
import com.evsanor.dravino.android.view.ArticleText;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.OnMultiTouchListener;
import com.evsanor.dravino.android.view.ParallaxOverScrollView;
import com.evsanor.dravino.android.view.ParallaxScrollView;
import com.evsanor.dravino.android.view.ToolbarCoordinator;
import com.evsanor.dravino.android.view.utils.PRLinkify;

import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import io.reactivex.internal.functions.Functions;
import com.bumptech.glide.request.RequestOptions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Pair;
import timber.log.Timber;

public class ArticleDetailsView extends ArticleLayoutBase implements TranslatableView {

    /**
     * Passed by updateTitlesVisibility to setImageTint, which paints this colour over the top
     * image with a SRC_OVER colour filter.
     */
    private static final ColorDrawable TINT_SOFT = new ColorDrawable(0x1A000000);
    private static final ColorDrawable TINT_HARD = new ColorDrawable(0x80000000);
    /**
     * Upper bound on the text column and on related-story image size. refreshArticleText uses
     * min(MAX_WIDTH, getImageMaxWidth()), so on a wide screen inline images are scaled to this
     * width rather than to the full screen width.
     */
    private static final int MAX_WIDTH = GlobalConfiguration.getDimensionSize(630);
    /**
     * Injected fields are filled by the inject call at the very start of the constructor; anything
     * built from them, such as mReadingMapHelper, has to be created after that call.
     */
    @Inject
    AdvertisementFramework advertisementViewBuilder;
    @Inject
    ReadingMapService mReadingMapService;
    @Inject
    TranslationController translationController;
    @Inject
    AdsRepository mAdsRepository;
    @Inject
    UserRepository mUserRepository;
    @Inject
    BundleRepository mBundleRepository;
    @Inject
    SubscriptionRepository mSubscriptionRepository;
    /**
     * Null until setListener is called. Several callbacks (comments, related stories, translation
     * badge, full-article load) dereference it directly, so it must be set before showArticle
     * runs.
     */
    @Nullable
    protected Listener mListener;
    /**
     * Set by showArticle or setMode. SmartFlow makes the paywall test use only the article's
     * access flag and turns sign-in off; TextView mode enables automatic translation and the
     * auto-translation badge.
     */
    protected FlowMode mMode;
    protected RawCommentsThreadView mCommentsView;
    protected ArticleVotePresenter mVotePresenter;
    /**
     * The article exactly as passed to showArticle. mArticle may later hold a translated copy, and
     * showOriginal and translate use this field to return to the original.
     */
    protected Article mOriginalArticle;
    /**
     * Images still waiting for the bottom gallery. refreshArticleText and
     * removeTopImageFromArticleImages take the top image and the inline picks out of it, so each
     * image appears only once.
     */
    protected List<Image> mArticleImageList;
    /**
     * Images chosen to sit between text blocks. Null means not chosen yet; refreshArticleText only
     * picks when it is null, so callers reset it to null to force a fresh choice.
     */
    protected List<Image> mInlineImages;
    /**
     * Thumbnail views of article videos; destroy cancels their Glide loads.
     */
    protected List<ImageView> mInlineVideoImages;
    /**
     * Every inline image and video view built by refreshArticleText. The touch listener checks
     * these views so that a double tap on an image does not dismiss the article.
     */
    protected List<ImageView> mAllInlineImages;
    /**
     * Top image before any translation; showOriginal puts it back.
     */
    protected Image mOriginalTopImage;
    /**
     * Last touch position recorded in onInterceptTouchEvent, in this view's own coordinates.
     */
    protected int mLastTouchX;
    protected int mLastTouchY;
    /**
     * Deepest scroll bottom seen, measured as viewport height plus scroll offset. show() starts it
     * at the view height, and the scroll listeners only ever raise it.
     */
    protected int mReadingMapMaxScroll;
    protected OrderHelper orderHelper;
    /**
     * True while getFullArticle's request is running. updateButtonSection shows the progress bar
     * from this flag only when no sign-in or paywall button is due.
     */
    private boolean mIsFullArticleLoading = false;
    /**
     * Each disposable group is cleared separately. A new full-article request clears only its own
     * group, and so does a new translation request, so an earlier in-flight result is dropped
     * before the next request starts.
     */
    private final CompositeDisposable mFullArticleSubscription = new CompositeDisposable();
    private final CompositeDisposable mTranslateSubscription = new CompositeDisposable();
    private final CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    /**
     * Holds the combined bundle and subscription stream. subscribeOnBundlePaywallData clears it
     * before subscribing again.
     */
    private final CompositeDisposable mBundlePaywallDataDisposable = new CompositeDisposable();
    /**
     * When true, updateHashTag also shows the section if the newspaper-only section setting is on.
     */
    private boolean mNewspaperMode = false;
    /**
     * Last badge result per article id and target language. translate shows a cached success at
     * once instead of a loading badge; a cached failure still shows Loading on retry.
     */
    private final Map<Pair<String, String>, Resource<Boolean>> mTranslationBadgeStateCache = new HashMap<>();
    /**
     * Hashtag used when the article has no display section; collection names are tried after it.
     */
    protected String mExplicitHashtag;
    /**
     * Kept so that onImageClick does not open a second gallery while this one is showing.
     */
    private Dialog mGalleryDialog;
    /**
     * Author profile once it has loaded. While it is null the follow button stays hidden and
     * clicks are ignored.
     */
    private SimpleUserProfile mAuthorInfo;

    /**
     * Decides whether a double tap should close the article. A single tap first records whether it
     * hit the top image, an inline image or the vote area, and onDoubleTap dismisses only when it
     * did not.
     */
    private final OnMultiTouchListener mTouchListener = new OnMultiTouchListener() {
        final Rect mViewRect = new Rect();
        boolean mImageClicked = false;

        // Flags an image hit when the event point lies in the view's visible rect in global
        // coordinates. The rect field is reused so no object is allocated per tap.
        private boolean checkViewClickRect(View view, MotionEvent motionEvent) {
            view.getGlobalVisibleRect(mViewRect);
            if (mViewRect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                mImageClicked = true;
                return true;
            }
            return false;
        }

        @Override
        public void onSingleTap(MotionEvent event) {
            // Reset on every tap so that an earlier hit cannot block a later double tap somewhere
            // else.
            mImageClicked = false;
            if (mImage != null) {
                if (checkViewClickRect(mImage, event))
                    return;
            }
            if (mAllInlineImages != null) {
                for (ImageView image : mAllInlineImages) {
                    if (checkViewClickRect(image, event))
                        return;
                }
            }
            // The result is ignored; the call matters only because it sets mImageClicked when the
            // vote area was hit.
            View voteRootView = findViewById(R.id.vote_root_view);
            if (voteRootView != null) {
                checkViewClickRect(voteRootView, event);
            }
        }

        @Override
        public void onDoubleTap() {
            // Double-tap closing stays off unless this boolean resource enables it.
            if (getContext().getResources().getBoolean(R.bool.article_close_on_double_tap)) {
                if (!mImageClicked) {
                    dismissDown();
                }
            }
        }

        @Override
        public void onScale() {
        }
    };
    /**
     * Absent in layouts without a tags panel; refreshArticleHeaders checks for null.
     */
    @Nullable
    protected TagsPanel mTagsPanel;
    private final AppConfiguration appConfiguration;
    /**
     * Set by showArticle when a related link has the Continuation relation. updateButtonSection
     * shows the read-more button only then, and only while no other button or progress indicator
     * is visible.
     */
    private boolean mArticleHasExternalContinuation = false;
    private final ServiceReachability serviceReachability;
    private final UserNotification userNotification;
    @NonNull
    private final NavigationController mNavigationController;
    private final ReadingMapHelper mReadingMapHelper;
    @NonNull
    private final MutableLiveData<UserFollowedEvent> userFollowedEventMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArticleFontSizeManager.FontSettingChangedEvent> fontSettingChangedEventMutableLiveData = new MutableLiveData<>();
    /**
     * Carries the combined user profile, purchased bundle products, trial bundles and subscription
     * status. Values are posted from the Rx stream and observed in the constructor with the
     * lifecycle owner.
     */
    private final MutableLiveData<Resource<Quadruplet<FullUserProfile, List<UserBundleProduct>, List<Bundle>, UserSubscriptionStatus>>> bundlePaywallMutableLiveData = new MutableLiveData<>();
    /**
     * Latest combined state. Field order: First is the profile, Second the purchased products,
     * Third the trial bundles, Fourth the subscription status. It starts Uninitialized, so the
     * checks below take their not-loaded branches until the first emission.
     */
    @NonNull
    private Resource<Quadruplet<FullUserProfile, List<UserBundleProduct>, List<Bundle>, UserSubscriptionStatus>> mBundlePaywallData;
    /**
     * Faded in by show() together with the slide-up animation.
     */
    protected final View mDetailsTint;
    /**
     * Its concrete type, ParallaxOverScrollView or ParallaxScrollView, selects the listener
     * setupCoordinator installs and feeds the base isPopup check.
     */
    @Nullable
    protected View mScrollView;
    @Nullable
    protected ImageView mImage;
    private final ImageView mImageToolbarTint;
    protected TextView mTitle;
    protected TextView mTitleOnImage;
    private final TextView mHashtag;
    private final TextView mHashtagOnImage;
    protected final TextView mCopyright;
    protected LinearLayout mArticleContent;
    protected ArticleText mText;
    protected final View mProgressBar;
    protected final View mSignInButton;
    protected final View mPaywallButton;
    protected final View mTryAgainButton;
    protected final Button mReadmoreButton;
    protected ArticleImages mArticleImages;
    protected final View mPostAuthor;
    protected final AvatarView mPostAuthorAvatar;
    protected final TextView mPostAuthorTitle;
    protected final TextView mPostAuthorDate;
    protected final Toolbar mToolbar;
    protected final View mBottomToolbar;
    protected View mSource;
    protected TextView mSourceByline;
    protected TextView mSourceBylineDate;
    private final TextView mSourceTitle;
    private final TextView mFollowButton;
    protected TextView mSubTitle;
    private final TextView mArticleTitle;
    private final TextView mArticleTitleImg;
    protected View mTranslationDisclaimer;
    private final RelatedStoriesView mRelatedStoriesView;
    private final TextView mStatsSimilar;
    private final View mStatsSimilarParent;
    private final TextView mStatsComments;
    private final View mStatsCommentsParent;
    private final View mStatsSeparator;
    private final View mStatsContainer;
    private final TranslationBadgeView mTranslationBadgeView;
    private TranslationLanguages.Translation mCurrentTranslation;

    /**
     * Needs a LifecycleOwner because three LiveData fields are observed with it. A null toolbar
     * means the toolbar's title and hashtag views are looked up in the inflated layout instead.
     */
    public ArticleDetailsView(Context context, AttributeSet attr, Toolbar toolbar, View bottomToolbar, LifecycleOwner lifecycleOwner) {
        super(context, attr);
        // Runs first so the injected repositories and mReadingMapService are set before any line
        // below uses them.
        ServiceLocator.getInstance().getServiceComponent().inject(this);
        // Keeps the @NonNull field valid until the first combined emission arrives.
        mBundlePaywallData = new Resource.Uninitialized<>();
        appConfiguration = ServiceLocator.getInstance().getAppConfiguration();
        serviceReachability = ServiceLocator.getInstance().getServiceReachability();
        userNotification = ServiceLocator.getInstance().getUserNotification();
        mNavigationController = ServiceLocator.getInstance().getNavigationController();
        // Depends on the injected mReadingMapService, so it must come after the inject call.
        mReadingMapHelper = new ReadingMapHelper(ReadingMapEntity.createArticleEntity(), mReadingMapService);
        // getLayoutId is overridable and runs during construction, so an override such as
        // PopupArticleDetailsView's must not rely on its own fields. The themed context gives the
        // inflated views the DayNight base theme.
        LayoutInflater.from(getThemedContext(context)).inflate(getLayoutId(), this);

        mDetailsTint = findViewById(R.id.details_tint);
        mScrollView = findViewById(R.id.scroll_container);
        mImage = (ImageView) findViewById(R.id.image);
        mImageToolbarTint = (ImageView) findViewById(R.id.image_toolbar_tint);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleOnImage = (TextView) findViewById(R.id.title_onimage);
        mTagsPanel = findViewById(R.id.tags_panel);
        // With an external toolbar, the hashtag and the title views live inside that toolbar, not
        // in this layout.
        mHashtag = toolbar == null ? (TextView) findViewById(R.id.hashtag) : (TextView) toolbar.findViewById(R.id.hashtag);
        mHashtagOnImage = (TextView) findViewById(R.id.hashtag_onimage);
        mCopyright = (TextView) findViewById(R.id.copyright);
        mText = (ArticleText) findViewById(R.id.text);
        mProgressBar = findViewById(R.id.progress);
        mSignInButton = findViewById(R.id.sign_in_button);
        mPaywallButton = findViewById(R.id.paywall_button);
        mTryAgainButton = findViewById(R.id.try_again_button);
        mReadmoreButton = findViewById(R.id.read_more_button);
        mArticleImages = (ArticleImages) findViewById(R.id.articleImages);
        mPostAuthor = findViewById(R.id.post_author);
        mPostAuthorAvatar = (AvatarView) findViewById(R.id.post_author_avatar);
        mPostAuthorTitle = (TextView) findViewById(R.id.post_author_title);
        mPostAuthorDate = (TextView) findViewById(R.id.post_author_date);
        mSource = findViewById(R.id.source);
        mSourceByline = (TextView) findViewById(R.id.source_byline);
        mSourceBylineDate = (TextView) findViewById(R.id.source_byline_date);
        mSourceTitle = (TextView) findViewById(R.id.source_title);
        mFollowButton = (TextView) findViewById(R.id.post_author_follow);
        mSubTitle = (TextView) findViewById(R.id.subTitle);
        mArticleTitle = toolbar == null ? (TextView) findViewById(R.id.article_title) : (TextView) toolbar.findViewById(R.id.article_title);
        mArticleTitleImg = toolbar == null ? (TextView) findViewById(R.id.article_title_img) : (TextView) toolbar.findViewById(R.id.article_title_img);
        mStatsSimilar = (TextView) findViewById(R.id.stats_more);
        mStatsSimilarParent = findViewById(R.id.stats_more_parent);
        mStatsComments = (TextView) findViewById(R.id.stats_comments);
        mStatsCommentsParent = findViewById(R.id.stats_comments_parent);
        mStatsSeparator = findViewById(R.id.stats_separ);
        mStatsContainer = findViewById(R.id.stats_container);
        mTranslationBadgeView = findViewById(R.id.article_translation_badge_view);

        // Applies the current font settings once at creation; updateFontSize reapplies them when a
        // FontSettingChangedEvent arrives. Optional views are skipped when the layout lacks them.
        ArticleFontSizeManager articleFontSizeManager = ArticleFontSizeManager.INSTANCE;
        articleFontSizeManager.setAppearance(mTitle, mSubTitle, null, null);
        if (mTitleOnImage != null) {
            articleFontSizeManager.setTitleOnImageAppearance(mTitleOnImage);
        }
        if (mSourceByline != null) {
            articleFontSizeManager.setAuthorAppearance(mSourceByline);
        }
        if (mSourceTitle != null) {
            articleFontSizeManager.setParatitleAppearance(mSourceTitle);
        }
        if (mCopyright != null) {
            articleFontSizeManager.setAuthorAppearance(mCopyright);
        }
        mArticleContent = (LinearLayout) findViewById(R.id.article_content);


        // Taps in the bottom image gallery open the full-screen gallery dialog.
        mArticleImages.setListener(this::onImageClick);
        updateFontSize();
        mToolbar = toolbar != null ? toolbar : findViewById(R.id.toolbar);
        mBottomToolbar = bottomToolbar;
        // Popup article views get a close icon; other views use the themed back arrow, with a
        // fallback drawable if the attribute is missing.
        if (ServiceLocator.getInstance().getAppConfiguration().getOemParams().isPopupArticleView()) {
            mToolbar.setNavigationIcon(R.drawable.ic_close);
        } else {
            mToolbar.setNavigationIcon(ContextUtilsKt.resolveAttributeResourceId(context, R.attr.icArrowBack, R.drawable.ic_arrow_back_black_24dp));
        }
        mToolbar.setNavigationOnClickListener(this::handleDismissClick);

        mTranslationDisclaimer = findViewById(R.id.translation_disclaimer);
        mRelatedStoriesView = findViewById(R.id.related_stories);

        // The disclaimer layout must contain both child views looked up here; their listeners are
        // attached once, in the constructor.
        TextView showOriginal = mTranslationDisclaimer.findViewById(R.id.tv_show_original);
        showOriginal.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        showOriginal.setOnClickListener(this::handleShowOriginalClick);
        mSignInButton.setOnClickListener(this::handleAuthorizationClick);
        mTryAgainButton.setOnClickListener(this::handleBundleLoadClick);
        initPaywallButtonListener();
        View translatedInfo = mTranslationDisclaimer.findViewById(R.id.iv_translated_info);
        translatedInfo.setOnClickListener(this::handleDisclaimerClick);
        // LiveData delivers only while the owner is at least started. Values posted in the
        // background are delivered on return, and only the latest one arrives.
        userFollowedEventMutableLiveData.observe(lifecycleOwner, this::handleUserFollowed);
        fontSettingChangedEventMutableLiveData.observe(lifecycleOwner, this::handleFontSettingChanged);
        bundlePaywallMutableLiveData.observe(lifecycleOwner, this::handleBundlePaywallData);
        // With hyphenation disabled in configuration, the toolbar title, subtitle and title never
        // break words; created text blocks check the same flag.
        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().getHyphenationDisabled()) {
            mArticleTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            mSubTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            mTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }
        // RxBus events are bridged into LiveData so that UI updates follow the lifecycle. The
        // subscription is kept in mCompositeSubscription and disposed in destroy.
        mCompositeSubscription.add(RxBus.getDefault()
                .observerFor(UserFollowedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userFollowedEventMutableLiveData::postValue));

        // Only primary services pass the filter; handleServiceAdded then reloads the bundle data
        // for the new service.
        mCompositeSubscription.add(RxBus.getDefault()
                .observerFor(ServiceAdded.class)
                .filter(ArticleDetailsView::isServicePrimary)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleServiceAdded));
    }

    /**
     * Builds a fresh comments thread bound to the given service. Its listener forwards to
     * mListener and refreshes the title after a comment is posted or deleted. showArticle removes
     * and destroys any earlier thread before calling this.
     */
    private void createCommentsView(Service aService) {
        mCommentsView = new RawCommentsThreadView(getContext(), null, new RawCommentsThreadView.Listener() {
            @Override
            public void showFullCommentThread() {
                mListener.addCommentsView(mArticle);
            }

            @Override
            public void hidePostComment() {
                mListener.hideAddCommentView();
                refreshTitle();
            }

            @Override
            public void onCommentDeleted() {
                refreshTitle();
            }

            @Override
            public void requestAuthorization() {
                ArticleDetailsView.this.requestAuthorization();
            }

            @Override
            public void requestPostComment(Comment comment, int asyncCommandId) {
                mListener.showAddCommentView(mCommentsView.initAddCommentView(comment, asyncCommandId));
            }
        }, aService);

        // Horizontal padding comes from resources; vertical padding stays zero.
        int commentsMargin = (int) getContext().getResources().getDimension(R.dimen.comments_margin_horizontal);
        mCommentsView.setPadding(commentsMargin, 0, commentsMargin, 0);
    }

    /**
     * Called from the constructor to inflate; subclasses override it to swap in another layout.
     */
    public int getLayoutId() {
        return R.layout.article_flow_layout;
    }

    @NonNull
    private NavigationController getPageController() {
        return mNavigationController;
    }

    /**
     * Router used for dialogs such as payment options and registration.
     */
    @NonNull
    private RouterFragment getDialogRouter() {
        return NavigationController.getDialogRouter(getContext());
    }

    @NonNull
    public UserNotification getUserNotification() {
        return userNotification;
    }

    /**
     * Builds a body paragraph TextView with the article text appearance, the theme colour and
     * padding on the sides and bottom.
     */
    private TextView createTextBlock(TextBlock block) {
        TextView text = new TextView(getThemedContext(mText.getContext()), null, 0);
        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().getHyphenationDisabled()) {
            text.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }
        ArticleFontSizeManager.INSTANCE.setTextAppearance(text);
        Spannable spannable = createSpanHighlightingSearchTokensIfNeeded(block.getText());
        for (TextBlock.Markup markup : block.getMarkups()) {
            switch (markup.getType()) {
                case BOLD:
                    spannable.setSpan(new StyleSpan(Typeface.BOLD),
                            markup.getStart(), markup.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case ITALIC:
                    spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                            markup.getStart(), markup.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case LINK:
                    spannable.setSpan(new URLSpan(markup.getUrl()),
                            markup.getStart(), markup.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
            }
        }
        text.setText(Html.fromHtml(block.getText()));
        // Links become tappable only when the external-links feature is on: PRLinkify adds link
        // spans and LinkMovementMethod routes taps to them.
        if (isExternalLinksEnabled()) {
            PRLinkify.addLink(text);
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // No top padding, so consecutive blocks stack with one bottom gap between them.
        int padding = GlobalConfiguration.getDimensionSize(16);
        text.setPadding(padding, 0, padding, padding);
        text.setTextColor(getContext().getColor(R.color.colorOnSecondary));
        return text;
    }

    /**
     * Builds a WebView for blocks with complex HTML, with iframe widths fitted to the text column.
     */
    private WebView createHtmlBlock(TextBlock block) {
        WebView web = new WebView(getContext());
        String html = block.getHtml();
        // Before layout the content width is zero, so the full screen width is used instead. The
        // margin is then removed from both sides; for example, 1080 − 2 × 60 = 960 when
        // getDimensionSize(20) returns 60.
        int width = mArticleContent.getWidth();
        if (width == 0) {
            width = GlobalConfiguration.getRealScreenWidth(getContext());
        }
        width = width - GlobalConfiguration.getDimensionSize(20) * 2;
        // Every navigation inside the block opens the external web viewer. Returning true stops
        // the WebView from loading the page itself.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                getPageController().launchExternalWebViewer(
                        NavigationController.getActivity(getContext()),
                        request.getUrl().toString());
                return true;
            }
        });
        // A wide viewport is used only when a ratio can be derived from the HTML; overview mode
        // scales the content to fit the width.
        web.getSettings().setUseWideViewPort(HtmlUtilsKt.canCalculateRatio(html));
        web.getSettings().setLoadWithOverviewMode(true);
        web.setWebChromeClient(new WebChromeClient());
        // Embedded content gets JavaScript and DOM storage. The default font size follows the
        // reader setting, and updateFontSize changes it later.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setDefaultFontSize(ArticleFontSizeManager.INSTANCE.getDetailsFontSize());

        // The base URL uses the app's deeplink host, so relative URLs in the HTML resolve against
        // that host.
        web.loadDataWithBaseURL("https://" + getContext().getString(R.string.deeplink_host),
                "<html><body>" + HtmlUtilsKt.setIframeWidthToPercentage(html, width) + "</body></html>", "text/html", "UTF-8", null);

        return web;
    }

    /**
     * Used for role-3 blocks without complex HTML: a plain TextView with the HTML rendered, and no
     * link handling or font appearance applied.
     */
    private TextView createSimpleHtmlBlock(TextBlock block) {
        String html = block.getHtml();
        TextView text = new TextView(getContext());
        int padding = GlobalConfiguration.getDimensionSize(16);
        text.setPadding(padding, 0, padding, padding);
        text.setTextColor(getContext().getColor(R.color.colorOnSecondary));
        text.setText(Html.fromHtml(html));

        return text;
    }

    /**
     * Boxed annotation block with search highlighting. Its side and bottom spacing are layout
     * margins, unlike body blocks, which use padding.
     */
    private TextView createAnnotation(TextBlock block) {
        TextView annotation = new TextView(mText.getContext(), null, 0);
        ArticleFontSizeManager.INSTANCE.setAnnotationAppearance(annotation);
        annotation.setText(createSpanHighlightingSearchTokensIfNeeded(block.getText()));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int margin = GlobalConfiguration.getDimensionSize(16);

        params.setMargins(margin, 0, margin, margin);

        annotation.setLayoutParams(params);
        annotation.setBackgroundResource(R.drawable.annotation_background);
        annotation.setPadding(GlobalConfiguration.getDimensionSize(16), 0, 0, 0);
        annotation.setTextColor(getContext().getColor(R.color.colorOnSecondary));

        return annotation;
    }

    /**
     * Section heading block. Its top padding is a raw 20 pixels; the sides and bottom use the
     * 16-unit dimension.
     */
    private TextView createParaTitle(TextBlock block) {
        TextView paratitle = new TextView(mText.getContext(), null, 0);
        ArticleFontSizeManager.INSTANCE.setParatitleAppearance(paratitle);
        paratitle.setText(createSpanHighlightingSearchTokensIfNeeded(block.getText()));

        int margin = GlobalConfiguration.getDimensionSize(16);
        paratitle.setPadding(margin, 20, margin, margin);
        paratitle.setTextColor(getContext().getColor(R.color.colorOnSecondary));

        return paratitle;
    }

    /**
     * Marks the article's search tokens in the given text, passing an empty string when there is
     * no search text. It reads mArticle, so it can only run after showArticle.
     */
    private Spannable createSpanHighlightingSearchTokensIfNeeded(String sourceText) {
        return ArticleViewHelper.INSTANCE.highlightSearchTokensIfNeeded(
                mText.getContext(),
                sourceText,
                mArticle.searchText != null ? mArticle.searchText : "",
                mArticle.searchTokens,
                0
        );
    }

    /**
     * Picks a section label only when the show-section setting is on, or when the
     * newspaper-section setting is on in newspaper mode. Order of preference: display section,
     * then the explicit hashtag, then the first collection name.
     */
    private void updateHashTag() {
        String hashTag = null;

        if ((appConfiguration.getReadingSettings().getShowSectionForNewspapers() && mNewspaperMode) ||
                appConfiguration.getReadingSettings().getShowSection()) {

            if (mArticle.getDisplaySection() != null) {
                hashTag = mArticle.getDisplaySection().getTitle();
            } else if (mExplicitHashtag != null) {
                hashTag = mExplicitHashtag;
            } else if (mArticle.mCollectionNames != null && !mArticle.mCollectionNames.isEmpty()) {
                // Takes the first element in the collection's iteration order.
                hashTag = (String) mArticle.mCollectionNames.toArray()[0];
            }
        }

        // Both hashtag views copy the visibility of their matching title, so the hashtag appears
        // wherever the title does. For example, "Sport" becomes "#Sport" when the hash-symbol
        // setting is on.
        if (hashTag != null) {
            String hashSymbol = "";
            if (appConfiguration.getReadingSettings().isArticleHashsymbolInHashtagEnabled()) {
                hashSymbol = "#";
            }
            hashTag = hashSymbol + hashTag;

            mHashtag.setText(hashTag);
            mHashtagOnImage.setText(hashTag);

            mHashtag.setVisibility(mTitle.getVisibility());
            mHashtagOnImage.setVisibility(mTitleOnImage.getVisibility());
        } else {
            mHashtag.setVisibility(GONE);
            mHashtagOnImage.setVisibility(GONE);
        }
    }

    /**
     * Issue articles use the issue date and other articles the source's creation time, both
     * formatted with the date_format_2 pattern in the default locale. Without an issue the article
     * must have a source.
     */
    private String getDate() {
        String format = getResources().getString(R.string.date_format_2);

        String date;
        if (mArticle.getIssue() != null) {
            date = mArticle.getIssue().getDateString(format, Locale.getDefault());
        } else {
            date = mArticle.getSource().getCreatedString(format, Locale.getDefault());
        }

        return date;
    }

    /**
     * A by-line counts only when joining its parts with commas gives non-empty text.
     */
    private boolean hasNonEmptyByline() {
        return mArticle.getByline() != null && !TextUtils.isEmpty(TextBlockUtilsKt.joinWithComma(mArticle.getByline()));
    }

    /**
     * Puts the same highlighted text on both title views and then resets their visibility. A null
     * title becomes empty text.
     */
    public void refreshTitle() {
        Spannable sp = createSpanHighlightingSearchTokensIfNeeded(mArticle.getTitle() != null ? mArticle.getTitle().getText() : "");
        mTitle.setText(sp);
        mTitleOnImage.setText(sp);
        updateTitlesVisibility();
    }

    /**
     * Replaces the source title text with a masthead drawable when one is available. Order: the
     * app logo tinted with colorPrimary when the preloaded masthead applies or there is no issue;
     * then a colour masthead file from the library; then a remote colour masthead; otherwise the
     * issue title text stays.
     */
    private void updateSourceTitle() {
        // Clears any drawable left from an earlier article before choosing.
        mSourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mSourceTitle.setText(mArticle.getIssue() != null ? mArticle.getIssue().getTitle() : mArticle.getSource().getCreatorName());

        if (showPreloadedMasthead() || mArticle.getIssue() == null) {
            Drawable drawable = getResources().getDrawable(R.drawable.logo_toolbar).mutate();
            drawable.setTint(resolveColor(R.attr.colorPrimary));
            mSourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            mSourceTitle.setText(null);
            setSourceTitleMargin(0);
        } else {
            if (mArticle.getIssue().getMyLibraryItem() != null && mArticle.getIssue().getMyLibraryItem().getColorMastHeadFile().exists()) {
                try {
                    // If decoding fails, the error is logged and the issue title text stays.
                    Bitmap bitmap = BitmapFactory.decodeFile(mArticle.getIssue().getMyLibraryItem().getColorMastHeadFile().getAbsolutePath());
                    mSourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, new BitmapDrawable(mArticleTitle.getResources(), bitmap));
                    mSourceTitle.setText(null);
                    setSourceTitleMargin(0);
                } catch (Throwable e) {
                    Timber.e(e);
                }

            } else if (mArticle.getIssue().hasColorMasthead()) {
                // Requests a masthead sized for a 24-unit height. The drawable replaces the text
                // only when the download completes.
                int maxHeight = GlobalConfiguration.getDimensionSize(24);
                String mastheadUrl = mArticle.getIssue().getColorMasthead(maxHeight);

                Glide.with(mArticleTitle.getContext())
                        .asBitmap().load(mastheadUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                mSourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, new BitmapDrawable(mArticleTitle.getResources(), resource));
                                mSourceTitle.setText(null);
                                setSourceTitleMargin(0);
                            }
                        });
            }
        }
    }

    /**
     * Requires LinearLayout params on the source title. refreshArticleHeaders sets a 22-unit
     * margin, and each masthead branch sets it back to zero.
     */
    private void setSourceTitleMargin(int topMargin) {
        if (mSourceTitle != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSourceTitle.getLayoutParams();
            params.topMargin = topMargin;
            mSourceTitle.setLayoutParams(params);
        }
    }

    /**
     * Filter for the ServiceAdded subscription made in the constructor.
     */
    private static boolean isServicePrimary(ServiceAdded serviceAdded) {
        return serviceAdded.getService().isPrimary();
    }

    /**
     * A new primary service changes entitlements, so bundle data is re-subscribed. The text and
     * buttons are rebuilt if sign-in is still required.
     */
    // ArticleDetailsCallbacks' forms of the view's method-reference callbacks: the author profile
    // and full-article error consumers, the two ServiceAdded subscriptions, the order helper's
    // listeners, and the text, tags and images listeners.
    static void handleUserProfile(ArticleDetailsView view, SimpleUserProfile profile) {
        view.setAuthorInfo(profile);
    }

    static void handleError(ArticleDetailsView view, Throwable error) {
        view.handleFullArticleError(error);
    }

    static void refreshOnServiceAdded(ArticleDetailsView view, ServiceAdded serviceAdded) {
        view.handleServiceAddedOnAttach(serviceAdded);
    }

    static void handleServiceAdded(ArticleDetailsView view, ServiceAdded serviceAdded) {
        view.handleServiceAdded(serviceAdded);
    }

    static void handleOrderComplete(ArticleDetailsView view, boolean accessGranted) {
        view.handlePaywallAccess(accessGranted);
    }

    static void handleShare(ArticleDetailsView view, String text) {
        view.shareSelectedText(text);
    }

    static void handleTagClick(ArticleDetailsView view, Tag tag) {
        view.showTagSection(tag);
    }

    static void handleImageClick(ArticleDetailsView view, Image image) {
        view.onImageClick(image);
    }

    static void handleServiceChanged(ArticleDetailsView view, Service service) {
        view.storeService(service);
    }

    /**
     * Switches to the new service and re-subscribes bundle data for the current article's source.
     * It reads mArticle.mSource, so an article must already be shown.
     */
    private void handleServiceAdded(ServiceAdded serviceAdded) {
        mService = serviceAdded.getService();
        subscribeOnBundlePaywallData(mArticle.mSource);
        // The clipped text and buttons are rebuilt at once only while sign-in is still required;
        // otherwise the bundle stream's Loaded emission refreshes the text.
        if (isRequestSignIn()) {
            refreshArticleText();
            updateButtonSection();
        }
    }

    private static boolean isServicePrimaryOnAttach(ServiceAdded serviceAdded) {
        return serviceAdded.getService().isPrimary();
    }

    /**
     * Same steps as handleServiceAdded, for the subscription made in onAttachedToWindow.
     */
    private void handleServiceAddedOnAttach(ServiceAdded serviceAdded) {
        mService = serviceAdded.getService();
        subscribeOnBundlePaywallData(mArticle.mSource);
        if (isRequestSignIn()) {
            refreshArticleText();
            updateButtonSection();
        }
    }

    /**
     * Loads the app logo fitted into the usable screen width and a 24-unit height, sets it as the
     * toolbar title drawable and clears the title text. The separate image title view is used when
     * it exists.
     */
    private void setToolbarAppLogo() {
        Glide.with(getContext())
                .asDrawable()
                .load(getContext().getDrawable(R.drawable.logo_toolbar))
                .apply(new RequestOptions().override(GlobalConfiguration.getAppUsableScreenSize(mArticleTitle.getContext()).x, GlobalConfiguration.getDimensionSize(24)))
                .fitCenter()
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (mArticleTitleImg != null) {
                            mArticleTitleImg.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                        } else {
                            mArticleTitle.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                        }
                        mArticleTitle.setText(null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    public void readingStatStartStop(boolean isStart) {
        mReadingMapHelper.readingStatStartStop(isStart);
    }

    /**
     * Wraps the context in the DayNight base theme; used for inflation and for body text views.
     */
    public Context getThemedContext(Context context) {
        return new ContextThemeWrapper(context,
                R.style.Theme_Dravino_Base_DayNight);
    }

    /**
     * Releases what this view started: Rx subscriptions, the vote and comments views, reading-map
     * tracking, gallery and video image loads, and any order flow. CompositeDisposable.clear
     * disposes the members but leaves the container usable, so a later subscription can still be
     * added.
     */
    public void destroy() {
        mFullArticleSubscription.clear();
        mTranslateSubscription.clear();
        mCompositeSubscription.clear();
        mBundlePaywallDataDisposable.clear();
        if (mVotePresenter != null) {
            mVotePresenter.destroy();
        }
        if (mCommentsView != null) {
            mCommentsView.destroy();
        }
        mReadingMapHelper.finish();

        mArticleImages.clear();
        if (mInlineVideoImages != null) {
            for (ImageView imageView : mInlineVideoImages) {
                PRLibraryGlideModule.clear(getContext(), imageView);
            }
        }

        if (orderHelper != null) {
            orderHelper.clear();
        }
    }

    private void handleDismissClick(View view) {
        dismissDown();
    }

    /**
     * Does nothing when no listener is set.
     */
    public void dismissDown() {
        if (mListener != null) {
            mListener.dismissDown();
        }
    }

    private void handleShowOriginalClick(View view) {
        showOriginal();
    }

    public void dismissUp() {
        if (mListener != null) {
            mListener.dismissUp();
        }
    }

    /**
     * True when the OEM news feed API mode is Bookmarks; needShowPaywallButton then uses
     * checkPaywallConditionForBookmarks.
     */
    private boolean isBookmarksNewsFeed() {
        return appConfiguration.getOemParams().getNewsFeedApi() == AppConfiguration.NewsFeedAPIMode.Bookmarks;
    }

    /**
     * Paywall test for the bookmarks feed. When a channel subscription is needed together with
     * bundles or a trial, it returns true until bundle data loads. After that it is true unless a
     * needed trial is active, a needed subscription is active, or a bundle covers the title.
     * Otherwise it follows the article's own access flag. Example: subscription needed, bundles
     * supported, data loaded, subscription active gives false, so no paywall.
     */
    private boolean checkPaywallConditionForBookmarks() {
        if (needChannelSubscription() && (isBundleSupported() || needActiveTrial())) {
            if (ResourceKt.isLoaded(mBundlePaywallData)) {
                return !(needActiveTrial() && hasActiveTrial()) &&
                        !(needChannelSubscription() && hasActiveSubscription()) &&
                        !(isBundleSupported() && (hasTitleInActiveTrialBundles() || hasPurchasedTitleInActiveBundles()));
            }
            return true;
        }
        return !mArticle.accessGranted();
    }

    /**
     * Checks purchased bundle products against the profile's owned publications and the trial
     * bundles. With no data yet, it counts as not owned.
     */
    private boolean hasPurchasedTitleInActiveBundles() {
        if (mBundlePaywallData.data() == null) {
            return false;
        }

        return UserBundleProductKt.haveAnyTitleInActiveBundles(
                mBundlePaywallData.data().getSecond(),
                mBundlePaywallData.data().getFirst().getOwnedPublications(),
                false,
                mBundlePaywallData.data().getThird()
        );
    }

    /**
     * True when a trial bundle includes one of the owned publications; false before data loads.
     */
    private boolean hasTitleInActiveTrialBundles() {
        if (mBundlePaywallData.data() == null) {
            return false;
        }

        return BundleKt.hasTitleInBundles(
                mBundlePaywallData.data().getThird(),
                mBundlePaywallData.data().getFirst().getOwnedPublications(),
                false
        );
    }

    /**
     * Reads the trial flag from the subscription status, the fourth element; false before data
     * loads.
     */
    private boolean hasActiveTrial() {
        if (mBundlePaywallData.data() == null) {
            return false;
        }

        return mBundlePaywallData.data().getFourth().hasActiveTrial();
    }

    /**
     * Reads the active-subscription flag from the fourth element; false before data loads.
     */
    private boolean hasActiveSubscription() {
        if (mBundlePaywallData.data() == null) {
            return false;
        }

        return mBundlePaywallData.data().getFourth().isActiveSubscription();
    }

    /**
     * Opens the tag's feed section through the listener; used as the tags panel's click handler.
     */
    private void showTagSection(Tag tag) {
        mListener.showSection(new HomeFeedSection(tag));
    }

    /**
     * Clears the text selection first, then shares the chosen text together with the article, its
     * issue and the current service.
     */
    private void shareSelectedText(String text) {
        mText.clearSelection();
        ServiceLocator.getInstance().getSharingRepository()
                .share(
                        NavigationController.getActivity(getContext()),
                        mService,
                        mArticle,
                        mArticle.getIssue(),
                        text
                );

    }

    /**
     * Drops the top image from the gallery list so it is not shown twice. An exact match is
     * removed first. Failing that, a one-element list is emptied; otherwise the first image with
     * the same id or region GUID is removed. The break right after remove stops the loop from
     * running over the changed list.
     */
    private void removeTopImageFromArticleImages(Image topImage) {
        if (mArticleImageList.contains(topImage)) {
            mArticleImageList.remove(topImage);
        } else if (mArticleImageList.size() == 1) {
            mArticleImageList.clear();
        } else {
            for (Image image : mArticleImageList) {
                if (image.getId() == topImage.getId() || (image.getRegionGuid() != null && image.getRegionGuid().equals(topImage.getRegionGuid()))) {
                    mArticleImageList.remove(image);
                    break;
                }
            }
        }
    }

    /**
     * Opens a full-screen dialog gallery starting at the tapped image. It does nothing for null or
     * while a gallery is already visible. The gallery receives all of the article's images, not
     * just the remaining gallery list.
     */
    private void onImageClick(Image image) {
        if (image != null && (mGalleryDialog == null || !mGalleryDialog.isShowing())) {
            mGalleryDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
            ArticleGalleryViewPager gallery = new ArticleGalleryViewPager(getContext(), null);
            mGalleryDialog.setContentView(gallery);
            gallery.showImages(mArticle.getImages(), image, mPdfController);
            mGalleryDialog.show();
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context; the video opens in
     * whatever app handles ACTION_VIEW for its URL.
     */
    private void onVideoClick(ArticleVideo video) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUrl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The SRC_OVER colour filter paints the drawable's colour over the image pixels.
     */
    private void setImageTint(ColorDrawable drawable) {
        mImage.setColorFilter(new PorterDuffColorFilter(drawable.getColor(), PorterDuff.Mode.SRC_OVER));
    }

    /**
     * Shows the caption only for an image that has a source URL and a non-empty caption. Layouts
     * without a caption view are skipped.
     */
    private void updateCaption(Image image) {
        TextView captionView = (TextView) findViewById(R.id.image_caption);
        TextBlock caption;
        if (captionView != null) {
            if (image != null && image.getSrcUrl() != null && image.getCaption() != null && !image.getCaption().isEmpty()) {
                caption = image.getCaption();
                captionView.setText(caption.getText());
                captionView.setVisibility(View.VISIBLE);
            } else {
                captionView.setVisibility(View.GONE);
            }
        }
    }

    private void handleDisclaimerClick(View view) {
        getUserNotification().createAlertDialog(getContext(),
                null, getContext().getString(R.string.translation_disclaimer)).show();
    }

    private void handleAuthorizationClick(View view) {
        getPageController().openAuthorization(getContext());
    }

    /**
     * && binds before ||: data loads when both a subscription and bundles are needed, or when a
     * trial is needed but not active. This is also the try-again action after a bundle load error.
     */
    private void handleBundleLoadClick(View view) {
        if (needChannelSubscription() && isBundleSupported() || needAndDoesNotHaveActiveTrial()) {
            startLoadBundleDataIfNeeded();
        }
    }

    private void requestAuthorization() {
        getPageController().openAuthorization(getContext());
    }

    /**
     * Merges the fetched article into the shown one, then redraws the top image, headers and text.
     * The parameter shadows the field, so this.mArticle is the shown article. The gallery loads
     * unless the paywall is due, or when this is called after a paywall purchase.
     */
    private void applyFullArticle(boolean afterBundlePaywall, Article mArticle) {
        mIsFullArticleLoading = false;
        this.mArticle.fillWith(mArticle);

        updateTopImage(this.mArticle, mTopImage);
        loadTopImage(getImageMaxWidth());
        refreshArticleHeaders();
        refreshArticleText();
        if (mVotePresenter != null) {
            mVotePresenter.updateView();
        }
        if (!needShowPaywallButton() || afterBundlePaywall) {
            mArticleImages.loadImages(mArticleImageList, mTopImage, mPdfController, getImageMaxWidth());
        }
        // Needs mListener set, because onFullLoaded is called without a check.
        ServiceLocator.getInstance().getCustomAnalytics().articleDetailed(mArticle);
        mListener.onFullLoaded(this.mArticle);
        updateButtonSection();
    }

    /**
     * Clears the loading flag and refreshes the buttons. An IssueBuyingRequiredException shows no
     * toast; any other error shows its message in a long toast.
     */
    private void handleFullArticleError(Throwable error) {
        mIsFullArticleLoading = false;
        updateButtonSection();
        if (!(error instanceof IssueBuyingRequiredException)) {
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the visibility of the sign-in, paywall, try-again, progress and read-more views from
     * the current state. For RSS posts behind the paywall the choice follows the bundle data:
     * Loading shows progress, Loaded the paywall button, Error try-again. Other paywalled articles
     * get the paywall button directly. Example: RSS post, paywall due, data Loading gives progress
     * on and paywall, try-again and read-more off.
     */
    private void updateButtonSection() {
        boolean showSignInButton = isRequestSignIn();
        boolean showSubscribeButton = needShowPaywallButton();
        boolean showProgressBar = !showSubscribeButton && !showSignInButton && mIsFullArticleLoading;
        boolean showPaywallButton = false;
        boolean showTryAgainButton = false;

        if (showSubscribeButton && isRssPost()) {
            if (ResourceKt.isLoading(mBundlePaywallData)) {
                showProgressBar = true;
            } else if (ResourceKt.isLoaded(mBundlePaywallData)) {
                showPaywallButton = true;
            } else if (ResourceKt.isError(mBundlePaywallData)) {
                showTryAgainButton = true;
            }
        } else if (showSubscribeButton) {
            showPaywallButton = true;
        }

        mSignInButton.setVisibility(showSignInButton ? VISIBLE : GONE);
        mPaywallButton.setVisibility(showPaywallButton ? VISIBLE : GONE);
        mProgressBar.setVisibility(showProgressBar ? VISIBLE : GONE);
        mTryAgainButton.setVisibility(showTryAgainButton ? VISIBLE : GONE);
        mReadmoreButton.setVisibility(!mArticleHasExternalContinuation || showPaywallButton || showProgressBar || showTryAgainButton || showSignInButton
                ? GONE : VISIBLE);
    }

    /**
     * SmartFlow uses only the article's access flag. Otherwise bookmarks go to
     * checkPaywallConditionForBookmarks. When a subscription with bundles, or a trial, is
     * required, the paywall stays until data loads and then hides if a trial bundle or a purchased
     * bundle covers the title, or a trial is active. Example: trial required, data loaded, trial
     * active gives false.
     */
    private boolean needShowPaywallButton() {
        if (mMode != FlowMode.SmartFlow) {
            if (isBookmarksNewsFeed()) {
                return checkPaywallConditionForBookmarks();
            } else if (needChannelSubscription() && isBundleSupported() || needActiveTrial()) {
                if (ResourceKt.isLoaded(mBundlePaywallData)) {
                    return !(hasTitleInActiveTrialBundles() || hasPurchasedTitleInActiveBundles() || hasActiveTrial());
                }
                return true;
            }
            return !mArticle.accessGranted();
        } else {
            return !mArticle.accessGranted();
        }
    }

    /**
     * Sign-in is requested for online RSS posts outside SmartFlow when login is required and the
     * service is a device account, or when a trial is required and none is active. Before bundle
     * data loads hasActiveTrial is false, so a trial requirement counts as needing sign-in. Reads
     * mService, so a service must be set.
     */
    private boolean isRequestSignIn() {
        boolean shouldAcquireLogin = appConfiguration.getReadingSettings().getChannelFeedArticleAccessMode() == AppConfiguration.ChannelFeedAccessMode.RequiresLogin &&
                mService.isDeviceAccount();

        boolean shouldAcquireTrial = appConfiguration.getReadingSettings().getChannelFeedArticleAccessModeTrial() && !hasActiveTrial();

        return mMode != FlowMode.SmartFlow &&
                isRssPost() &&
                !mService.isOffline() &&
                (shouldAcquireLogin || shouldAcquireTrial);
    }

    /**
     * Channel subscription applies only to RSS posts with the RequiresSubscription access mode.
     */
    private boolean needChannelSubscription() {
        return isRssPost() && appConfiguration.getReadingSettings().getChannelFeedArticleAccessMode() == AppConfiguration.ChannelFeedAccessMode.RequiresSubscription;
    }

    private boolean needActiveTrial() {
        return isRssPost() && appConfiguration.getReadingSettings().getChannelFeedArticleAccessModeTrial();
    }

    /**
     * Like needActiveTrial, but false once the combined data reports an active trial.
     */
    private boolean needAndDoesNotHaveActiveTrial() {
        return isRssPost() && appConfiguration.getReadingSettings().getChannelFeedArticleAccessModeTrial() && !hasActiveTrial();
    }

    /**
     * Stores each combined emission. A Loaded state can change the demo/full decision, so the text
     * is rebuilt then; the buttons are refreshed for every state.
     */
    private void handleBundlePaywallData(Resource<Quadruplet<FullUserProfile, List<UserBundleProduct>, List<Bundle>, UserSubscriptionStatus>> resource) {
        mBundlePaywallData = resource;
        if (ResourceKt.isLoaded(mBundlePaywallData)) {
            refreshArticleText();
        }
        updateButtonSection();
    }

    /**
     * Bundles need smart-edition mode, both repositories injected and the OEM bundles flag.
     */
    private boolean isBundleSupported() {
        return isSmartEdition() && mBundleRepository != null && mUserRepository != null && ServiceLocator.getInstance().getAppConfiguration().getOemParams().getBundlesSupported();
    }

    /**
     * On success, hides the paywall at once and refetches the full article with afterBundlePaywall
     * true so the gallery loads. A false result changes nothing.
     */
    private void handlePaywallAccess(boolean accessGranted) {
        if (accessGranted) {
            mPaywallButton.setVisibility(GONE);
            getFullArticle(true);
        }
    }

    /**
     * Only asks the repositories to load; results reach this view through the subjects combined in
     * subscribeOnBundlePaywallData. Reads the channel id, so the article needs a source.
     */
    private void startLoadBundleDataIfNeeded() {
        String channelId = mArticle.getSource().getChannelId();
        mUserRepository.loadUserIfNeeded(mService, channelId);
        mBundleRepository.loadIfNeeded();
    }

    private void setAuthorInfo(SimpleUserProfile simpleUserProfile) {
        mAuthorInfo = simpleUserProfile;
        updateFollowButton();
    }

    /**
     * The bundle or trial case opens payment options with the owned publication ids under the
     * "cids" key. Both conditions imply an RSS post, and updateButtonSection shows this button for
     * RSS posts only once bundle data is Loaded. Otherwise instant apps ask for sign-in and full
     * apps run the issue order flow.
     */
    private void initPaywallButtonListener() {
        mPaywallButton.setOnClickListener(view -> {
            if (needChannelSubscription() && isBundleSupported() || needAndDoesNotHaveActiveTrial()) {
                List<String> cids = mBundlePaywallData.data().getFirst().getOwnedPublications();
                android.os.Bundle newOptions = new android.os.Bundle();
                newOptions.putStringArrayList("cids",
                        new ArrayList<>(cids));
                getPageController().openPaymentOptions(getDialogRouter(), newOptions);
            } else {
                if (appConfiguration.getAppMode().isInstantApp()) {
                    requestAuthorization();
                } else {
                    // The order helper is kept in a field so destroy can clear it. It orders the
                    // article's issue without downloading it, records service changes, and on
                    // completion handlePaywallAccess refetches the article. This path needs an
                    // issue.
                    orderHelper = ServiceLocator.getInstance().getOrderHelper(NavigationController.getActivity(getContext()));
                    orderHelper.setIssue(mArticle.getIssue().getId(), mService);
                    orderHelper.setSkipDownload(true);
                    orderHelper.setOnServiceChanged(this::storeService);
                    orderHelper.setFromArticle(true);
                    orderHelper.setOrderCompleteListener(this::handlePaywallAccess);
                    orderHelper.setAuthorizationListener(new OrderHelper.OnAuthorizationListener() {
                        @Override
                        public void onAuthorize(GetIssuesResponse getIssuesResponse) {
                            getPageController().openAuthorization(getContext(), getIssuesResponse);
                        }

                        @Override
                        public void onRegister(GetIssuesResponse getIssuesResponse) {
                            getPageController().openRegistration(getDialogRouter(), getIssuesResponse, false);
                        }
                    });
                    orderHelper.confirmOrder();
                }

            }
        });
    }

    private void storeService(Service service) {
        mService = service;
    }

    /**
     * Replaces any earlier combined subscription, starts loading, then combines the four
     * repository subjects for this source's channel and the current service.
     */
    private void subscribeOnBundlePaywallData(@NonNull ArticleSource source) {
        // Clearing first keeps two streams from posting into the same LiveData after a service
        // change.
        mBundlePaywallDataDisposable.clear();

        startLoadBundleDataIfNeeded();

        BehaviorSubject<Resource<FullUserProfile>> userSource = mUserRepository.obtainUserSubject(source.getChannelId());
        BehaviorSubject<Resource<List<UserBundleProduct>>> purchasedSource = mBundleRepository.getPurchasedBundleProducts();
        BehaviorSubject<Resource<List<Bundle>>> trialSource = mBundleRepository.getTrialBundles();
        BehaviorSubject<Resource<UserSubscriptionStatus>> subscriptionSource = mSubscriptionRepository.obtainSubscription(mService);

        // combineLatest emits only after all four subjects have a value, then again on any change.
        // Each emission is the four states merged (Loaded once all four are loaded).
        mBundlePaywallDataDisposable.add(Observable.combineLatest(userSource, purchasedSource, trialSource, subscriptionSource,
                        (user, products, bundles, subscription) -> ResourceKt.merge(user, products, bundles, subscription))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundlePaywallMutableLiveData::postValue));
    }

    /**
     * Keeps this button in step with follows made elsewhere, for this author only.
     */
    // ArticleDetailsChangeObserver's forms of the three LiveData observers set in the constructor.
    static void onFollowEvent(ArticleDetailsView view, UserFollowedEvent event) {
        view.handleUserFollowed(event);
    }

    static void onFontSettingChanged(ArticleDetailsView view, ArticleFontSizeManager.FontSettingChangedEvent event) {
        view.handleFontSettingChanged(event);
    }

    static void onResourceChanged(ArticleDetailsView view, Resource resource) {
        view.handleBundlePaywallData(resource);
    }

    /**
     * Updates the cached follow flag only when the event is about this article's author, then
     * redraws the button.
     */
    private void handleUserFollowed(UserFollowedEvent event) {
        if (mAuthorInfo != null && event.getProfileId().equals(mAuthorInfo.profileId)) {
            Followers followers = event.getFollowers();
            mAuthorInfo.isFollowedByCurrentUser = followers.isFollowing;

            updateFollowButton();
        }
    }

    private void handleFontSettingChanged(ArticleFontSizeManager.FontSettingChangedEvent event) {
        updateFontSize();
    }

    /**
     * Fetches the author's profile, which decides the button's visibility and state; the click
     * handler captures the user id.
     */
    private void initFollowButton(final String userId) {
        mCompositeSubscription.add(UserService.getSimpleProfile(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> setAuthorInfo((SimpleUserProfile) profile)));

        mFollowButton.setOnClickListener(view -> handleFollowClick(userId, view));
    }

    /**
     * The follow state flips at once, before the request completes. Errors are only logged.
     */
    // ArticleDetailsItemClickListener's forms of the click lambdas that capture one item: the follow
    // button's user id, the read-more related link and a video preview.
    static void onLinkClick(ArticleDetailsView view, String userId, View v) {
        view.handleFollowClick(userId, v);
    }

    static void onRelatedLinkClick(ArticleDetailsView view, RelatedLink link, View v) {
        view.openReadmoreFromLink(link, v);
    }

    static void onVideoClick(ArticleDetailsView view, ArticleVideo video, View v) {
        view.onVideoClick(video);
    }

    /**
     * Does nothing until the profile has loaded. The cached flag chooses between unfollow and
     * follow, so the request matches what the button showed when it was tapped.
     */
    private void handleFollowClick(String userId, View v) {
        if (mAuthorInfo != null) {
            if (mAuthorInfo.isFollowedByCurrentUser) {
                UserService.unfollow(mService, userId)
                        .subscribe(ArticleDetailsView::discardFollowers, ArticleDetailsView::logUnfollowFailure);
            } else {
                UserService.follow(mService, userId)
                        .subscribe(Functions.emptyConsumer(), ArticleDetailsView::logFollowFailure);
            }
            mAuthorInfo.isFollowedByCurrentUser = !mAuthorInfo.isFollowedByCurrentUser;
            updateFollowButton();
        }
    }

    /**
     * The returned followers are not used.
     */
    private static void discardFollowers(Followers followers) {
    }

    /**
     * Hidden before the profile loads and for the current user's own or a private profile.
     * Otherwise the text and style show whether the author is followed.
     */
    private void updateFollowButton() {
        if (mAuthorInfo != null && !mAuthorInfo.isCurrentUser && !mAuthorInfo.isPrivate) {
            mFollowButton.setVisibility(VISIBLE);
        } else {
            mFollowButton.setVisibility(GONE);
            return;
        }

        if (mAuthorInfo.isFollowedByCurrentUser) {
            mFollowButton.setText(R.string.following);
            mFollowButton.setTextAppearance(mFollowButton.getContext(), R.style.TextAppearance_AppCompat_Widget_Button);
        } else {
            mFollowButton.setText(R.string.follow);
            mFollowButton.setTextAppearance(mFollowButton.getContext(), R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored);
        }
    }

    private static void logUnfollowFailure(Throwable t) {
        Timber.e(t);
    }

    private static void logFollowFailure(Throwable t) {
        Timber.e(t);
    }

    /**
     * An article counts as a channel (RSS) post when it has a source; false before any article is
     * shown.
     */
    private boolean isRssPost() {
        return mArticle != null && mArticle.getSource() != null;
    }

    private boolean isExternalLinksEnabled() {
        return appConfiguration.getFeatures().isReaderExternalLinksEnable();
    }

    private void openReadmoreIntent(String href) {
        mNavigationController.launchExternalBrowser(getContext(), href);
    }

    /**
     * Every touch goes to the multi-touch listener before normal dispatch; the listener's handling
     * does not change the dispatch result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mTouchListener.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Leaves interception to the superclass. It only records the position and clears the text
     * selection when a new gesture starts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        mLastTouchX = (int) event.getX();
        mLastTouchY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mText.clearSelection();
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * These subscriptions are added on each attach and cleared by destroy. FontSettingChangedEvent
     * is bridged only here.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mCompositeSubscription.add(RxBus.getDefault()
                .observerFor(UserFollowedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userFollowedEventMutableLiveData::postValue));

        mCompositeSubscription.add(RxBus.getDefault()
                .observerFor(ServiceAdded.class)
                .filter(ArticleDetailsView::isServicePrimaryOnAttach)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleServiceAddedOnAttach));

        mCompositeSubscription.add(RxBus.getDefault()
                .observerFor(ArticleFontSizeManager.FontSettingChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fontSettingChangedEventMutableLiveData::postValue));
    }

    /**
     * Connects the toolbar coordinator to scrolling. The coordinator starts from whether a sized
     * top image exists and from the current scroll offset; after it recolours the toolbar,
     * updateTitle chooses text or masthead. Requires mScrollView, so call it after an article is
     * shown.
     */
    public void setupCoordinator(Toolbar toolbar) {

        ToolbarCoordinator coordinator = new ArticleDetailsViewToolbarCoordinator(toolbar,
                mTopImage != null && mTopImage.getRect() != null, mScrollView.getScrollY(),
                new LinkedList<View>() {
                }) {
            @Override
            public int getMarginTop() {
                return 0;
            }

            @Override
            public void onPostColorizeToolbar(boolean toolbarTitleCenter) {
                updateTitle(toolbarTitleCenter);
            }
        };

        // The over-scroll view also dismisses on a pull past either end and moves both toolbars
        // with the pull distance.
        if (mScrollView instanceof ParallaxOverScrollView) {
            ParallaxOverScrollView scroll = (ParallaxOverScrollView) mScrollView;
            scroll.setListener(new ParallaxOverScrollView.ParallaxListener() {
                @Override
                public void overScrollUp() {
                    dismissUp();
                }

                @Override
                public void overScrollDown() {
                    dismissDown();
                }

                @Override
                public void onOverScrollUpdate(float normalPullDistance) {
                    mToolbar.setTranslationY(normalPullDistance);
                    mBottomToolbar.setTranslationY(normalPullDistance);
                }

                @Override
                public void onScrollChanged(int oldTop, int newTop) {

                    // Parallax: the top image moves down by half the scroll and never above zero;
                    // scroll 400 gives a translation of 200.
                    mImage.setTranslationY(Math.max(0, newTop / 2));
                    // Keeps the deepest bottom edge; a height of 1800 at offset 1200 records 3000.
                    mReadingMapMaxScroll = Math.max(mReadingMapMaxScroll, scroll.getHeight() + newTop);
                    // On tablets, scrolling does not drive the toolbar coordinator.
                    if (!GlobalConfiguration.isTablet()) {
                        coordinator.onScrolled(newTop, oldTop);
                        // The bottom counts as reached only when the viewport bottom equals the
                        // content height exactly.
                        if (scroll.getHeight() + newTop == scroll.getChildAt(0).getHeight()) {
                            coordinator.onBottomReached();
                        }
                    }
                }
            });

        } else if (mScrollView instanceof ParallaxScrollView) {
            ParallaxScrollView scroll = (ParallaxScrollView) mScrollView;
            // Same handling, without over-scroll dismissal or toolbar movement.
            scroll.setListener((oldTop, newTop) -> {
                mImage.setTranslationY(Math.max(0, newTop / 2));
                mReadingMapMaxScroll = Math.max(mReadingMapMaxScroll, scroll.getHeight() + newTop);
                if (!GlobalConfiguration.isTablet()) {
                    coordinator.onScrolled(newTop, oldTop);
                    if (scroll.getHeight() + newTop == scroll.getChildAt(0).getHeight()) {
                        coordinator.onBottomReached();
                    }
                }
            });
        }
    }

    /**
     * Slides the scroll view up from one view height below while fading the tint in, both over 350
     * ms. Before layout the view height is zero, so the display height is used instead. The
     * reading map starts with that height already counted as seen.
     */
    public void show() {
        ObjectAnimator dimAnimator = ObjectAnimator.ofFloat(mDetailsTint, "alpha", 0f, 1f);

        dimAnimator.setDuration(350).setInterpolator(new LinearInterpolator());

        int height = getHeight() == 0 ? ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() : getHeight();

        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(mScrollView, "translationY", height, 0f);
        showAnimator.setDuration(350).setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.play(showAnimator).with(dimAnimator);

        set.start();
        mReadingMapMaxScroll = height;
    }

    /**
     * With no top image given, picks one from the article using a preview layout manager sized to
     * the usable screen minus the status bar, and stores it on the article. Both mTopImage and
     * mOriginalTopImage then take the given image, or else the article's top image.
     */
    private void updateTopImage(Article article, Image topImage) {
        if (topImage == null) {
            Context context = getContext();
            Point screenSize = GlobalConfiguration.getAppUsableScreenSize(context);
            // The compound assignment also lowers screenSize.y itself before it is used as height.
            int height = screenSize.y -= GlobalConfiguration.getStatusBarHeight(context);
            article.setTopImage(new ArticlePreviewLayoutManager(context, screenSize.x, height).findBestImage(article));
        }
        if (topImage != null) {
            mTopImage = topImage;
            mOriginalTopImage = topImage;
            return;
        }
        mOriginalTopImage = mTopImage = article.getTopImage();
    }

    /**
     * Sizes and loads the header image. A width of zero defers the call until after layout through
     * post, reading the width again then. Without a top image or its rect, the header image is
     * hidden.
     */
    public void loadTopImage(int width) {
        if (width == 0) {
            post(() -> loadTopImage(getImageMaxWidth()));
            return;
        }

        WindowManager wind = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wind.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        Image image = mTopImage;
        if (image != null && image.getRect() != null) {

            // The height keeps the image ratio and is capped at 67% of the display height. Width
            // 1080 with a 1200×900 rect gives 810, under the 1340 cap of a 2000-pixel display.
            int height = (int) (width * 1f * image.getRect().height / mTopImage.getRect().width);
            height = (int) Math.min(height, metrics.heightPixels * 0.67f);

            mImage.setVisibility(VISIBLE);
            mImage.getLayoutParams().height = height;
            mImage.requestLayout();

            mImage.setOnClickListener(v -> onImageClick(image));

            // Video previews get a bitmap scaled to the video's larger dimension (or to the width
            // when that is unknown) with a play button drawn on it, and a tap opens the video
            // instead of the gallery.
            if (image instanceof VideoPreviewImage) {
                // A zero height would hide the view, so it wraps its content instead.
                if (height == 0) {
                    mImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                Glide.with(getContext())
                        .asBitmap()
                        .load(ArticleImageLoaderFactory.create(mPdfController, image))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int size = Math.max(((VideoPreviewImage) image).getArticleVideo().getWidth(), ((VideoPreviewImage) image).getArticleVideo().getHeight());

                                if (size == 0) {
                                    size = width;
                                }

                                resource = BitmapExtensionsKt.scaleBitmapAndKeepRatio(resource, size, size);
                                ArticleImageUtils.applyVideoPlayButton(resource);
                                mImage.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                mImage.setOnClickListener(v -> onVideoClick(((VideoPreviewImage) image).getArticleVideo()));
            } else {
                Timber.i(width + " / " + image.getRect().width + " > 1 && " + mPdfController + " == null");
                // Integer division: width 1080 over rect width 500 gives 2, so a width-specific
                // image loads with the default image as its thumbnail. Width 600 gives 1, so only
                // the default image loads, with a cross-fade. PDF-backed articles take the second
                // path.
                if ((width / image.getRect().width) > 1 && mPdfController == null) {
                    Glide.with(mImage)
                            .load(ArticleImageLoaderFactory.create(mPdfController, image, width))
                            .priority(Priority.IMMEDIATE)
                            .apply(RequestOptions.bitmapTransform(new TopCropTransformation()))
                            .thumbnail(Glide.with(mImage)
                                    .load(ArticleImageLoaderFactory.create(mPdfController, image))
                                    .apply(RequestOptions.bitmapTransform(new TopCropTransformation())))
                            .into(mImage);
                } else {
                    Glide.with(mImage)
                            .load(ArticleImageLoaderFactory.create(mPdfController, image))
                            .priority(Priority.IMMEDIATE)
                            .apply(RequestOptions.bitmapTransform(new TopCropTransformation()))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(mImage);
                }
            }

            updateCaption(image);
        } else {
            // Without an image, the titles return to the below-image layout and the caption is
            // hidden.
            mImage.setVisibility(GONE);
            updateTitlesVisibility();
            updateCaption(mTopImage);
        }
    }

    /**
     * Hooks for subclasses; called after the original is shown and after a translation is applied.
     */
    public void onShowOriginal() {
    }

    public void onTranslated() {
    }

    public void refreshArticleHeaders() {
        if (mArticle.getTitle() != null && mArticle.getTitle().getText() != null &&
                !TextUtils.isEmpty(mArticle.getTitle().getText())) {
            refreshTitle();
        } else {
            mTitle.setVisibility(GONE);
            mTitleOnImage.setVisibility(GONE);
        }

        TextBlock subtitle = mArticle.getSubtitle();
        if (subtitle != null && mArticle.getSubtitle().getText() != null &&
                !TextUtils.isEmpty(mArticle.getSubtitle().getText())) {
            Spannable sp = createSpanHighlightingSearchTokensIfNeeded(mArticle.getSubtitle().getText());
            mSubTitle.setText(sp);
            mSubTitle.setVisibility(VISIBLE);
        } else {
            mSubTitle.setVisibility(GONE);
        }

        // Default margin; the masthead branches in updateSourceTitle set it back to zero.
        setSourceTitleMargin(GlobalConfiguration.getDimensionSize(22));
        boolean byLineAnSource = appConfiguration.getReadingSettings().isArticleOnlineShowByLine();
        // The source block shows for issue articles, and for channel posts when the by-line
        // setting is on. In SmartFlow it is hidden when there is no by-line.
        if (mArticle.getIssue() != null || (byLineAnSource && mArticle.getSource() != null)) {
            if (!hasNonEmptyByline() && mMode == FlowMode.SmartFlow) {
                mSource.setVisibility(GONE);
            } else {
                if (mSource != null) {
                    mSource.setVisibility(VISIBLE);
                }
                if (mSourceByline != null) {
                    if (hasNonEmptyByline()) {
                        // With a separate date view, the by-line and the date go to two views;
                        // otherwise the date follows the by-line after a newline.
                        if (mSourceBylineDate != null) {
                            mSourceByline.setText(TextBlockUtilsKt.joinWithNewLine(mArticle.getByline()));
                            mSourceBylineDate.setText(getDate());
                        } else {
                            String addAuthor = TextBlockUtilsKt.joinWithNewLine(mArticle.getByline()) + "\n" + getDate();
                            mSourceByline.setText(addAuthor);
                        }
                        if (isExternalLinksEnabled()) {
                            PRLinkify.addLink(mSourceByline);
                        }
                    } else {
                        mSourceByline.setText(getDate());
                        if (mSourceBylineDate != null) {
                            mSourceBylineDate.setVisibility(View.GONE);
                        }
                    }
                }
                // The source title is filled here only when the source is not already shown in the
                // toolbar and the view is visible.
                if (!showSourceInToolbar()) {
                    if (mSourceTitle != null && mSourceTitle.getVisibility() == VISIBLE) {
                        updateSourceTitle();
                    }
                }
            }
        } else {
            mSource.setVisibility(View.GONE);
        }

        if (mTagsPanel != null) {
            // Hidden when there are no tags or tags are disabled; the listener and the tags are
            // set either way.
            int mode = mArticle.getTags().isEmpty() || !appConfiguration.getReadingSettings().getTagsEnabled() ? GONE : VISIBLE;
            mTagsPanel.setClickable(true);
            mTagsPanel.setListener(this::showTagSection);
            mTagsPanel.setTags(mArticle.getTags());
            mTagsPanel.setVisibility(mode);
        }

        if (mArticle.getCopyright() != null && !TextUtils.isEmpty(mArticle.getCopyright().getText())) {
            mCopyright.setText(mArticle.getCopyright().getText());
            if (isExternalLinksEnabled()) {
                PRLinkify.addLink(mCopyright);
            }
        } else {
            mCopyright.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds the body from mArticle: clipped demo text when sign-in or the paywall applies;
     * otherwise the annotation, every block by role, ad banners, inline images and video
     * thumbnails. Any exception is logged and leaves whatever views were already added.
     */
    public void refreshArticleText() {
        // Column width; on a 1080-wide screen with MAX_WIDTH 630 this gives 630.
        int articleWidth = Math.min(MAX_WIDTH, getImageMaxWidth());
        try {
            mText.removeAllViews();
            boolean demoMode = isRequestSignIn() || needShowPaywallButton();
            // Demo text shows only the first demo block; an empty demo list ends in the catch
            // below.
            List<TextBlock> blocks = demoMode ? mArticle.getDemoTextBlock() : mArticle.getTextBlocks();
            // The top image is removed from the gallery list on every refresh;
            // removeTopImageFromArticleImages holds the matching rules.
            if (mTopImage != null) {
                removeTopImageFromArticleImages(mTopImage);
            }

            mText.setListener(this::shareSelectedText);
            mText.setArticleViews(mTitle, mSubTitle, mSourceByline, mCopyright);

            if (demoMode) {
                TextView block = createTextBlock(blocks.get(0));
                int limitLines = appConfiguration.getOemParams().getAmountOfLinesForPaywallArticle();
                // A negative line limit leaves the demo block unclipped.
                if (limitLines >= 0) {
                    block.setLines(limitLines);
                }
                mText.addView(block);
            } else {
                mAllInlineImages = new ArrayList<>();
                // Inline images are chosen once per article or translation and kept across
                // refreshes, so their places stay stable. Preview articles get none.
                if (mInlineImages == null && !mArticle.isPreview() && !demoMode) {
                    mInlineImages = new ArrayList<>(mArticleImageList.size());
                    int maxHeight = getImageMaxHeight();
                    for (Image image : mArticleImageList) {
                        // An image goes inline when its height at column width stays under 90% of
                        // the visible window height and it is not a thin strip (height above a
                        // quarter of width). Column 630 and a 1200×800 image give 420, under 1800
                        // for a 2000 window, and 800 > 300, so it goes inline; a 1200×200 banner
                        // fails the second test.
                        float ratio = articleWidth * 1f / image.getRect().width;
                        if (ratio * image.getRect().height < maxHeight * 0.90 && image.getRect().height > image.getRect().width * 0.25) {
                            mInlineImages.add(image);
                        }
                        // Picking stops once the count reaches blocks.size() - 1.
                        if (mInlineImages.size() == blocks.size() - 1) {
                            break;
                        }
                    }
                    // Chosen images leave the gallery list, so each appears once.
                    for (Image image : mInlineImages) {
                        mArticleImageList.remove(image);
                    }
                }

                if (mArticle.getAnnotation() != null && !TextUtils.isEmpty(mArticle.getAnnotation().getText())) {
                    mText.addView(createAnnotation(mArticle.getAnnotation()));
                }

                // Images split the blocks into equal runs of blocks / (images + 1). Ten blocks and
                // two images give 3.33, so images follow blocks 4 and 7, because 4 / 3.33
                // truncates to 1 and 7 / 3.33 to 2.
                float blocksPerImage = 0;
                if (mInlineImages != null && mInlineImages.size() > 0) {
                    blocksPerImage = blocks.size() * 1f / (mInlineImages.size() + 1);
                }
                float blockCount = 0;
                int imageCount = 0;
                for (int i = 0; i < blocks.size(); i++) {
                    TextBlock block = blocks.get(i);
                    // Roles: 1 is an annotation, 2 a paragraph title, 3 HTML (a WebView when
                    // complex); any other value is a text paragraph.
                    if (block.getRole() == 1) {
                        mText.addView(createAnnotation(block));
                    } else if (block.getRole() == 2) {
                        mText.addView(createParaTitle(block));
                    } else if (block.getRole() == 3) {
                        if (block.containsComplexHtml()) {
                            mText.addView(createHtmlBlock(block));
                        } else {
                            mText.addView(createSimpleHtmlBlock(block));
                        }
                    } else {
                        mText.addView(createTextBlock(block));
                    }
                    // The ad list is read for every block. A banner goes after block i when its
                    // 1-based inline position is i + 1, so position 3 follows the third block.
                    List<AdItem.InlineBannerAdItem> banners = mAdsRepository.getInlineAdsIfExists(BannerPlacement.ARTICLE);

                    for (AdItem.InlineBannerAdItem banner : banners) {
                        if (banner != null && i == banner.getInlinePosition() - 1) {
                            FrameLayout frameLayout = new FrameLayout(getContext());
                            // The banner's callbacks are all no-ops that return null.
                            View inlineBanner = advertisementViewBuilder.buildBanner(
                                    getContext(),
                                    banner,
                                    (first, second) -> null,
                                    () -> null,
                                    () -> null,
                                    () -> null);

                            frameLayout.addView(inlineBanner);
                            frameLayout.setPadding(0, GlobalConfiguration.getDimensionSize(15), 0, GlobalConfiguration.getDimensionSize(15));
                            mText.addView(frameLayout);
                        }
                    }
                    blockCount++;
                    // An image is added when the completed runs exceed the images already placed,
                    // until the chosen list runs out.
                    if (mInlineImages != null && mInlineImages.size() > 0 && blocksPerImage != 0 && (int) (blockCount / blocksPerImage) > imageCount && imageCount < mInlineImages.size()) {
                        Image image = mInlineImages.get(imageCount++);
                        ViewGroup imageViewGroup = (ViewGroup) LayoutInflater.from(getThemedContext(mText.getContext())).inflate(R.layout.article_flow_layout_text_image, mText, false);
                        ImageView imageView = (ImageView) imageViewGroup.findViewById(R.id.image);
                        // A fixed size keeps the ratio at column width, so 1200×800 at 630 becomes
                        // 630×420. Without a width the view matches its parent and wraps its
                        // height.
                        if (articleWidth > 0) {
                            int height = (int) (image.getRect().height * (articleWidth * 1f / image.getRect().width));
                            imageView.setLayoutParams(new RelativeLayout.LayoutParams(articleWidth, height));
                        } else {
                            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        imageViewGroup.setOnClickListener(view -> onImageClick(image));
                        TextView imageTitle = (TextView) imageViewGroup.findViewById(R.id.image_title);
                        if (imageTitle != null && image.getCaption() != null && !TextUtils.isEmpty(image.getCaption().getText())) {
                            imageTitle.setText(image.getCaption().getText());
                            imageTitle.setVisibility(View.VISIBLE);
                        }
                        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().getHyphenationDisabled()) {
                            imageTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
                        }
                        // The online loader requests the image at column width.
                        Glide.with(imageView)
                                .load(ArticleImageLoaderFactory.createOnlineLoader(image, articleWidth))
                                .into(imageView);

                        mAllInlineImages.add(imageView);
                        mText.addView(imageViewGroup);
                    }
                }
                if (mArticle.getArticleVideos() != null) {
                    for (ArticleVideo originalVideo : mArticle.getArticleVideos()) {
                        // A video already shown as the top image preview is skipped.
                        if (mTopImage instanceof VideoPreviewImage &&
                                ((VideoPreviewImage) mTopImage).getArticleVideo().equals(originalVideo))
                            continue;
                        final ArticleVideo articleVideo = originalVideo;
                        mInlineVideoImages = new LinkedList<>();
                        ViewGroup imageViewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.article_flow_layout_text_image, mText, false);
                        ImageView imageView = (ImageView) imageViewGroup.findViewById(R.id.image);
                        // The size comes from the video's own dimensions when both are known;
                        // otherwise the view matches its parent's width and wraps its height.
                        if (articleWidth > 0 && articleVideo.getHeight() > 0 && articleVideo.getWidth() > 0) {
                            int height = (int) (articleVideo.getHeight() * (articleWidth * 1f / articleVideo.getWidth()));
                            imageView.setLayoutParams(new RelativeLayout.LayoutParams(articleWidth, height));
                        } else {
                            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }

                        mInlineVideoImages.add(imageView);
                        mAllInlineImages.add(imageView);

                        imageViewGroup.setOnClickListener(view -> onVideoClick(articleVideo));
                        Glide.with(getContext())
                                .asBitmap()
                                .load(articleVideo.getThumbnailUrl())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        Point screenSize = GlobalConfiguration.getAppUsableScreenSize(getContext());
                                        int size = Math.max(articleVideo.getWidth(), articleVideo.getHeight());

                                        if (size == 0) {
                                            // Without video dimensions, the bitmap is scaled to
                                            // the column width, or to the larger screen side when
                                            // the column width is zero.
                                            size = Math.max(articleWidth == 0 ? screenSize.x : articleWidth, articleWidth == 0 ? screenSize.y : articleWidth);
                                        }

                                        resource = BitmapExtensionsKt.scaleBitmapAndKeepRatio(resource, size, size);
                                        ArticleImageUtils.applyVideoPlayButton(resource);
                                        imageView.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                        mText.addView(imageViewGroup);
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Fetches the full article by id with the current service, dropping any earlier fetch, after
     * first showing the loading state. Results reach applyFullArticle or handleFullArticleError on
     * the main thread.
     */
    public void getFullArticle(boolean afterBundlePaywall) {
        mIsFullArticleLoading = true;
        updateButtonSection();
        mFullArticleSubscription.clear();
        mFullArticleSubscription.add(ArticleService.getArticle(mService, String.valueOf(mArticle.getLongArticleId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fullArticle -> applyFullArticle(afterBundlePaywall, fullArticle), this::handleFullArticleError));
    }

    /**
     * Sets the toolbar title after the coordinator recolours the toolbar. With whiteText, issue
     * articles prefer a local masthead file (white in dark mode, colour otherwise), then a remote
     * masthead; the preloaded app logo comes next. Otherwise the title text shows: for issues the
     * issue title or the article title, for others the article title or, when the source goes in
     * the toolbar, the creator name.
     */
    public void updateTitle(boolean whiteText) {
        String titleText = null;
        String titleImg = null;
        boolean isDarkModeEnabled = ContextExtKt.isDarkMode(getContext());

        if (mArticle != null) {
            if (mArticle.getIssue() != null) {
                // The local-file branches return early on success. A decode error falls through to
                // the later checks, as does a call without whiteText.
                if (mArticle.getIssue().getMyLibraryItem() != null && mArticle.getIssue().getMyLibraryItem().getWhiteMastHeadFile().exists() && isDarkModeEnabled) {
                    if (whiteText) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(mArticle.getIssue().getMyLibraryItem().getWhiteMastHeadFile().getAbsolutePath());
                            if (mArticleTitleImg != null) {
                                mArticleTitleImg.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), bitmap), null, null, null);
                            } else {
                                mArticleTitle.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), bitmap), null, null, null);
                            }
                            mArticleTitle.setText("");
                            return;
                        } catch (Throwable e) {
                            Timber.e(e);
                        }
                    }
                } else if (mArticle.getIssue().getMyLibraryItem() != null && mArticle.getIssue().getMyLibraryItem().getColorMastHeadFile().exists() && !isDarkModeEnabled) {
                    if (whiteText) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(mArticle.getIssue().getMyLibraryItem().getColorMastHeadFile().getAbsolutePath());
                            if (mArticleTitleImg != null) {
                                mArticleTitleImg.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), bitmap), null, null, null);
                            } else {
                                mArticleTitle.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), bitmap), null, null, null);
                            }
                            mArticleTitle.setText("");
                            return;
                        } catch (Throwable e) {
                            Timber.e(e);
                        }
                    }
                } else if (mArticle.getIssue().hasWhiteMasthead() && isDarkModeEnabled) {
                    int maxHeight = GlobalConfiguration.getDimensionSize(24);
                    titleImg = mArticle.getIssue().getWhiteMasthead(maxHeight);
                } else if (mArticle.getIssue().hasColorMasthead() && !isDarkModeEnabled) {
                    int maxHeight = GlobalConfiguration.getDimensionSize(24);
                    titleImg = mArticle.getIssue().getColorMasthead(maxHeight);
                }

                if (mArticle.getIssue().getTitle() != null) {
                    titleText = mArticle.getIssue().getTitle();
                } else if (mArticle.getTitle() != null) {
                    titleText = mArticle.getTitle().getText();
                }
            } else {
                if (mArticle.getTitle() != null) {
                    titleText = mArticle.getTitle().getText();
                } else if (showSourceInToolbar()) {
                    titleText = mArticle.getSource().getCreatorName();
                }
            }
        }

        // The remote masthead replaces the text only once it is downloaded; until then the toolbar
        // keeps its previous content.
        if (titleImg != null && whiteText) {
            Glide.with(mArticleTitle.getContext())
                    .asBitmap().load(titleImg)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (mArticleTitleImg != null) {
                                mArticleTitleImg.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), resource), null, null, null);
                            } else {
                                mArticleTitle.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mArticleTitle.getResources(), resource), null, null, null);
                            }
                            mArticleTitle.setText("");
                        }
                    });
        } else if (showPreloadedMasthead() && whiteText) {
            setToolbarAppLogo();
        } else {
            // Clearing the drawable removes a masthead set by an earlier call before the plain
            // text is shown.
            if (mArticleTitleImg != null) {
                mArticleTitleImg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                mArticleTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            }
            mArticleTitle.setText(titleText);
        }
    }

    /**
     * Visible window height from the activity's decor view, or the display height when that is
     * zero, as before layout.
     */
    private int getImageMaxHeight() {
        Rect rect = new Rect();
        NavigationController.getActivity(getContext())
                .getWindow()
                .getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        return height == 0 ? getResources().getDisplayMetrics().heightPixels : height;
    }

    /**
     * Resolves a theme attribute to its raw data, which for a colour attribute is the colour value
     * itself.
     */
    private int resolveColor(int id) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(id, typedValue, true);
        return typedValue.data;
    }

    private boolean isSmartEdition() {
        return ServiceLocator.getInstance().getAppConfiguration().getAppMode().isSmartEdition();
    }

    /**
     * True only for a ParallaxScrollView layout in popup configuration; getImageMaxWidth then uses
     * the popup width.
     */
    public boolean isPopup() {
        return mScrollView instanceof ParallaxScrollView &&
                ServiceLocator.getInstance().getAppConfiguration().getOemParams().isPopupArticleView();
    }

    private boolean isSingleTitleMode() {
        return ServiceLocator.getInstance().getAppConfiguration().getOemParams().getSingleTitleMode();
    }

    /**
     * The source goes in the toolbar for channel posts in smart-edition mode, unless single-title
     * mode is on.
     */
    private boolean showSourceInToolbar() {
        return isSmartEdition() && !isSingleTitleMode() && isRssPost();
    }

    /**
     * The preloaded app logo replaces mastheads in smart-edition single-title mode outside
     * SmartFlow.
     */
    private boolean showPreloadedMasthead() {
        return isSmartEdition() && isSingleTitleMode() && mMode != FlowMode.SmartFlow;
    }

    /**
     * Resets to the below-image title layout: soft tint, no toolbar tint, plain title shown and
     * on-image title hidden. The hashtags then copy these states and the parent is stretched.
     */
    public void updateTitlesVisibility() {
        setImageTint(TINT_SOFT);
        mImageToolbarTint.setVisibility(GONE);
        mTitle.setVisibility(VISIBLE);
        mTitleOnImage.setVisibility(GONE);
        updateHashTag();
        extendParentToFillScreen();
    }

    /**
     * Needs a FrameLayout parent and sets MATCH_PARENT on the parent's own params in place.
     */
    private void extendParentToFillScreen() {
        ViewGroup.LayoutParams params = ((FrameLayout) getParent()).getLayoutParams();
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * Walks up the tree until a view has a measured width or a positive layout width, returning 0
     * when none does. MATCH_PARENT params are negative and therefore skipped.
     */
    public int getParentWidth(View itemView) {
        int parentWidth = 0;
        if (itemView == null) {
            return parentWidth;
        }
        if (itemView.getWidth() > 0) {
            return itemView.getWidth();
        } else {
            if (itemView.getLayoutParams() != null && itemView.getLayoutParams().width > 0) {
                return itemView.getLayoutParams().width;
            } else {
                if (itemView.getParent() instanceof View) {
                    parentWidth = getParentWidth((View) itemView.getParent());
                }
            }
        }
        return parentWidth;
    }

    @Override
    public void scrollToTop() {
        mScrollView.scrollTo(0, 0);
    }

    public void setExplicitHashtag(String explicitHashtag) {
        mExplicitHashtag = explicitHashtag;
    }

    public void setMode(FlowMode mode) {
        mMode = mode;
    }

    public void setNewspaperMode(boolean newspaperMode) {
        mNewspaperMode = newspaperMode;
    }

    public boolean isNewspaperMode() {
        return mNewspaperMode;
    }

    /**
     * Main entry point: resets the per-article state, lays everything out and chooses how the body
     * loads. The article, service, mode and translation are stored before any refresh because the
     * helper methods read these fields. A new reading-map frame is started with this article's id
     * and languages.
     */
    @Override
    public void showArticle(@NonNull final Article article, @NonNull final Service service, final String imageUrl,
                            final Image topImage, FlowMode flowMode, final TranslationLanguages.Translation currentTranslation,
                            final DataProvider dataProvider, boolean scrollTop) {
        ArticleFrame frame = new ArticleFrame();
        frame.addItem(article.getBaseLongArticleId(), 0f, 1f, 1f,
                true, article.getLanguageIso(), article.getOriginalLanguageIso(), article.getEnriches());
        mReadingMapHelper.setNewFrame(frame);
        // Width read once and reused for the top image, the gallery and the related stories.
        int width = getImageMaxWidth();
        mMode = flowMode;
        mImageUrl = imageUrl;
        mArticle = article;
        mOriginalArticle = article;
        mCurrentTranslation = currentTranslation;
        mService = service;

        if (scrollTop) {
            scrollToTop();
        }

        // The comments view belongs to one article; the old one is removed and destroyed before a
        // new one may be created below.
        if (mCommentsView != null) {
            mArticleContent.removeView(mCommentsView);
            mCommentsView.destroy();
            mCommentsView = null;
        }

        // The gallery list starts as the article's own image list, and the inline picks are
        // cleared so refreshArticleText chooses them again.
        mArticleImageList = mArticle.getImages();
        mInlineImages = null;
        mArticleHasExternalContinuation = false;

        updateTopImage(article, topImage);

        loadTopImage(width);

        if (isRssPost()) {
            // Without the by-line setting, channel posts show an author row with avatar, date and
            // follow button instead of the source block.
            if (!appConfiguration.getReadingSettings().isArticleOnlineShowByLine()) {
                mSource.setVisibility(GONE);
                mPostAuthor.setVisibility(VISIBLE);

                mPostAuthorTitle.setText(mArticle.getSource().getCreatorName());
                mPostAuthorDate.setText(mArticle.getSource().getCreatedString());
                mPostAuthorAvatar.load(mArticle.getSource().getCreatorName(), mArticle.getSource().getIconUrl());

                initFollowButton(mArticle.getSource().getChannelId());
            }

            // Bundle and subscription data are needed only when channel feed access is not free.
            if (appConfiguration.getReadingSettings().getChannelFeedArticleAccessMode() != AppConfiguration.ChannelFeedAccessMode.Free) {
                subscribeOnBundlePaywallData(mArticle.getSource());
            }
        }


        // The first Continuation link sets the read-more button's label and makes it open the link
        // in the browser.
        for (RelatedLink link : mArticle.getRelatedLinks()) {
            if (link.getRel() == RelatedLinkRelation.Continuation) {
                mArticleHasExternalContinuation = true;
                mReadmoreButton.setText(link.getText());
                mReadmoreButton.setOnClickListener(view -> openReadmoreFromLink(link, view));
                break;
            }
        }
        // Votes and comments: no issue hides the votes. Network available, no offline copy and
        // votes enabled adds comments (when commenting is on) and votes. An offline copy or
        // disabled votes hides them. What remains (no network, online-only, votes on) gets votes
        // only.
        if (mArticle.getIssue() == null) {
            findViewById(R.id.vote_root_view).setVisibility(GONE);
        } else if (NetworkConnectionManager.isNetworkAvailable() &&
                !serviceReachability.isOfflineAvailable() &&
                appConfiguration.getFeatures().isVoteEnabled()) {
            if (mArticle.isCommentingEnabled()) {
                createCommentsView(service);
                mArticleContent.addView(mCommentsView);
                mCommentsView.showArticle(mService, mArticle, null);
            }
            createVotePresenter();
        } else if (serviceReachability.isOfflineAvailable() || !appConfiguration.getFeatures().isVoteEnabled()) {
            findViewById(R.id.vote_root_view).setVisibility(GONE);
        } else {
            createVotePresenter();
        }

        mScrollView.requestLayout();
        // Headers, text and buttons are built before any translation or fetch, so the current
        // content is visible while those requests run.
        refreshArticleHeaders();
        refreshArticleText();
        updateButtonSection();

        TranslationLanguages.Translation autoTranslation =
                translationController.getAutoTranslationRepository()
                        .getAutoTranslation(
                                mArticle.mOriginalLanguageIso,
                                AutoTranslationType.ARTICLE_DETAILS,
                                dataProvider
                        );

        boolean originalLanguageEqualsToLanguage =
                Objects.equals(
                        mArticle.mOriginalLanguageIso,
                        mArticle.mLanguageIso
                );


        // Order: an explicit translation wins; in TextView mode an auto translation comes next,
        // then a translation into mLanguageIso when the original language differs. Preview
        // articles or sign-in cases fetch the full article. Otherwise the gallery loads now unless
        // the paywall applies.
        if (currentTranslation != null) {
            translate(currentTranslation);
        } else if (autoTranslation != null && mMode == FlowMode.TextView) {
            translate(autoTranslation);
        } else if (!originalLanguageEqualsToLanguage && mMode == FlowMode.TextView) {
            // The locale display name of the article language labels the translation.
            translate(new TranslationLanguages.Translation(mArticle.mLanguageIso, new Locale(mArticle.mLanguageIso).getDisplayName()));
        } else if (mArticle.isPreview() || isRequestSignIn()) {
            getFullArticle(false);
        } else {
            // load images
            if (!needShowPaywallButton()) {
                mArticleImages.loadImages(mArticleImageList, mTopImage, mPdfController, width);
            }
            ServiceLocator.getInstance().getCustomAnalytics().articleDetailed(mArticle);
        }

        boolean showSimilarEnabled = appConfiguration.getReadingSettings().getShowSimilarArticle();
        if (showSimilarEnabled) {
            // Related-story images use the smaller of the width and MAX_WIDTH.
            int relatedStoriesImageHeight = Math.min(width, MAX_WIDTH);
            mRelatedStoriesView.bind(mArticle.getRelatedArticles(), relatedStoriesImageHeight, new RelatedStoriesView.Listener() {
                @Override
                public void showArticle(Article article) {
                    mListener.showArticle(article);
                }

                @Override
                public void showContextMenu(Article article, View anchor) {
                    mListener.longPress(article, 0, 0, anchor, false);
                }
            });
        }

        // The stats bar shows when similar articles or comments have a count. Each part then hides
        // if its own count or setting fails, taking the separator with it. Five similar and zero
        // comments shows the container and the similar part and hides the comments part and the
        // separator.
        boolean similarButtonEnabled = showSimilarEnabled && mArticle.mSimilarsCount != 0;
        boolean commentsEnabled = appConfiguration.getFeatures().isCommentsEnabled() && mArticle.mCommentsCount != 0;
        if (commentsEnabled || similarButtonEnabled) {
            mStatsContainer.setVisibility(VISIBLE);
            mStatsSeparator.setVisibility(VISIBLE);
            mStatsSimilarParent.setVisibility(VISIBLE);
            mStatsCommentsParent.setVisibility(VISIBLE);
            if (mArticle.mSimilarsCount > 0 && showSimilarEnabled) {
                mStatsSimilar.setText(getResources().getString(R.string.more_articles, mArticle.mSimilarsCount));
                mStatsSimilarParent.setOnClickListener(this::handleSimilarClick);
            } else {
                mRelatedStoriesView.setVisibility(View.GONE);
                mStatsSimilar.setVisibility(View.GONE);
                mStatsSimilarParent.setVisibility(View.GONE);
                mStatsSeparator.setVisibility(View.GONE);

            }
            if (mArticle.mCommentsCount > 0 && appConfiguration.getFeatures().isCommentsEnabled()) {
                mStatsComments.setText(String.valueOf(mArticle.mCommentsCount));
                mStatsCommentsParent.setOnClickListener(this::handleCommentsClick);
            } else {
                mStatsCommentsParent.setVisibility(View.GONE);
                mStatsSeparator.setVisibility(View.GONE);
            }
        } else {
            mStatsContainer.setVisibility(View.GONE);
            mRelatedStoriesView.setVisibility(View.GONE);
        }

        // The badge starts empty; translation callbacks update it through the listener.
        setTranslationBadge(new Resource.Uninitialized<>());

        if (getMode() == FlowMode.TextView) {
            mTranslationBadgeView.setMode(TranslationBadgeView.Mode.AUTO_TRANSLATION);
        } else {
            mTranslationBadgeView.setMode(TranslationBadgeView.Mode.DEFAULT);
        }

        mTranslationBadgeView.setOnClickListener(this::handleTranslatedBadgeClick);
    }

    private void createVotePresenter() {
        mVotePresenter = new ArticleVotePresenter(mArticle, findViewById(R.id.vote_root_view), false);
    }

    private void handleSimilarClick(View v) {
        mListener.showSimilar(mArticle);
    }

    private void handleCommentsClick(View v) {
        mListener.addCommentsView(mArticle);
    }

    private void handleTranslatedBadgeClick(View v) {
        showTranslatedPopup(mTranslationBadgeView);
    }

    /**
     * Returns to the untranslated article: hides the disclaimer, restores the original article and
     * top image, resets the inline picks and rebuilds the header and text. The bottom gallery is
     * not reloaded here.
     */
    public void showOriginal() {
        mTranslationDisclaimer.setVisibility(View.GONE);
        mArticle = mOriginalArticle;
        mArticleImageList = mArticle.getImages();
        mInlineImages = null;
        mTopImage = mOriginalTopImage;
        mCurrentTranslation = null;
        loadTopImage(getImageMaxWidth());
        refreshArticleHeaders();
        refreshArticleText();

        onShowOriginal();
    }

    private void openReadmoreFromLink(RelatedLink link, View view) {
        openReadmoreIntent(link.getHref());
    }

    /**
     * Popup mode uses the popup width from resources; otherwise the usable screen width.
     */
    public int getImageMaxWidth() {
        if (isPopup()) {
            return (int) getContext().getResources().getDimension(R.dimen.article_popup_width);
        } else {
            Point maxSize = GlobalConfiguration.getAppUsableScreenSize(getContext());
            return maxSize.x;
        }
    }

    /**
     * Requesting the article's own language shows the original and clears the badge. Otherwise the
     * badge shows a cached success or Loading, any earlier translation request is dropped, and the
     * translated article is fetched.
     */
    @Override
    public void translate(final TranslationLanguages.Translation translation) {
        if (mOriginalArticle != null
                && !mOriginalArticle.isPreview()
                && mOriginalArticle.getLanguageIso().equals(translation.getName2ISO())) {
            showOriginal();
            mListener.showTranslationBadge(
                    new Resource.Uninitialized<>(),
                    mArticle
            );
            return;
        }

        Resource<Boolean> translatedCacheState = mTranslationBadgeStateCache.get(
                new Pair<>(mArticle.getLongArticleId(), translation.getName2ISO())
        );

        // Unboxes the cached Boolean; a cached failure or a missing entry shows Loading.
        if (translatedCacheState != null && translatedCacheState.data()) {
            mListener.showTranslationBadge(
                    translatedCacheState,
                    mArticle
            );
        } else {
            mListener.showTranslationBadge(
                    new Resource.Loading<>(),
                    mArticle
            );
        }

        mCurrentTranslation = translation;
        mTranslateSubscription.clear();
        mTranslateSubscription.add(ArticleService.getTranslatedArticle(
                mService, String.valueOf(mArticle.getLongArticleId()), translation.getName2ISO())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(article -> applyTranslationInternal(translation, article),
                        throwable -> handleTranslationError(translation, throwable)));
    }

    // TranslationResultHandler's forms of the translation request's two callbacks above.
    static void onTranslationSuccess(ArticleDetailsView view, TranslationLanguages.Translation translation, Article article) {
        view.applyTranslationInternal(translation, article);
    }

    static void onTranslationError(ArticleDetailsView view, TranslationLanguages.Translation translation, Throwable error) {
        view.handleTranslationError(translation, error);
    }

    /**
     * Swaps in the translated article while keeping the original language. The top image is
     * matched by id and inline images by source URL, ignoring case. With no URL match and equal
     * counts, inline images pair by index; otherwise the translated list is used as is. Text,
     * gallery and buttons are then rebuilt, and success is cached and shown.
     */
    private void applyTranslationInternal(TranslationLanguages.Translation translation, Article article) {
        article.mOriginalLanguageIso = mArticle.getOriginalLanguageIso();
        mArticle = article;

        List<Image> actualTransientImages = new ArrayList<>();
        for (Image imageInfo : mArticle.getImages()) {
            if (mTopImage != null && imageInfo.getId() == mTopImage.getId()) {
                mTopImage = new Image(mTopImage).translate(imageInfo);
                loadTopImage(getImageMaxWidth());
            }
            if (mInlineImages != null) {
                for (Image translatedImg : mInlineImages) {
                    if (Extensions.areEqualgnoreCase(translatedImg.getSrcUrl(), imageInfo.getSrcUrl())) {
                        actualTransientImages.add(new Image(translatedImg).translate(imageInfo));
                    }
                }
            }
        }

        if (actualTransientImages.isEmpty()) {
            if (mInlineImages != null && mArticle.getImages().size() == mInlineImages.size()) {
                for (int i = 0; i < mArticle.getImages().size(); i++) {
                    Image imageInfo = mArticle.getImages().get(i);
                    Image translatedImg = mInlineImages.get(i);

                    actualTransientImages.add(new Image(translatedImg).translate(imageInfo));
                }

            } else {
                actualTransientImages.addAll(mArticle.getImages());
            }
        }

        mArticle.setImages(actualTransientImages);
        mArticleImageList = mArticle.getImages();
        // Reset so that refreshArticleText picks inline images from the translated list.
        mInlineImages = null;

        refreshArticleHeaders();
        refreshArticleText();

        mArticleImages.loadImages(mArticleImageList, mTopImage, mPdfController, getImageMaxWidth());
        updateButtonSection();

        if (mTopImage != null) actualTransientImages.add(0, mTopImage);

        // The translation's language name, in the default locale, fills the translated-into label.
        String translatedIntoText = getContext().getString(
                R.string.translated_into,
                new Locale(translation.getName2ISO()).getDisplayLanguage(Locale.getDefault())
        );

        ((TextView) findViewById(R.id.tv_translated_into)).setText(translatedIntoText);

        onTranslated();
        Resource.Loaded<Boolean> successfullyTranslated = new Resource.Loaded<>(true, false, false);
        mListener.showTranslationBadge(
                successfullyTranslated,
                mArticle
        );
        mTranslationBadgeStateCache.put(
                new Pair<>(mArticle.getLongArticleId(), translation.getName2ISO()),
                successfullyTranslated
        );
    }

    /**
     * The failure is cached as Loaded(false) for this article and language, the badge shows it,
     * and an alert shows the error message.
     */
    private void handleTranslationError(TranslationLanguages.Translation translation, Throwable error) {
        Resource.Loaded<Boolean> translationFailedState = new Resource.Loaded<>(false, false, false);

        mListener.showTranslationBadge(
                translationFailedState,
                mArticle
        );
        mTranslationBadgeStateCache.put(
                new Pair<>(mArticle.getLongArticleId(), translation.getName2ISO()),
                translationFailedState
        );

        getUserNotification().createAlertDialog(getContext(),
                getContext().getResources().getString(R.string.error_connection), error.getMessage()).show();
    }

    /**
     * Reapplies the font settings to the headers and to each direct body child: TextViews get the
     * body appearance and WebViews the details font size. Other children are left untouched.
     */
    public void updateFontSize() {
        ArticleFontSizeManager.INSTANCE.setAppearance(mTitle, mSubTitle, null, null);
        ArticleFontSizeManager.INSTANCE.setTitleOnImageAppearance(mTitleOnImage);
        ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mCopyright);
        ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mPostAuthorTitle);
        ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mPostAuthorDate);

        if (mSourceByline != null) {
            ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mSourceByline);
        }
        for (int i = 0; i < mText.getChildCount(); i++) {
            View view = mText.getChildAt(i);

            if (view instanceof TextView) {
                ArticleFontSizeManager.INSTANCE.setAppearance(null, null, null, (TextView) view);
            } else if (view instanceof WebView) {
                ((WebView) view).getSettings().setDefaultFontSize(ArticleFontSizeManager.INSTANCE.getDetailsFontSize());
            }
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Nullable
    public Listener getListener() {
        return mListener;
    }

    public void startReadingMapAnalytics() {
        mReadingMapHelper.startReadingMapPlayingTime();
    }

    public void stopReadingMapAnalytics() {
        mReadingMapHelper.finish();
    }

    /**
     * Draws the article content from its top into a bitmap as wide as the content and as tall as
     * the scroll viewport. Both sizes must be nonzero, because Bitmap.createBitmap rejects zero
     * dimensions.
     */
    public Bitmap takeContentSnapshot() {
        Bitmap bitmap = Bitmap.createBitmap(mArticleContent.getWidth(), mScrollView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mArticleContent.draw(canvas);
        return bitmap;
    }

    /**
     * Uses the scroll child's full height once it is laid out, and otherwise the furthest scroll
     * tracked.
     */
    public int getReadingMapMaxScroll() {
        int maxScroll = mReadingMapMaxScroll;
        ViewGroup scrollView = (ViewGroup) mScrollView;
        View childAt = scrollView.getChildCount() > 0 ? scrollView.getChildAt(0) : null;
        if (childAt != null && childAt.getHeight() > 0) {
            maxScroll = childAt.getHeight();
        }
        return maxScroll;
    }

    public FlowMode getMode() {
        return mMode;
    }

    /**
     * Runs showArticle again with the current state and no data provider, scrolling to the top.
     */
    @Override
    public void updateView() {
        showArticle(mArticle, mService, mImageUrl, mTopImage, mMode, mCurrentTranslation, null, true);
    }

    /**
     * Callbacks to the host screen for navigation, dismissal, comments, the translation menu and
     * badge, and progress.
     */
    public interface Listener {
        void showArticle(Article article);

        void showSimilar(Article article);

        void dismissDown();

        void dismissUp();

        void showTranslateMenu();

        void showPageView(Article article);

        void addCommentsView(Article article);

        void hideAddCommentView();

        void longPress(Article article, int posX, int posY, View v, boolean allowDelete);

        void listen(Article article);

        void showBookmarkDialog(Article article);

        void onFullLoaded(Article article);

        void showSection(HomeFeedSection section);

        void showAddCommentView(AddCommentViewFlow addCommentViewFlow);

        void showProgressDialog(boolean show);

        void showTranslationBadge(Resource<Boolean> badge, Article article);
    }

    @Override
    public String getTranslatedLanguageIso() {
        return mCurrentTranslation != null ? mCurrentTranslation.getName2ISO() : null;
    }

    public boolean hasTopImage() {
        return mTopImage != null;
    }

    public void updateRelatedStoriesView() {
        boolean showSimilarEnabled = appConfiguration.getReadingSettings().getShowSimilarArticle();
        if (showSimilarEnabled) {
            int width = getImageMaxWidth();
            mRelatedStoriesView.bind(mArticle.getRelatedArticles(), Math.min(width, MAX_WIDTH), new RelatedStoriesView.Listener() {
                @Override
                public void showArticle(Article article) {
                    mListener.showArticle(article);
                }

                @Override
                public void showContextMenu(Article article, View anchor) {
                    mListener.longPress(article, 0, 0, anchor, false);
                }
            });
        } else {
            mRelatedStoriesView.setVisibility(GONE);
        }
    }

    /**
     * Shown only when the OEM translation disclaimer flag is on. The popup compares the original
     * language with the current translation; auto-translation is allowed in auto-translation badge
     * mode or in TextView mode.
     */
    private void showTranslatedPopup(TranslationBadgeView badgeView) {
        if (appConfiguration.getOemParams().getShowTranslationDisclaimer()) {
            ContextThemeWrapper themed = new ContextThemeWrapper(getContext(), R.style.Theme_Dravino_Base_DayNight);
            TranslatedPopup translatedPopup = new TranslatedPopup(themed);
            TranslationLanguages.Translation currentTranslation = new TranslationLanguages.Translation(
                    mArticle.mOriginalLanguageIso,
                    new Locale(mArticle.mOriginalLanguageIso).getDisplayName()
            );

            boolean enabled = badgeView.isAutoTranslationMode() || mMode == FlowMode.TextView;
            translatedPopup.bind(currentTranslation, mCurrentTranslation, AutoTranslationType.ARTICLE_DETAILS, AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ARTICLE, enabled, new TranslatedPopup.Listener() {
                @Override
                public void showTranslationLanguageDialog() {
                    mListener.showTranslateMenu();
                }

                @Override
                public void openSettings() {
                    ServiceLocator.getInstance().getNavigationController().openOpenTranslationSettings(
                            NavigationController.getDialogRouter(getContext())
                    );
                }
            });
            translatedPopup.showAtLocation(badgeView);
        }

    }

    /**
     * An article in its original language gets an empty badge whatever resource is passed.
     */
    public void setTranslationBadge(@NonNull Resource<Boolean> resource) {
        if (mArticle.isArticleOriginalLanguage()) {
            mTranslationBadgeView.bind(new Resource.Uninitialized<>());
        } else {
            mTranslationBadgeView.bind(resource);
        }
    }

    /**
     * Popup variant with its own layout. It counts as a popup from configuration on w900dp
     * screens, whatever the scroll view type.
     */
    public static class PopupArticleDetailsView extends ArticleDetailsView {

        public PopupArticleDetailsView(Context context, AttributeSet attr, Toolbar toolbar, View bottomToolbar, LifecycleOwner lifecycleOwner) {
            super(context, attr, toolbar, bottomToolbar, lifecycleOwner);
        }

        @Override
        public int getLayoutId() {
            // Read during the base constructor's inflate call.
            return R.layout.popup_article_flow_layout;
        }

        @Override
        public boolean isPopup() {
            return ServiceLocator.getInstance().getAppConfiguration().getOemParams().isPopupArticleView() && GlobalConfiguration.isw900dp();
        }

    }
}
