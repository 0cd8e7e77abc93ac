/*
 * Keeps the loaded campaign list, the ad units keyed by id, the sub-categories, the inventory and
 * the campaign version, and passes asset downloading and asset parsing to a GSAssetManager. The
 * class doubles as its own Comparator, so sortCampaigns orders campaigns by priority class, last
 * scheduled time, priority and stats. clear() empties every container and sets the version back to
 * -1, while assignContainers lets two repositories share the same containers.
 */
package com.alrelor.api.internal;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

public class DataRepo implements Comparator<Campaign>{
	private static final String LOG_TAG = "DataRepo";
	private HashMap<Integer,AdUnit> adUnitContainer = null;
	private SubCategories subCategories = null;
	private Inventory inventory = null;
	private Vector<Campaign> campaigns = null;
	private GSAssetManager assetManager = null;
	private int campaignVersion = -1;
	/**
	 * Starts with empty containers, version -1 and no inventory.
	 */
	public DataRepo() {
		super();
		campaigns = new Vector<Campaign>();
		subCategories = new SubCategories();
		adUnitContainer = new HashMap<Integer, AdUnit>();
		assetManager  = new GSAssetManager();
	}
	
	static Calendar getCalendar()
	{
		Calendar cal = GregorianCalendar.getInstance();
		return cal;
	}
	
	/**
	 * Returns the remaining campaign count. For a null or empty argument it returns that count
	 * without logging or removing anything.
	 */
	int removeCampaign(Vector<Campaign> campaignsToRemove)
	{
		if(campaignsToRemove == null || campaignsToRemove.isEmpty())
			return campaigns.size();
		GSLogger.debug(LOG_TAG, "Removing invalid campaign for this session");
		StringBuilder toLog = new StringBuilder();
		for(Campaign camp : campaignsToRemove)
		{
			toLog.append(camp.getId() + ",");
		}

		GSLogger.debug(LOG_TAG, toLog.toString());
		campaigns.removeAll(campaignsToRemove);
		return campaigns.size();
	}

	public int getCampaignVersion() {
		return campaignVersion;
	}
	public void setVersion(int ver) {
		this.campaignVersion = ver;
	}

	
	Vector<Campaign> getCampaigns()
	{
		return campaigns;
	}
	
	/**
	 * Copies references only, so afterwards both repositories share the same sub-category,
	 * campaign and ad unit objects, and a change made through either one is seen by both. The
	 * inventory and asset manager are not taken over.
	 */
	public void assignContainers(DataRepo datarepo)
	{
		subCategories = datarepo.subCategories;
		campaigns = datarepo.campaigns;
		adUnitContainer = datarepo.adUnitContainer;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}
	
	int addSubcategory(String key)
	{
		return subCategories.addSubcategory(key);
	}

	int findSubCategory(String key) {
		return subCategories.getValue(key);
	}

	void add(Campaign val) {
		campaigns.add(val);
	}
	
	HashMap<Integer,AdUnit> getAdUnits()
	{
		return adUnitContainer;
	}

	void add(AdUnit val)
	{
		adUnitContainer.put(val.getId(), val);
	}

	/**
	 * Sorts in place and then trims the Vector's spare capacity.
	 */
	void sortCampaigns() {
		Collections.sort(campaigns, (Comparator<Campaign>)this);
		campaigns.trimToSize();
	}
	
	void sortCampaigns(Vector<Campaign> camps) {
		Collections.sort(camps, (Comparator<Campaign>)this);
	}
	
	AdUnit getAdUnit(int adunitid) {
		return adUnitContainer.get( adunitid);
	}

	public void downloadAssets(String baseUrl) 
	{
		assetManager.downloadAssets(baseUrl);
	}
	
	/**
	 * Empties the shared containers themselves, so any repository that received them through
	 * assignContainers is cleared as well.
	 */
	public void clear() {
		campaigns.clear();
		adUnitContainer.clear();
		subCategories.clear();
		assetManager.clear();
		campaignVersion = -1;
		inventory = null;
	}

	public void gatherAssetsInfo(String streamResponse) {
		assetManager.gatherAssetsInfo(this, streamResponse);
		
		
	}
	
