package com.taptap.superwrapper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.alrelor.api.GSmiAPIListener;
import com.taptap.superwrapper.configuration.AdFormat;
import com.taptap.superwrapper.configuration.AdFormatDef;
import com.taptap.superwrapper.configuration.XMLConf;
import com.taptap.superwrapper.parser.XMLParser;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
*
* This class is used as a wrapper witch hides the complexity of managing various different different formats and providers and
* center on the implementation of functionalities in an easy way.
*
*/

class TAPTAPSuperWrapper {
	private static final boolean DEBUG_LIB_MODE=false;
	// Superwrapper singleton
	protected static TAPTAPSuperWrapper INSTANCE = null;
	// Whether ads are currently being shown
	private static boolean isShowingAds=false;
	// Ad call and show counters
	private AppCounter appCounter;
	// Internal list of ad providers
	protected ArrayList<ServerWrapper> adServerList;
	// Top level Activity to show ads
	protected Activity activity;
	// Name of the Section currently showing ads
	protected String sectionName;
	// Show ads flag from the configuration
	protected boolean showAds;
	// Internal library parameters
	// SDK version
	protected int android_sdk;
	// Application name
	protected String bundleName;
	// Version of the library
	protected String libraryVersion;
	// Version of the application
	protected String bundleVersion;
	private static String preSection;
	// Device ID
	protected String device_id;
	// Name of device
	protected String device_name;
	// Coordinates and cellular ID
	protected static String longitude=null;
	protected static String latitude=null;
	protected static String mcc=null;
	protected static String mnc=null;
	private static boolean fatalError = false;
	// Current configuration
	protected Priorities appPriorities;
	protected static XMLConf configuration;
	protected Priorities.SectionPriorities priorities=null;
	protected int priorityIndex=0;
	protected boolean lastWasAVideo=false;
	protected boolean tryShowVideo=false;
	protected ArrayList<String> bannerZones;
	protected ArrayList<String> interstitialZones;
	// Indicators for the current state of the provider
	protected static boolean isVideoPlay;
	protected static boolean isPreroll;
	protected static boolean isPostroll;
	protected static boolean isStart;
	protected static boolean isFirstTime;
	protected static boolean wasVideoStartAppPlay;
	// Banner and ad buttons
	protected static Button closeButton;
	protected static Button videoCloseButton;
	protected static Button expandButton;
	protected Handler handler;
	protected ViewGroup viewGroup;
	protected boolean firstTime=true;
	protected TAPTAPSuperWrapper(Activity activity) {
		//Fatal error = false

		this.activity = activity;
		closeButton = Utils.getDefaultCloseButton(activity,null);
		videoCloseButton = Utils.getDefaultCloseButton(activity,null);
		expandButton = Utils.getDefaultExpandButton(activity,null);
		setFatalError(false);
		setShowingAds(false);

		if(!Utils.checkConnection(activity)){
			setFatalError(true);
			Log.i("TAPTAP_Ads","No show ads. Networks unavailable");
		}else{
			String url = builtUrlDASConfigServer();
			XMLParser parser = new XMLParser(url);
			// parse() is a blocking network fetch, so it runs off the UI thread; the configuration is applied back on the UI thread.
			new Thread(new Runnable() {
			@Override public void run() {
			//Try to get the configuration for the XML, if some error occours set the fatalError to true.
			try{
				parser.parse();	
			}catch(ParserConfigurationException e){
				Log.e("TAPTAP_Ads","Fatal error while try to get Ads. ParseConfigurationException");
				Log.e("TAPTAP_Ads","XMLDasConf's URL: " + url);
				setFatalError(true);
				return;
			}catch(SAXException e){
				Log.e("TAPTAP_Ads","Fatal error while try to get Ads. SAXException");
				Log.e("TAPTAP_Ads","XMLDasConf's URL: " + url);
				setFatalError(true);
				return;
			}catch (SocketTimeoutException e){
				Log.e("TAPTAP_Ads","Fatal error while try to get Ads. SocketTimeoutException, the server is not available at this time.");
				Log.e("TAPTAP_Ads","XMLDasConf's URL: " + url);
				setFatalError(true);
				return;
			}catch(IOException e){
				Log.e("TAPTAP_Ads","Fatal error while try to get Ads. IOException. Do you have Internet Connection or put uses-permission INTERNET? Normally this is the problem.");
				Log.e("TAPTAP_Ads","XMLDasConf's URL: " + url);
				setFatalError(true);
				return;
			}

			Log.i("TAPTAP_Ads","URL Conf xml: " + url);
			Log.i("TAPTAP_Ads","If you want to see the configuration, copy and paste this url in your browser.");

			activity.runOnUiThread(new Runnable() {
			@Override public void run() {
			configuration = parser.getXMLConf();
			if(configuration==null){
				setFatalError(true);
				Log.e("TAPTAP_Ads","Error while trying to get the configuration XML.");
			}else{
				Utils.detectParameters(activity);
				if(configuration != null && configuration.getFlurryConf() != null){
					if(configuration.getFlurryConf().getAppKey() != null && !configuration.getFlurryConf().getAppKey().equals("")){
						FlurryAgent.onStartSession(activity, configuration.getFlurryConf().getAppKey());
					}else{
						Utils.Log(configuration, "Error while try to init the analytics." +
								"There aren't a appKey for the flurry Agent in the XML. Contact whith support@adserver.example", 'e');
					}
				}		

				appCounter = new AppCounter(configuration);


				appPriorities = new Priorities(configuration);
				CreateArrayServers();
			}
			}
			});
			}
			}).start();
		}
	}

