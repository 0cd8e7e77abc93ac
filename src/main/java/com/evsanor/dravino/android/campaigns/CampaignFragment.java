/*
 * Shows a gifted-issue campaign page. It loads a campaign by the id in its arguments, styles the
 * page from the returned item, plays a video ad through a provider chosen by that item, and then
 * claims the gift and opens the newspaper. Control runs from onCreateView to loadData, then to
 * showCampaign or showCampaignError. After that, the video provider callbacks onTimeUpdate,
 * onAdStart, onError and onComplete drive the open button and the claim. mGiftItem is set by
 * showCampaign and read by onTimeUpdate, onComplete and the reconnect check, while isRunning stops
 * a claim from starting twice. The Rx subscriptions, the connectivity listener and the video
 * provider are released in onDestroyView.
 */
package com.evsanor.dravino.android.campaigns;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.campaigns.providers.VideoProvider;
import com.evsanor.dravino.android.campaigns.providers.VideoProviderFactory;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation;
import com.evsanor.dravino.android.core.net.GiftService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.fragment.BaseFragment;
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper;
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.view.rx.RxProgressDialog;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.Observable;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.LambdaObserver;

public class CampaignFragment extends BaseFragment
        implements VideoProvider.VideoProviderListener {
    /**
     * Argument key whose string value loadData reads with no default and sends to
     * GiftService.promoBlock.
     */
    public static final String EXTRA_ID = "id";

    private View mProgress;
    private TextView mDisclaimerText;
    private Button mOpenButton;
    private ImageView mImageBackground;
    private ImageView mCustomLogo;
    private TextView mOfferText1;
    private TextView mOfferText2;
    private View mCustomShadow;
    private View view;

    private VideoProvider videoProvider;
    /**
     * Set in onComplete when a claim starts and cleared only by handleError, so after a successful
     * claim it stays true. It is volatile so that writes are visible across threads.
     */
    private volatile boolean isRunning = false;
    /**
     * Null until the first successful load; onConnectivityChanged uses that null to decide whether
     * to load again.
     */
    private CampaignGiftItem mGiftItem;
    /**
     * Holds the config subscriptions made in showCampaign. onDestroyView clears it rather than
     * disposing it, so the same container can accept new subscriptions if the view is created
     * again.
     */
    private CompositeDisposable subscription = new CompositeDisposable();
    /**
     * Holds whichever single request started last: first the campaign load, then the gift claim
     * once onComplete runs.
     */
    private Disposable disposable;
    private Disposable network;

    private static void ignoreClick(View v) {

    }

    private void onOpenClick(View view) {
        // A tap on the button goes through onComplete, so a manual open and the provider's
        // completion share the same isRunning guard.
        onComplete();
    }

    private void hideProgressOnAdStart() {
        mProgress.setVisibility(View.GONE);
    }

    private void handleError(Throwable throwable) {
        // Clearing the flag lets a later onComplete, such as another tap on the open button, retry
        // the claim after a failure.
        isRunning = false;
        Toast.makeText(getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
    }

    private void dismissAndFinish(DialogInterface dialog, int which) {
        dialog.cancel();
        finish();
    }

    private void onConnectivityChanged(Boolean isAvailable) {
        // Reloads only when the network returns and no campaign has been shown yet, for example
        // after a failed load followed by the user turning on Wi-Fi from the error dialog.
        if (isAvailable && mGiftItem == null) {
            loadData();
        }
    }

    private void openWirelessSettings(DialogInterface dialog, int which) {
        // Unlike the other dialog actions this does not finish, so the connectivity listener can
        // reload once the user comes back online.
        getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    private void dismissErrorAndFinish(DialogInterface dialog, int which) {
        dialog.cancel();
        finish();
    }

    private void openSettingsAndFinish(DialogInterface dialog, int which) {
        ServiceLocator.getInstance().getNavigationController().openSettings(getMainRouter(), null, false);
        dialog.cancel();
        finish();
    }

    private void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    private void dismissErrorDialog(DialogInterface dialog, int which) {
        dialog.cancel();
        finish();
    }

    private void openHotspotMapAndFinish(DialogInterface dialog, int which) {
        ServiceLocator.getInstance().getNavigationController().openHotspotMap(getMainRouter(), "");
        dialog.cancel();
        finish();
    }

    private void loadData() {
        // The progress view stays visible until showCampaignError, onAdStart or onError hides it;
        // showCampaign itself never hides it.
        mProgress.setVisibility(View.VISIBLE);
        Single<CampaignGiftItem> request = GiftService.promoBlock(getArgs().getString(EXTRA_ID))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        ConsumerSingleObserver<CampaignGiftItem> observer = new ConsumerSingleObserver<>(res -> CampaignFragment.this.showCampaign(res),
                err -> CampaignFragment.this.showCampaignError());
        request.subscribe(observer);
        // Kept so onDestroyView can dispose a load that is still running.
        disposable = observer;
    }

    private void showCountdown(int seconds) {
        mOpenButton.setText(getString(R.string.gift_start_in, seconds));
    }

    /** The video-progress countdown post, {@code () -> showCountdown(timeLeft)} (SwitchRunnable kind 12). */
    public static void showCountdown(CampaignFragment fragment, int seconds) {
        fragment.showCountdown(seconds);
    }

    public static CampaignFragment newInstance(Bundle args) {
        CampaignFragment fragment = new CampaignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void enableOpenButton() {
        mOpenButton.setText(R.string.gift_start_reading);
        mOpenButton.setEnabled(true);
        mOpenButton.setAlpha(1.0f);
    }

    private void initVideoAd() {
        videoProvider.initView((ViewGroup) view.findViewById(R.id.adContainer), mGiftItem, this);
    }

    private void processOpenNewspaper() {
        // Passes a reference to this same method as the callback argument, together with the
        // campaign id and options that wait for readiness and use the long payment flow.
        OpenNewspaperHelper.openNewspaper((BaseActivity) NavigationController.getActivity(getActivity()),
                new OrderHelperBuilder.Options(mGiftItem.mNewspaper)
                        .setWaitForReady(true)
                        .setLongPaymentFlow(true),
                CampaignFragment.this::processOpenNewspaper, mGiftItem.mCampaignId);

    }

    private void showCampaign(CampaignGiftItem giftItem) {
        ServiceLocator.getInstance().getAnalyticsTracker().PR_GiftedIssueAdget(giftItem.mCampaignId);
        mGiftItem = giftItem;

        // The provider is picked by the name in the video ad. If no provider matches, onError runs
        // at once and still goes on to claim the gift. The view set-up is posted, so it runs in a
        // later UI-thread message.
        videoProvider = VideoProviderFactory.get(mGiftItem.mVideoAd.getProvider());
        if (videoProvider != null) {
            view.post(CampaignFragment.this::initVideoAd);
        } else {
            CampaignFragment.this.onError();
        }

        Observable<SmartFlowConfig> logoConfig = SmartFlowConfig.getInstance()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        LambdaObserver<SmartFlowConfig> logoObserver = new LambdaObserver<>(config ->
        {
            // A relative logo id gets the config's download URL in front, so "logo.png" becomes
            // downloadUrl + "logo.png". The result is written back into mGiftItem, so a second
            // config emission skips the prefix whenever that URL begins with "http".
            if (!mGiftItem.mOfferLogoImageId.startsWith("http")) {
                mGiftItem.mOfferLogoImageId = config.getDownloadUrl() + mGiftItem.mOfferLogoImageId;
            }

            Glide.with(mCustomLogo)
                    .load(mGiftItem.mOfferLogoImageId)
                    .into(mCustomLogo);

        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        logoConfig.subscribe(logoObserver);
        // Added to subscription so onDestroyView clears it along with the background request.
        subscription.add(logoObserver);

        CampaignGiftItem delivery = mGiftItem;
        // An empty color means black. Otherwise the parsed color is forced fully opaque:
        // "#80336699" parses to 0x80336699 and becomes 0xFF336699.
        int backColor = TextUtils.isEmpty(delivery.mBackgroundColor)
                ? Color.BLACK
                : (0xFF << 24) | Color.parseColor(delivery.mBackgroundColor);
        // Same RGB with zero alpha, 0x00336699 in that example, so the shadow fades from
        // transparent at the top to the solid background at the bottom.
        int clearBackColor = backColor & 0xFFFFFF;
        view.setBackgroundColor(backColor);
        mCustomShadow.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{clearBackColor, backColor}));

        if (TextUtils.isEmpty(delivery.mBackgroundUrl)) {
            mImageBackground.setVisibility(View.GONE);
        } else {
            mImageBackground.setVisibility(View.VISIBLE);

            Observable<SmartFlowConfig> backgroundConfig = SmartFlowConfig.getInstance()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            LambdaObserver<SmartFlowConfig> backgroundObserver = new LambdaObserver<>(smartFlowConfig ->
            {
                // Same relative-URL rule as the logo, written back into the item so it is not
                // prefixed twice.
                if (!delivery.mBackgroundUrl.startsWith("http")) {
                    delivery.mBackgroundUrl = smartFlowConfig.getDownloadUrl() + delivery.mBackgroundUrl;
                }

                // This request is tied to the application context from ServiceLocator, unlike the
                // logo request, which is bound to its view.
                Context context = ServiceLocator.getInstance().getContext();
                Glide.with(context)
                        .load(delivery.mBackgroundUrl)
                        .apply(RequestOptions.bitmapTransform(new TopCropTransformation()))
                        .into(mImageBackground);

            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            backgroundConfig.subscribe(backgroundObserver);
            subscription.add(backgroundObserver);
        }
        // A single text color from the item is applied to both offer lines and the disclaimer.
        mOfferText1.setTextColor(delivery.mTextColor);
        mOfferText2.setTextColor(delivery.mTextColor);
        mDisclaimerText.setTextColor(delivery.mTextColor);

        mOfferText1.setText(delivery.mOfferText);

        // The second offer line is removed from the layout when there is no motto.
        if (!TextUtils.isEmpty(delivery.mOfferMotto)) {
            mOfferText2.setText(delivery.mOfferMotto);
        } else {
            mOfferText2.setVisibility(View.GONE);
        }
        // The open button shows only for status 40; the same value decides below whether the
        // all-claimed dialog appears.
        mOpenButton.setVisibility(delivery.mStatus == 40 ? View.VISIBLE : View.GONE);
        // The default is the app's main green when the item gives no button color.
        mOpenButton.setBackgroundColor(TextUtils.isEmpty(delivery.mButtonsColor)
                ? getResources().getColor(R.color.dravino_main_green)
                : Color.parseColor(delivery.mButtonsColor));
        if (getActivity() != null) {
            // Status 40 with mCountRemaining 0 still raises the dialog, even though the button is
            // visible.
            if (delivery.mStatus != 40 || delivery.mCountRemaining == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.campaign_all_issues_claimed);
                builder.setMessage(R.string.campaign_all_issues_claimed_description);
                AlertDialog.Builder dialog = builder
                        .setPositiveButton(R.string.close,
                                CampaignFragment.this::dismissAndFinish);
                // The hotspots choice is added only when the feature flag is on; both buttons
                // finish the fragment.
                if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().isHotspotsEnable()) {
                    dialog.setNegativeButton(R.string.hotspots, CampaignFragment.this::openHotspotMapAndFinish);
                }
                dialog.show();
            }
        }
    }

    private void showCampaignError() {
        // The progress view is hidden before the attachment check, so it is gone even when no
        // dialog can be shown.
        mProgress.setVisibility(View.GONE);
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // When offline, Close finishes and the other button opens wireless settings without
        // finishing. When online, both buttons finish, and Contact us opens app settings first.
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.error_no_internet_connection);
            builder.setMessage(R.string.error_no_internet_connection_description);
            builder
                    .setPositiveButton(R.string.close, CampaignFragment.this::dismissErrorDialog)
                    .setNegativeButton(R.string.main_settings, CampaignFragment.this::openWirelessSettings)
                    .show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.unexpected_error);
            builder.setMessage(R.string.unexpected_error_description);

            // show alert with offer finish.
            builder
                    .setPositiveButton(R.string.close, CampaignFragment.this::dismissErrorAndFinish)
                    .setNegativeButton(R.string.contact_us, CampaignFragment.this::openSettingsAndFinish)
                    .show();
        }
    }

    @Override
    public void onAdStart() {
        // Posted to the progress view so the change runs on the UI thread, whichever thread the
        // provider calls from.
        mProgress.post(CampaignFragment.this::hideProgressOnAdStart);
    }

    @Override
    public void onError() {
        mProgress.post(CampaignFragment.this::hideProgress);
        Toast.makeText(CampaignFragment.this.getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();

        // A failed ad does not block the gift: after the toast, control continues to the same
        // claim as a watched video.
        onComplete();
    }

    @Override
    public void onComplete() {
        // Returns early while a claim is running or after one has succeeded.
        if (isRunning) {
            return;
        }

        // Logs the campaign's minimum watching time, not the time actually watched.
        ServiceLocator.getInstance().getAnalyticsTracker().PR_GiftedIssueVideoPlayed(mGiftItem.mVideoAd.getMinWatchingTime(), mGiftItem.mCampaignId);

        // Set before subscribing, so a second call during the request returns at the check above.
        isRunning = true;

        Completable allocation = GiftService.allocateGift(mGiftItem.mCampaignId, mGiftItem.mNewspaper.cid);
        CompletableTransformer progressDialog = new RxProgressDialog<>(getActivity());
        // run the allocation behind a progress dialog
        Completable withProgress = allocation.compose(progressDialog);
        // On success the newspaper is opened; on failure handleError clears the flag and shows a
        // toast.
        CallbackCompletableObserver observer = new CallbackCompletableObserver(CampaignFragment.this::handleError,
                CampaignFragment.this::processOpenNewspaper);
        withProgress.subscribe(observer);
        disposable = observer;
    }

    @Override
    public void onTimeUpdate(int time) {
        // With a minimum of 30 and a time of 25, timeLeft is 5 and the countdown shows 5. At a
        // time of 30 or more, timeLeft is 0 or less and the button is enabled. Once the button is
        // enabled, later updates change nothing.
        int timeLeft = mGiftItem.mVideoAd.getMinWatchingTime() - time;
        if (!mOpenButton.isEnabled()) {
            if (timeLeft > 0) {
                mOpenButton.post(() -> CampaignFragment.this.showCountdown(timeLeft));
            } else
                mOpenButton.post(CampaignFragment.this::enableOpenButton);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gifted_issue_campaign, container, false);
        // Giving the root any click listener makes it consume taps, so they do not reach views
        // beneath the fragment.
        view.setOnClickListener(CampaignFragment::ignoreClick);

        mProgress = view.findViewById(R.id.progress);
        mCustomLogo = view.findViewById(R.id.customLogo);
        mOpenButton = view.findViewById(R.id.open_button);
        mOpenButton.setOnClickListener(CampaignFragment.this::onOpenClick);
        // The button starts disabled at half alpha until onTimeUpdate sees the minimum watching
        // time reached.
        mOpenButton.setEnabled(false);
        mOpenButton.setAlpha(0.5f);

        mCustomShadow = view.findViewById(R.id.customShadow);
        mImageBackground = view.findViewById(R.id.imageBackground);
        mOfferText1 = view.findViewById(R.id.userCustom1);
        mOfferText2 = view.findViewById(R.id.userCustom2);
        mDisclaimerText = view.findViewById(R.id.disclaimer);

        // Subscribed before loadData, so a failed first load can be retried on reconnect.
        network = NetworkConnectionManager.subscribe(CampaignFragment.this::onConnectivityChanged);

        // Every view above must be bound first, because loadData and its callbacks use them.
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        OpenNewspaperHelper.clear();

        // Disposes only the latest single request, whether that is the load or the claim.
        if (disposable != null) {
            disposable.dispose();
        }
        if (network != null) {
            network.dispose();
        }
        // Clearing disposes the config subscriptions but keeps the container usable for a
        // recreated view.
        subscription.clear();
        // Null when no campaign loaded or no provider matched.
        if (videoProvider != null) {
            videoProvider.release();
        }
        super.onDestroyView();
    }
}
