/*
 * Describes a click action as an integer type plus up to two string parameters split from one
 * param string; type 0 means no action. CtaActionHandler reads the type and Params to choose and
 * run the action.
 */
package com.alrelor.api.internal;

public class Cta
{       
    private Params params = new Params();
    /**
     * Only ";" is tried, so the search loop ends at index 0 or at SEPS.length.
     */
    private static final String[] SEPS = {";"};
    protected boolean isAuto = false;
    protected int navBarDelay = 4;
   
    static final class Params
    {
        String first;
        String second;
        
        @Override
        public String toString()
        {
            return (new StringBuilder(first != null ? first:"NA")
            		.append("/").append(second != null ? second:"NA"))
            		.toString();
        }
    }
    
    protected int ctaType;
    
    Cta()
    {
        ctaType = 0;
    }
    
    Cta(int type)
    {
        ctaType = type;
    }
    
    public boolean hasAction()
    {
        return ctaType != 0;
    }
    
    public boolean isReClickable()
    {
    	return ctaType == 14;
    }
    
    public int getLinkendAdUnitId()
    {
        // Parses the first parameter as the linked ad unit id, but only for types GSDefines
        // classes as click-to-adunit; other types give 0.
        return  GSDefines.isClickToAdunitCta(ctaType) ? miAPIUtils.getInt(params.first): 0;
    }
    
    public int getLinkendSceneId()
    {
        return GSDefines.isClickToAdunitCta(ctaType) ? miAPIUtils.getInt(params.second): 0;
    }
    
    public Params getParam()
    {
        return params;
    }
    
    /**
     * Null leaves the current params unchanged. Without a separator, only first is replaced and
     * second keeps its old value. "12;3" gives first "12" and second "3", and ";5" gives first ""
     * and second "5".
     */
    public void setParam(String param)
    {
    	if (param != null)
    	{
        
	        int s = 0;
	        for (s = 0 ; s != SEPS.length ; s++)
	        {
	            if (param.indexOf(SEPS[s]) != -1)
	            {
	                break;
	            }
	        }
	        
	        if (s == SEPS.length)
	        {
	            params.first = param;
	        }
	        else
	        {
	            String[] args = param.split(SEPS[s]);
	            // split drops trailing empty parts, so either part may be missing
	            params.first = args.length > 0 ? args[0] : null;
	            params.second = args.length > 1 ? args[1] : null;
	        }
        }
    }

    public int getCtaType() 
    {
     	return ctaType;
    }     

    public void setCtaType(int ctaType)
    {
        this.ctaType = ctaType;
    }
    
    public Cta getAction() 
    {
    	return this;
    }

	public boolean isAuto() 
	{
		return isAuto;
	}

	public void setNavBarDelay(int delay)
	{
	    navBarDelay = delay;
	}
	
	public int getNavBarDelay()
	{
	    return navBarDelay;
	}
    
}