	protected static synchronized void createInstance(Activity activity)
	{
		if (INSTANCE == null) {					
			INSTANCE = new TAPTAPSuperWrapper(activity);
		}
	}

	protected static TAPTAPSuperWrapper Instance(Activity activity)
	{
		if (INSTANCE == null) {					
			createInstance(activity);
		}else{
			if(isFatalError()){
				/*
				 * if creating an instance of TAPTAPDasLib (INSTANCE) before and "fatalError" was true,
				 * this new instance will set the error to false.
				 */
				INSTANCE = new TAPTAPSuperWrapper(activity);
			}
		}
		INSTANCE.activity=activity;
		return INSTANCE;
	}

	private void CreateArrayServers(){
		adServerList = new ArrayList<ServerWrapper>();
		adServerList.add(new DefaultServerWrapper());
		adServerList.add(new DefaultServerWrapper());
		adServerList.add( new mOceanServerWrapper(activity,configuration));
		adServerList.add(new GoldSpotServerWrapper());
	}

	private String builtUrlDASConfigServer(){		
		device_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		Resources appR = activity.getResources();
		bundleName = (String) appR.getText(appR.getIdentifier("app_name", "string", activity.getPackageName()));
		bundleName=Utils.RemoveSpecialCharAndSpaces(bundleName);
		try {
			bundleVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0 ).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("TAPTAP_DaSLib", e.getMessage());               
		}
		android_sdk = Build.VERSION.SDK_INT;
		device_name = Build.MODEL;		
		libraryVersion = "1.1";
		String dasServer = DEBUG_LIB_MODE?"http://staging.adserver.example:8080/":"https://config.adserver.example/";
		return dasServer + "getConfig?appName=" + bundleName +"&appVersion=" + bundleVersion 
				+ "&platform=Android&osVersion=" + android_sdk + "&model=" + device_name 
				+ "&deviceId=" + device_id + "&dasConfigVersion=1.0&taptapLibVersion=" + libraryVersion ;

	}



	/**
	 * Restart counters controlling the shows channels.
	 */
	protected void restartCounts() {
		priorityIndex=-1;
		lastWasAVideo=false;
		tryShowVideo=false;
		appCounter= configuration != null ? new AppCounter(configuration) : null;
		GSAdvertiser.restartCounters();
	}

	// Internal handler
	protected Handler hAdFinish = new Handler() {
		@Override public void handleMessage(Message msg) {
			try{
				MsgFinish msgFinish = (MsgFinish) msg.obj;				

				if(msgFinish.getTypeAd() == -1234){/*If the Ad is shown, -1234 is the paramter send in the msg.
					count the Ad that was shown*/
					if(tryShowVideo){

						tryShowVideo=false;
						lastWasAVideo=true;		
					}else{
						lastWasAVideo=false;
					}
					appCounter.show(msgFinish.getFormatDefId());
					Utils.Log(configuration, "AdFormat Count: " + appCounter.getCounter(msgFinish.getFormatDefId()).toString() + "(-1 equals no limits)", 'i');
				}else{
					if(msgFinish.isMoreAds() || msgFinish.isClick()){// the ad not show, try the next ad
						if(!msgFinish.isOk()){
							Utils.Log(configuration, "The Ad not show, try  next Ad", 'i');						
						}
						if(msgFinish.isClick() || !showNextAd()){
							switch (msgFinish.getTypeAd()) {
							case 5: /*preroll video*/
								if(handler != null){
									handler.sendEmptyMessage(1);
								}
								break;
							case 6:/*app start video*/
							case 10://AppStartBanner
							case 11://AppStartIntestitial
								if(handler != null){
									handler.sendEmptyMessage(0);
								}
								break;
							case 7: /*banner video*/
								if(handler != null){
									handler.sendEmptyMessage(3);
								}								
								break;
							case 9: /*postroll video*/
								if(handler != null){									
									handler.sendEmptyMessage(2);
								}
								break;
							}
						}
					}
				}				
			}catch(Exception e){
				Utils.Log(configuration, "ERROR, a handler send to TAPTAPSuperWrapper a invalid Message. " +
						"Check the library. The obj must be a MsgFinish class.\n" +
						"The msg send is: " + msg.toString() + " || " + e.getMessage()
						+ " || " + e.getStackTrace(), 'e');
			}

		}
	};	

	protected void showAdvertising(Activity activity,String section,ViewGroup viewGroup,Handler handler){
		Utils.Log(configuration, "Trying to show ads in Section: " + section, 'i');
		if(!Utils.checkConnection(activity)){
			setFatalError(true);
			Log.e("TAPTAP_Ads","No show ads. Networks unavailable");
			if(handler != null){
				handler.sendEmptyMessage(-1);
			}
		}else{
			if(isFatalError()){
				/*If some sdk before failed, the fatalError flag was set to true,
					so any other sdk can not work, try to stop any ad if is pending
				 */
				Log.e("TAPTAP_Ads", "fatalError ocurred before. The ads will not show. Try to create a new Instance of TAPTAP");
				if(handler != null){
					handler.sendEmptyMessage(-1);
				}
			}else{
				if(configuration == null || appPriorities == null){
					Log.e("TAPTAP_Ads", "Configuration not found. The ads will not show. " +
							"Try to create a new Instance of TAPTAP and get a new configuration from the server");
					setFatalError(true);
					if(handler != null){
						handler.sendEmptyMessage(-1);
					}
				}else{
					showAds  = configuration.getShowAdsFlag();
					if(!showAds){
						Utils.Log(configuration, "ShowAds = false. No ad show", 'i');
						if(handler != null){
							handler.sendEmptyMessage(-1);
						}
					}else{
						if(!configuration.checkSectionName(section)){
							Utils.Log(configuration,"Fatal ERROR: The section name dont exists in the XMLDefConf. Info: \n" +
									"\tSection Name: " + section + "\n" +
									"\tUrl: " +builtUrlDASConfigServer(), 'e');
							if(handler != null){
								handler.sendEmptyMessage(-1);
							}
						}else{
							if(isShowingAds()){
								hideBanner();
							}

							this.handler = handler;
							this.activity = activity;
							this.sectionName = section;
							this.viewGroup = viewGroup;
							if(configuration.getFlurryConf()!= null){
								if(preSection!=null&&!preSection.equals("")&&!preSection.equals(section)){
									FlurryAgent.endTimedEvent("ViewSection " + preSection);
									String evento="ViewSection "+section;
									FlurryAgent.onEvent(evento);
									preSection=section;

								}else{
									String evento="ViewSection "+section;
									FlurryAgent.onEvent(evento);
									preSection=section;

								}


							}
							priorities = appPriorities.getSectionPriorities(section);
							priorityIndex=-1;
							lastWasAVideo=false;
							tryShowVideo=false;
							Utils.Log(configuration, "Section " + section + " configuration complete. Start to show Ads.", 'i');
							setShowingAds(true);
							showNextAd();	
						}
					}
				}				
			}
		}			
	}

	
	/***
	 * Show an Ad
	 * 
	 * @param activity Activity to reference
	 * @param idFormat Format identificator
	 * @param section Section where the displayed ad 
	 * @param viewGroup Group where the displayed ad will be included
	 * @param listener Listener to notify events
	 * @return Flag indicating if an Ad was displayed
	 */
	protected boolean showGenericAd(Activity activity, int idFormat,String section ,ViewGroup viewGroup,GSmiAPIListener listener)
	{
		boolean resultShow = false;
		MiApiHandler.setActivity(activity);
		AdFormat aux = configuration.getSection(section).getAdFormat(idFormat);
		int adServerId = aux != null ? Integer.valueOf(aux.getZone().getIdAdServer()) : -1;
		if(aux != null){
			try{
				if(appCounter.checkShowAd(idFormat)){
					appCounter.call(idFormat);
					switch (Integer.valueOf(aux.getZone().getIdAdServer())) {
					case 2:
						switch (configuration.getAdFormatDef(idFormat).getAdFormatTypeId()) {
						case 2:
							resultShow= adServerList.get(adServerId).ShowBanner(this.activity, viewGroup, section,idFormat,hAdFinish);				
							break;
						case 4:
							resultShow= adServerList.get(adServerId).ShowIntestitial(this.activity, section, idFormat, hAdFinish,closeButton);								
							break;
						case 5:							
							tryShowVideo=true;
							resultShow= adServerList.get(adServerId).ShowPreRollVideo(this.activity,viewGroup, section, idFormat, hAdFinish,closeButton,expandButton);								
							break;
						case 6:													
							tryShowVideo=true;
							resultShow= adServerList.get(adServerId).ShowAppStartVideo(this.activity,viewGroup, section, idFormat, hAdFinish,closeButton,expandButton);								
							break;
						case 7:							
							tryShowVideo=true;
							resultShow= adServerList.get(adServerId).ShowVideoBanner(this.activity, viewGroup, section, idFormat, hAdFinish,closeButton,expandButton);
							break;
						case 9:							
							tryShowVideo=true;
							resultShow= adServerList.get(adServerId).ShowPostRollVideo(this.activity, viewGroup, section,idFormat, hAdFinish,closeButton,expandButton);								
							break;
						case 10:							
							resultShow= adServerList.get(adServerId).ShowAppStartBanner(this.activity, viewGroup, section, idFormat, hAdFinish);								
							break;
						case 11:							
							resultShow= adServerList.get(adServerId).ShowAppStartIntestitial(this.activity, section, idFormat, hAdFinish,closeButton);								
							break;
						}
						break;
					case 3:					
						switch (((AdFormatDef)(configuration.getAfdList().get(idFormat))).getAdFormatTypeId()) {						
						case 5:								
							tryShowVideo=true;
							resultShow= this.showGenericVideoPreRollGSM(activity, idFormat,section,viewGroup,listener);								
							break;
						case 6:												
							tryShowVideo=true;
							resultShow= this.showGenericVideoFullGSM(activity, idFormat,section,viewGroup,listener);								
							break;
						case 7:						
							tryShowVideo=true;						
							resultShow=this.showGenericVideoBannerGSM (activity,idFormat,section,viewGroup,listener );								
							break;	
						case 9:							
							tryShowVideo=true;
							resultShow= this.showGenericVideoPostRollGSM(activity, idFormat,section,viewGroup,listener);
							break;							
						}
						break;
					}								
				}else{
					int typeAux = configuration.getAdFormatDef(idFormat).getAdFormatTypeId();
					Utils.Log(configuration, "checkShowAd return False for the Ad Type " + typeAux + ". (maxCall,maxShows or frecuency not pass the evalutation)", 'i');
					Message msg = new Message();
					msg.obj = new MsgFinish(false, typeAux,true);
					hAdFinish.sendMessage(msg);
					lastWasAVideo=false;
					tryShowVideo=false;
					resultShow=true;
				}
			}catch(Exception e){
				Utils.Log(configuration, "A fatal error ocurred while trying to show ads!\n" + e.getMessage() + "\n" + e.getStackTrace(), 'e');							
			}
		}		
		return resultShow;
	}


	/**
	 * Hides the ads of every ad provider and ends the GoldSpot session.
	 */
	protected void hideBanner()
	{
		if(adServerList!=null){
			for(int i=0;i<adServerList.size();i++){
				adServerList.get(i).HideAds();					
			}
		}
		GSAdvertiser.endmiAPISession();
		setShowingAds(false);		
	}

	/**
	 * Shows an ad banner provided by GoldSpot
	 * @param activity Current top level activity
	 * @param idFormat Ad format identifier
	 * @param section Current section
	 * @param viewGroup Group view where the banner will be displayed
	 * @param listener Listener for the banner events
	 * @return Flag to indicate if the ad was displayed
	 */
	protected boolean showGenericVideoBannerGSM (Activity activity,int idFormat,String section ,ViewGroup viewGroup,GSmiAPIListener listener)
	{
		boolean  resultShow=false; 
		try{			
			AdFormat aux = configuration.getSection(section).getAdFormat(idFormat);
			if(aux.getZone().getIdAdServer()==3)//GSM
			{
				GSAdvertiser.setAdFormatId(idFormat);
				MiAPIPrefSettings.setOpportunity(2);//BANNER 
				MiAPIPrefSettings.setOrientation(1);//PORTRAIT 1, LANDSCAPE 2
				if( configuration.getSection(section).getAdFormatList().get(idFormat)!=null){
					MiAPIPrefSettings.setServer("http://staging.adserver.example:8080/pe/jsi");  //ad service url
					MiAPIPrefSettings.setSubcategory(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerSiteId());//  "sport" Subcategory (content type, ie "games") 
					if(configuration.getSection(section)!=null&&(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().indexOf(':')!=-1)){
						MiAPIPrefSettings.setSubcategory(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerSiteId());//  "sport" Subcategory (content type, ie "games")
						MiAPIPrefSettings.setAppkey(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().substring(0,((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().indexOf(":")));//   Application key  
						MiAPIPrefSettings.setAppversion(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().substring(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().indexOf(":")+1));//   Application version  
						MiAPIPrefSettings.setAdType(1);//0 to rich media, 1 to bottom mobile ad unit
					}
					MiApiHandler.setFinishHandler(handler);//es para que vuelva con el threat ppal o q se comunique con un handler del mainactivity   
					MiApiHandler.setInternalFinishHandler(hAdFinish);//set the ad hadler	
					GSAdvertiser.startmiAPISession(activity,listener,MiAPIPrefSettings.getServer(),MiAPIPrefSettings.getAppkey(),MiAPIPrefSettings.getAppversion(),1);
					
				}
				resultShow=true;		
			}
		}catch(Exception e){
			if(configuration.getLogModeFlag()){
				Log.e("TAPTAPDasLib", e.toString());	
			}						
		}
		return resultShow;
	}


	/**
	 * Shows an Ad Full Screen Video provided by GoldSpot
	 * @param activity Current top level activity
	 * @param idFormat Ad format identifier
	 * @param section Current section
	 * @param viewGroup Group view where the banner will be displayed
	 * @param listener Listener for the banner events
	 * @return Flag to indicate if the ad was displayed
	 */
	protected boolean showGenericVideoFullGSM(Activity activity,int idFormat,String section ,ViewGroup viewGroup,GSmiAPIListener listener)
	{
		boolean  resultShow=false;
		try{
			AdFormat aux = configuration.getSection(section).getAdFormat(idFormat);
			if(aux.getZone().getIdAdServer()==3)//GSM
			{
				GSAdvertiser.setAdFormatId(idFormat);
				MiAPIPrefSettings.setOpportunity(1);  //INTERSTITIAL
				MiAPIPrefSettings.setOrientation(2);//PORTRAIT 1, LANDSCAPE 2

				if(  configuration.getSection(section).getAdFormatList().get(idFormat)!=null){
					MiAPIPrefSettings.setServer("http://staging.adserver.example:8080/pe/jsi");  //ad service url
					if(configuration.getSection(section)!=null){
						String servid=		((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId();		
						String App_ver=((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerSiteId().substring(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerSiteId().indexOf(":")+1);
						MiAPIPrefSettings.setSubcategory("default");    // Subcategory (content type, ie "games")
						MiAPIPrefSettings.setAppkey("YOUR_APP_KEY");// Application key
						MiAPIPrefSettings.setAppversion("1.0"); // Application version
						MiAPIPrefSettings.setAdType(1);//0 to rich media, 1 to bottom mobile ad unit
					}
					MiApiHandler.setFinishHandler(handler);//es para que vuelva con el threat ppal o q se comunique con un handler del mainactivity   
					MiApiHandler.setInternalFinishHandler(hAdFinish);//set the ad hadler
					MiApiHandler.setOportunitty(0);     //PRE
					GSAdvertiser.startmiAPISession(activity,listener,MiAPIPrefSettings.getServer(),MiAPIPrefSettings.getAppkey(),MiAPIPrefSettings.getAppversion(),1);
				}
				resultShow=true;					
			}

		}catch(Exception e){

			if(configuration.getLogModeFlag()){
				Log.e("TAPTAPDasLib", e.toString());	
			}						
		}
		return resultShow;
	}




	/**
	 * Shows an Ad PreRoll Video provided by GoldSpot
	 * @param activity Current top level activity
	 * @param idFormat Ad format identifier
	 * @param section Current section
	 * @param viewGroup Group view where the banner will be displayed
	 * @param listener Listener for the banner events
	 * @return Flag to indicate if the ad was displayed
	 */
	protected boolean showGenericVideoPreRollGSM(Activity activity,int idFormat,String section ,ViewGroup viewGroup,GSmiAPIListener listener)
	{
		boolean  resultShow=false;
		try{
			GSAdvertiser.endmiAPISession();
			AdFormat aux = (AdFormat) configuration.getSection(section).getAdFormatList().get(idFormat);
			if(aux.getZone().getIdAdServer()==3)//GSM
			{
				GSAdvertiser.setAdFormatId(idFormat);
				MiAPIPrefSettings.setServer("http://staging.adserver.example:8080/pe/jsi");         //ad service url
				MiAPIPrefSettings.setOpportunity(4);	/*4: Pre_Roll 5; Post_Roll 1: PRE, 2: BANNER, 3: LINK, 4: PRE_ROLL,5: POST_ROLL,6: MIDDLE,7: NATIVE*/				MiAPIPrefSettings.setOrientation(2);//PORTRAIT 1, LANDSCAPE 2
				if( configuration.getSection(section).getAdFormatList().get(idFormat)!=null){
					if(configuration.getSection(section)!=null&&(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().indexOf(':')!=-1)){
						MiAPIPrefSettings.setSubcategory(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerSiteId());//   Application Native category example: games  
						MiAPIPrefSettings.setAppkey(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().substring(0,((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().indexOf(":")));//   Application key  
						MiAPIPrefSettings.setAppversion(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().substring(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().indexOf(":")+1));//   Application version  
						MiAPIPrefSettings.setAdType(1);//0 to rich media, 1 to bottom mobile ad unit
					}
					MiApiHandler.setFinishHandler(handler);//es para que vuelva con el threat ppal o q se comunique con un handler del mainactivity   
					MiApiHandler.setInternalFinishHandler(hAdFinish);//set the ad hadler	
					MiApiHandler.setOportunitty(1);
					GSAdvertiser.startmiAPISession(activity,listener,MiAPIPrefSettings.getServer(),MiAPIPrefSettings.getAppkey(),MiAPIPrefSettings.getAppversion(),1);
					}							

				resultShow=true;		
			}
		}catch(Exception e){
			if(configuration.getLogModeFlag()){
				Log.e("TAPTAPDasLib", e.toString());	
			}						
		}
		return resultShow;
	}
	/**
	 * Shows an Ad PostRoll Video provided by GoldSpot
	 * @param activity Current top level activity
	 * @param idFormat Ad format identifier
	 * @param section Current section
	 * @param viewGroup Group view where the banner will be displayed
	 * @param listener Listener for the banner events
	 * @return Flag to indicate if the ad was displayed
	 */
	protected boolean showGenericVideoPostRollGSM (Activity activity,int idFormat,String section ,ViewGroup viewGroup,GSmiAPIListener listener)
	{
		boolean  resultShow=false;
		try{

			if( ((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getIdAdServer()==3)//GSM
			{
				GSAdvertiser.setAdFormatId(idFormat);
				MiAPIPrefSettings.setOpportunity(5);/*4: Pre_Roll 5; Post_Roll 1: PRE, 2: BANNER, 3: LINK, 4: PRE_ROLL,5: POST_ROLL,6: MIDDLE,7: NATIVE*/
				MiAPIPrefSettings.setOrientation(2);//PORTRAIT 1, LANDSCAPE 2
				MiAPIPrefSettings.setServer("http://staging.adserver.example:8080/pe/jsi");         //ad service url
				if( configuration.getSection(section).getAdFormatList().get(idFormat)!=null){
					if (configuration.getSection(section)!=null&&(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().indexOf(':')!=-1)){
						MiAPIPrefSettings.setSubcategory(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerSiteId());//   Application Native category example: games  
						MiAPIPrefSettings.setAppkey(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().substring(0,((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().indexOf(":")));//   Application key  
						MiAPIPrefSettings.setAppversion(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().substring(((AdFormat)(configuration.getSection(section).getAdFormatList().get(idFormat))).getZone().getAdServerZoneId().indexOf(":")+1));//   Application version  
						MiAPIPrefSettings.setAdType(1);//0 to rich media, 1 to bottom mobile ad unit
					}
					MiApiHandler.setFinishHandler(handler);//es para que vuelva con el threat ppal o q se comunique con un handler del mainactivity   
					MiApiHandler.setInternalFinishHandler(hAdFinish);//set the ad hadler	
					MiApiHandler.setOportunitty(2);
					GSAdvertiser.startmiAPISession(activity,listener,MiAPIPrefSettings.getServer(),MiAPIPrefSettings.getAppkey(),MiAPIPrefSettings.getAppversion(),1);
				}

				resultShow=true;		
			}
		}catch(Exception e){
			if(configuration.getLogModeFlag()){

				Log.e("TAPTAPDasLib", e.toString());
			}						
		}
		return resultShow;
	}

	protected static void setCloseButton(Button closeButton) {
		TAPTAPSuperWrapper.closeButton = closeButton;
	}

	protected static void setVideoCloseButton(Button videoCloseButton) {
		TAPTAPSuperWrapper.videoCloseButton = videoCloseButton;
	}

	protected static void setExpandButton(Button expandButton) {
		TAPTAPSuperWrapper.expandButton = expandButton;
	}

	protected static boolean isFatalError() {
		return fatalError;
	}

	protected static void setFatalError(boolean fatalError) {
		TAPTAPSuperWrapper.fatalError = fatalError;
	}

	///////////////////////////////////////
	/// METHODS TO SHOW ADS ACCORDING PRIORITIES
	///////////////////////////////////////


	private int getNextPriority(){
		int res=-1;				
		int size = priorities == null ? 0 : priorities.size(activity.getResources().getConfiguration().orientation);
		if(priorities == null || size
				== 0 || lastWasAVideo || (priorityIndex + 1) >= size){
			res = -1;
		}else{
			priorityIndex++;
			res = priorityIndex;
		}
		return res;
	}

	private boolean anotherAd(){

		int size = priorities == null ? 0 : priorities.size(activity.getResources().getConfiguration().orientation);
		if(priorities == null || size
				== 0 || lastWasAVideo || (priorityIndex + 1) >= size){
			return false;
		}else{
			return true;	
		}
	}

	private boolean showNextAd(){
		boolean result = false;		
		if(!anotherAd()){			
			if(isShowingAds()){
				setShowingAds(false);				
				hideBanner();
			}
			Utils.Log(configuration, "No more Ads to show in this Section ( " + sectionName + " ).", 'i');
		}else{
			getNextPriority();

			int idFormat = priorities.get( priorityIndex, activity.getResources().getConfiguration().orientation).getType();

			result = showGenericAd(activity, idFormat, sectionName, viewGroup, MiApiHandler.getInstance()); 

			if(!result){
				result = showNextAd();
			}
		}
		return result;
	}

	protected static String getMcc() {
		return mcc;
	}

	protected static void setMcc(String mcc) {
		TAPTAPSuperWrapper.mcc = mcc;
	}

	protected static String getMnc() {
		return mnc;
	}

	protected static void setMnc(String mnc) {
		TAPTAPSuperWrapper.mnc = mnc;
	}

	protected static String getLongitude() {
		return longitude;
	}

	protected static void setLongitude(String longitude) {
		TAPTAPSuperWrapper.longitude = longitude;
	}

	protected static String getLatitude() {
		return latitude;
	}

	protected static void setLatitude(String latitude) {
		TAPTAPSuperWrapper.latitude = latitude;
	}

	protected static boolean isShowingAds() {
		return isShowingAds;
	}

	protected static void setShowingAds(boolean isShowingAds) {
		TAPTAPSuperWrapper.isShowingAds = isShowingAds;
	}
}
