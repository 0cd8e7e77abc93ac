/*
 * Chooses which stored campaign to show for a placement request and drives its display, then
 * handles the actions a shown ad can trigger. showAd filters campaigns through getValidCampaigns
 * and takes the first one after the repository sorts them. It then picks one or two scenes with
 * gatherScene, marks assets shown or hidden with filterAssets, fills the shared CurrentContext and
 * hands it to the renderer or a full-screen activity on the UI thread. The single instance keeps
 * that context between calls, so showAdUnit, expand, replay and onOrientationChange all act on the
 * ad that showAd set up.
 */
package com.alrelor.api.internal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;

import com.alrelor.api.GSmiAPIListener;

import java.util.Calendar;
import java.util.Vector;

public class GSScheduler implements GSOrientationListener{
	static final String LOG_TAG = "GSScheduler";
	private static GSScheduler thisInstance=null;
	/**
	 * Holds all state of the ad being shown; showAd refuses new requests while it has a scene, and
	 * showAdUnit replaces it with a clone.
	 */
	private CurrentContext  currentContext=new CurrentContext();
	
	private Renderer 	renderer=null;
	private DataRepo    dataRepo=null;
	private GSmiAPIListener listener=null;
	/**
	 * Activity from the last successful showAd; the launch and SMS helpers start their intents
	 * from it, so showAd must have run first.
	 */
	private Activity 	userActivity=null;

	/**
	 * Prefix for a geo URI query; lauchMap appends the encoded search text after q=.
	 */
	private static final String MAPKEY_LOCATION		= "geo:0,0?q=";

	private GSScheduler(){
	}

