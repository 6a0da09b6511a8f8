package com.quabevex.snow.bear.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static ad helper for the one network chosen by setNetwork. All state is shared process-wide, so
 * only one preload and one loadAndShow are tracked at a time. Preloaded instances wait for
 * showPreloaded; the B instances from loadAndShow are shown as soon as they load.
 */
public class employers {

    public static String shownSlot;
    public static String unityGameIdB = "";
    public static String unityPlacementB = "";
    public static String unityPlacement = "";
    public static String unityGameId = "";
    public static String loadAndShowSlot;
    public static String preloadSlot;
    public static String lastSlot;
    /**
     * Filled by preload. The B fields are filled by loadAndShow, and loadedFromListener decides
     * which of the two showAd uses.
     */
    public static InterstitialAd googleInterstitial = null;
    private static String adNetwork = null;
    private static String networkFacebook = null;
    private static String networkGoogle = null;
    private static String networkUnity = null;
    private static com.facebook.ads.InterstitialAd fbInterstitial = null;
    private static com.facebook.ads.InterstitialAd fbInterstitialB = null;
    private static int requestCode;
    private static Activity ownerActivity = null;
    private static Activity hostActivity = null;
    private static Context activityContext = null;
    private static Context appContext = null;
    private static SharedPreferences prefs = null;
    private static String dateDash = null;
    private static String emptyText = null;
    private static String errorTag = null;
    private static String defaultNumber = null;
    private static AdRequest adRequest = null;
    /**
     * True after showLoaded and false after showPreloaded. Each sets it before it can reach
     * showAd.
     */
    private static boolean loadedFromListener = false;
    private static InterstitialAd googleInterstitialB = null;
    /**
     * Counts preload and loadAndShow calls together. isPreloadedReady only uses it to tell zero
     * from non-zero.
     */
    private static int loadCount = 0;

    /**
     * Only the incoming name is lowercased, and the names stored by init are compared with equals
     * as they are. A null adNetwork makes every later equals call throw, and those calls sit
     * inside try blocks.
     */
    public static void setNetwork(String incomingNetwork) {
        adNetwork = incomingNetwork.toLowerCase();
    }

    /**
     * The body runs once per process. networkFacebook is non-null after the first run, even when
     * its stored value is empty. This must run before the counting methods, because dateDash and
     * emptyText are only set here and String.replace throws on a null target.
     */
    public static void init(Activity invokingActivity) {
        if (networkFacebook == null) {
            prefs = invokingActivity.getSharedPreferences( "adds", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyText = "";
            errorTag = prefs.getString( "sanchay", emptyText );
            defaultNumber = prefs.getString( "lily", emptyText );
            networkFacebook = prefs.getString( "algorithm", emptyText );
            networkGoogle = prefs.getString( "jeep", emptyText );
            networkUnity = prefs.getString( "qaeda", emptyText );
            // Falls back to the "lily" string when "weighting" is absent. parseInt throws
            // NumberFormatException if the result is not a decimal integer, and init does not
            // catch it. In that case dateDash stays unset, and later init calls skip the body
            // because networkFacebook is already set.
            requestCode = Integer.parseInt( prefs.getString( "weighting", defaultNumber ) );
            dateDash = "-";
        }
    }

    /**
     * Reads today's display count written by showPreloaded and showLoaded. The key is "displays" +
     * yyyymmdd + nodeKey, where the date comes from java.sql.Date text (yyyy-mm-dd in the default
     * time zone) with the dashes removed. A new day starts a fresh key at 0, and older keys are
     * left in place.
     */
    public static long displaysToday(Activity invokingActivity, String nodeKey) {
        String searchKey = "displays" +
                new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyText) +
                nodeKey;
        prefs = invokingActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
        Long searchResult = prefs.getLong(searchKey, 0);
        Long value = Long.valueOf(searchResult);
        return value;
    }

