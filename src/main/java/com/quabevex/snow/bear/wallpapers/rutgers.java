/*
 * Runs a screen with three buttons whose labels, URLs, slot names and limits all come from the
 * "adds" preferences and the JSON config in "wesleyan". onCreate loads these values into fields,
 * may show a rating prompt, may show an opening ad for resultOpenSlot, and preloads one for
 * resultContinueSlot. The launch button opens a store page or a URL. The continue button shows the
 * preloaded ad or closes. The "days" preference is shared state: it is reset to savedDays on
 * create, on destroy and on resume, set to backupDays before a URL is opened, and compared with
 * the day markers in onResume to decide whether the screen stays open.
 */
package com.quabevex.snow.bear.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class rutgers extends Activity {

	private InterstitialAd interstitialAd;	

	/**
	 * Assigned a fresh cyan in onCreate but never read; each place that needs the config parses
	 * "wesleyan" again.
	 */
	cyan defaults;
	Button exceedingButton;
	Button profileButton;
	String resultOpenSlot;
	String allSlots;
	String resultContinueSlot;
	String suhritUrl;
	String humourUrl;
	String unwrapUrl;
	String sanchayValue;
	String comicValue;	
	/**
	 * The long counters are copied from preferences in onCreate; only dummiesCount and launchCount
	 * are updated here, together with their stored keys.
	 */
	long authorizedCount;
	String thumbzillaValue;
	/**
	 * Flags parsed from the "towing" string and added to the intent for suhritUrl; a non-numeric
	 * value makes onCreate throw NumberFormatException.
	 */
	int intentFlags;
	String towingDefault;
	String hotmailPackage;
	String backupDays;
	long taleCount;
	long satellitesCount;
	long freakCount;
	long kundanlalCount;
	long dummiesCount;
	String dayMarkerA;
	String dayMarkerB;
	String savedDays;
	String communistValue;
	String nebraskaValue;
	String ionsValue;
	String pendingValue;
	String usedValue;
	long resumeCount;
	String haashimValue;
	String indoValue;
	long launchCount;
	String actressTarget;
	String doorbellReports;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	 class LaunchListener implements View.OnClickListener{
		final rutgers activity;
		/**
		 * Parsed once, when the listener is built in onCreate, so later changes to "wesleyan" are
		 * not seen by this listener.
		 */
		cyan config = new Gson().fromJson(prefs.getString("wesleyan", ""), cyan.class);
		 LaunchListener(rutgers activity){this.activity = activity;}	
		 @Override
		 public void onClick(View view){
			 // Same gate as the rating prompt in onCreate: nothing shown today for allSlots, store
			 // page never opened, and fewer than 5 counted launches.
			 if(employers.displaysToday(activity,  allSlots) == 0 && activity.dummiesCount < 1 && activity.launchCount < 5){
			    
			    try{
			    	openStorePage(activity, activity.getPackageName()); // your package name						
			        editor = prefs.edit();
			        // The stored "dummies" count is what the ad gates test (< 1), so after one
			        // store visit no ad gate here passes.
			        editor.putLong("dummies",1+prefs.getLong("dummies", 0));
			        editor.apply(); 
			        prefs = getSharedPreferences("adds", 0);
			        // Also bumps the in-memory copy, so a second tap in the same activity skips
			        // the store branch.
			        ++activity.dummiesCount;					
					}
			    catch(ActivityNotFoundException e){
			    	// Reached when no activity handles the store intent, including the fallback
			    	// intent in openStorePage.
			    	activity.finish(); 
					}					
				}
			 else if((activity.taleCount+activity.satellitesCount)%2 == 0 && config.celebrates.toLowerCase().equals(ionsValue) || config.celebrates.toLowerCase().equals(actressTarget)) 
			 {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(suhritUrl+activity.prefs.getString("tight", "")));
				intent.addFlags(intentFlags);
			    try {
			    	// Sets "days" to backupDays before leaving, so that onResume sees this marker
			    	// when the user comes back.
			    	getSharedPreferences("adds", 0).edit().putString("days", backupDays).apply();
			    	activity.startActivity(intent);
			    	}
			    catch(ActivityNotFoundException e){
			    	activity.finish(); 
			    }								
			 }					
			 else{
				 activity.startActivity(new Intent(activity, kabir.class));
			 }	                  
		    }
	 }
		 
		 class CloseListener implements View.OnClickListener{
				final rutgers activity;			
				CloseListener(rutgers activity){this.activity = activity;}					
						@Override
						public void onClick(View view){
							activity.finish();
						}
					
			 
			 }
		
		 /**
		  * Looks through every activity that can view humourUrl+packageName and launches the first
		  * one from hotmailPackage explicitly; if none matches, it falls back to
		  * unwrapUrl+packageName with no component set.
		  */
		 public void openStorePage(Context context, String packageName) 
		 	{
			  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(humourUrl+packageName));
			  PackageManager packageManager = context.getPackageManager();
			  boolean success = false;
			  for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) 
				{
				  if (info.activityInfo.applicationInfo.packageName.equals(hotmailPackage)) // you need to specify exact target market package
				  {
				
					ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName,
							info.activityInfo.name);				
		
					// target store app is installed: open it directly
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);					
			
					intent.setComponent(componentName);			
					context.startActivity(intent);
					success = true;
					// Stops at the first match, so only one store activity is started.
					break;
				   }
				}
			  if (!success) {
				  // target store app not found: open the fallback link
				  intent = new Intent(Intent.ACTION_VIEW, Uri.parse(unwrapUrl + packageName));
				  context.startActivity(intent);
				}
			  
			 }
		 

		 class ContinueListener implements View.OnClickListener{
				final rutgers activity;			
				ContinueListener(rutgers activity){this.activity = activity;}	
				@Override
				public void onClick(View view){						
					cyan config = new Gson().fromJson(prefs.getString("wesleyan", ""), cyan.class);
					if(config.buzz32 == null){
						config.buzz32 = "";
					}
					
				    // Every field of singular is 0 or "" when buzz32 is malformed, so the maxShows
				    // and maxClicks checks then block the ad for non-negative counts.
				    singular buzz32values = new singular(config.buzz32);
				
				    // Unlike the preload in onCreate, this also requires employers.isDue for the
				    // slot, using skipFirst, every and randomGate.
				    if (employers.displaysToday(activity, resultContinueSlot) < buzz32values.maxShows
				        	    		    && employers.clicksToday(activity, resultContinueSlot)
				        	    		    	< buzz32values.maxClicks
				        	    		    && prefs.getLong("dummies", 0) < 1
				        	    		    && prefs.getBoolean("collector", false)
				        	    		    && employers.isDue(activity, resultContinueSlot, buzz32values.skipFirst, buzz32values.every, buzz32values.randomGate)){					
				    	
				    	if(employers.isPreloadedReady(activity)){				    		
				    		employers.showPreloaded(activity, buzz32values.countdownMs, resultContinueSlot);
						}
				    	else{
							// Without a ready preloaded ad the screen closes and no load is tried
							// here.
							activity.finish();
							}
				    	}
					else {
							activity.finish();
						}
					}
				
			}		
		 
	 
	 
		@Override
		protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // Counts resumes for this instance only; onResume ignores the first one, which follows
	    // onCreate.
	    resumeCount = 0;	    
	    defaults = new cyan();	  	      	   	        
	    prefs = getSharedPreferences("adds", 0);
	    savedDays = prefs.getString("catalyst", "");
	    resultOpenSlot = prefs.getString("clinton", "");
	    resultContinueSlot = prefs.getString("gaganjyot", "");
	    dayMarkerA = prefs.getString("rajam", "");
	    dayMarkerB = prefs.getString("backups", "");	    	
	    backupDays = prefs.getString("silently", "");
	    allSlots = prefs.getString("barr", "");
	    ionsValue = prefs.getString("ions", "");
	    actressTarget = prefs.getString("actress", "");
	    hotmailPackage = prefs.getString("hotmail", "");
	    pendingValue = "";
	    sanchayValue = prefs.getString("sanchay", "");
	    doorbellReports = prefs.getString("exposures", "");
	    usedValue = prefs.getString("used", "");
	    comicValue = prefs.getString("ashwinasvin", "");
	    
	    indoValue = prefs.getString("indo", "");
	    nebraskaValue = prefs.getString("nebraska", "");
	    haashimValue = prefs.getString("haashim", "");
	    
	    humourUrl = prefs.getString("humour", "");
	    unwrapUrl = prefs.getString("unwrap", "");
	    
	    suhritUrl = prefs.getString("suhrit", "");
	    
	    communistValue = prefs.getString("basanta", "");	    	    
	    
	    towingDefault = prefs.getString("yadu", "");
	    thumbzillaValue = prefs.getString("thumbzilla", ""); 
	   
	    // "yadu" is used only when "towing" is not stored.
	    intentFlags = Integer.parseInt(prefs.getString("towing", towingDefault));	
	    
	    // Sets the baseline "days" value that onResume compares with the markers.
	    getSharedPreferences("adds", 0).edit().putString("days", savedDays).apply();
	    
	    cyan config = new Gson().fromJson(prefs.getString("wesleyan", ""), cyan.class);
        
        taleCount = prefs.getLong("tale", 0);
	    satellitesCount = prefs.getLong("satellites", 0);
	    kundanlalCount = prefs.getLong("kundanlal", 0);
	    freakCount = prefs.getLong("freaks", 0);
	    authorizedCount = prefs.getLong("authorized", 0);
	    dummiesCount = prefs.getLong("dummies", 0);
	    launchCount = prefs.getLong("neal", 0);
	    
	    setContentView(R.layout.larson);
	    exceedingButton = (Button) findViewById(R.id.exceeding);
	    exceedingButton.setText(prefs.getString("oprah", ""));
	    profileButton = (Button) findViewById(R.id.profile);
	    profileButton.setText(prefs.getString("restrict", ""));	    
	    exceedingButton.setOnClickListener(new LaunchListener(this));
	    profileButton.setOnClickListener(new ContinueListener(this));
	    
	    Button exitButton = (Button) findViewById(R.id.tissue);    
	    RatingBar ratingBar = (RatingBar) findViewById(R.id.notebook);    
	    // The rating bar starts hidden; it is shown only in the prompt branch below.
	    ratingBar.setVisibility(View.GONE);
 
	    exitButton.setOnClickListener(new CloseListener(this));
	    
	if(config.buzz31 == null){
		config.buzz31 = "";
	}	    
	   employers.init(this);
	    singular buzz31values = new singular(config.buzz31);
		   
	    // The opening ad needs all of these: under the show and click limits, no store visit yet,
	    // "collector" true, and isDue for resultOpenSlot.
	    boolean showAd =
	    	    employers.displaysToday(this, resultOpenSlot) < buzz31values.maxShows
	    	    && employers.clicksToday(this, resultOpenSlot) < buzz31values.maxClicks
	    	    && prefs.getLong("dummies", 0) < 1
	    	    && prefs.getBoolean("collector", false)
	    	    && employers.isDue(this, resultOpenSlot, buzz31values.skipFirst, buzz31values.every, buzz31values.randomGate);
     
	    // The prompt shows only when no ad is due now, so the same launch never gets both the
	    // prompt and the opening ad.
	    if(employers.displaysToday(this, allSlots) == 0 && (!showAd)&& (dummiesCount < 1) && (launchCount < 5)){
	    	 ((TextView) findViewById(R.id.parked)).setText(prefs.getString("specimens", ""));
	    	 ((RatingBar) findViewById(R.id.notebook)).setVisibility(View.VISIBLE);		    									 		   
			 // Parsed again, replacing the earlier config object; buzz31 is not read after this.
			 config = new Gson().fromJson(prefs.getString("wesleyan", ""), cyan.class);
			 
			  if(config.buzz32 == null){
					config.buzz32 = "";
				}
			  // Built but not used in this branch.
			  singular buzz32values = new singular(config.buzz32);
			 
			 // Grouped as (collector off or nothing shown, AND tale+satellites above weddings, AND
			 // roofing equals thumbzillaValue) OR (kundanlal+freaks above 15 AND tale+satellites
			 // above 1); e.g. 10+6=16 and 1+1=2 makes the second part true.
			 if((!prefs.getBoolean("collector", false) || employers.displaysToday(this, allSlots) == 0)
		    		&& (taleCount + satellitesCount) > config.weddings 
		    		&& config.roofing.equals(thumbzillaValue)
		    		|| ((kundanlalCount + freakCount) > 15 && (taleCount+satellitesCount)>1)){
			 // hide the second button and center the remaining one
			 ((Button) findViewById(R.id.profile)).setVisibility(View.GONE); 
				exceedingButton = (Button) findViewById(R.id.exceeding);
				RelativeLayout.LayoutParams pms = (RelativeLayout.LayoutParams)exceedingButton.getLayoutParams();
				// A value of 0 removes the right-alignment rule; -1 equals RelativeLayout.TRUE, so
				// the button becomes centred.
				pms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
				pms.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
				exceedingButton.setLayoutParams(pms);	
				editor = prefs.edit();
		        // Counts launches where the single-button prompt appeared; after 5 of them the
		        // prompt gate above and the store branch in LaunchListener stay closed.
		        editor.putLong("neal",prefs.getLong("neal", 0)+1);
		        editor.apply(); 
		        prefs = getSharedPreferences("adds", 0);
		        ++launchCount;
		    		}
	   	 
	    } else{
	    	((TextView) findViewById(R.id.parked)).setText(prefs.getString("utilities", ""));
	    }

 	    ((TextView ) findViewById(R.id.billboard)).setText(prefs.getString("inland", ""));
 	    ((TextView ) findViewById(R.id.detective)).setText(prefs.getString("house", ""));
	    
 	    
	    if(showAd){
 	        employers.setNetwork(buzz31values.network);
 	        employers.loadAndShow(buzz31values.placement, rutgers.this, buzz31values.countdownMs, resultOpenSlot);                                                                    
 	    }
 	    
		  if(config.buzz32 == null){
				config.buzz32 = "";
			}
		  singular buzz32values = new singular(config.buzz32);
 	   // Preloads the continue-slot ad up front so ContinueListener and onResume can use it;
 	   // unlike the show gates, there is no isDue check here.
 	   if (employers.displaysToday(this, resultContinueSlot) < buzz32values.maxShows
 	    		    && employers.clicksToday(this, resultContinueSlot)
 	    		    	< buzz32values.maxClicks
 	    		    && prefs.getLong("dummies", 0) < 1
 	    		    && prefs.getBoolean("collector", false)
 	    		       ){    
  	       employers.setNetwork(buzz32values.network);
  	       employers.preload(buzz32values.placement, rutgers.this, resultContinueSlot);
 	    }

	}

	@Override
