/*
 * Base activity that gives its subclasses ads. launchAdserver asks the ad DAO for either an
 * interstitial or a banner for a section. The DAO then calls back through the listener methods,
 * which attach, remove or show the ad. When an interstitial is hidden, the stored section is
 * reused to request a banner, so an interstitial is always followed by a banner. The lifecycle
 * overrides pause, resume and destroy the current banner and report foreground changes to
 * comScore.
 */
package com.jalrevex.jalrevex;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.nordetor.google_ads.ads.PBSDFPAdDAO;

public class AdActivity extends FragmentActivity implements PBSDFPAdDAO.AdDAOBannerListener, 
PBSDFPAdDAO.AdDAOInterstitialListener {

	private static final String TAG = "AdActivity";
	private PublisherAdView adView;  
	private PublisherInterstitialAd interstitialAd;
	/**
	 * Becomes true as soon as showInterstitial runs, even when the ad was not loaded yet;
	 * subclasses read it through getIsPublicidad.
	 */
	private boolean isPublicidad = false;
	/**
	 * Section from the last launchAdserver call, kept so hideInterstitial can request the
	 * follow-up banner.
	 */
	private String section;
	
	protected final boolean getIsPublicidad() {
		return isPublicidad;
	}

	protected final void setIsPublicidad(boolean isPublicidad) {
		this.isPublicidad = isPublicidad;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {

		if (adView != null) {
			adView.pause();
		}		
		super.onPause();

		comScore.onExitForeground();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		comScore.onEnterForeground();		
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Removes this activity from the DAO's banner and interstitial listeners so that no
		// callback reaches it after it is destroyed.
		PBSDFPAdDAO.getInstance(this).removeBannerListener(this);
		PBSDFPAdDAO.getInstance(this).removeInterstitialListener(this);
		super.onDestroy();
	}

	/**
	 * detalle false requests an interstitial and true requests a banner; for example,
	 * launchAdserver("portada", false) shows an interstitial first, then a "portada" banner once
	 * the interstitial is hidden.
	 */
	protected final void launchAdserver(String section, boolean detalle) {
		this.section = section;
		if (!detalle) {
			displayInterstitial(section);
		} else {
			displayBanner(section);
		}
	}

	public void displayBanner(String section) {
		
		// Any earlier banner is destroyed first so only one PublisherAdView is held; the new one
		// does not appear until the DAO calls onShowBanner.
		if(adView != null) {
			adView.destroy();
			adView = null;
		}
		
		PBSDFPAdDAO.getInstance(this).addBannerListener(this);
		adView = PBSDFPAdDAO.getInstance(this).createBanner(section,
				"/7811748/jalrevex_app/android/");
	}

	private void showBanner() {
		if (adView != null) {
			// The layout must contain a ViewGroup with id layout_ad; the ALIGN_PARENT_BOTTOM rule
			// below only takes effect if that ViewGroup is a RelativeLayout.
			ViewGroup parent = (ViewGroup) findViewById(R.id.layout_ad);
			// Removing the view first lets onShowBanner fire more than once, because addView
			// rejects a view that already has a parent.
			parent.removeView(adView);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			parent.addView(adView, layoutParams);
		}
	}

	protected void hideBanner() {
		
		if (adView != null) {
			adView.destroy();
			ViewGroup parent = (ViewGroup) findViewById(R.id.layout_ad);
			parent.removeView(adView);		
		}
	}

	public void displayInterstitial(String section) {
		
		PBSDFPAdDAO.getInstance(this).addInterstitialListener(this);
		
		interstitialAd = PBSDFPAdDAO.getInstance(this).createInterstitial(
				section, "/7811748/jalrevex_app/android/");

		
	}

	public void showInterstitial() {

		isPublicidad = true;

		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			Log.d(TAG, "Interstitial ad was not ready to be shown.");
		}
	}

	protected void hideInterstitial() {
		
		if (interstitialAd != null){
			
			// Only the reference is dropped here; the follow-up banner uses the section stored by
			// launchAdserver.
			interstitialAd = null;
			
		}	
		displayBanner(section);
	}

	// /////////////////////////////
	// Implements AdDAOBannerListener Methods
	// /////////////////////////////

	@Override
	public void onShowBanner() {
		showBanner();
	}

	@Override
	public void onHideBanner() {
		hideBanner();
	}

	@Override
	public void onAlertBanner(String message) {
		Toast.makeText(this, "Banner onAlertBanner: " + message,
				Toast.LENGTH_SHORT).show();

	}

	// /////////////////////////////
	// Implements AdDAOInterstitialListener Methods
	// /////////////////////////////

	@Override
	public void onShowInterstitial() {
		showInterstitial();
	}

	@Override
	public void onHideInterstitial() {
		hideInterstitial();
	}

	@Override
	public void onAlertInterstitial(String message) {
		Toast.makeText(this, "Interstitial onAlertInterstitial: " + message,
				Toast.LENGTH_SHORT).show();
	}
}