    /**
     * Same key scheme with the "node" prefix. The click, left-application and Unity finish
     * callbacks increment these keys.
     */
    public static long clicksToday(Activity invokingActivity, String nodeKey) {
        String searchKey = "node" +
                new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyText) +
                nodeKey;
        prefs = invokingActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
        Long searchResult = prefs.getLong(searchKey, 0);
        Long value = Long.valueOf(searchResult);
        return value;
    }

    /**
     * Frequency rule for one placement. Every call increments the total, including calls that
     * return false, so the result depends on how often this is called.
     */
    public static Boolean isDue(Activity invokingActivity, String placementId, Long startCount,
                                    Long interval, Long maxCount) {

        // returns true if conditions are met
        prefs = invokingActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // increment total counts
        String countKey = "florida" + placementId;
        Long countValue = prefs.getLong(countKey, 0);
        countValue = countValue + 1;
        editor.putLong(countKey, countValue);
        editor.apply();

        // check if conditions met with previously recorded values
        prefs = invokingActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
        String countKey2 = "membrane" + placementId;
        Long value2 = prefs.getLong(countKey2, 0);
        // Offset since the first eligible call. With startCount 2 and interval 3, calls 3, 6 and 9
        // give 0, 3 and 6 and return true; calls 4, 5, 7 and 8 return false.
        Long value3 = countValue - startCount - 1;

        // The modulo runs only once countValue exceeds startCount, so an interval of 0 throws
        // ArithmeticException only from then on. Null arguments throw on unboxing. This class only
        // reads the "membrane" cap and never writes it.
        if (countValue > startCount && value3 % interval == 0 && value2 < maxCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads into the B instance and shows it as soon as it loads. Google goes through showLoaded,
     * which counts the display and applies the optional countdown. Facebook and Unity call show
     * directly, so no display is counted and displayTimeout is not applied for them.
     */
    public static void loadAndShow(String placementId, Activity invokingActivity,
                                 final Long displayTimeout, String nodeKeySub) {

        prefs = invokingActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
        try {
            ownerActivity = invokingActivity;
            activityContext = invokingActivity;
            loadAndShowSlot = nodeKeySub;
            lastSlot = nodeKeySub;
            loadCount = loadCount + 1;
            // Effectively-final copy so the listener can capture it. The listeners still read the
            // static loadAndShowSlot, which a later loadAndShow call overwrites before an older
            // ad's callbacks fire.
            final String nodeKeySub2 = nodeKeySub;

            if (adNetwork.equals(networkGoogle)) {
                // interstitial B
                googleInterstitialB = new InterstitialAd( invokingActivity );
                googleInterstitialB.setAdUnitId( placementId );
                adRequest = new AdRequest.Builder().build();
                AdListener internalListener=new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        System.out.println(errorCode + errorTag);
                        // Errors are shown as toasts only when the stored "meanings" flag is true;
                        // otherwise they go to standard output only.
                        if (prefs.getBoolean("meanings", false)) {
                            Toast.makeText(activityContext, errorCode + errorTag,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Each counted event bumps two keys for today: one for the current slot
                        // and one for the name stored under "barr". If "barr" holds the same name
                        // as the slot, both reads see the old value and the second put overwrites
                        // the first, so that key rises by one, not two.
                        SharedPreferences.Editor editor = prefs.edit();
                        String cureentDate = new java.sql.Date(System.currentTimeMillis()).toString();
                        String countKey = "node" + cureentDate.replace(dateDash, emptyText) +
                                loadAndShowSlot;
                        Long value = prefs.getLong(countKey, 0);
                        value = value + 1;
                        editor.putLong(countKey, value);
                        String currentState = prefs.getString( "barr", emptyText );
                        String countKey2 = "node" + cureentDate.replace(dateDash, emptyText) +
                                currentState;
                        Long value2 = prefs.getLong(countKey2, 0);
                        value2 = value2 + 1;
                        editor.putLong(countKey2, value2);

                        editor.apply();
                        // Re-fetches the same "adds" file through ownerActivity.
                        prefs = ownerActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }

                    @Override
                    public void onAdLoaded() {
                        // showLoaded receives ownerActivity, which is the activity of the latest
                        // loadAndShow or preload call. That may not be the activity that started
                        // this load.
                        if( googleInterstitialB != null ) {
                            showLoaded( ownerActivity, displayTimeout, nodeKeySub2 );
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }
                };
                googleInterstitialB.setAdListener( internalListener );
                googleInterstitialB.loadAd(adRequest);
            } else if (adNetwork.equals(networkFacebook)) {
                // interstitial B
                fbInterstitialB = new com.facebook.ads.InterstitialAd(invokingActivity, placementId);
                InterstitialAdListener internalListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("meanings", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        if (fbInterstitialB != null) {
                            fbInterstitialB.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        // count clicks
                        SharedPreferences.Editor editor = prefs.edit();
                        String cureentDate = new java.sql.Date(System.currentTimeMillis()).toString();
                        String countKey = "node" + cureentDate.replace(dateDash, emptyText) +
                                loadAndShowSlot;
                        Long value = prefs.getLong(countKey, 0);
                        value = value + 1;
                        editor.putLong(countKey, value);
                        String currentState = prefs.getString( "barr", emptyText );
                        String countKey2 = "node" + cureentDate.replace(dateDash, emptyText) +
                                currentState;
                        Long value2 = prefs.getLong(countKey2, 0);
                        value2 = value2 + 1;
                        editor.putLong(countKey2, value2);

                        editor.apply();
                        prefs = ownerActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };
                fbInterstitialB.setAdListener( internalListener );
                fbInterstitialB.loadAd();
            } else if (adNetwork.equals(networkUnity)) {
                // Expects "gameId#placementName". split drops trailing empty strings, so "id#"
                // gives one part and "a#b#c" gives three; both go to the "someshwar" toast branch.
                final String [] pars	= placementId.split("#");
                unityGameIdB = "";
                unityPlacementB = "";
                if( pars.length == 2 ) {
                    unityGameIdB = pars[0];
                    unityPlacementB = pars[1];
                    IUnityAdsListener iUnityInternalAds = new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {
                            // Ready events for other placements are ignored.
                            if( placementId.equals( pars[1] ) ) {
                                UnityAds.show( ownerActivity, pars[1]);
                            }
                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                            // count completed or failed views
                            SharedPreferences.Editor editor = prefs.edit();
                            String cureentDate = new java.sql.Date(System.currentTimeMillis()).toString();
                           // COMPLETED and ERROR both increment the "node" counters. SKIPPED
                           // changes nothing.
                           if( finishState == UnityAds.FinishState.COMPLETED ) {

                               String countKey = "node" + cureentDate.replace(dateDash, emptyText) +
                                        loadAndShowSlot;
                                Long value = prefs.getLong(countKey, 0);
                                value = value + 1;
                                editor.putLong(countKey, value);

                               String currentState = prefs.getString( "barr", emptyText );
                               String countKey2 = "node" + cureentDate.replace(dateDash, emptyText) +
                                       currentState;
                               Long value2 = prefs.getLong(countKey2, 0);
                               value2 = value2 + 1;
                               editor.putLong(countKey2, value2);

                               editor.apply();
                               prefs = ownerActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
                            }
                            else if( finishState == UnityAds.FinishState.SKIPPED ) {
                            } else if( finishState == UnityAds.FinishState.ERROR ) {
                                String countKey2 = "node" + cureentDate.replace(dateDash, emptyText) +
                                        loadAndShowSlot;
                                Long value2 = prefs.getLong(countKey2, 0);
                                value2 = value2 + 1;
                                editor.putLong(countKey2, value2);
                                String currentState = prefs.getString( "barr", emptyText );
                                String countKey3 = "node" + cureentDate.replace(dateDash, emptyText) +
                                        currentState;
                                Long value3 = prefs.getLong(countKey3, 0);
                                value3 = value3 + 1;
                                editor.putLong(countKey3, value3);

                                editor.apply();
                                prefs = ownerActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                            System.out.println(s);
                            if (prefs.getBoolean("meanings", false)) {
                                Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                            }
                        }
                    };
                    boolean meaning = prefs.getBoolean("meanings", false);
                    // An already-ready placement sends no further ready event, so the listener is
                    // swapped and the ad is shown at once. Otherwise initialize starts loading and
                    // onUnityAdsReady shows the ad. The "meanings" flag is passed as the SDK
                    // test-mode argument.
                    if( UnityAds.isReady(unityPlacementB) == false ) {
                        UnityAds.initialize(ownerActivity, unityGameIdB, iUnityInternalAds, meaning);
                    } else {
                        UnityAds.setListener(iUnityInternalAds);
                        UnityAds.show( ownerActivity, unityPlacementB);
                    }
                } else {
                    if( prefs.getBoolean("meanings", false) ) {
                        Toast.makeText(activityContext, prefs.getString("someshwar", emptyText),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if( prefs.getBoolean("meanings", false) ) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads into the non-B instance without showing it. isPreloadedReady polls it and
     * showPreloaded displays it. Slot, counting and Unity id rules match loadAndShow.
     */
    public static void preload(String placementId, Activity invokingActivity,
                              String nodeKeySub) {

        prefs = invokingActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
        try {
            ownerActivity = invokingActivity;
            activityContext = invokingActivity;
            preloadSlot = nodeKeySub;
            lastSlot = nodeKeySub;
            loadCount = loadCount + 1;

            if (adNetwork.equals(networkGoogle)) {
                // interstitial
                googleInterstitial = new InterstitialAd( invokingActivity );
                googleInterstitial.setAdUnitId( placementId );
                adRequest = new AdRequest.Builder().build();
                AdListener internalListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.e("croydon", errorCode + errorTag);
                        if( prefs.getBoolean("meanings", false) ) {
                            Toast.makeText(activityContext, errorCode + errorTag,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String cureentDate = new java.sql.Date(System.currentTimeMillis()).toString();
                        String countKey = "node" + cureentDate.replace(dateDash, emptyText) +
                                preloadSlot;
                        Long value = prefs.getLong(countKey, 0);
                        value = value + 1;
                        editor.putLong(countKey, value);
                        String currentState = prefs.getString( "barr", emptyText );
                        String countKey2 = "node" + cureentDate.replace(dateDash, emptyText) +
                                currentState;
                        Long value2 = prefs.getLong(countKey2, 0);
                        value2 = value2 + 1;
                        editor.putLong(countKey2, value2);

                        editor.apply();
                        prefs = ownerActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }
                };
                googleInterstitial.setAdListener( internalListener );
                googleInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(networkFacebook)) {
                // interstitial
                fbInterstitial = new com.facebook.ads.InterstitialAd(invokingActivity,
                        placementId);
                InterstitialAdListener internalListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("croydon", adError.getErrorMessage() + errorTag);
                        if( prefs.getBoolean("meanings", false) ) {
                            Toast.makeText(activityContext, adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String cureentDate = new java.sql.Date(System.currentTimeMillis()).toString();
                        String countKey = "node" + cureentDate.replace(dateDash, emptyText) +
                                preloadSlot;
                        Long value = prefs.getLong(countKey, 0);
                        value = value + 1;
                        editor.putLong(countKey, value);
                        String currentState = prefs.getString( "barr", emptyText );
                        String countKey2 = "node" + cureentDate.replace(dateDash, emptyText) +
                                currentState;
                        Long value2 = prefs.getLong(countKey2, 0);
                        value2 = value2 + 1;
                        editor.putLong(countKey2, value2);

                        editor.apply();
                        prefs = ownerActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                };
                fbInterstitial.setAdListener( internalListener );
                fbInterstitial.loadAd();
            } else if (adNetwork.equals(networkUnity)) {
                final String [] pars	= placementId.split("#");
                unityGameId = "";
                unityPlacement = "";
                if( pars.length == 2 ) {
                    unityGameId = pars[0];
                    unityPlacement = pars[1];
                    IUnityAdsListener iUnityInternalAds = new IUnityAdsListener() {
                        // Readiness is polled through UnityAds.isReady in isPreloadedReady instead
                        // of being handled here.
                        @Override
                        public void onUnityAdsReady(String placementId) {
                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                            // count completed or failed views
                            SharedPreferences.Editor editor = prefs.edit();
                            String cureentDate = new java.sql.Date(System.currentTimeMillis()).toString();
                            if( finishState == UnityAds.FinishState.COMPLETED ) {

                                String countKey = "node" + cureentDate.replace(dateDash, emptyText) +
                                        preloadSlot;
                                Long value = prefs.getLong(countKey, 0);
                                value = value + 1;
                                editor.putLong(countKey, value);

                                String currentState = prefs.getString( "barr", emptyText );
                                String countKey2 = "node" + cureentDate.replace(dateDash, emptyText) +
                                        currentState;
                                Long value2 = prefs.getLong(countKey2, 0);
                                value2 = value2 + 1;
                                editor.putLong(countKey2, value2);

                                editor.apply();
                                prefs = ownerActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
                            }
                            else if( finishState == UnityAds.FinishState.SKIPPED ) {
                            } else if( finishState == UnityAds.FinishState.ERROR ) {
                                String countKey2 = "node" + cureentDate.replace(dateDash, emptyText) +
                                        preloadSlot;
                                Long value2 = prefs.getLong(countKey2, 0);
                                value2 = value2 + 1;
                                editor.putLong(countKey2, value2);
                                String currentState = prefs.getString( "barr", emptyText );
                                String countKey3 = "node" + cureentDate.replace(dateDash, emptyText) +
                                        currentState;
                                Long value3 = prefs.getLong(countKey3, 0);
                                value3 = value3 + 1;
                                editor.putLong(countKey3, value3);

                                editor.apply();
                                prefs = ownerActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
                            }
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                            System.out.println(s);
                            if (prefs.getBoolean("meanings", false)) {
                                Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                            }
                        }
                    };
                    boolean meaning = prefs.getBoolean("meanings", false);
                    // If the placement is already ready, only the listener is swapped, so finish
                    // events count against preloadSlot. Nothing is shown here.
                    if( UnityAds.isReady(unityPlacement) == false ) {
                        UnityAds.initialize(ownerActivity, unityGameId, iUnityInternalAds, meaning);
                    } else {
                        UnityAds.setListener(iUnityInternalAds);
                    }
                }
            } else {
                if( prefs.getBoolean("meanings", false) ) {
                    SharedPreferences prefs_0 = activityContext.getSharedPreferences("adds", android.content.Context.MODE_PRIVATE);
                    Toast.makeText(activityContext, prefs_0.getString("someshwar", emptyText),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("croydon", e.getMessage() + errorTag);
            if( prefs.getBoolean("meanings", false) ) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Returns true only when the load was requested from an activity of the same class as
     * activeActivity, compared by getLocalClassName. A different instance of that class also
     * passes.
     */
    public static boolean isPreloadedReady(Activity activeActivity) {

        if ( ownerActivity == null ) { // no ad load has been requested yet
            return false;
        }
        if( activeActivity == null ) {
            return false;
        }
        prefs = activeActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
        if( ownerActivity.getLocalClassName().equals( activeActivity.getLocalClassName() ) == false ) {
            return false;
        }
        try {
            boolean imagePresent = false;
            // loadCount also counts loadAndShow calls, so a non-zero value does not prove a
            // preload ran. The null checks below cover that case.
            if( loadCount == 0 ) {
                return imagePresent;
            }
            if (adNetwork.equals(networkGoogle)) {
                if (googleInterstitial == null) {
                    return false;
                }
                imagePresent = googleInterstitial.isLoaded();
            } else if (adNetwork.equals(networkFacebook)) {
                if (fbInterstitial == null) {
                    return false;
                }
                imagePresent = fbInterstitial.isAdLoaded();
            } else if (adNetwork.equals(networkUnity)) {
                // Polling clears the loadAndShow Unity ids, so the B placement stays empty until
                // the next loadAndShow.
                unityGameIdB = "";
                unityPlacementB = "";
                return UnityAds.isReady( unityPlacement );
            } else {
                if( prefs.getBoolean("meanings", false) ) {
                    Toast.makeText(appContext, prefs.getString("someshwar", emptyText),
                            Toast.LENGTH_LONG).show();
                }
            }

            return imagePresent;
        } catch (Exception e) {
            Log.e("croydon", e.getMessage() + errorTag);
            if( prefs.getBoolean("meanings", false) ) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }



    /**
     * Shows what preload loaded. If the calling activity class differs from the one that
     * preloaded, the "wireless" text is toasted instead. If nothing was ever loaded, ownerActivity
     * is null and the resulting exception is caught below.
     */
    public static void showPreloaded(final Activity invokingActivity, long displayTimeout,
                                String placementId) {

        final long displayTimeout2 = displayTimeout;
        prefs = invokingActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
        // Set before any path to showAd, including the later one through the countdown, so the
        // preloaded instance is chosen.
        loadedFromListener = false;
        try {
            hostActivity = invokingActivity;
            appContext = invokingActivity.getApplicationContext();
            if( ownerActivity.getLocalClassName().equals( hostActivity.getLocalClassName() ) ==
                    false ) {
                if( prefs.getBoolean("meanings", false) ) {
                    Toast.makeText(appContext, prefs.getString("wireless", emptyText),
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
            // The display is counted here, before the ad is shown or known to be loaded. showAd
            // skips a null Google or Facebook instance without counting anything back.
            shownSlot = placementId;
            // count displays
            SharedPreferences.Editor editor = prefs.edit();
            String cureentDate = new java.sql.Date(System.currentTimeMillis()).toString();
            String countKey = "displays" + cureentDate.replace(dateDash, emptyText) +
                    placementId;
            Long value = prefs.getLong(countKey, 0);
            value = value + 1;
            editor.putLong(countKey, value);
            String currentState = prefs.getString( "barr", emptyText );
            String countKey2 = "displays" + cureentDate.replace(dateDash, emptyText) +
                    currentState;
            Long value2 = prefs.getLong(countKey2, 0);
            value2 = value2 + 1;
            editor.putLong(countKey2, value2);

            editor.apply();
            prefs = invokingActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);

            // A non-zero timeout starts resp, which shows the "fisheries" text and returns
            // RESULT_OK after that many ms. The ad then appears only when onCountdownResult
            // receives that result. Zero shows the ad at once. A negative value still opens resp,
            // but resp starts no timer for it.
            if( displayTimeout2 != 0 ) {
                Intent i = new Intent(appContext, resp.class);
                i.putExtra("victorian", displayTimeout2);
                i.putExtra("fisheries", prefs.getString( "fisheries", emptyText ));
                // requestCode comes from init. onCountdownResult ignores results carrying any
                // other code.
                hostActivity.startActivityForResult(i, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("croydon", e.getMessage() + errorTag);
            if( prefs.getBoolean("meanings", false) ) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the Google B listener after the ad loads. Counting matches showPreloaded, but
     * there is no activity-class check, and the countdown is started from ownerActivity.
     */
    public static void showLoaded(final Activity invokingActivity, long displayTimeout,
                                 String placementId) {

        final long displayTimeout2 = displayTimeout;
        prefs = invokingActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);
        // Set first so that showAd picks the B instance.
        loadedFromListener = true;
        try {
            shownSlot = placementId;
            // count displays
            SharedPreferences.Editor editor = prefs.edit();
            String cureentDate = new java.sql.Date(System.currentTimeMillis()).toString();
            String countKey = "displays" + cureentDate.replace(dateDash, emptyText) +
                    placementId;
            Long value = prefs.getLong(countKey, 0);
            value = value + 1;
            editor.putLong(countKey, value);
            String currentState = prefs.getString( "barr", emptyText );
            String countKey2 = "displays" + cureentDate.replace(dateDash, emptyText) +
                    currentState;
            Long value2 = prefs.getLong(countKey2, 0);
            value2 = value2 + 1;
            editor.putLong(countKey2, value2);

            editor.apply();
            prefs = invokingActivity.getSharedPreferences("adds", Context.MODE_PRIVATE);

            if( displayTimeout2 != 0 ) {
                // "days" is written from "rajam" here and again in resp.onCreate. showAd later
                // overwrites it with "backups".
                prefs.edit().putString("days", prefs.getString( "rajam", emptyText )).apply();
                Intent i = new Intent(activityContext, resp.class);
                i.putExtra("victorian", displayTimeout2);
                i.putExtra("fisheries", prefs.getString( "fisheries", emptyText ));
                ownerActivity.startActivityForResult(i, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            if( prefs.getBoolean("meanings", false) ) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Google instances are dropped by nulling the fields. Facebook instances are destroyed, but
     * their fields are not cleared until the next load replaces them.
     */
    public static void release(final Activity invokingActivity) {

        try {
            if( adNetwork != null ) {
                if (adNetwork.equals(networkGoogle)) {
                    if( googleInterstitial != null ) {
                        googleInterstitial = null;
                    }
                    if( googleInterstitialB != null ) {
                        googleInterstitialB = null;
                    }
                } else if (adNetwork.equals(networkFacebook)) {
                    if( fbInterstitial != null ) {
                        fbInterstitial.destroy();
                    }
                    if( fbInterstitialB != null ) {
                        fbInterstitialB.destroy();
                    }
                } else if (adNetwork.equals(networkUnity)) {
                    // nothing to release for Unity
                } else {
                    if( prefs.getBoolean("meanings", false) ) {
                        Toast.makeText(invokingActivity, prefs.getString("someshwar", emptyText),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("croydon", e.getMessage());
            if( prefs.getBoolean("meanings", false) ) {
                Toast.makeText(invokingActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * -1 is Activity.RESULT_OK, which resp sets when its timer ends. Leaving resp early yields
     * RESULT_CANCELED, and the ad is not shown.
     */
    static void onCountdownResult(int requestCode2, int resultCode, Intent data) {
        if( requestCode2 == requestCode ) {
            if( resultCode == -1 ) {
                showAd();
            }
        }
    }

    /**
     * Shows the instance chosen by loadedFromListener and writes "days" from "backups" just before
     * each show call. For Unity, show is called without checking readiness.
     */
    static void showAd() {
        try {
            String days = prefs.getString("backups", emptyText);

            if (adNetwork.equals(networkGoogle)) {
                if( loadedFromListener ) {
                    if ( googleInterstitialB != null ) {
                        prefs.edit().putString("days", days).apply();
                        googleInterstitialB.show();
                    }
                } else {
                    if (googleInterstitial != null) {
                        prefs.edit().putString("days", days).apply();
                        googleInterstitial.show();
                    }
                }
            } else if (adNetwork.equals(networkFacebook)) {
                if( loadedFromListener ) {
                    if( fbInterstitialB != null ) {
                        prefs.edit().putString("days", days).apply();
                        fbInterstitialB.show();
                    }
                } else {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("days", days).apply();
                        fbInterstitial.show();
                    }
                }
            } else if (adNetwork.equals(networkUnity)) {
                if( loadedFromListener ) {
                    prefs.edit().putString("days", days).apply();
                    UnityAds.show( ownerActivity, unityPlacementB);
                } else {
                    prefs.edit().putString("days", days).apply();
                    UnityAds.show( ownerActivity, unityPlacement);
                }
            } else {
                if( prefs.getBoolean("meanings", false) ) {
                    Toast.makeText(appContext, prefs.getString("someshwar", emptyText),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("croydon", e.getMessage());
            if( prefs.getBoolean("meanings", false) ) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
