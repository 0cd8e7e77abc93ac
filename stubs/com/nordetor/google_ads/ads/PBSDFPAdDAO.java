// Stand-in for the publisher's google_ads library (PBSDFPAdDAO, its DFP ad access object): serves no ads; a video preroll request answers with an error so the content plays.
package com.nordetor.google_ads.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.nordetor.google_ads.player.DemoPlayer;

import java.util.ArrayList;
import java.util.List;

public class PBSDFPAdDAO {

	public interface AdDAOBannerListener {
		void onShowBanner();

		void onHideBanner();

		void onAlertBanner(String message);
	}

	public interface AdDAOInterstitialListener {
		void onShowInterstitial();

		void onHideInterstitial();

		void onAlertInterstitial(String message);
	}

	public interface AdDAOPrerolListener {
		void onPrerolErrorListener(String message);

		void onPrerolLoaded();

		void onPrerolSkipped();

		void onPrerolPauseRequested();

		void onPrerolPaused();

		void onPrerolResumeRequested();

		void onPrerolResumed();

		void onPrerolStarted();

		void onPrerolFirstdQuarter();

		void onPrerolSecondQuarter();

		void onPrerolThirdQuarter();

		void onPrerolCompleted();

		void onPrerolAdsManagerLoaded(AdsManager adsManager);

		void onPrerolDestroyAd();
	}

	private static PBSDFPAdDAO instance;

	private final Context context;
	private final List<AdDAOBannerListener> bannerListeners = new ArrayList<AdDAOBannerListener>();
	private final List<AdDAOInterstitialListener> interstitialListeners = new ArrayList<AdDAOInterstitialListener>();
	private final List<AdDAOPrerolListener> prerolListeners = new ArrayList<AdDAOPrerolListener>();

	private PBSDFPAdDAO(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PBSDFPAdDAO getInstance(Context context) {
		if (instance == null) {
			instance = new PBSDFPAdDAO(context);
		}
		return instance;
	}

	public void addBannerListener(AdDAOBannerListener listener) {
		if (!bannerListeners.contains(listener)) bannerListeners.add(listener);
	}

	public void removeBannerListener(AdDAOBannerListener listener) {
		bannerListeners.remove(listener);
	}

	public void addInterstitialListener(AdDAOInterstitialListener listener) {
		if (!interstitialListeners.contains(listener)) interstitialListeners.add(listener);
	}

	public void removeInterstitialListener(AdDAOInterstitialListener listener) {
		interstitialListeners.remove(listener);
	}

	public void addPrerolListener(AdDAOPrerolListener listener) {
		if (!prerolListeners.contains(listener)) prerolListeners.add(listener);
	}

	public void removePrerolListener(AdDAOPrerolListener listener) {
		prerolListeners.remove(listener);
	}

	/** A banner view for the section under the ad unit path; no ad is loaded into it. */
	public PublisherAdView createBanner(String section, String adUnitPath) {
		return new PublisherAdView(context);
	}

	/** An interstitial for the section under the ad unit path; it never loads. */
	public PublisherInterstitialAd createInterstitial(String section, String adUnitPath) {
		return new PublisherInterstitialAd(context);
	}

	/** Requests a video preroll; no ad is served, so the listeners get an error (on the main thread). */
	public AdsLoader createVideoPreroll(DemoPlayer player, ViewGroup adUiContainer, String section, String adUnitPath) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (AdDAOPrerolListener l : new ArrayList<AdDAOPrerolListener>(prerolListeners)) {
					l.onPrerolErrorListener("no ad");
				}
			}
		});
		return null;
	}
}
