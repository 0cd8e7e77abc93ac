/*
 * Represents a scene as an asset of kind 12 that owns a list of child assets, tracks how long it
 * has been displayed, and stores a close action. setAssets is the main entry point: it picks out
 * the primary and nav bar assets, sorts the list by z-order using the scene itself as the
 * comparator, and moves nav bar children into coordinates relative to the nav bar's top. Displayed
 * time grows through addDuration until resetDisplayedDuration sets it back to zero.
 */
package com.alrelor.api.internal;

import android.content.res.Configuration;
import android.graphics.Rect;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

//Scene asset (type 12) holding its own list of assets
class Scene extends Asset implements Comparator<Asset> {

	private int id;
	private int sceneType = 0;

	private Vector<Asset> assets;
	private long displayedDuration;
	private int duration;
	private int width;
	private int height;
	private Asset primaryAsset;
	private Asset navParent;
	Scene ()
	{
		super(12);
	}
	int getId()
	{
		return id;
	}
	void setId(int id)
	{
		this.id = id;
	}
	void addDuration(long curDuration)
	{
		displayedDuration = displayedDuration+curDuration;
	}
	long getDisplayedDuration()
	{
		return displayedDuration;
	}
	void resetDisplayedDuration()
	{
		displayedDuration = 0;
	}
	/**
	 * Type 1 scenes support only landscape, and all other types support only the other
	 * orientations: landscape with type 1 gives true, landscape with type 2 gives false, and
	 * portrait with type 1 gives false.
	 */
	boolean supportsOrientation(int orientation)
	{
		boolean retValue = true;
		if(orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if(getType() != 1)
			{
				retValue = false;
			}
		}else if(getType() == 1)
		{
			retValue = false;
		}
		return retValue;
	}
	int getType()
	{
		return sceneType;
	}
	void setType(int type)
	{
		sceneType = type;
	}
	public int getWidth() {
		return width;
	}
	void setWidth(int width) {
		this.width = width;
	}
	int getHeight() {
		return height;
	}
	void setHeight(int height) {
		this.height = height;
	}
	Vector<Asset> getAssets() {
		return assets;
	}
	void setAssets(Vector<Asset> assets) 
	{
		this.assets = assets;
		for(Asset asset : assets)
		{
			// A primary or nav bar asset found by an earlier call is kept, because these fields
			// are never cleared.
			if((primaryAsset == null) && asset.isPrimary())
			{
				primaryAsset = asset;
			}
			if((navParent == null) && asset.isNavBar())
			{
				navParent = asset;
			}
			if((primaryAsset != null) && (navParent != null))
			{
				break;
			}
		}
		this.assets.trimToSize();
		Collections.sort(this.assets, this);
		
		Asset navBarAsset = getNavBarAsset();
		if(navBarAsset != null)
		{
			Rect rect = navBarAsset.getRect();
			for(Asset asset : assets)
			{
				if(asset.isNavBarAsset() && (asset != navBarAsset))
				{
					Rect assetRect = asset.getRect();
					// Moves the asset up by the nav bar's top and leaves left unchanged, so with
					// the nav bar at top 400, an asset at top 420 ends at top 20.
					assetRect.offsetTo(assetRect.left, assetRect.top - rect.top);
					asset.setRect(assetRect);
					
				}
			}
		}
	}
	Asset getPrimaryAsset() {
		return primaryAsset;
	}

	Asset getNavBarAsset() {
		return navParent;
	}
	/**
	 * Sorts in ascending z-order, so lower values come first in the list.
	 */
	public int compare(Asset asset1, Asset asset2) {
		return asset1.getzOrder() - asset2.getzOrder();
	}
	public void setDuration (int duration)
	{
		this.duration = duration;
	}
	public int getDuration()
	{
		return duration;
	}
	public void setCloseAction(int type, String param)
	{
		ctaType = type;
		setParam(param);
		isAuto = true;
	}
	public Cta getCloseAction()
	{
		return getAction();
	}
}
