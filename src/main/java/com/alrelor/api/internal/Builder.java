/*
 * Builds the ad model from server JSON and fills a DataRepo with it. Campaigns go parseCampaigns →
 * createCampaign, are checked against CampaignStats, are added to the repo, and then the repo is
 * sorted and the stats are saved. Ad units go parseAdUnits → createAdUnit → createScene →
 * createAsset → createCta. Each level catches its own exceptions, logs them and returns null, so
 * one bad item is dropped and its siblings still load. createInventory is separate and static.
 */
package com.alrelor.api.internal;

import android.graphics.Rect;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Builder {
    
    private static final String LOG_TAG = "Builder";
    
    /**
     * Target for parsed campaigns, ad units and subcategory ids; only the instance methods use it,
     * never the static builders.
     */
    private DataRepo dataRepo;
    
    public Builder(DataRepo datarepo)
    {
        dataRepo = datarepo;
    }
    
    public DataRepo getDataRepo()
    {
        return dataRepo;
    }
    
    /**
     * Converts the x/y/w/h fields into edge coordinates: x=10, y=20, w=100, h=50 gives
     * Rect(10,20,110,70). A JSONException is not caught here and reaches the caller's catch, which
     * drops the asset.
     */
    private static Rect getRect(JSONObject jObj) throws JSONException
    {
        int x = miAPIUtils.getInt(jObj,"x");
        int y = miAPIUtils.getInt(jObj,"y");
        int w = miAPIUtils.getInt(jObj,"w");
        int h = miAPIUtils.getInt(jObj,"h");
        return new Rect(x,y,x+w,y+h);
    }

  /**
   * Writes the click action onto the asset itself. A failure is only logged, so the asset is still
   * returned with whatever fields were set before the failing line.
   */
  private static void createCta(JSONObject jObj,Asset asset)
  {
        try
        {
            asset.setCtaType(miAPIUtils.getInt(jObj,"type"));               
            asset.setParam(miAPIUtils.getString(jObj,"param"));
            // Passes true as the second argument, whereas createAsset passes false for the display
            // location and md5; Asset decides what that flag means.
            asset.setSourcePath(miAPIUtils.getString(jObj,"clicked",true), true);
            asset.setMd5(miAPIUtils.getString(jObj, "md5"), true);
            // The fallback argument 4 matches the value Cta's navBarDelay field starts with.
            asset.setNavBarDelay(miAPIUtils.getInt(jObj, "navBarDelay",4));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            GSLogger.error(LOG_TAG, ex.toString());
        }
  }
  
  /**
   * Any exception, such as a missing rect field, sets the asset to null so createScene skips it.
   */
  private static Asset createAsset(JSONObject jObj)
    {
        Asset asset = null;
        try
        {
            
            asset = new Asset();
            asset.setAssetType(miAPIUtils.getInt(jObj,"type"));
            asset.setDisplayDelay(miAPIUtils.getInt(jObj,"delay"));
            asset.setMd5(miAPIUtils.getString(jObj,"md5"),false);
            asset.setAlpha(miAPIUtils.getDouble(jObj,"a"));
            asset.setzOrder(miAPIUtils.getInt(jObj,"z"));
            asset.setSourcePath(miAPIUtils.getString(jObj,"loc",true),false);
            asset.setStreamPath(miAPIUtils.getString(jObj,"stream",true));
            asset.setColor(miAPIUtils.getString(jObj, "color"));
            asset.setPrimary(miAPIUtils.getBoolean(jObj,"primary"));
            asset.setRect(getRect(jObj));
            asset.setNavBarAsset(miAPIUtils.getBoolean(jObj,"navbar"));
            
            // The cta object is optional; optJSONObject gives null when it is missing or not an
            // object, and then the asset has no action set.
            JSONObject ctaObj = jObj.optJSONObject("cta");
            if (ctaObj != null)
            {                
                createCta(ctaObj,asset);
            }
        }               
        catch (Exception ex)
        {
            ex.printStackTrace();
            GSLogger.error(LOG_TAG, ex.toString());
            asset = null;
        }
        
        return asset;
    }
    
    /**
     * Returns null both for a scene type GSDefines rejects for this device and for a parse
     * failure; createAdUnit treats the two cases the same.
     */
    private static Scene createScene(JSONObject jObj)
    {
        Scene scene = null;
        try
        {
            int sceneType = miAPIUtils.getInt(jObj,"type");
            if (GSDefines.isValidSceneForDevice(sceneType))
            {                
                scene = new Scene();
                scene.setId(miAPIUtils.getInt(jObj,"id"));
                scene.setType(miAPIUtils.getInt(jObj, "type"));
                scene.setWidth(miAPIUtils.getInt(jObj,"w"));
                scene.setHeight(miAPIUtils.getInt(jObj,"h"));
                // Integer.MAX_VALUE is supplied as the third argument for the duration field.
                scene.setDuration(miAPIUtils.getInt(jObj, "duration", Integer.MAX_VALUE));
                JSONObject autoaction = jObj.optJSONObject("autoaction");
                if (autoaction != null)
                {                   
                    // 12 is the fallback close action type, which CtaActionHandler.handleCta maps
                    // to scheduler.clearAd().
                    scene.setCloseAction(miAPIUtils.getInt(autoaction,"type",12)
                                        ,miAPIUtils.getString(autoaction, "param"));
                }
                // getJSONArray throws when "assets" is absent, which drops the whole scene.
                JSONArray jArray = jObj.getJSONArray("assets");
                Vector<Asset> assets = new Vector<Asset>();
                for (int i = 0 ; i != jArray.length() ; i++)
                {
                    Asset asset = createAsset(jArray.getJSONObject(i));
                    if (asset != null)                 
                    {
                        assets.add(asset);
                    }
                }
                
                // If no asset parsed, the scene is still returned without setAssets; unlike an ad
                // unit, it is not discarded for being empty.
                if (!assets.isEmpty())
                {
                    scene.setAssets(assets);
                }
                
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            GSLogger.error(LOG_TAG, ex.toString());
            scene = null;
        }
        return scene;
    }
    
    /**
     * An ad unit needs at least one usable scene; with none it is nulled and parseAdUnits skips
     * it.
     */
    private AdUnit createAdUnit(JSONObject jObj)
    {
        AdUnit adUnit = null;
        try
        {
            int adunitid = miAPIUtils.getInt(jObj,"id");
            adUnit = new AdUnit();
            adUnit.setId(adunitid);
            adUnit.setType(miAPIUtils.getInt(jObj,"type"));
            JSONArray jArray = jObj.getJSONArray("scenes");
            Vector<Scene> scenes = new Vector<Scene>();
            for (int i = 0 ; i < jArray.length() ; i++)
            {
                Scene scene = createScene(jArray.getJSONObject(i));
                if (scene != null)
                {
                    scenes.add(scene);
                }
            }
            if (!scenes.isEmpty())
            {
                adUnit.setScenes(scenes);
            }
            else
            {
                adUnit = null;
            }
            
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            GSLogger.error(LOG_TAG, ex.toString());
            adUnit = null;
        }
        return adUnit;
    }
    
    /**
     * The stat is read before updateCampaignStat runs, so a campaign seen for the first time is
     * validated with a null stat, which checkSession and checkAUDAUC both pass. The stat's date is
     * refreshed even for invalid campaigns. Opportunities and subcategories are parsed only for
     * valid ones.
     */
    private Campaign createCampaign(JSONObject jObj)
    {
        Campaign camp = null;
        try 
        {
            camp = new Campaign();
            camp.setId(miAPIUtils.getInt(jObj, "id"));
            camp.setCapPerDay(miAPIUtils.getInt(jObj, "capPerDay"));
            camp.setCapPerLife(miAPIUtils.getInt(jObj, "capPerLife"));
            camp.setSessionInterval(miAPIUtils.getInt(jObj, "sessionInt"));
            camp.setPriority(miAPIUtils.getInt(jObj, "priority", Integer.MAX_VALUE));
            camp.setAdUnitid(miAPIUtils.getInt(jObj, "adUnit"));            
            camp.setNavBarDelay(miAPIUtils.optInt(jObj, "navBarDelay"));
            camp.setDuration(miAPIUtils.getInt(jObj,"duration",Integer.MAX_VALUE));
            camp.setEndTime(miAPIUtils.getlong(jObj, "endTime"));
            camp.setDays(miAPIUtils.getIntArray(jObj, "days"));
            camp.setDayParts(miAPIUtils.getIntArray(jObj,"daytimes"));
            camp.setPriorityClass(miAPIUtils.getInt(jObj, "priorityClass",1));  
            final CampaignStats.CampaignStat stat = CampaignStats.getInstance().getStat(camp.getId());
            
            boolean result = Campaign.isValid(camp,stat);
          
            // Refresh (or create) the campaign's stat whether or not it is valid
            CampaignStats.getInstance().updateCampaignStat(camp.getId());
            
            if (result)
            {
                JSONArray jArray = jObj.getJSONArray("opportunities");
                for (int i = 0 ; i < jArray.length() ; i++)
                {
                    JSONObject obj = jArray.getJSONObject(i);
                    final int oppurt = miAPIUtils.getInt(obj, "opportunity");
                    // Full-screen opportunities always get placement 1. Others take "placement",
                    // with 2 supplied as the fallback argument. A placement of 0 would make
                    // hasOppurtunity report the opportunity as absent.
                    camp.addOppurtunity(oppurt,GSDefines.isFullScreenOpportunity(oppurt) ? 1 : miAPIUtils.getInt(obj, "placement",2));
                }
                jArray = jObj.optJSONArray("subcategories");
                if (jArray != null)
                {
                    // Subcategory names become repo ids in array order. When the array is absent,
                    // subCategories stays null, which hasSubCategory treats as matching every
                    // subcategory.
                    int[] categories = new int[jArray.length()];
                    for (int i = 0 ; i < jArray.length() ; i++)
                    {
                        categories[i] = dataRepo.addSubcategory(jArray.getString(i));
                        
                    }
                    camp.setSubCategories(categories);
                }
            }    
            else
            {
               camp = null; 
            }
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
            GSLogger.error(LOG_TAG, ex.toString());
            camp = null;
        }        
        return camp;
    }

    /**
     * The version is set before the list is read. An exception mid-loop keeps the campaigns
     * already added but skips sortCampaigns and the stats save.
     */
    public void parseCampaigns(JSONObject jObj) 
    {
        try
        {
            JSONObject camps = jObj.getJSONObject("campaigns");
            dataRepo.setVersion(miAPIUtils.getInt(camps,"version"));
            JSONArray jArray = camps.getJSONArray("list");
            for (int i = 0 ; i < jArray.length() ; i++)
            {
                Campaign camp = createCampaign(jArray.getJSONObject(i));
                if (camp != null)
                {
                    dataRepo.add(camp);
                }
            }
            dataRepo.sortCampaigns();
            // Persists the date refreshes made by updateCampaignStat during the loop.
            CampaignStats.getInstance().saveCampaignStat();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            GSLogger.error(LOG_TAG, ex.toString());
        }
    }
    
    public void parseAdUnits(JSONObject jObj)
    {
        try
        {
            JSONArray jArray = jObj.getJSONArray("adunits");
            for (int i = 0 ; i < jArray.length() ; i++)
            {
                AdUnit elem = createAdUnit(jArray.getJSONObject(i));
                if (elem != null)
                {
                    dataRepo.add(elem);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            GSLogger.error(LOG_TAG, ex.toString());
        }
    }
    
    /**
     * Static, so it works without a DataRepo. The videoClips block is optional and, when missing,
     * leaves the caching fields untouched.
     */
    public static Inventory createInventory(JSONObject jObj)
    {
        Inventory inventory = null;
        try
        {
            inventory = new Inventory();
            inventory.setVersion(miAPIUtils.getInt(jObj,"version"));
            inventory.setFreeType(miAPIUtils.getBoolean(jObj,"freeTyping"));
            inventory.setRestrictedAUTypes(miAPIUtils.getIntArray(jObj,"restrictedAU"));
            
            // Instantiate Video Clip caching parameters
            JSONObject visObj = jObj.optJSONObject("videoClips");
            
            if (visObj != null)
            {
                inventory.setCacheType(miAPIUtils.optInt(visObj,"type"));
                inventory.setSlots(miAPIUtils.optInt(visObj,"slots"));
                inventory.setPerSlots(miAPIUtils.optInt(visObj,"perSlot"));
                inventory.setThreshold(miAPIUtils.optInt(visObj,"threshold"));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            GSLogger.error(LOG_TAG, ex.toString());
            inventory = null;
        }
        return inventory;
    }
}
