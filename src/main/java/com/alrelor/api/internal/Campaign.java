/*
 * Holds one campaign's scheduling settings as filled in by Builder, plus static checks that decide
 * whether it may run now. isValid combines end time, session interval, weekday and the daily and
 * lifetime caps, and reads counters from a CampaignStat that may be null. checkDaypart is a
 * separate check that isValid does not include. Opportunities map to placements in a
 * SparseIntArray.
 */
package com.alrelor.api.internal;

import android.util.SparseIntArray;

import java.util.Calendar;

class Campaign
{
    private int       id;
    private int       priority;
    private int       capPerDay;
    private int       capPerLife;
    private int       sessionInterval;
    private int       adUnitId;
    private int       duration;
    /**
     * Starts at 1 until setType changes it.
     */
    private int       type = 1;
    private int       navBarDelay;
    private int       priorityClass;
    
    private long endTime;
    /**
     * Null means no subcategory restriction.
     */
    private int       subCategories[];
    
    private int[]                      days;
    private int[]                      dayParts;
    /**
     * Maps opportunity id to placement; SparseIntArray.get returns 0 for a missing key, so 0
     * stands for "not offered".
     */
    private SparseIntArray             opportunities = new SparseIntArray();
    
    
    public long getEndTime()
    {
        return endTime;
    }
    
    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }
    
    public int getId()
    {
        return id;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }
 
    public int getPriority()
    {
        return priority;
    }
    
    public void setPriority(int priority)
    {
        this.priority = priority;        
    }
   
    
    int getCapPerDay()
    {
        return capPerDay;
    }
    
    public void setCapPerDay(int capPerDay)
    {
        this.capPerDay = capPerDay;
    }
    
    int getCapPerLife()
    {
        return capPerLife;
    }
    
    public void setCapPerLife(int capPerLife)
    {
        this.capPerLife = capPerLife;
    }
    
    public int getSessionInterval()
    {
        return sessionInterval;
    }
    
    public void setSessionInterval(int sessionInt)
    {
        this.sessionInterval = sessionInt;
    }
    
    public int getAdUnitId()
    {
        return adUnitId;
    }
    
    public void setAdUnitid(int adUnitid)
    {
        this.adUnitId = adUnitid;
    }            
    
    public int getDuration()
    {
        return duration;
    }
    
    public void setDuration(int duration)
    {
        this.duration = duration;
    }       
    
    int[] getDays()
    {
        return days;
    }
    
    public void setDays(int[] days)
    {
        this.days = days;
    }
    
    int[] getDayParts()
    {
        return dayParts;
    }
    
    public void setDayParts(int[] dayParts)
    {
        this.dayParts = dayParts;
    }
    
    
    public void setSubCategories(int[] subCategories)
    {
        this.subCategories = subCategories;
    }        
    
    public boolean hasSubCategory(int subcategory)
    {
        return subCategories == null || miAPIUtils.contains(subCategories,subcategory);
    }

    /**
     * A stored placement of 0 cannot be told apart from a missing opportunity.
     */
    public boolean hasOppurtunity(int oppr)
    {
         return (opportunities.get(oppr)!=0);
    }
    
    public void addOppurtunity(int oppurtunity,int placement)
    {
        opportunities.put(oppurtunity, placement);
    }
    
    
    /**
     * A null stat always passes, and a cap of 0 or less means no limit. The lifetime cap is
     * checked first: with capPerDay=3 and aud=3 the result is false, as it is with capPerLife=10
     * and auc=10.
     */
    static boolean checkAUDAUC(Campaign camp,CampaignStats.CampaignStat stat)
    {
        boolean result = true;
        if (stat != null)
        {            
            if (camp.getCapPerLife() > 0 
                && stat.auc >= camp.getCapPerLife())
            {
                result = false;
            }
            else if (camp.getCapPerDay() > 0
                     && stat.aud >= camp.getCapPerDay())
            {
                result = false;
            }
        }
        
        return result;
    }
    
    /**
     * Only the hour and minute are handed to Daypart. A null list always passes; otherwise any
     * single matching daypart is enough.
     */
    static boolean checkDaypart(Campaign camp,Calendar calendar)
    {
        boolean result = true;
        
        if (camp.getDayParts()!= null)
        {
            int hhmm = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            result = false;
            for (final int ad : camp.getDayParts())
            {
                if (Daypart.containsTime(ad, hhmm, min))
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    
    
    /**
     * The campaign passes only on sessions that are multiples of the interval: with interval 3,
     * session 6 passes (6 % 3 = 0) and session 7 fails. CampaignStats adds one to the session
     * count on each load.
     */
    static boolean checkSession(Campaign camp,CampaignStats.CampaignStat stat)
    {
        boolean result = true;
        
        if (stat != null
            && camp.getSessionInterval() > 0)
        {
            int temp = (stat.currentSession % camp.getSessionInterval());
            result = (temp == 0);
        }
        
        return result;
    }
    
    
    static boolean checkDay(Campaign camp,Calendar calendar)
    {
        boolean result = true;
        if (camp.getDays() != null)
        {
            // Calendar numbers Sunday 1 to Saturday 7, so "days" must use 0 for Sunday to 6 for
            // Saturday.
            int wd = calendar.get(Calendar.DAY_OF_WEEK) - 1; // day of week 0-indexed
            result = miAPIUtils.contains(camp.getDays(),wd);
        }
        return result;
    }
    
    /**
     * The end time must be strictly later than now, so an endTime of 0 always fails. The checks
     * short-circuit in the order written.
     */
    static boolean isValid(Campaign camp,CampaignStats.CampaignStat stat)
    {
        final long ctime = System.currentTimeMillis();
        return  camp.getEndTime() > ctime
                && checkSession(camp,stat)
                && checkDay(camp,DataRepo.getCalendar())
                && checkAUDAUC(camp,stat);
    }

    public void setType(int type)
    {
        this.type = type;
    }
    
    public int getType()
    {
        return type;
    }

    /**
     * Returns 0 for an opportunity that was never added.
     */
    public int getPlacement(int oppurtunity)
    {
        return opportunities.get(oppurtunity);
    }

    public void setNavBarDelay(int delay)
    {
        navBarDelay = delay;
    }
    
    public int getNavBarDelay()
    {
        return navBarDelay;
    }
    
    public void setPriorityClass(int priorityClass){
		this.priorityClass = priorityClass;
	}

	public int getPriorityClass(){
		return this.priorityClass;
	}
}
