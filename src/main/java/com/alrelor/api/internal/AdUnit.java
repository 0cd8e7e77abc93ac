/*
 * Holds one ad unit's type bit, HTML5 URL, download flag and scenes, and picks a scene by id, by
 * orientation and fullscreen flag, or by longest displayed duration. setScenes must run before any
 * scene method, because the scenes vector starts null.
 */
package com.alrelor.api.internal;

import java.util.Iterator;
import java.util.Vector;

class AdUnit {

	private int id;
	private int adUnitType;
	private String html5Url;
	private Vector<Scene> scenes;
	private boolean downloaded = false;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	void resetDisplayDuration() {
		
		for (Scene sc :scenes)
			sc.resetDisplayedDuration();
	}
	
	/**
	 * A scene replaces the current pick only with a strictly longer duration, so ties keep
	 * defaultscene or the earlier scene.
	 */
	Scene getMaxDisplayedScene(Scene defaultscene) {
		
		long duration = defaultscene.getDisplayedDuration();
		Scene sc = defaultscene; 
		for (Scene scn :scenes) {
			if (scn.getDisplayedDuration() > duration) {
				sc = scn;
				duration = scn.getDisplayedDuration();
			}
		}
		return sc;
	}
	public int getType() {
		return adUnitType;
	}
	
	
	/**
	 * Returns the first scene in vector order that fits both checks, or null, which
	 * supportsOrientation relies on.
	 */
	Scene getScene(int orientation, boolean fullscreen) {
		// types 4 and 16 always use their first scene
		if ((adUnitType == 4) || (adUnitType == 16)) {
			if (scenes.isEmpty() == false)
				return scenes.elementAt(0);
			else
				return null;
		}
			
		for (Scene scene : scenes) {
			// orientation 3 matches any scene
			if (orientation == 3 || scene.supportsOrientation(orientation)) {
				if (GSDefines.isFullScreenScene(scene.getType()) == fullscreen)
					return scene;					
			}	
		}
		
		return null;
	}
	
	
	boolean supportsOrientation(int orientation, boolean fullscreen) {
		return getScene(orientation, fullscreen) != null;
	}
	
	public void setType(int adunitType) {
		// Stores the type as a bit: 1 gives 1, which isVideo tests, 3 gives 4 and 5 gives 16, the
		// two types getScene treats specially.
		this.adUnitType = 1 << (adunitType - 1);
	}
	public String getHtml5Url() {
		return html5Url;
	}
	public void setHtml5Url(String html5Url) {
		this.html5Url = html5Url;
	}
	
	public Scene getScene (int sceneId) {
		for (Scene scene : scenes) {
			if (scene.getId() == sceneId) 
				return scene;
		}
		return null; 
	}
	public Vector<Scene> getScenes() {
		return scenes;
	}
	public void setScenes(Vector<Scene> scene) {
		this.scenes = scene;
		this.scenes.trimToSize();
	}
	
	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
	
	public boolean isDownloaded() {
		return downloaded;
	}
	
	/**
	 * Non-video units report the unit-wide download flag. Video units need at least one scene, and
	 * count as available when the first scene's primary asset is downloaded or can stream while
	 * there is network.
	 */
	public boolean isPrimaryAvailable(boolean hasNetwork) {
		
		if (isVideo() == false)
			return downloaded;
		
		Asset primaryAsset = getScenes().elementAt(0).getPrimaryAsset();
		if (primaryAsset.isDownloaded() || (hasNetwork && primaryAsset.hasStream()))
			return true;
		return false;
	}
	
	public boolean isVideo() {
		return (adUnitType == 1);
	}
	
}