	public void setDataRepo(DataRepo dataRepo)
	{
		this.dataRepo=dataRepo;
	}
	/**
	 * Lazily creates the one shared scheduler; synchronized so two threads calling at once cannot
	 * each build an instance.
	 */
	public static synchronized GSScheduler getInstance(){
		if(thisInstance==null)
			thisInstance = new GSScheduler();
		return thisInstance;
	}
	/**
	 * Forwards a message code to the listener passed to showAd; returns false when no listener is
	 * set, otherwise whatever the listener returns.
	 */
	private boolean sendMessage(int message){
		if(listener!=null)
			return listener.sendEmptyMessage(message);
		else
			return false;
	}
	/**
	 * Maps the activity to the scheduler's orientation codes: a requested landscape gives 2 and
	 * any other requested value gives 1. When nothing is requested it measures the decor view,
	 * giving 1 if taller than wide and 2 otherwise (a square view counts as 2), or 3 when no view
	 * exists yet.
	 */
	private int getActivityOrientation(Activity activity)
	{
		int orientation = activity.getRequestedOrientation();   //User requested orientation
		if(orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED){
			View view = activity.getWindow().peekDecorView();
            if (view != null) {
                if (view.getWidth() < view.getHeight())
                	return 1;
                return 2;
            }
            // Nothing requested and no window to measure yet
            return 3;
		}
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        	return 2;
        else
        	return 1;
			
	}
	/**
	 * Filters the main scene with the given current orientation and the other scene, if any, with
	 * the flipped one. For example current 1 filters the main scene as 1 and the other as 2; any
	 * value but 1, including 3, flips to 1.
	 */
	private void filterAssets(AdUnit parentAdunit,int reqOrientation,int currentOrientation)
	{

		if(currentContext.getScene()!=null)
			filterAssets(parentAdunit,currentContext.getScene(),reqOrientation,currentOrientation);
		if(currentContext.getOtherScene()!=null)
		{
			if(currentOrientation == 1)
				currentOrientation = 2;
			else
				currentOrientation = 1;
			filterAssets(parentAdunit,currentContext.getOtherScene(),reqOrientation,currentOrientation);
		}
	}
	private void filterAssets(AdUnit parentAdunit,Scene scene,int reqOrientation,int currentOrientation)
	{

		// Device state is read once per scene, so every asset in one pass sees the same network
		// and service flags.
		boolean netState = DeviceMonitor.getInstance().isConnectedToNetwork();
		boolean sState   = DeviceMonitor.getInstance().isServiceStateOn();
		
        for(Asset asset:scene.getAssets()) {
        	boolean display =true;
			// Assets without an action keep whatever display state they had.
			if(!asset.hasAction())
				continue;
			
			// The linked unit is looked up before the switch because types 7 to 11 need it; a
			// missing unit hides those assets.
			int adunitid = asset.getLinkendAdUnitId();
			AdUnit unit = dataRepo.getAdUnit(adunitid);
			int type =asset.getCtaType();
			switch(type)
			{
				// Types 1, 2 and 5 show only with a network connection; types 3 and 4 only when
				// the service state is on.
				case 1:
				case 2:
				case 5:
					if(netState)
						display=true;
					else
						display=false;
					break;
				case 3:
				case 4:
					if(sState)
						display=true;
					else
						display=false;
					break;
				// Type 6 depends on the parent unit of the shown ad, not the linked one,
				// supporting the requested orientation with full screen allowed.
				case 6:
					display = parentAdunit.supportsOrientation(reqOrientation, true);
					break;
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				{
					if(unit!=null)
					{
						// Types 8, 10 and 11 check the requested orientation with full screen
						// allowed, and type 7 checks it without full screen. Type 9 checks the
						// current orientation instead and allows full screen only when that is 2;
						// e.g. type 9 with current 1 calls supportsOrientation(1, false).
						boolean avilableForFullScreen = true;
						int orientationToCheck=reqOrientation;
						if((type == 9) 
								|| (type == 7))
						{
							avilableForFullScreen=false;
						}
						if(type == 9)
						{
							orientationToCheck=currentOrientation;
						}
						if((type == 9) && (orientationToCheck == 2))
						{
							avilableForFullScreen =true;
						}
						display = unit.supportsOrientation(orientationToCheck, avilableForFullScreen);
					}
					else
						display=false;
					
					break;
				}
				default:
					// Other call-to-action types keep their current display state
					continue;
			
			}
			// Reached only by handled types, since the default branch continues the loop before
			// this call.
			asset.setDisplay(display);
		}

	}
	/**
	 * Walks every stored campaign and returns those that may be shown now, in repository order. A
	 * missing ad unit, an already scheduled session campaign, a failed cap check or a wrong day
	 * puts the campaign on a list removed from the repository after the loop. Type, subcategory,
	 * opportunity, daypart, unit type, download and orientation failures only skip it for this
	 * call.
	 */
	private static Vector<Campaign> getValidCampaigns(DataRepo datarepo,int campType,int subCategory,int opportunity,int listenerOrientation,int adunittypes,boolean listenToOrientationChange){
        

        Calendar cal = DataRepo.getCalendar();
        Vector <Campaign> campaignstoRemove = new Vector <Campaign> ();
        Vector <Campaign> ValidCampaigns = new Vector <Campaign> ();
        Inventory inv = datarepo.getInventory();
        boolean freetype;
        // Without an inventory the request counts as free type, so the unit-type filter below
        // applies.
        if(inv!=null)
        	freetype = inv.isFreeType();
        else
        	freetype = true;
        CampaignStats CS = CampaignStats.getInstance();
        boolean netState = DeviceMonitor.getInstance().isConnectedToNetwork();

        for (Campaign camp : datarepo.getCampaigns()){
        	GSLogger.debug(LOG_TAG, "Checking Campaign =>"+camp.getId());
        	AdUnit adunit = datarepo.getAdUnit(camp.getAdUnitId());
        	//Walk through all the campaigns
        	if (adunit == null) {
            	GSLogger.debug(LOG_TAG, "\t AdUnit has no scene");
        		campaignstoRemove.add(camp); 
        		continue;
            }
            if (campType != camp.getType()) {
            	GSLogger.debug(LOG_TAG, "\t Campaign type mismatch");
        		continue; 
            }
            CampaignStats.CampaignStat stat = CS.getStat(camp.getId());
            // A campaign with a positive session interval that has already been scheduled once is
            // dropped.
            if (camp.getSessionInterval() > 0 && stat.getLastScheduledTime() > 0) {
            	GSLogger.debug(LOG_TAG, "\t Not valid for this session");
        		campaignstoRemove.add(camp); 
        		continue; 
            }
            if(!camp.hasSubCategory(subCategory)){
            	GSLogger.debug(LOG_TAG, "\t Subcategory not supported ");
            	continue;//Campaign not for this subcategory so skip
            }
            if(!camp.hasOppurtunity(opportunity)){
            	GSLogger.debug(LOG_TAG, "\t Oppurtunity not supported");
            	continue;
            }
                        
            if(!Campaign.checkAUDAUC(camp, stat)){
            	GSLogger.debug(LOG_TAG, "\t AUC exceeded");
            	campaignstoRemove.add(camp);
            	continue;
            }
            if(!Campaign.checkDay(camp,cal)){
            	GSLogger.debug(LOG_TAG, "\t Not valid for today");
            	campaignstoRemove.add(camp); 
            	continue;
            }

            if(!Campaign.checkDaypart(camp,cal)){
            	GSLogger.debug(LOG_TAG, "\t Not valid for this daypart");
            	continue;
            }
            // Only free-type inventories filter by unit type; a requested mask of exactly 32
            // disables the filter, otherwise the unit's type bits must overlap the mask, e.g. mask
            // 4 against unit type 16 skips the campaign.
            if(freetype)
            {
            	if((adunittypes!=32) && ((adunit.getType()&adunittypes) == 0))
            	{
	            	GSLogger.debug(LOG_TAG, "\t AdUnit type not supported");
	            	continue; //Campaign adunit type doesnt match what we are looking for										
            	}
            }

            // Only downloaded units can be chosen; their primary assets are checked against the
            // network state, and units with bit 4 set skip the orientation check.
            if (adunit.isDownloaded())
            {
            	if(!adunit.isPrimaryAvailable(netState))
            	{
            		GSLogger.debug(LOG_TAG, "\t Assets not yet downlaoded");
            		continue;
            		
            	}
            	if ((adunit.getType() & 4) == 0) {
            		if (!adunit.supportsOrientation(listenerOrientation, listenToOrientationChange)) {
            			GSLogger.debug(LOG_TAG, "\t Orientation not supported");
            			continue;
            		}
            	}
            	ValidCampaigns.add(camp);
            	continue;
            }
            GSLogger.debug(LOG_TAG, "\t Assets not yet downlaoded");
        }
       
        // Removal happens once, after the walk, with every campaign collected above.
        datarepo.removeCampaign(campaignstoRemove);
        
        return ValidCampaigns;
    }
	/**
	 * Returns the first valid campaign after the repository sorts the list, or null when none
	 * qualifies; the orientation and listen flag pass straight to the orientation check.
	 */
	private static Campaign getCampaign(DataRepo datarepo,int subCategory,int opportunity,int reqOrientation,int adunittypes,int camptype,boolean listenToOrientationChange){
        
        Campaign result = null;
        Vector <Campaign> ValidCampaigns = getValidCampaigns(datarepo,camptype,subCategory,opportunity,reqOrientation,adunittypes,listenToOrientationChange);
        if (ValidCampaigns == null || ValidCampaigns.isEmpty()){
        	return null;
        }
       
        datarepo.sortCampaigns(ValidCampaigns);
        result =ValidCampaigns.firstElement();
        
        return result;
    }
	/**
	 * Stores the scene to show in the context: a type 4 unit uses its first scene, others the
	 * scene for the current orientation and screen mode. For a full-screen opportunity with
	 * requested orientation 3, except type 16 units, it also fetches the opposite-orientation
	 * scene, storing it as the other scene, or as the main scene when the first lookup gave null.
	 */
	private void gatherScene(int opportunity,boolean fullScreen,int reqOrientation,int curOrientation,AdUnit adunit)
	{
		boolean isBanner = false;
		boolean isslideShow = false;
		
		if(adunit.getType()==4)
		{
			isBanner=true;
		}
		if(adunit.getType()==16)
		{
			isslideShow=true;
		}
		Scene initialScene;
		if(!isBanner)
			initialScene=adunit.getScene(curOrientation, fullScreen);
		else
			initialScene=adunit.getScenes().get(0);//Get the banner scene.

		currentContext.setScene(initialScene);
		if(GSDefines.isFullScreenOpportunity(opportunity)&&(reqOrientation == 3)&&(!isslideShow)){
			//The filtered scene has been set up as the main scene.
			//Also try to get the other scene. 
			int orientation;
			if(curOrientation == 1)
				orientation = 2;
			else
				orientation = 1;
			Scene otherScene = adunit.getScene(orientation, fullScreen);
			if(initialScene==null)
				currentContext.setScene(otherScene);
			else
				currentContext.setOtherScene(otherScene);
		}
	
	}
	/**
	 * Schedules one ad and returns 0, or -7 while a scene is still active, or -4 when no
	 * repository is set or no campaign qualifies; the second case also reports a missed
	 * opportunity. Rendering runs later on the UI thread, and the campaign counter is incremented
	 * right after posting.
	 */
	public synchronized int showAd(final Activity activity, final String subcategory,final int opportunity,final int reqOrientation,final int adunittypes,GSmiAPIListener handle,boolean isAdCampaign){
		if(currentContext.getScene()!= null)
			return -7;
			
		// Reset comes before the repository check, so a request that fails still starts from an
		// empty context.
		currentContext.reset();
		this.listener=handle;
		if(dataRepo==null)
		{
			GSLogger.error(LOG_TAG, "No Data repo set");
			return -4;
		}
	    int subcategoryid = dataRepo.findSubCategory(subcategory);
	   
	    int appOrientation = getActivityOrientation(activity);
	    int currOrientation = reqOrientation;
	     	
	    boolean isBanner = ((adunittypes&4)>0)?true:false;
	    
	    boolean fullScreen = GSDefines.isFullScreenOpportunity(opportunity);
	   
	    // For non-full-screen opportunities the working orientation follows the app: banners and
	    // requested 3 take the activity orientation, a request for 1 in a landscape app becomes 2,
	    // and a non-banner ending at 2 is promoted to full screen. E.g. non-banner, requested 3,
	    // app 2 gives current 2 and full screen true.
	    if(!fullScreen){
	    	if(isBanner||(currOrientation == 3))
	    		currOrientation=appOrientation;
	    	if((!isBanner)&&(reqOrientation == 1) && (appOrientation == 2))
	    		currOrientation =appOrientation;
	    	if((!isBanner)&&(currOrientation == 2))
	    		fullScreen = true;
	    }
	   
	    
	    int type;
	    if(isAdCampaign)
	    	type = 1;
	    else
	    	type = 2;
	    // fullScreen also serves as the listen-to-orientation flag for the orientation check.
	    final Campaign camp = getCampaign(dataRepo,subcategoryid, opportunity,currOrientation,adunittypes,type,fullScreen);// We get the highest priority
	    
	    if(camp == null)
	    {
	    		GSLogger.error(LOG_TAG, "No Valid Ad Found");
				Reporter.getInstance().reportMissedOppurtunity(opportunity);
				return -4;
	    }
	    AdUnit adunit = dataRepo.getAdUnit(camp.getAdUnitId());
	    // With requested 3 and full screen, a real full-screen opportunity takes the app
	    // orientation, while a promoted one instead follows later orientation changes.
	    if((fullScreen)&&(reqOrientation==3))
	    {
	    	if(GSDefines.isFullScreenOpportunity(opportunity))
	    		currOrientation=appOrientation;
	    	else
	    		currentContext.setlistenToOrientationChange(true);
	    }
	    gatherScene(opportunity,fullScreen,reqOrientation,currOrientation,adunit);
    	int sceneType;
    	// Scene orientation 0 maps to current orientation 2, anything else to 1.
    	if((reqOrientation==3)&&(currentContext.getOtherScene()==null)){
    		// Only one scene: take the orientation from the scene itself.
    		sceneType=currentContext.getScene().getType();
    		if(GSDefines.getSceneOrientation(sceneType)==0)
    			currOrientation = 2;
    		else
    			currOrientation = 1;
    		
    	}
    	// Saved before any action helper can run, since they start their activities from it.
    	userActivity=activity;
		filterAssets(adunit,reqOrientation,currOrientation);
	    currentContext.setCampaign(camp);
	    // The source campaign stays set even after showAdUnit clears the campaign field.
	    currentContext.setSourceCampaign(camp);
	    currentContext.setAdunit(adunit);
	    currentContext.setOpportunity(opportunity);
	    currentContext.setPlacement(camp.getPlacement(opportunity));
	    currentContext.setReqOrientation(reqOrientation);
	    currentContext.setCurrOrientation(currOrientation);
	    currentContext.setActivity(activity);
	    currentContext.setSubCategory(subcategory);
	    GSLogger.debug(LOG_TAG, "Scheduling Campaign = "+currentContext.getCampaignId()+" Adunit = "+currentContext.getAdUnitId()+" Scene = "+currentContext.getScene().getId());
	    
	    // Copied to a final local because the runnable cannot capture the reassigned fullScreen
	    // variable.
	    final boolean isFullScreen = fullScreen;
	    Runnable runnable = new Runnable(){
	          public void run() {	              	    	  
	        	  // The renderer is fetched lazily on the UI thread the first time an ad runs.
	        	  if(renderer == null)
	        		  renderer=Renderer.getInstance();
	              if(isFullScreen){	   
	              	startAdActivity(activity);	
	              	
	              }
	              else
	            	  renderer.render(currentContext);
	          }
	    };
	    activity.runOnUiThread(runnable);
	    CampaignStats.getInstance().incrementCampaignStat(currentContext.getCampaign().getId());
	    return 0;
	}

