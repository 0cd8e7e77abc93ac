/*
 * Holds the integer codes the ad classes share for asset, scene, call-to-action (CTA), placement
 * and report types, plus default durations and timer values. It also has static predicates that
 * group those codes: a caller passes a raw code and branches on the result. No state is kept, and
 * the calls can come in any order.
 */
package com.alrelor.api.internal;

final class GSDefines {
	protected final static int DefaultNavBarDelay = 4;

	// Asset Types
	protected final static int AssetTypeImage = 1;
	protected final static int AssetTypeVideo = 2;
	protected final static int AssetTypeRectangle = 3;
	protected final static int AssetTypeEmpty = 4;
	protected final static int AssetTypeVolumeControl = 5;
	protected final static int AssetTypeTimer = 6;
	protected final static int AssetTypeSlideShow = 7;
	protected final static int AssetTypeCustomBanner = 14;

	// Scene Types
	protected final static int SceneTypeHorizontal_FullScreen = 1;
	protected final static int SceneTypeVertical_FullScreen = 2;
	protected final static int SceneTypeVertical_PartialScreen = 3;
	protected final static int SceneTypeWeb_Autoplay = 4;
	protected final static int SceneTypeFixedSize = 5;
	protected final static int SceneTypeRectangle_180_150 = 6;
	protected final static int SceneTypeRectangle_300_250 = 7;
	protected final static int SceneTypeRectangle_336_280 = 8;
	protected final static int SceneTypeBanner_1_4 = 9;
	protected final static int SceneTypeBanner_1_6 = 10;
	protected final static int SceneTypeLeaderBoard = 11;
	protected final static int SceneTypeCustomBanner = 12;

	// Global Defines
	protected final static int DefaultProrityClass = 1;
	protected final static int DefaultDuration = 10;
	protected final static int IndefiniteDuration = 0;
	/**
	 * Equals Integer.MAX_VALUE, so it can never match DefaultDuration (10) or IndefiniteDuration
	 * (0).
	 */
	protected final static int InvalidDuration = 2147483647;

	// Placements
	protected final static int PlacementTop = 1;
	protected final static int PlacementBottom = 2;

	// Cta types
	protected final static int CtaTypeNone = 0;
	protected final static int CtaTypeWeb = 1;
	protected final static int CtaTypeMap = 2;
	protected final static int CtaTypeCall = 3;
	protected final static int CtaTypeSms = 4;
	protected final static int CtaTypeDownload = 5;
	protected final static int CtaTypeExpand = 6;
	protected final static int CtaTypeShrink = 7;
	protected final static int CtaTypeFullScreen_Video = 8;
	protected final static int CtaTypePartialScreen_RichMedia = 9;
	protected final static int CtaTypeFullScreeen_RichMedia = 10;
	protected final static int CtaTypeSlideShow = 11;
	protected final static int CtaTypeClose = 12;
	protected final static int CtaTypeNavBar = 13;
	protected final static int CtaTypeReplay = 14;

	// Report types
	protected final static int ReportTypeImpression = 1;
	protected final static int ReportTypeCta = 2;
	protected final static int ReportTypeMissed_oppurtunity = 3;

	// Slide Show Timer
	protected final static int SLIDESHOW_TIMER = 3;

	// Video Update Timer
	protected final static int VIDEO_UPDATE_TIMER = 1;

	// NavBar Timer
	protected final static int NAVBAR_TIMER = 2;
	// Slide show
	protected final static int SlideShow = 16;

	// Functions

	static boolean isClickToAdunitCta(int ctaType) {
		// True only for CTA codes 7 through 11, that is shrink, both rich media kinds, full-screen
		// video and slide show. Expand (6) and Close (12) give false.
		return (ctaType == CtaTypeFullScreen_Video
				|| ctaType == CtaTypePartialScreen_RichMedia
				|| ctaType == CtaTypeFullScreeen_RichMedia
				|| ctaType == CtaTypeSlideShow || ctaType == CtaTypeShrink);
	}

	/**
	 * Covers only codes 8, 10 and 11. Partial-screen rich media (9) and shrink (7) count as
	 * click-to-adunit but give false here.
	 */
	static boolean isFullScreenCta(int ctaType) {
		return ((ctaType == CtaTypeFullScreen_Video)
				|| (ctaType == CtaTypeFullScreeen_RichMedia) || (ctaType == CtaTypeSlideShow));
	}

	/**
	 * Accepts scene codes 1, 2, 3, 9, 10 and 12. Codes 4 through 8 and 11 give false.
	 */
	static boolean isValidSceneForDevice(int type) {
		return (type == SceneTypeHorizontal_FullScreen
				|| type == SceneTypeVertical_FullScreen
				|| type == SceneTypeVertical_PartialScreen
				|| type == SceneTypeBanner_1_4 || type == SceneTypeBanner_1_6 || type == SceneTypeCustomBanner);
	}

	/**
	 * SceneTypeVertical_PartialScreen (3) passes isValidSceneForDevice but not this check.
	 */
	static boolean isFullScreenScene(int type) {
		return (type == SceneTypeVertical_FullScreen || type == SceneTypeHorizontal_FullScreen);
	}

	/**
	 * Compares against bare literals, not constants of this class. Codes 1, 3, 4 and 5 return
	 * true, while 2 and any other value return false.
	 */
	static boolean isFullScreenOpportunity(int opptype) {
		return (opptype == 1
				|| opptype == 3
				|| opptype == 4 || opptype == 5);
	}

	/**
	 * Only SceneTypeHorizontal_FullScreen (1) returns 0. Every other code, for example 2 or an
	 * unknown 99, falls to the default and returns 1.
	 */
	static int getSceneOrientation(int scenetype) {
		switch (scenetype) {
		case SceneTypeHorizontal_FullScreen:
			return 0;
		default:
			return 1;
		}
	}
}
