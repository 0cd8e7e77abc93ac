/*
 * Keeps per-campaign counters (lifetime count auc, daily count aud, session number and last
 * scheduled time) in one static map keyed by campaign id. The map is persisted as one
 * "#"-separated line per campaign at the path given by Paths. loadCampaignStats(Paths) must run
 * with a non-null Paths before any write, because every write reads the path from the static paths
 * field.
 */
package com.alrelor.api.internal;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CampaignStats{
	
	
	/**
	 * Dates are stored and compared as day/month/year strings, so "same day" means equal text.
	 */
	private static final DateFormat dateFormat      = new SimpleDateFormat("dd/MM/yyyy");
	private static final String DELIM = "#";
	private static final String NEWLINE = "\n";
	private static final long serialVersionUID = -7819568893846835191L; 
	private static CampaignStats thisInstance;
	private static Paths paths;
	
	private static HashMap<Integer,CampaignStat> stats = new HashMap<Integer, CampaignStat>();
	
	public class CampaignStat
	{
		private int campaignId;
		int aud;
		int auc;
		int currentSession;
		private String date;
		long lastScheduledTime;
		
		private CampaignStat(int campid,int aud,int auc,int currentSession,String date,long lastScheduled)
		{
			this.campaignId = campid;
			this.auc = auc;
			this.aud = aud;
			this.currentSession = currentSession;
			this.date = date;
			this.lastScheduledTime = lastScheduled;
		}
		
		@Override
		public String toString()
		{
			// Field order is date, id, auc, aud, session, last scheduled time; the loader reads
			// index 2 as auc and 3 as aud to match.
			return new StringBuilder(String.valueOf(date)).append(DELIM).append(campaignId).append(DELIM).append(auc).append(DELIM).append(
					aud).append(DELIM).append(currentSession).append(DELIM).append(lastScheduledTime).append(NEWLINE).toString();
		}
		
		public long getLastScheduledTime() {
			return lastScheduledTime;
		}
	}
	
	
	public static synchronized CampaignStats getInstance()
	{
		if (thisInstance == null)
		{
			thisInstance = new CampaignStats();
		}
		return thisInstance;
	}

	private CampaignStats()
	{
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		for (CampaignStat stat : stats.values())
		{
			sb.append(stat.toString());
		}
		return sb.toString();
	}
	
	private void writeCampaignStats()
	{
		miAPIUtils.writeFile(paths.getCampaignStatsPath(),this.toString());
	}
	
	/**
	 * Clears the map first, then parses each line with at least five fields. The session is stored
	 * plus one, so every load counts as a new session. The last scheduled time is not read back
	 * and starts at 0. When the stored date is not today, aud is reset but auc is kept: a line
	 * with auc 5, aud 2, session 3 from an earlier day loads as auc 5, aud 0, session 4. A
	 * non-numeric field throws NumberFormatException out of this method.
	 */
	private int loadCampaignStats()
	{
		clear();
		String filepath = paths.getCampaignStatsPath();
		String data = miAPIUtils.readFile(filepath);
		if (data != null)
		{
			String[] lines = data.split(CampaignStats.NEWLINE);
			String datestr = dateFormat.format(new Date());
			
			for (String s : lines)
			{
				final String[] statsLine = s.split(CampaignStats.DELIM);
				if (statsLine.length >= 5)
				{
					final String date   = statsLine[0];
					final int campid    = Integer.parseInt(statsLine[1]);
					final int auc       = Integer.parseInt(statsLine[2]);
					final int aud       = Integer.parseInt(statsLine[3]);
					final int currSession = Integer.parseInt(statsLine[4])+1;
					final long lastScheduled = 0L; 
					CampaignStat cstat = new CampaignStat(campid,aud,auc,currSession,date,lastScheduled);
					if (!datestr.equalsIgnoreCase(date))
					{
						cstat.aud = 0;
					}
					stats.put(campid, cstat);
				}
				
			}
			return stats.size();
		}
		return 0;
	}
	
	public void loadCampaignStats(Paths path)
	{
		paths = path;
		if (paths != null)
		{
			loadCampaignStats();
			// Writes straight back so the incremented session numbers are persisted.
			writeCampaignStats();
		}
	}
	
	CampaignStat getStat(int campid)
	{
		return stats.get(campid);
	}
	
	/**
	 * Only refreshes the date of an existing stat and keeps its counters. An unknown id gets a
	 * zeroed entry.
	 */
	void updateCampaignStat(int campid)
	{
		CampaignStat stat = stats.get(campid);
		final String today = dateFormat.format(new Date());
		if (stat != null)
		{
			stat.date = today;
		}
		else
		{
			CampaignStat newStat = new CampaignStat(campid, 0, 0, 0, today,0);
			stats.put(campid, newStat);
		}
	}
	
	/**
	 * Expects a stat for the id to exist already, as updateCampaignStat creates one. Both counters
	 * rise together and the file is rewritten on each call.
	 */
	void incrementCampaignStat(int campid)
	{
		CampaignStat stat = stats.get(campid);
		
		stat.auc++;
		stat.aud++;
		stat.date = dateFormat.format(new Date());
		stat.lastScheduledTime = System.currentTimeMillis();
		writeCampaignStats();
	}
	
	/**
	 * Writes the in-memory campaign stats to the stats file.
	 */
	
	public void saveCampaignStat()
	{
		writeCampaignStats();
	}
	
	public void clear() 
	{
		stats.clear();		
	}
}