protected void onDestroy() {
   // Resets the marker so a later instance does not see a value left by this one.
   getSharedPreferences("adds", 0).edit().putString("days", savedDays).apply();
   super.onDestroy();
}
	
	@Override
    protected void onResume() {
	    	
		    super.onResume();
		    ++resumeCount;		    
		    // from the second resume on, the stored "days" marker decides whether the screen stays open
		    boolean showAd = false;
		    // The inner check repeats this one; both just skip the first resume.
		    if(resumeCount > 1){
		    	if(resumeCount > 1){
		    	    // When "days" equals dayMarkerA the screen stays open. When it equals
		    	    // dayMarkerB it stays only if the last ad shown was for the open or continue
		    	    // slot. When it equals savedDays it stays. Any other value closes it.
		    	    if(!getSharedPreferences("adds", 0).getString("days", "").equals(dayMarkerA)){	    	    
		    	    		    	
		    	    if(getSharedPreferences("adds", 0).getString("days", "").equals(dayMarkerB)) {
		    	    	if(!employers.shownSlot.equals(resultOpenSlot)){	    	    		
		    	    		showAd = employers.shownSlot.equals(resultContinueSlot);
		    	    	}
		    	    	else{showAd = true; }	    	    	
		    	    }
		    	    else if(getSharedPreferences("adds", 0).getString("days", "").equals(savedDays)){showAd = true;}   	   
		    	    }
		    	    else{showAd = true;}
		    	}	   		    	    
		    	
		    	
		        if(showAd){
		        	
		        	
		        	cyan config = new Gson().fromJson(prefs.getString("wesleyan", ""), cyan.class);
		         if(config.buzz32 == null){
	 					config.buzz32 = "";
	 				}
	 				
		        	 		    singular buzz32values = new singular(config.buzz32);	
		            if(employers.displaysToday(this, resultContinueSlot) < buzz32values.maxShows &&
		    			    employers.clicksToday(this, resultContinueSlot) < buzz32values.maxClicks &&
		    			    prefs.getLong("dummies", 0) < 1
		    			    && prefs.getBoolean("collector", false)){
		    			    if(employers.isPreloadedReady(this)){
		    			    	// A ready ad loaded for another slot is released and replaced, so
		    			    	// what is preloaded always belongs to resultContinueSlot.
		    			    	if(!employers.preloadSlot.equals(resultContinueSlot)){               
		    			        	employers.release(this);		    			        	
		    			        	employers.setNetwork(buzz32values.network);
		     			        	employers.preload(buzz32values.placement, rutgers.this, resultContinueSlot);		     			       		     				  
		    			    	}
		    				}
		    				else{
		    					employers.setNetwork(buzz32values.network);
		    					employers.preload(buzz32values.placement, rutgers.this, resultContinueSlot);		     			       		     				  
		    				}
		    			}	        	                  
		        }
		        if(showAd == false){		    	
		    	getSharedPreferences("adds", 0).edit().putString("days", savedDays).apply();
		    	finish();
		    }
		    else{
		    // Both branches restore "days" to savedDays, so each return is judged by the marker
		    // set just before leaving.
		    getSharedPreferences("adds", 0).edit().putString("days", savedDays).apply();
		    }
		    
		}
   
}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes every activity result to employers; the request code is not checked here.
		employers.onCountdownResult(requestCode, resultCode, data);
	}

}
