/*
 * Holds the state of a single ad showing: the campaign and its source campaign, the host Activity,
 * the current and alternate Scene, the AdUnit, orientation, timing and an optional Cta. Callers
 * fill it through setters. getAdDuration and getNavBarDelay then derive values from whichever of
 * campaign, cta, scene and adunit are set, and report() sends a Cta report when a Cta is set and
 * otherwise an impression report when a campaign is set. reset() returns the fields to their empty
 * values so the instance can be reused, and clone() takes a shallow snapshot.
 */
package com.alrelor.api.internal;

import android.app.Activity;
import android.content.res.Configuration;

class CurrentContext implements Cloneable {

	private Campaign 	sourceCampaign = null;
	private Campaign	campaign = null;
	private Activity 	activity = null;
    private int 		opportunity = -1;
    private int         placement = -1;
    private Scene		otherScene = null;
    private Scene 		scene = null;
    private AdUnit		adunit = null;
    private int			impressionDuration = 0;
    private boolean		isVideoComplete = false;
    private String		subCategory = null;
    private int			reqOrientation = Configuration.ORIENTATION_UNDEFINED;
    private int			currOrientation = Configuration.ORIENTATION_UNDEFINED;
    private boolean		listenOrientationChanges = false;
    private boolean		invisibleMode = false;
    private Cta 		cta;
	/**
	 * super.clone() makes a shallow copy, so the clone shares the same Campaign, Activity, Scene,
	 * AdUnit and Cta objects. The CloneNotSupportedException branch cannot run because the class
	 * implements Cloneable, so it is rethrown as an InternalError.
	 */
	public Object clone(){
		Object object = null;
		try{
			object = super.clone();
		}
		catch(CloneNotSupportedException e){
			throw new InternalError(e.toString());
		}
		return object;	
	}
	
	CurrentContext() {

	}

	/**
	 * A Cta takes precedence over the campaign, so only one report is sent. With neither set,
	 * nothing is reported.
	 */
	void report() {
		if(cta != null)
			Reporter.getInstance().reportCta(cta, this);
		else if(getCampaign() != null)
			Reporter.getInstance().reportImpression(this);
	}

	/**
	 * The placement field is set to 2 here rather than back to its declared initial value of -1.
	 */
	void reset() {
		campaign = null;
		sourceCampaign = null;
		activity = null;
		opportunity = -1;
		otherScene = null;
		scene = null;
		adunit = null;
		impressionDuration = 0;
		isVideoComplete = false;
		invisibleMode = false;
		subCategory = null;
		reqOrientation = Configuration.ORIENTATION_UNDEFINED;
		currOrientation = Configuration.ORIENTATION_UNDEFINED;
		listenOrientationChanges = false;
		placement = 2;
		cta = null;
	}

	void setSourceCampaign(Campaign camp) {
		sourceCampaign = camp;
	}

	/**
	 * Exchanges the current and alternate scenes. Calling it twice restores the original order.
	 */
	void swapScenes() {
		Scene temp = scene;
		scene = otherScene;
		otherScene = temp;
	}

    public void setInvisibleMode(boolean flag){
    	invisibleMode = flag;
    }

    public boolean isInvisible(){
    	return invisibleMode;
    }

    public int getCurrOrientation() {
        return currOrientation;
    }

    public void setCurrOrientation(int orientation) {
        currOrientation = orientation;
    }

    public int getReqOrientation() {
        return reqOrientation;
    }

    public void setReqOrientation(int orientation) {
        reqOrientation = orientation;
    }

    /**
     * Requires a non-null scene. The absolute value is used, so a negative scene duration counts
     * as positive.
     */
    private int getSceneDuration()
    {
    	int dur = Math.abs(scene.getDuration());
    	return dur;
    }