	/**
	 * Clears the ad, then opens the dialer with the trimmed number in a new task; returns 1 when
	 * the intent started and 0 for a null number or any exception.
	 */
	int lauchCall(String phoneno)
	{
	    GSLogger.debug(LOG_TAG, "lauchCall->"+phoneno);
		int status=0;
	    if (phoneno != null) {
			try{
				clearAd();
				String uri = "tel:" + phoneno.trim();
				Intent intent = new Intent(Intent.ACTION_DIAL, android.net.Uri.parse(uri));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				userActivity.startActivity(intent);
				status=1;
			} catch (Exception e){
				GSLogger.error(LOG_TAG, e.toString());
			}
		}
		return status;
	}
	/**
	 * Same pattern as lauchCall: clear the ad, open the trimmed URL with a view intent, return 1
	 * on success and 0 for null or errors.
	 */
	int lauchBrowser(String url)
	{

		GSLogger.debug(LOG_TAG, "lauchBrowser->"+url);
		int status=0;
		if (url != null) {
			try{
				clearAd();	
				Uri uri = Uri.parse(url.trim());
				GSLogger.debug(LOG_TAG, "lauchBrowser URI ->"+uri.toString());
				Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, uri);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				userActivity.startActivity(myIntent);
				status=1;
			} catch (Exception e){
				GSLogger.error(LOG_TAG, e.toString());
			}
		}
		return status;
	}
	/**
	 * Encodes the trimmed text before appending it to the geo query, so spaces or commas in an
	 * address keep the URI valid.
	 */
	int lauchMap(String mapkey){
    	GSLogger.debug(LOG_TAG, "Launching Map->" + mapkey);
		int status=0;
    	if (mapkey != null) {
			try{
				clearAd();
				String LOCATION = MAPKEY_LOCATION + Uri.encode(mapkey.trim());			
				Uri uri = Uri.parse(LOCATION);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
				mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				userActivity.startActivity(mapIntent);
				status=1;
			} catch (Exception e){
				GSLogger.error(LOG_TAG, e.toString());
			}
		}
		return status;
    }
	/**
	 * Sends the text through the default SmsManager with sent and delivered broadcasts,
	 * registering receivers of kinds 2 and 3 for those actions first. Returns 1 if sending started
	 * without an exception, else 0; unlike the launch helpers it leaves the ad on screen.
	 */
	int sendSMS(String phoneno,String message)
	{
	    GSLogger.debug(LOG_TAG, "Sending Sms to->"+phoneno+" Msg -> "+message);
	    String SENT = "SMS_Sent";
	    String DELIVERED = "SMS_Delivered";
		int status=0;

		BroadcastReceiver sendReceiver = miAPIReceiver.getInstance().getReceiver(2,userActivity);
		BroadcastReceiver delReceiver = miAPIReceiver.getInstance().getReceiver(3,userActivity);
		    
		try {

			SmsManager sms = SmsManager.getDefault();
		    PendingIntent deliveredPI = PendingIntent.getBroadcast(userActivity, 0,    new Intent(DELIVERED), 0);
		    PendingIntent sentPI = PendingIntent.getBroadcast(userActivity, 0, new Intent(SENT), 0);
		    //---when the SMS has been sent---
		    userActivity.registerReceiver(sendReceiver, new IntentFilter(SENT));
		    //---when the SMS has been delivered---
		    userActivity.registerReceiver(delReceiver, new IntentFilter(DELIVERED));
		    sms.sendTextMessage(phoneno, null, message, sentPI, deliveredPI);
			status=1;
		}
		catch(Exception e)
		{
			GSLogger.error(LOG_TAG, e.toString());
		}
		return status;
	}
	/**
	 * Switches the shown ad to the unit a call-to-action links to. A scene id of 0 means no
	 * specific scene, while a non-zero id the unit lacks aborts. The context is cloned before
	 * clearAd(false) so the requested orientation and other fields carry into the new context,
	 * then campaign, scene and playback fields are reset.
	 */
	int showAdUnit(Cta cta)
	{
		AdUnit targetUnit = dataRepo.getAdUnit(cta.getLinkendAdUnitId());
		GSLogger.debug(LOG_TAG, "Scheduling => Click to Adunit");
		if(targetUnit==null)
		{
			GSLogger.error(LOG_TAG, "Not a valid adunit id");
			return 0;
		}
		int sceneid = cta.getLinkendSceneId();
		Scene s=null;
		if(sceneid!=0)
			s=targetUnit.getScene(sceneid);
		if((sceneid!=0)&&(s==null))
		{
			GSLogger.error(LOG_TAG, "Not a valid scene id");
			return 0;
		}
		Campaign sourceCampaign = currentContext.getCampaign();
		Activity adActivity = currentContext.getActivity();
		boolean isFullScreen;
		CurrentContext cloned = (CurrentContext)currentContext.clone();
		clearAd(false);
		currentContext=cloned;
		// Full-screen links use opportunity 1, all others 6.
		isFullScreen = GSDefines.isFullScreenCta(cta.getCtaType());
		int opportunity;
		
		if(isFullScreen){
			opportunity=1;
		}	
		else
			opportunity=6;
		
		currentContext.setOpportunity(opportunity);
		currentContext.setlistenToOrientationChange(false);
		currentContext.setCampaign(null);
		currentContext.setImpressionDuration(0);
		currentContext.setVideoComplete(false);
		currentContext.setAdunit(targetUnit);
		currentContext.setActivity(userActivity);
		currentContext.setScene(null);
		currentContext.setOtherScene(null);
		currentContext.setCta(cta);
		// Orientation is read from the activity that showed the original ad, while the new ad is
		// attached to userActivity.
		int appOrientation = getActivityOrientation(adActivity);
	    int reqOrientation = currentContext.getReqOrientation();
	    
	    int currOrientation = reqOrientation;
	    boolean isBanner = ((targetUnit.getType() & 4)>0)?true:false;
	    boolean isslideShow = ((targetUnit.getType() & 0x10)>0)?true:false;

	   // Non-full-screen links follow the same promotion rules as showAd; a full-screen slideshow
	   // is forced to 1, and other full-screen units with requested 3 follow the app.
	   if(!isFullScreen) {
		    if(isBanner||(currOrientation == 3))
		    	currOrientation=appOrientation;
		    if((!isBanner)&&(reqOrientation == 1) && (appOrientation == 2))
		    	currOrientation =appOrientation;
		    if((!isBanner)&&(currOrientation == 2))
		    	isFullScreen = true;
	   }
	   else if(isslideShow)
		   currOrientation = 1;
	   else if (isFullScreen && reqOrientation == 3){
		   currOrientation = appOrientation;
	   }
	   //We got the expected orientation. 
	    gatherScene(opportunity,isFullScreen,reqOrientation,currOrientation,targetUnit);
    	// Returns without rendering when no scene matched; the previous ad has already been
    	// cleared by then.
    	if(currentContext.getScene()==null)
    		return 0;
    	int sceneType;
    	if((reqOrientation==3)&&(currentContext.getOtherScene()==null)){
    		// Only one scene: take the orientation from the scene itself.
    		sceneType=currentContext.getScene().getType();
    		if(GSDefines.getSceneOrientation(sceneType)==0)
    			currOrientation = 2;
    		else
    			currOrientation = 1;
    		
    	}
    	currentContext.setCurrOrientation(currOrientation);
		filterAssets(targetUnit,reqOrientation,currOrientation);
			
	    if(sourceCampaign!=null)
	    	GSLogger.debug(LOG_TAG, "Click to Adunit => Source Campaign = "+sourceCampaign.getId());
	   
	    GSLogger.debug(LOG_TAG, "Click to Adunit =>  Target Adunit = "+currentContext.getAdUnitId()+" Target Scene = "+currentContext.getScene().getId());
	    
	    
	    if(isFullScreen){	   
          	startAdActivity(userActivity);	

	    }
	    else
	    	renderer.render(currentContext);
		return 0;
	}
	
	/**
	 * Posts renderer.clear to the UI thread of the context's activity and returns 0, passing
	 * notifyuser on. Returns 1 and does nothing when no renderer exists, the ad is already
	 * cleared, or no activity is set.
	 */
	public int clearAd(final boolean notifyuser)
	{
		if((renderer==null)||(renderer.isAdCleared()||currentContext.getActivity()==null))
			return 1;
		Runnable clearAdRun = new Runnable(){
	          public void run() {
	        	  renderer.clear(true,notifyuser);
	          }
	    };
	    currentContext.getActivity().runOnUiThread(clearAdRun);
		return 0;
	}
	/**
	 * Default form notifies the user.
	 */
	int clearAd(){
		return clearAd(true);
	}
	
	/**
	 * Opens GSActivity from the given activity; always returns 1.
	 */
	private int startAdActivity(Activity activity){
		Intent myIntent = new Intent(activity, GSActivity.class);
		activity.startActivity(myIntent);
		return 1;
	}
	
	/**
	 * Records the duration returned by the renderer's replay handling and reports it before
	 * storing the new call-to-action, so the report covers the playback that just ended.
	 */
	int replay(Cta cta)
	{
		int duration = renderer.handleReplay();
		currentContext.setImpressionDuration(duration);
		currentContext.report();
		currentContext.setCta(cta);
		return 1;
	}
	/**
	 * Moves the current ad to its full-screen scene with opportunity 1. With requested 3 the
	 * orientation is re-read from the activity first, and the renderer's time on the current scene
	 * is added to it before gatherScene replaces it. Returns the renderer's changeScene result.
	 */
	int expand()
	{
		int curOrientation;
		AdUnit currentUnit = currentContext.getAdunit();
		int reqOrientation = currentContext.getReqOrientation();
		curOrientation = currentContext.getCurrOrientation();
		if(reqOrientation == 3){
			
			curOrientation = getActivityOrientation(currentContext.getActivity());
			currentContext.setCurrOrientation(curOrientation);			
		}
		currentContext.getScene().addDuration(renderer.getSceneDuration());
    	gatherScene(1,true,reqOrientation,curOrientation,currentUnit);
    	int sceneType;
    	if((reqOrientation==3)&&(currentContext.getOtherScene()==null))
    	{
    		sceneType=currentContext.getScene().getType();
    		if(GSDefines.getSceneOrientation(sceneType)==0)
    			curOrientation = 2;
    		else
    			curOrientation = 1;
    	}
    	currentContext.setCurrOrientation(curOrientation);
    	
		filterAssets(currentUnit,reqOrientation,curOrientation);
		GSLogger.debug(LOG_TAG, "Expanding to Scene = "+currentContext.getScene().getId());
	    return renderer.changeScene(currentContext);
		
	}
	
	
	/**
	 * Returns 0 for a null URL; otherwise clears the ad and returns lauchBrowser's status.
	 */
	int downloadFromUrl(String url){
		if(url==null)
			return 0;
		clearAd();
		return lauchBrowser(url);
		
	}
	public CurrentContext getCurrentContext(){
		return currentContext;
	}
	/**
	 * Reports the finished ad before resetting the context, then sends message 3 to the listener
	 * when notifyUser is set.
	 */
	void onAdComplete(boolean notifyUser) {
    	GSLogger.debug(LOG_TAG, "onAdComplete Called");
		currentContext.report();
		currentContext.reset();
        
    	if(notifyUser)
    		sendMessage(3);
	}
	/**
	 * Acts only for a shown, non-type-4 ad requested with orientation 3 on a non-full-screen
	 * opportunity: with both scenes it swaps them and re-renders, otherwise it clears the ad.
	 */
	@Override
	public void onOrientationChange() {
		if((currentContext == null)||(currentContext.getAdunit()==null))
		{
			//No orientation change handling required. 
			return;
		}
		if(currentContext.getReqOrientation()!=3)
		{
			//Only ads that may show in both orientations follow the change.
			return;
		}
		if(GSDefines.isFullScreenOpportunity(currentContext.getOpportunity()))
		{
			//Since it is full screen orientation. We are not interested. 
			return;
		}
		
		boolean hasBothScenes = currentContext.hasBothScenes();
		if(currentContext.getAdunit().getType()==4)
			return;
		if(hasBothScenes)
		{
			//Scenes exists in both portrait and landscape. A simple swap
			//is needed.
			currentContext.swapScenes();
			renderer.changeScene(currentContext);
		}
		else
		{
			//Just dismiss.
			GSLogger.info(LOG_TAG, "Orientation changed... Dismissing Ad");

			clearAd();
		}
		
	}

	
}
