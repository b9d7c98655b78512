/*
 * A Runnable that sends any batched analytics records through Analytics.sendBatchRecords, then
 * posts itself on the Handler again after the interval, so one run keeps the cycle going. The
 * context, handler and interval sit in static fields. When the context is null a run sends nothing
 * and stops the cycle.
 */
package com.galdarix.uhome.uAnalytics.report;

import android.content.Context;
import android.os.Handler;

public class ReportTimerTask implements Runnable{
	/**
	 * Static, so each new instance overwrites the values used by every instance.
	 */
	private static Context context = null;
    private static Handler handler = null;
    private static Long interval = null;
    
   public ReportTimerTask(Context context, Handler handler,Long interval){
	   this.context = context;
	   this.handler = handler;
	   this.interval = interval;
   }
   

   @Override
   public void run() {
       try {
    	   if (context != null) {
       		com.galdarix.library.common.log.Logger.debug("real time policy send batch data..." 
       				+ System.currentTimeMillis());
       		Analytics.sendBatchRecords(context);
       		com.galdarix.library.common.log.Logger.debug("real time policy send batch data finish..."
                   + System.currentTimeMillis());
       		// Rescheduling happens only after the send returns; if it throws, the catch below logs
       		// the error and the cycle ends.
       		ReportTimerTask.handler.postDelayed(ReportTimerTask.this,
       				ReportTimerTask.interval);
        	}
       } catch (Exception e) {
           com.galdarix.library.common.log.Logger.error("real time send data runnable get error!");
           e.printStackTrace();
       }
   }
}
