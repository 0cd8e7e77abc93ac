/*
 * Shows one campaign gift card in the native reading flow and handles claiming, opening and
 * sharing the gift. bind() copies the CampaignGiftItem into the views and picks either the default
 * layout or the custom-background layout. It also starts the background image load once the shared
 * SmartFlowConfig emits. Clicks on the open button or thumbnail allocate the gift through
 * GiftService and then open the newspaper through the FlowListener. Share clicks fetch a direct
 * link and pass it to the sharing repository. All pending Rx requests live in one
 * CompositeDisposable and the current progress dialog lives in one field; bind() and clean() reset
 * both so that a recycled holder never gets callbacks meant for its previous item.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation;
import com.evsanor.dravino.android.core.net.GiftService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.CampaignGiftBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.dravino.android.view.AvatarView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import com.bumptech.glide.request.RequestOptions;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import app.download.pdf.PdfDocumentController;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CampaignGiftViewHolder extends FlowItemViewHolder<CampaignGiftBlock> {

    /**
     * Holds every in-flight request started by this holder. clear() disposes them but leaves the
     * container usable for the next bind.
     */
    private final CompositeDisposable mSubscriptions = new CompositeDisposable();

    private final View mContainerView;
    private final View mDefaultLayout;

    private final View mCustomLayout;

    private final ImageView mImageBackground;
    /**
     * The absolute background URL last loaded into mImageBackground. A rebind with an equal URL
     * skips reloading. It is null whenever no background is shown.
     */
    private String mBackgroundUrl;

    private final Button mOpenButton;
    private final NewspaperThumbnailView mThumbnailView;
    private final TextView mThumbnailTitle;

    private final AvatarView mAvatarDefault;
    private final AvatarView mAvatarCustom;
    private final TextView mUserDefault;
    private final TextView mUserDescriptionDefault;

    private final TextView mUserCustom;
    private final TextView mUserDescriptionCustom;
    private final View mCustomShadow;

    private final View mShareParent;
    private final Button mShareButton;
    private final TextView mShareDescription;

    private final Button mShareButtonNotClaimed;

    private final TextView mText;

    private CampaignGiftItem mData;
    public FlowListener mFlowListener;
    private Service mService;
    /**
     * At most one progress dialog at a time. It is nulled when dismissed or cancelled, so a null
     * check is enough to tell whether one exists.
     */
    protected volatile Dialog mProgressDialog;

    public static CampaignGiftViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.campaign_issue_gift, parent, false);
        return new CampaignGiftViewHolder(itemView);
    }

    public CampaignGiftViewHolder(View itemView) {
        super(itemView);

        mContainerView = itemView.findViewById(R.id.gift_container);

        mDefaultLayout = itemView.findViewById(R.id.defaultLayout);

        mCustomLayout = itemView.findViewById(R.id.customLayout);

        mImageBackground = itemView.findViewById(R.id.imageBackground);

        mOpenButton = itemView.findViewById(R.id.open_button);
        mThumbnailView = itemView.findViewById(R.id.thumbnail);
        mThumbnailTitle = itemView.findViewById(R.id.thumbnailTitle);

        mAvatarDefault = itemView.findViewById(R.id.avatarDefault);
        mAvatarCustom = itemView.findViewById(R.id.avatarCustom);
        mUserDefault = itemView.findViewById(R.id.user);
        mUserDescriptionDefault = itemView.findViewById(R.id.userDescription);

        mUserCustom = itemView.findViewById(R.id.userCustom);
        mUserDescriptionCustom = itemView.findViewById(R.id.userDescriptionCustom);
        mCustomShadow = itemView.findViewById(R.id.customShadow);

        mShareParent = itemView.findViewById(R.id.share_parent);
        mShareButton = itemView.findViewById(R.id.share_button);
        mShareDescription = itemView.findViewById(R.id.share_description);

        mShareButtonNotClaimed = itemView.findViewById(R.id.share_button_not_claimed);

        mText = itemView.findViewById(R.id.text);

        // The thumbnail and the open button share this listener, so both run the same
        // claim-or-open path.
        final View.OnClickListener onOpenClickListener = v -> handleOpenViewClick(v);

        mThumbnailView.setOnClickListener(onOpenClickListener);
        mOpenButton.setOnClickListener(onOpenClickListener);

        mShareButton.setOnClickListener(v -> handleShareButtonClick(v));
        mShareButtonNotClaimed.setOnClickListener(v -> handleShareViewClick(v));
    }

    @Override
    public void bind(Service service, CampaignGiftBlock block, FlowListener flowListener, PdfDocumentController pdfController, ArticlePreviewLayoutManager layoutManager, FlowMode mode) {
        mService = service;
        mData = block.getData();
        // Disposes requests left from the previous item before any new ones start, so stale
        // results cannot write into this item's views.
        mSubscriptions.clear();
        dismissProgressDialog();

        mFlowListener = flowListener;

        // True when the item has no background URL. In that case the default layout is shown and
        // the custom layout is hidden, and the other way round when a URL is set.
        final boolean nativeHasCustomBackground = TextUtils.isEmpty(mData.mBackgroundUrl);
        mDefaultLayout.setVisibility(nativeHasCustomBackground ? View.VISIBLE : View.GONE);
        mCustomLayout.setVisibility(nativeHasCustomBackground ? View.GONE : View.VISIBLE);
        final AvatarView avatarView = nativeHasCustomBackground ? mAvatarDefault : mAvatarCustom;
        // Clears the avatar in whichever layout is hidden, so only the visible one keeps an image.
        if (nativeHasCustomBackground) {
            mAvatarCustom.clear();
        } else {
            mAvatarDefault.clear();
        }

        int backgroundColor;
        if (TextUtils.isEmpty(mData.mBackgroundColor)) {
            backgroundColor = Color.WHITE;
        } else {
            // ORing with 0xFF000000 forces full opacity. For example, "#80336699" becomes
            // 0xFF336699. An unparseable string makes Color.parseColor throw.
            backgroundColor = Color.parseColor(mData.mBackgroundColor) | 0xFF000000;
        }
        mContainerView.setBackgroundColor(backgroundColor);

        // The shadow fades from the same color at zero alpha to fully opaque. For 0xFF336699 the
        // gradient runs from 0x00336699 at the top to 0xFF336699 at the bottom.
        int[] colors = {backgroundColor & 0x00FFFFFF, backgroundColor};
        mCustomShadow.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));

        if (TextUtils.isEmpty(mData.mBackgroundUrl)) {
            PRLibraryGlideModule.clear(itemView.getContext(), mImageBackground);
            mImageBackground.setVisibility(View.GONE);
            mBackgroundUrl = null;
        } else {
            mImageBackground.setVisibility(View.VISIBLE);
            // Only starts a load when the URL differs from the one already shown, so rebinding the
            // same item does not reload its image.
            if (!mData.mBackgroundUrl.equals(mBackgroundUrl)) {
                MaybeCallbackObserver<SmartFlowConfig> observer = new MaybeCallbackObserver<>(this::loadBackgroundImage,
                        Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);
                // Waits for the first config emission and handles it on the main thread, because
                // loadBackgroundImage touches views and may need the config's download URL.
                SmartFlowConfig.getInstance().firstElement()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                mSubscriptions.add(observer);
            }
        }

        final TextView[] textViews = new TextView[]{
                mText, mUserDefault, mUserDescriptionDefault,
                mUserCustom, mUserDescriptionCustom,
                mShareDescription};

        for (TextView textView : textViews) {
            textView.setTextColor(mData.mTextColor);
        }

        mText.setText(mData.mOfferText);

        final TextView[] userDescriptions = new TextView[]{mUserDescriptionDefault, mUserDescriptionCustom};

        for (TextView textView : userDescriptions) {
            textView.setText(mData.mOfferMotto);
            textView.setVisibility(TextUtils.isEmpty(mData.mOfferMotto) ? View.GONE : View.VISIBLE);
        }

        // When sharing is allowed, exactly one share control is visible: mShareParent after the
        // gift is claimed, mShareButtonNotClaimed before.
        mShareParent.setVisibility(
                mData.mCanShare && mData.mClaimed
                        ? View.VISIBLE
                        : View.GONE);

        mShareButtonNotClaimed.setVisibility(
                mData.mCanShare && !mData.mClaimed
                        ? View.VISIBLE
                        : View.GONE);

        // The open button shows only when the status equals 40, the user cannot manage the
        // campaign, and the gift is not yet claimed.
        mOpenButton.setVisibility(
                mData.mStatus == 40
                        && !mData.mCanManage
                        && !mData.mClaimed
                        ? View.VISIBLE
                        : View.GONE);

        for (Button button : new Button[]{mShareButton, mOpenButton}) {
            // Falls back to the app's main green when no button color is given. The same color
            // goes to both the share button and the open button.
            int color = TextUtils.isEmpty(mData.mButtonsColor)
                    ? itemView.getContext().getResources().getColor(R.color.dravino_main_green)
                    : Color.parseColor(mData.mButtonsColor);
            button.setBackgroundColor(color);
        }

        // Under the same status and claim conditions, and when copies remain, the title shows the
        // remaining count in bold through the copies_left string. Otherwise it shows the plain
        // open label.
        if (mData.mCountRemaining > 0 && mData.mStatus == 40 && !mData.mClaimed) {
            mThumbnailTitle.setText(Html.fromHtml(ServiceLocator.getInstance().getContext().getString(R.string.copies_left, "<b>" + mData.mCountRemaining + "</b>")));
        } else {
            mThumbnailTitle.setText(R.string.menu_issue_open);
        }

        mUserDefault.setText(mData.mNickName);
        mUserCustom.setText(mData.mNickName);

        avatarView.load(mData.mNickName, mData.mAvatarUrl);

        if (mData.mGiftType == 1 && mData.mNewspaper != null) {
            final LoadIssueThumbnailParams params = new LoadIssueThumbnailParams(mData.mNewspaper) {
                @Override
                public RequestBuilder createRequest(View view) {
                    // Ignores the view argument and builds the request against this holder's root
                    // view.
                    return super.createRequest(CampaignGiftViewHolder.this.itemView, 80);
                }
            };

            int width = layoutManager.maxWidth;
            params.width = width;

            // The height is capped at half the layout manager's maximum and at the thumbnail's
            // aspect-correct height. For example, with maxWidth 600, maxHeight 1000 and a 300×400
            // thumbnail: 400*600/300 = 800, and min(500, 800) gives 500. The float multiply keeps
            // height*width from overflowing int.
            int height = layoutManager.maxHeight / 2;

            if (mData.mThumbnailHeight > 0 && mData.mThumbnailWidth > 0) {
                height = Math.min(height, (int) (1f * mData.mThumbnailHeight * width / mData.mThumbnailWidth));
            }

            mThumbnailView.buildItem(width,
                    height, params);
            mThumbnailView.requestLayout();
        } else {
            // Items that are not gift type 1, or that have no newspaper, get an empty thumbnail.
            mThumbnailView.cleanup();
        }
    }

    @Override
    public void clean() {
        // Nulling the listener makes orderAndOpen do nothing if a late callback arrives after
        // recycling.
        mFlowListener = null;
        mAvatarDefault.clear();
        mAvatarCustom.clear();
        dismissProgressDialog();

        mSubscriptions.clear();
        PRLibraryGlideModule.clear(itemView.getContext(), mImageBackground);
        mBackgroundUrl = null;
        mThumbnailView.cleanup();
    }

    private void loadBackgroundImage(SmartFlowConfig config) {
        // A relative background path is prefixed with the config's download URL. The resolved URL
        // is written back into the item, so the next bind compares absolute URLs.
        if (!mData.mBackgroundUrl.startsWith("http")) {
            mData.mBackgroundUrl = SmartFlowConfig.getInstance().blockingFirst().getDownloadUrl() + mData.mBackgroundUrl;
        }
        mBackgroundUrl = mData.mBackgroundUrl;
        Glide.with(ServiceLocator.getInstance().getContext())
                .load(mData.mBackgroundUrl)
                .apply(RequestOptions.bitmapTransform(new TopCropTransformation()))
                .into(mImageBackground);
    }

    private void handleOpenViewClick(View v) {
        onOpenClick();
    }

    private void handleShareViewClick(View v) {
        onShareClick();
    }

    private void handleShareButtonClick(View v) {
        onShareClick();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            mProgressDialog = null;
        }
    }

    private void initProgressDialog() {
        // Keeps a dialog that is already showing instead of stacking a second one.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }

        mProgressDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(
                itemView.getContext(),
                "",
                com.google.android.libraries.places.internal.a_2.c().getString(R.string.dlg_processing),
                true,
                true,
                null);

        mProgressDialog.setCanceledOnTouchOutside(true);
        // If the user cancels the dialog by tapping outside or pressing back, only the reference
        // is dropped. The request keeps running, and its callback still calls
        // dismissProgressDialog safely.
        mProgressDialog.setOnCancelListener(it -> clearProgressDialog());
    }

    private void clearProgressDialog() {
        mProgressDialog = null;
    }

    /** TrialDialogCancelListener kind 5: the progress dialog was cancelled. */
    public static void onGiftDialogCancel(CampaignGiftViewHolder holder, android.content.DialogInterface dialog) {
        holder.clearProgressDialog();
    }

    private void onOpenClick() {
        dismissProgressDialog();

        // An unclaimed gift must first be allocated on the server. A device account is sent to
        // authorization instead and no request starts.
        if (!mData.mClaimed) {
            if (mService.isDeviceAccount()) {
                mFlowListener.requestAuthorization();
                return;
            }

            initProgressDialog();
            // On completion claimGift runs, and on error showOpenError runs. Both dismiss the
            // progress dialog.
            CallbackCompletableObserver observer = new CallbackCompletableObserver(this::showOpenError, this::claimGift);
            // Passes the newspaper's cid when a newspaper is attached, or null otherwise.
            GiftService.allocateGift(mData.mCampaignId, mData.mNewspaper != null ? mData.mNewspaper.cid : null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            mSubscriptions.add(observer);
        } else {
            orderAndOpen();
        }
    }

    private void onShareClick() {
        initProgressDialog();

        // On success the link is shared, and on error a toast shows the error. Either way the
        // progress dialog is closed.
        ConsumerSingleObserver<String> observer = new ConsumerSingleObserver<>(this::shareText, this::showShareError);
        GiftService.getDirectLink(mData.mCampaignId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscriptions.add(observer);
    }

    private void showCongratulationText(Optional newspaperOpt) {
        // The provider emits an Optional. An empty one leaves the offer text unchanged.
        final Newspaper newspaper = (Newspaper) newspaperOpt.getValue();
        if (newspaper != null) {
            final String congratulationText = ServiceLocator.getInstance().getContext().getString(R.string.gift_congratulation, newspaper.getTitle());

            mData.mOfferText = congratulationText;
            mText.setText(congratulationText);
        }
    }

    private void claimGift() {
        // Marks the item claimed locally, so a later bind of the same item shows the claimed state
        // (share parent visible, open button hidden) without another server call.
        mData.mClaimed = true;

        if (mData.mNewspaper != null) {
            // The congratulation text is fetched separately and may arrive after the newspaper has
            // already been opened. Its errors go to the default Rx error consumer.
            ConsumerSingleObserver<Optional> observer = new ConsumerSingleObserver<>(this::showCongratulationText, Functions.ERROR_CONSUMER);
            ServiceLocator.getInstance().getNewspaperProvider()
                    .getNewspaperObs(mData.mNewspaper.cid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            mSubscriptions.add(observer);
        }

        mOpenButton.setVisibility(View.GONE);
        mThumbnailTitle.setText(R.string.menu_issue_open);

        dismissProgressDialog();

        orderAndOpen();
    }

    private void orderAndOpen() {
        // Does nothing after clean() has run or when the gift has no newspaper.
        if (mFlowListener != null && mData.mNewspaper != null) {
            mFlowListener.openNewspaper(mData.mNewspaper, true);
        }
    }

    private void showOpenError(Throwable throwable) {
        dismissProgressDialog();

        final Activity activity = NavigationController.getActivity(itemView.getContext());
        if (activity != null) {
            // A null exception message becomes an empty string, so the alert always gets a
            // non-null body. No alert is shown if no activity can be resolved from the view's
            // context.
            String message = throwable.getMessage();
            if (message == null) {
                message = "";
            }

            ServiceLocator.getInstance().getUserNotification().createAlertDialog(
                    activity,
                    ServiceLocator.getInstance().getContext().getString(R.string.error_dialog_title),
                    message).show();
        }
    }

    private void showShareError(Throwable throwable) {
        dismissProgressDialog();

        Toast.makeText(NavigationController.getActivity(itemView.getContext()), throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    private void shareText(String url) {
        dismissProgressDialog();
        ServiceLocator.getInstance().getSharingRepository().share(NavigationController.getActivity(itemView.getContext()), "", url);
        // Records the share in analytics only after the share call has been made.
        ServiceLocator.getInstance().getAnalyticsTracker().PR_Shared(AnalyticsTracker.SharedContent.Campaign, mData.mCampaignId);
    }
}