    /**
     * Returns 0 when neither a Cta nor a campaign is set, and also when the Cta is not automatic.
     */
    public int getAdDuration()
    {
    	int campDuration = 0;
        if((cta != null || campaign != null) && (cta == null || cta.isAuto()))
        {
        	// Integer.MAX_VALUE acts as an "unknown" marker for the campaign duration, which lets
        	// the scene duration decide below.
        	if(campaign == null)
        		campDuration = Integer.MAX_VALUE;
        	else
        		campDuration = campaign.getDuration();
            int sceneDuration = getSceneDuration();
            if (campDuration != Integer.MAX_VALUE) {
                // A negative campaign duration is read by its magnitude. For a video ad unit, the
                // scene duration is added to it.
                if (campDuration < 0) {
                    if ( !adunit.isVideo() ) {
                        campDuration = Math.abs( campDuration );
                    } else {
                        // For example, a campaign duration of -5 on a video unit with a scene
                        // duration of 20 gives 5 + 20 = 25. If the scene duration is
                        // Integer.MAX_VALUE, the result is just 5.
                        campDuration = ( sceneDuration == Integer.MAX_VALUE ) ? Math.abs(campDuration) : (Math.abs(campDuration)+sceneDuration);
                    }
                }
            } else if (sceneDuration != Integer.MAX_VALUE) {
                // Only reached when there is no campaign duration, which happens when an automatic
                // Cta is set without a campaign.
                campDuration = sceneDuration;
            } else {
                // Default of 10 when neither the campaign nor the scene gives a usable duration.
                campDuration = 10;
            }
        }

        return campDuration;
    }

    public int getAdUnitId() {
        return adunit != null ? adunit.getId() : 0;
    }

    public Campaign getCampaign() {
		return campaign;
	}

    public int getSourceCampaignId() {
        return sourceCampaign != null ? sourceCampaign.getId() : 0;
    }

    public int getCampaignId() {
        return campaign != null ? campaign.getId() : 0;
    }

	public void setCampaign(Campaign currentCampaign) {
		this.campaign = currentCampaign;
	}

    public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity currentActivity) {
		this.activity = currentActivity;
	}

    public int getPlacement() {
        return placement;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public int getOpportunity() {
        return opportunity;
    }

    public void setOpportunity(int oppur) {
        this.opportunity = oppur;
    }

	/**
	 * Setting an alternate scene turns orientation listening on, and passing null turns it off.
	 * Call setlistenToOrientationChange afterwards to override this.
	 */
	public void setOtherScene(Scene otherScene) {
		this.otherScene = otherScene;
        this.listenOrientationChanges = otherScene != null;
	}

	boolean hasBothScenes() {
		return this.scene != null && this.otherScene != null;
	}

	public Scene getScene() {
		return scene;
	}

	public Scene getOtherScene() {
		return otherScene;
	}

    public void setScene(Scene currentScene) {
		this.scene = currentScene;
	}

	public int getImpressionDuration() {
		return impressionDuration;
	}

	public void setImpressionDuration(int impressionDuration) {
		this.impressionDuration = impressionDuration;
	}

	public boolean isVideoComplete() {
		return isVideoComplete;
	}

	public void setVideoComplete(boolean isVideoComplete) {
		this.isVideoComplete = isVideoComplete;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	/**
	 * The ad unit must not be null, because its display duration is reset as soon as it is
	 * attached.
	 */
	public void setAdunit(AdUnit currentAdunit) {
		this.adunit = currentAdunit;
		this.adunit.resetDisplayDuration();
	}

	public AdUnit getAdunit() {
		return adunit;
	}
	
	boolean listenToOrientationChange()
	{
		return listenOrientationChanges;
	}
	
	void setlistenToOrientationChange(boolean listen)
	{
		this.listenOrientationChanges = listen;
	}

	void setCta(Cta cta) {
		this.cta = cta;
	}
	
	Cta getCta()
	{
		return cta;
	}
	
	/**
	 * Looks in order at the campaign, then the Cta, then falls back to 4.
	 */
	int getNavBarDelay() {
		return campaign != null ? campaign.getNavBarDelay() : cta != null ? 
				cta.getNavBarDelay() : 4;
	}

	/**
	 * Requires a non-null adunit. Reports the id of the scene that getMaxDisplayedScene chooses
	 * for the current scene.
	 */
	int getSceneIdToReport()
	{
		return adunit.getMaxDisplayedScene(this.scene).getId();
	}
}
