/*
 * Routes clicks on display assets to actions run through GSScheduler. onClick takes the Cta from
 * the clicked DisplayCta's asset and detaches itself unless the action can be clicked again.
 * handleCta then reports the action if needed and switches on the CTA type to call the matching
 * scheduler method, returning its result. Unknown types, or types with no usable params, return 0.
 */
package com.alrelor.api.internal;

import android.view.View;

class CtaActionHandler implements View.OnClickListener
{
    private static final String LOG_TAG = "CtaActionHandler";
    private static CtaActionHandler thisInstance = null;
    private GSScheduler scheduler;
    
    private CtaActionHandler()
    {
        // The scheduler is captured once, when the singleton is built.
        scheduler = GSScheduler.getInstance();
    }
    
    static synchronized CtaActionHandler getInstance()
    {
        if (thisInstance == null)
        {
            thisInstance = new CtaActionHandler();
        }
        return thisInstance;
    }
    
     int handleCloseAction(Scene scene)
     {
         return handleCta(scene.getCloseAction());
     }
     
     /**
      * Passes when either part is non-empty, and logs the params only in that case.
      */
     static boolean validateParam(String actiontype,Cta.Params params)
     {
         final boolean result = validateParam(actiontype,params.first)
                                || validateParam(actiontype,params.second);
         if (result)
         {
            String msg = new StringBuilder(String.valueOf(actiontype)).append("=> ").append(params.toString()).toString();
            GSLogger.debug(LOG_TAG, msg); 
         }
         return result;
     }
     
      static boolean validateParam(String actiontype,String param)
     {
         return (param != null && param.length() != 0);
     }
     
     private static boolean needsReporting(Cta cta)
     {
         // close (12) and replay (14) actions are not reported
         return (cta.getLinkendAdUnitId() == 0
                 && cta.getCtaType() != 12
                 && cta.getCtaType() != 14);
     }
    
    private int handleCta(Cta cta)
    {
        int result = 0;
        // Reporting comes before params are checked, so an action that later fails validation is
        // still reported.
        if (needsReporting(cta))
        {
            Reporter.getInstance().reportCta(cta,scheduler.getCurrentContext());      
        }
        final Cta.Params params = cta.getParam();
               
        switch (cta.getCtaType())
        {
            
            case 1: // web
               if (validateParam("CtaTypeWeb",params))
               {
                   // Prefers the second parameter when it is non-empty: params "a;b" open "b", and
                   // "a" alone opens "a".
                   result = scheduler.lauchBrowser(validateParam("CtaTypeWeb",params.second) ? params.second : params.first);   
               }
               break;
            case 5: // download
               if (validateParam("CtaTypeDownload",params.first))
                {
                       result = scheduler.downloadFromUrl(params.first);
                }
               break;
                
            case 3: // call
                if (validateParam("CtaTypeCall",params.first))
                    {
                        result = scheduler.lauchCall(params.first);
                    }
                break;
           
           case 4: // sms
              // Passes if either part is non-empty, and both parts are then handed on, even when
              // one is null.
              if (validateParam("CtaTypeSms",params))
                {
                    result = scheduler.sendSMS(params.first,params.second);
                }
              break;
              
           case 2: // map
               if (validateParam("CtaTypeMap",params))
               {
                   result = scheduler.lauchMap(validateParam("CtaTypeMap",params.second) ? params.second : params.first);
               }
               break;
               
           case 7: // linked ad unit types
           case 8:
           case 9:
           case 10:
           case 11:
               if (validateParam("CtaTypeAdunit",params.first))
               {
                   // Passes the whole Cta so the scheduler can read the linked ad unit and scene
                   // ids.
                   result = scheduler.showAdUnit(cta);
               }
                break;
            case 6: // expand
                result = scheduler.expand();
                break;
            case 12: // close
                result = scheduler.clearAd();
                break;
            case 14: // replay
                result = scheduler.replay(cta);
                break;
        }
        return result;
    }
    
    @Override
    public void onClick(View v)
    {
        // Assumes the clicked view is a DisplayCta; any other view fails on this cast.
        final Cta cta  = ((DisplayCta)v).getAsset().getAction();
        if (cta != null)
        {
            if (!cta.isReClickable())
            {
                // Removing the listener before the action runs makes non-replay actions fire once
                // per view.
                v.setOnClickListener(null);
            }
            handleCta(cta);
        }
    }
    
    

}