	/**
	 * A negative result puts lhs first. Ties are broken in this order: priority class (higher
	 * first), last scheduled time (earlier first), priority (lower first), then stats.
	 */
	public int compare(Campaign lhs, Campaign rhs)
	{
		if(lhs.getPriorityClass() != rhs.getPriorityClass())
			return lhs.getPriorityClass() - rhs.getPriorityClass() > 0?-1:1;
		CampaignStats stats = CampaignStats.getInstance();
		CampaignStats.CampaignStat lstat = stats.getStat(lhs.getId());
		CampaignStats.CampaignStat rstat = stats.getStat(rhs.getId());
		long lTime = 0;
		long rTime = 0;
		// A campaign with no stat counts as last scheduled at time 0, so it sorts before campaigns
		// that have been scheduled.
		if (lstat != null)
			lTime = lstat.getLastScheduledTime();
		if (rstat != null)
			rTime = rstat.getLastScheduledTime();
		if(lTime == rTime)
		{
			if(lhs.getPriority() == rhs.getPriority())
			{
				// With equal times and equal priorities, a campaign without a stat goes before one
				// that has a stat.
				if(lstat == null && rstat != null)
					return -1;
				if(lstat != null && rstat == null)
					return 1;
				// When both have stats, the lower auc sorts first. When neither has a stat, the
				// code falls through to the priority difference, which is 0.
				if(lstat != null && rstat != null)
					return lstat.auc - rstat.auc;
			}
			return lhs.getPriority() - rhs.getPriority();
		}
		// The long difference is reduced to -1, 0 or 1 rather than cast to int, so a large time
		// gap cannot overflow an int.
		long res = lTime - rTime;
		return res < 0 ? -1 : (res > 0 ? 1 : 0);
	}
	
	private static String getAdType(int adtype)
	{
		String ret = null;
		switch(adtype)
		{
		case 1:
			ret = "Video";
			break;
		case 4:
			ret = "Banner";
			break;
		case 16:
			ret = "SlideShow";
			break;
		case 2:
			ret = "RichMedia";
			break;
		case 32:
			ret = "Any";
			break;
		default:
			ret = "Unknown";
		}
		return ret;
	}
	
	/**
	 * Groups campaigns by each opportunity id from 1 to 6; a campaign matching several ids appears
	 * in several groups. It then logs the total count and, for each group, the campaign ids, ad
	 * unit ids and ad type names.
	 */
	public void log()
	{
		int[] oppurtunities = {1, 2, 3, 4, 5, 6};
		String[] oppurtunities_str = {"Default", "Appstart_full", "Appstart_partial",
									   "Interstial", "Preroll", "Postroll", "InApplication"};
		HashMap<Integer,Vector<Campaign>> statMap = new HashMap<Integer,Vector<Campaign>>();
		
		for(Campaign camp : campaigns)
		{
			for(int oppu : oppurtunities)
			{
				if(camp.hasOppurtunity(oppu))
				{
					Vector<Campaign> ocampaings = statMap.get(oppu);
					if(ocampaings == null)
					{
						ocampaings = new Vector<Campaign>();
						statMap.put(oppu,ocampaings);
					}
					ocampaings.add(camp);
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append("\n\n\nCampaign Count = " + campaigns.size());
		for(Integer oppurtunity : statMap.keySet())
		{
			Vector<Campaign> ocampaings = statMap.get(oppurtunity);
			// The opportunity id indexes the name array directly, so id 1 prints "Appstart_full"
			// and id 6 prints "InApplication".
			sb.append("\n\n" + oppurtunities_str[oppurtunity] + "  Count = "+ ocampaings.size());
			for(Campaign camp : ocampaings)
			{
				AdUnit adunit = this.getAdUnit(camp.getAdUnitId());
				// Requires every logged campaign's ad unit id to be present in adUnitContainer.
				sb.append("\nCampaingID = " + camp.getId() + " AdunitID = " + camp.getAdUnitId() + "  AdType = " + getAdType(adunit.getType()));
			}
		}
		sb.append("\n===========================");
		GSLogger.debug(LOG_TAG, sb.toString());
	}
}
