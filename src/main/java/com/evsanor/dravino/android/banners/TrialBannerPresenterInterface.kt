/*
 * Marker interface for trial banners, adding nothing to BannerPresenterInterface.
 */
package com.evsanor.dravino.android.banners

interface TrialBannerPresenterInterface : BannerPresenterInterface
