/*
 * Describes one scene asset: its type, z-order, alpha, delay, colour, rectangle, and primary and
 * nav-bar flags, plus paired source, local and MD5 entries. Each pair is indexed by a boolean, 1
 * for true and 0 for false. Source and stream paths have spaces encoded as %20 when set. Download
 * state is checked through Loader against the false-indexed local path. A new asset starts as type
 * 4, which isEmpty reports as empty, and can display.
 */
package com.alrelor.api.internal;

import android.graphics.Rect;

import com.alrelor.api.adp.Loader;

class Asset extends Cta {

	private int assetType;
	private int zOrder;
	private double alphaValue;	
	private int displayDelay;
	private String color;
	private boolean primary;
	private boolean navBar;
	private Rect rect;
	private String localPath[];
	private String streamPath;
	private String sourcePath[];
	private String md5[];
	private boolean canDisplay;
	
	public Asset() {
		super(0);
		assetType = 4;
		sourcePath = new String[2];
		localPath = new String[2];
		md5 = new String[2];
		canDisplay = true;
	}
	
	public Asset(int action) {
		super(action);
		assetType = 4;
		sourcePath = new String[2];
		localPath = new String[2];
		md5 = new String[2];
		canDisplay = true;
		
	}
	
	public int getAssetType() {
		return assetType;
	}
	
	public void setAssetType(int assettype) {
		assetType = assettype;
	}
	
	public int getzOrder() {
		return zOrder;
	}
	public void setzOrder(int order) {
		zOrder = order;
	}
	
	public double getAlpha() {
		return alphaValue;
	}
	public void setAlpha(double alpha) {
		alphaValue = alpha;
	}
	
	public int getDisplayDelay() {
		return displayDelay;
	}
	
	public void setDisplayDelay(int delay) {
		displayDelay = delay;
	}
	
	/**
	 * Returns the text after the last '/', e.g. "a/b/c.png" gives "c.png"; a path without '/'
	 * comes back whole, and null stays null.
	 */
	private static String getName(String path) {
		
		if (path == null) return null;
		
		int totalLength = path.length();
		int lastIndex = path.lastIndexOf('/');
		if (lastIndex != -1)
			return path.substring(lastIndex+1, totalLength);
		else
			return path;
	}
	
	/**
	 * A set stream path takes precedence over both source paths, whatever the flag.
	 */
	public String getName(boolean flag) {
		
		if (streamPath != null) return getName(streamPath);
		else if (flag) return getName(sourcePath[1]);
		else return getName(sourcePath[0]);
	}
	
	public String getSourcePath(boolean flag) {
		
		if (flag) return sourcePath[1];
		else return sourcePath[0];
	}
	public void setSourcePath(String path, boolean flag) {
		
		if (path != null)
			path = miAPIUtils.replace(path, " ", "%20");
		
		if (flag) sourcePath[1] = path;
		else sourcePath[0] = path;
		
	}
	
	public void setStreamPath(String path) {

		if (path != null)
			path = miAPIUtils.replace(path, " ", "%20");

		streamPath = path;
	}
	
	public boolean hasStream() {

		// Only type 2 (video) assets count as streaming, even when a stream path is set.
		return (assetType == 2) && (streamPath != null);
	}
	
	public String getStreamPath() {
		
		return streamPath;
	}
	
	public Rect getRect() {
	
		return rect;	
	}
	
	public void setRect(Rect r) {
	
		rect = r;
	}
	
	public String getMd5(boolean flag) {
		
		if (flag) return md5[1];
		else return md5[0];
	}
	
	public void setMd5(String md5hash, boolean flag) {
		
		if (flag) md5[1] = md5hash;
		else md5[0] = md5hash;
		
	}
	
	public String getPath(boolean flag) {
		
		if (flag) return localPath[1];
		else return localPath[0];
		
	}
	
	/**
	 * Type 7 assets and any path containing ".zip" are stored without their extension; a null path
	 * throws here unless the type is 7, since indexOf is called on it.
	 */
	public void setPath(String path, boolean flag) {
			
		if (assetType == 7 ||path.indexOf(".zip") != -1)
			path = miAPIUtils.trimExtension(path); 
		
		if (flag) localPath[1] = path;
		else localPath[0] = path;
		
	}
	
	public boolean isVideo() {
		
		return (assetType == 2);
	}

	public boolean isEmpty() {
		
		return (assetType == 4);
	}
	
	public void setColor(String hexcolor) {
		color = hexcolor;
	}
	
	public String getColor() {
		return color;
	}
	
	public void setPrimary(boolean ascene) {
		primary = ascene;
	}
	
	public boolean isNavBar() {
		// Needs both type 3 and the nav-bar flag, whereas isNavBarAsset returns the flag alone.
		return (assetType == 3) && navBar;
	}

	public boolean isPrimary() {
		return primary;
	}
	
	public void setDisplay(boolean flag) {
		canDisplay = flag;
	}
	
	public boolean canDisplay() {
		return canDisplay;
	}
	
	public void setNavBarAsset(boolean flag) {
		navBar = flag;
	}
	
	public boolean isNavBarAsset() {
		return navBar;
	}
	
	public boolean isDownloaded() {
		// The null check keeps Loader from being asked about an unset local path.
		return (getPath(false) != null) && Loader.isDownloaded(getPath(false)); 		
	}
}
