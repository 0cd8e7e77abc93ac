/*
 * Provides guarded helpers for cancelling Glide requests and registers the custom model loaders
 * for the PDF and URL models. The clear helpers do nothing on null arguments and log, rather than
 * rethrow, any Throwable from Glide, so teardown code that calls them is not interrupted.
 */
package com.evsanor.dravino.android.core.graphics.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;
import com.evsanor.dravino.android.core.graphics.glide.pdf.image.PdfImageLoaderFactory;
import com.evsanor.dravino.android.core.graphics.glide.pdf.image.PdfImageLoaderModel;
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderFactory;
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderModel;
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlLoadModel;
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlLoaderFactory;
import com.evsanor.dravino.android.navigation.NavigationController;

import timber.log.Timber;

import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

/**
 * Registers the URL and PDF model loaders.
 */
public final class PRLibraryGlideModule extends LibraryGlideModule {
	/**
	 * Clears through a RequestManager the caller already holds, so no Activity check is needed
	 * here; the Context-based clear methods below are deprecated in favour of these.
	 */
	public static void clearRequest(RequestManager requestManager, Target<?> target) {
		if (requestManager != null && target != null) {
			try {
				requestManager.clear(target);
			} catch (Throwable error) {
				Timber.e(error);
			}
		}
	}

	public static void clearRequest(RequestManager requestManager, View target) {
		if (requestManager != null && target != null) {
			try {
				requestManager.clear(target);
			} catch (Throwable error) {
				Timber.e(error);
			}
		}
	}

	@Deprecated
	public static void clear(Context context, Target<?> target) {
		if (canClean(context, target)) {
			try {
				Glide.with(context).clear(target);
			} catch (Throwable error) {
				Timber.e(error);
			}
		}
	}

	@Deprecated
	public static void clear(Context context, View target) {
		if (canClean(context, target)) {
			try {
				Glide.with(context).clear(target);
			} catch (Throwable error) {
				Timber.e(error);
			}
		}
	}

	/**
	 * Context-based clearing is skipped for a destroyed Activity, since Glide.with on a destroyed
	 * Activity throws; a context that resolves to no Activity is still allowed.
	 */
	private static boolean canClean(Context context, Object target) {
		if (context == null || target == null) {
			return false;
		}
		Activity activity = NavigationController.getActivity(context);
		return activity == null || !activity.isDestroyed();
	}

	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
		super.registerComponents(context, glide, registry);
		// Each mapping lets Glide turn one of the three custom models into an InputStream through
		// its factory; append places them after Glide's built-in loaders.
		registry.append(PdfImageLoaderModel.class, InputStream.class, new PdfImageLoaderFactory());
		registry.append(PdfPageLoaderModel.class, InputStream.class, new PdfPageLoaderFactory());
		registry.append(RxUrlLoadModel.class, InputStream.class, new RxUrlLoaderFactory());
	}
}
