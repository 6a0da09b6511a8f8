/*
 * Shows a gallery of wallpapers from resource arrays and lets the user set, save or share the
 * selected one, while a remotely versioned config decides when the employers helper loads and
 * shows content for named slots. onCreate copies key/value pairs from a raw resource into the
 * "adds" preferences, reads them into fields, then compares the locally stored config version
 * ("snakes") with the Firebase "advances" value and fetches the full record when they differ;
 * applyAdRules then runs against the stored "wesleyan" JSON. Selecting a gallery item decodes the
 * full bitmap in BitmapLoadTask, and each adapter getView call counts toward the thresholds that
 * trigger mergeAdState. The three buttons go through a storage permission check whose pending
 * action is kept in permissionAction, and the set and save paths end by writing counters and
 * starting rutgers.
 */
package com.quabevex.snow.bear.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Activity to display a set of wallpapers in a Gallery widget. The 
 * selected wallpaper can be set to be the current system wallpaper.
 */
public class kabir extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Number of adapter getView calls since the last mergeAdState trigger; getView compares it
     * with the config's geeks or fauna thresholds and resets it to 0 after each trigger.
     */
    int scrollCount = 0;
    /**
     * Each of these string fields is filled in onCreate from the "adds" preferences, which
     * loadPrefsFromRaw has just populated, so they hold null until onCreate reaches those reads.
     */
    String imageExtension;
    String selectedResName;
    String dateColumn;
    String dataColumn;
    String mimeColumn;
    String resourceType;
    String chooserTitle;
    String fileExtension;
    String keyEthan;
    String keyGannett;
    String keyCatalyst;
    String keyVallabhesvara;
    String keyKnowledge;
    String keyAshwinasvin;
    String keyParameter;
    String keyGaganjyot;
    String keyDaysMatch;
    String keyMafia;
    String keyBros;
    String keyToon;
    String keyClinton;
    String keyBackups;
    String keyRestore;
    String keyAccepts;
    String keyPrefix;
    String keyThumbzilla;
    String keySanchay;
    /**
     * Full-size resource ids from R.array.oriental; gallery positions index this list for
     * decoding, setting, saving and sharing, while the gallery's item count comes from varIds.
     */
    private ArrayList<Integer> resIds;
    /**
     * Resource ids from R.array.varij that the ImageAdapter draws as gallery items and whose size
     * is the adapter count.
     */
    private ArrayList<Integer> varIds;
    String keyYadu;
    String fileStem;
    String fileSuffix;
    String pathSeparator;
    String rootPath;
    String cacheDirName;
    /**
     * The "adds" preferences; after every apply the code fetches this object again, and since
     * apply updates the in-memory values at once, later reads see the new values.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String glassesKey;
    String emptyString;
    String defaultNumber;
    String daysValue;
    cyan config;
    /**
     * Parsed from "hayden" and used as the upper bound for every random draw below, so it must be
     * positive or Random.nextInt throws; shareWallpaper also passes it as the compress quality.
     */
    int maxRandom;
    long countdownLimit;
    /**
     * Number of times getView has triggered mergeAdState; while it is 0 the first threshold
     * (geeks) applies, afterwards the fauna threshold does.
     */
    long adShownCount;
    /**
     * Incremented on every onResume; the first resume, which follows onCreate, is 1 and is
     * skipped.
     */
    long resumeCount;
    highlight fetchedRecord;
    highlight localRecord;
    /**
     * Set to true once the "advances" listener has answered, on data or on cancellation.
     */
    boolean recordLoaded;
    /**
     * Version number written locally and remotely when no config exists, taken from the "hayden"
     * preference.
     */
    long defaultAdvances;
    /**
     * Never assigned, so permission requests use the int default 0; the result handler does not
     * check it.
     */
    int permissionRequestCode;
    /**
     * The grant arrives in onRequestPermissionsResult, which checks only the first entry of the
     * result array, here the write permission.
     */
    private void requestStoragePermission(){
        ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }
    /**
     * Action to resume after a permission grant: 1 saves the selected wallpaper, 2 shares it.
     */
    int permissionAction;

    /**
     * Local config version: the "snakes" value when a stored JSON config exists, otherwise
     * defaultAdvances after saveConfigLocally writes the default.
     */
    Long storedAdvances;
    Long remoteAdvances;
    DatabaseReference advancesRef;
    /**
     * When true, selecting a gallery item starts no bitmap decode.
     */
    boolean loadingDisabled;
    cyan localConfig;
    highlight pendingRecord;
    /**
     * Last config parsed from "wesleyan"; applyAdRules, mergeAdState and getView set it, and
     * onResume reads it, so it must have been set before the second resume.
     */
    cyan currentConfig;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counters start at zero for each new activity instance, so the resume and trigger logic
        // restart per launch.
        resumeCount = 0;
        adShownCount = 0;

        prefs=this.getSharedPreferences("adds", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Must run before the reads below, because it writes the keys they read; without it every
        // field would fall back to the empty string.
        loadPrefsFromRaw();
        emptyString="";
        // Fallback text for the numeric keys parsed further down.
        defaultNumber=prefs.getString("lily", emptyString);

        keyYadu=prefs.getString("yadu",emptyString);

        daysValue=prefs.getString("heroic", emptyString);
        keyToon= prefs.getString("toon", emptyString);
        keyBros= prefs.getString("bros", emptyString);
        keyAccepts=prefs.getString("accepts", emptyString);
        keyGannett=prefs.getString("gannett", emptyString);

        keyEthan=prefs.getString("ethan", emptyString);
        keyCatalyst=prefs.getString("catalyst", emptyString);
        keyClinton=prefs.getString("clinton", emptyString);
        keyGaganjyot=prefs.getString("gaganjyot", emptyString);
        keyMafia=prefs.getString("mafia", emptyString);

        keyVallabhesvara=prefs.getString("vallabhesvara", emptyString);
        keyRestore=prefs.getString("restore", emptyString);
        rootPath=prefs.getString("cheque", emptyString);
        keyBackups=prefs.getString("backups", emptyString);
        keyDaysMatch= prefs.getString("rajam", emptyString);

        keyParameter= prefs.getString("parameter", emptyString);
        keyKnowledge= prefs.getString("knowledge", emptyString);
        keySanchay= prefs.getString("sanchay", emptyString);
        fileStem= prefs.getString("exposures", emptyString);
        cacheDirName= prefs.getString("hitchcock", emptyString);
        fileSuffix= prefs.getString("used", emptyString);
        keyPrefix= prefs.getString("boats", emptyString);
        keyAshwinasvin=prefs.getString("ashwinasvin", emptyString);
        pathSeparator=prefs.getString("indo",emptyString);
        imageExtension= prefs.getString("nebraska", emptyString);
        fileExtension= prefs.getString("haashim", emptyString);

        dataColumn = prefs.getString("panda", emptyString);
        dateColumn =prefs.getString("violet", emptyString);
        mimeColumn =prefs.getString("designs", emptyString);
        keyYadu=prefs.getString("yadu",emptyString);
        keyThumbzilla=prefs.getString("thumbzilla",emptyString);


        resourceType = prefs.getString("pilot", emptyString);
        chooserTitle = prefs.getString("hungry", emptyString);

        // Each value must parse as a number: a missing key falls back to the "lily" value, and if
        // that is empty too, parseLong throws NumberFormatException and onCreate stops.
        defaultAdvances =Long.parseLong (prefs.getString("hayden", defaultNumber));
        countdownLimit =Long.parseLong (prefs.getString("strands", defaultNumber));
        // Read from the same "hayden" key as defaultAdvances, so maxRandom and defaultAdvances
        // hold the same number when it fits in an int.
        maxRandom =Integer.parseInt(prefs.getString("hayden", defaultNumber));

        int apkVC = 0;
        PackageInfo packageInfo;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            apkVC = packageInfo.versionCode ;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        scrollCount = 0;

        // Initialises the helper before any branch below can reach applyAdRules, which calls it.
        employers.init(this);
        Random rand= new Random();
        // Gives a value from 1 to maxRandom inclusive, for example 1 to 100 when maxRandom is 100;
        // applyAdRules compares it with the config's critique value.
        randomTier =rand.nextInt(maxRandom) + 1;

        editor=prefs.edit();
        editor.putString("days", keyAccepts);
        // Launch counter: a stored value of 4 becomes 5 on this create.
        editor.putLong("authorized", (prefs.getLong("authorized", 0) + 1));
        // These counters restart at 0 on every launch; openResultAfterSet and openResultAfterSave
        // increment tale and satellites.
        editor.putLong("tale", 0);
        editor.putLong("satellites", 0);
        editor.putLong("neal", 0);
        // Each of the eight slot keys gets its own "membrane"-prefixed entry with a fresh draw
        // from 1 to maxRandom.
        rand= new Random();
        long amnesia = rand.nextInt(maxRandom) + 1;
        editor.putLong("membrane" + keyToon, amnesia);
        rand= new Random();
        amnesia = rand.nextInt(maxRandom) + 1;
        editor.putLong("membrane" + keyBros, amnesia);
        rand= new Random();
        amnesia = rand.nextInt(maxRandom) + 1;
        editor.putLong("membrane" + keyGannett, amnesia);
        rand= new Random();
        amnesia = rand.nextInt(maxRandom) + 1;
        editor.putLong("membrane" + keyEthan, amnesia);
        rand= new Random();
        amnesia = rand.nextInt(maxRandom) + 1;
        editor.putLong("membrane" + keyClinton, amnesia);
        rand= new Random();
        amnesia = rand.nextInt(maxRandom) + 1;
        editor.putLong("membrane" + keyGaganjyot, amnesia);
        rand= new Random();
        amnesia = rand.nextInt(maxRandom) + 1;
        editor.putLong("membrane" + keyVallabhesvara, amnesia);
        rand= new Random();
        amnesia = rand.nextInt(maxRandom) + 1;
        editor.putLong("membrane" + keyRestore, amnesia);

        // collector is re-enabled on every launch and gates every slot check; applyAdRules may
        // clear it again for this launch.
        editor.putBoolean("collector", true);
        // meanings starts false on each launch; applyAdRules sets it when the config's seems value
        // equals keyParameter, and the error branches show a toast only when it is set.
        editor.putBoolean("meanings", false);
        editor.putString("fisheries", prefs.getString("subway", emptyString));
        editor.apply();
        prefs = this.getSharedPreferences("adds", Context.MODE_PRIVATE);

        // Runs after the preferences are loaded, because loadResourceIds uses resourceType and the
        // adapter reads "wesleyan".
        initViews();

        Gson gson = new Gson();
        String configJson=prefs.getString("wesleyan", emptyString);
        localRecord = new highlight();
        storedAdvances =0L;
        // An empty "wesleyan" means no config was ever stored; otherwise the JSON and its "snakes"
        // version are loaded into localRecord.
        if(!configJson.equals(emptyString))
        {
            localRecord.insight= gson.fromJson(configJson, cyan.class);
            storedAdvances =prefs.getLong("snakes", 0l);
            localRecord.advances= storedAdvances;
        }
        // Covers both a missing config and a stored version of 0. On first launch, for example,
        // "wesleyan" is empty, storedAdvances stays 0, and the default config is saved with
        // "snakes" set to defaultAdvances.
        if(storedAdvances ==0L)
        {
            saveConfigLocally();
            storedAdvances =defaultAdvances;
        }


        // Without a network, the local config is applied only when its version is at least
        // defaultAdvances, which always holds after the default save above.
        if (isNetworkAvailable() ) {
            try
            {
                if (isPlayServicesAvailable(this) )
                {
                    remoteAdvances =null;
                    // database is assigned only here, and pushDefaultConfig and fetchRemoteConfig
                    // dereference it, so they can run only after this branch.
                    database=FirebaseDatabase.getInstance();

                    // The record lives at the path formed by rootPath followed by the "slight"
                    // preference; its "advances" child holds the version number.
                    advancesRef=database.getReference(rootPath+prefs.getString("slight", emptyString))
                            .child("advances");

                    final DatabaseReference mDatabaseRef = database.getReference(rootPath+prefs.getString("slight", emptyString));

                    recordLoaded=false;
                    // Reads only the version number first, so the full record is fetched only when
                    // the versions differ.
                    mDatabaseRef.child("advances").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            recordLoaded=true;
                            remoteAdvances = snapshot.getValue(Long.class);
                            // A missing node means no remote record exists yet, so the default
                            // record is written and treated as the remote version.
                            if(remoteAdvances ==null)
                            {
                                pushDefaultConfig();
                                remoteAdvances =new Long(defaultAdvances);
                            }
                            // Equal versions mean the local copy is current. The special remote
                            // value 999 also accepts any local version at or above the default.
                            // Any other difference, for example local 3 against remote 5, fetches
                            // and stores the full record before applying it.
                            if(remoteAdvances.equals(storedAdvances))
                            {
                                applyAdRules();
                            }
                            else if(remoteAdvances ==999 && storedAdvances >= defaultAdvances)
                            {
                                applyAdRules();
                            }
                            else
                            {
                                fetchRemoteConfig();
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            recordLoaded=true;
                            if(getSharedPreferences("adds", Context.MODE_PRIVATE).getBoolean("meanings", false))
                            {
                                Toast.makeText(kabir.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            if(storedAdvances >= defaultAdvances)
                            {
                                applyAdRules();
                            }
                        }
                    });

                }
                else
                {

                    // Play services are unavailable, so Firebase is skipped and the local config
                    // is used under the same version rule.
                    if(getSharedPreferences("adds", Context.MODE_PRIVATE).getBoolean("meanings", false))
                    {
                        Toast.makeText(this, "jeux", Toast.LENGTH_LONG).show();
                    }


                    if(storedAdvances >= defaultAdvances)
                    {
                        applyAdRules();
                    }

                }
            }
            catch (Exception e2)
            {

                if(getSharedPreferences("adds", Context.MODE_PRIVATE).getBoolean("meanings", false))
                {
                    Toast.makeText(this, e2.getMessage(), Toast.LENGTH_LONG).show();
                }

                if(storedAdvances >= defaultAdvances)
                {
                    applyAdRules();
                }
            }
        }

        else
        {

            if(storedAdvances >= defaultAdvances)
            {
                applyAdRules();
            }
        }


    }
/**
 * Builds the default config from the numeric and string preferences, with all eight buzz slot
 * strings empty, wraps it with defaultAdvances as the version, and writes the whole record at the
 * config path, replacing whatever was there. The numeric preferences must parse, or parseLong
 * throws. It must stay in step with saveConfigLocally, which builds the same default for local
 * storage.
 */
private void pushDefaultConfig()
    {
        config = new cyan();
        config.sarasota = 0;
        config.critique = Long.parseLong(prefs.getString("memorable", emptyString));
        config.geeks = Long.parseLong(prefs.getString("krishnamurari",emptyString));
        config.fauna = Long.parseLong(prefs.getString("cest", emptyString));
        config.weddings = Long.parseLong(prefs.getString("hoop", emptyString));
        config.roofing = prefs.getString("threesomes", emptyString);
        config.celebrates = prefs.getString("tiff", emptyString);
        config.vouchers = prefs.getString("tight", emptyString);

        config.seems = keyKnowledge;

        config.buzz11 = emptyString;
        config.buzz12 = emptyString;
        config.buzz21 = emptyString;
        config.buzz22 = emptyString;
        config.buzz31 = emptyString;
        config.buzz32 = emptyString;
        config.buzz41 = emptyString;
        config.buzz42 = emptyString;


        highlight record=new highlight();
        record.advances=defaultAdvances;
        record.insight=config;

        database.getReference(rootPath+prefs.getString("slight", emptyString)).setValue(record);
    }
    /**
     * Stores the same default config as JSON under "wesleyan" with "snakes" set to
     * defaultAdvances, so later launches find a non-zero local version. A change to the default
     * fields must be mirrored in pushDefaultConfig, or the local and remote defaults diverge.
     */
    private void saveConfigLocally()
    {
        config = new cyan();
        config.sarasota = 0;
        config.critique = Long.parseLong(prefs.getString("memorable", emptyString));
        config.geeks = Long.parseLong(prefs.getString("krishnamurari",emptyString));
        config.fauna = Long.parseLong(prefs.getString("cest", emptyString));
        config.weddings = Long.parseLong(prefs.getString("hoop", emptyString));
        config.roofing = prefs.getString("threesomes", emptyString);
        config.celebrates = prefs.getString("tiff", emptyString);
        config.vouchers = prefs.getString("tight", emptyString);

        config.seems = keyKnowledge;

        config.buzz11 = emptyString;
        config.buzz12 = emptyString;
        config.buzz21 = emptyString;
        config.buzz22 = emptyString;
        config.buzz31 = emptyString;
        config.buzz32 = emptyString;
        config.buzz41 = emptyString;
        config.buzz42 = emptyString;

        String jsonInString = new Gson().toJson(config);
        editor.putLong("snakes", defaultAdvances);
        editor.putString("wesleyan", jsonInString);
        editor.apply();
        prefs = this.getSharedPreferences("adds", Context.MODE_PRIVATE);
    }
/**
 * Reads the full record at the config path. When it exists, its config and version replace the
 * local copies and applyAdRules runs on them; when the snapshot is empty, nothing is stored and no
 * rules are applied for this launch. A cancelled read shows a toast whatever the meanings flag
 * says.
 */
private void fetchRemoteConfig()
    {
        final DatabaseReference mDatabaseRef = database.getReference(rootPath+prefs.getString("slight", emptyString));
        mDatabaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                fetchedRecord=null;
                fetchedRecord = snapshot.getValue(highlight.class);
                if(fetchedRecord !=null )
                {
                    editor=prefs.edit();
                    String jsonInString = new Gson().toJson(fetchedRecord.insight);
                    editor.putString("wesleyan", jsonInString);
                    editor.putLong("snakes", fetchedRecord.advances);
                    editor.apply();
                    prefs = kabir.this.getSharedPreferences("adds", Context.MODE_PRIVATE);
                    applyAdRules();
                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(kabir.this, "timer", Toast.LENGTH_LONG).show();
            }
        });
    }
/**
 * Parses the stored config, then clears collector when randomTier exceeds critique: with critique
 * 30, for example, a tier of 45 turns off every slot check that needs collector. If seems equals
 * keyParameter, meanings is set and no slot work happens. Otherwise the keyGannett slot, built
 * from buzz21, is loaded and shown at once when its daily display and click counts are under the
 * limits, "dummies" is below 1, collector is set and isDue agrees. The keyEthan slot, built from
 * buzz22, is only preloaded, with no isDue check, for mergeAdState to show later.
 */
private void applyAdRules()
    {

        Gson gson = new Gson();
        String jsonOutput= prefs.getString("wesleyan", emptyString);
        currentConfig = gson.fromJson(jsonOutput, cyan.class);

        if(randomTier >currentConfig.critique)
        {
            editor.putBoolean("collector", false);
            editor.apply();
            prefs = this.getSharedPreferences("adds", Context.MODE_PRIVATE);
        }

        if(currentConfig.seems.equals(keyParameter) )
        {
            editor.putBoolean("meanings", true);
            editor.apply();
            prefs = this.getSharedPreferences("adds", Context.MODE_PRIVATE);
        }
        else
        {



            // A null slot string is replaced with empty text before singular parses it.
            if(currentConfig.buzz21 ==null)currentConfig.buzz21 =emptyString;
            singular currentAd=new singular(currentConfig.buzz21);

            if (employers.displaysToday(this, keyGannett) < currentAd.maxShows
                    &&  employers.clicksToday(this,  keyGannett) < currentAd.maxClicks
                    &&  prefs.getLong("dummies", 0) < 1 &&
                    prefs.getBoolean("collector", false) && employers.isDue(this,  keyGannett, currentAd.skipFirst,currentAd.every,currentAd.randomGate)

            )
            {
                employers.setNetwork(currentAd.network);
                employers.loadAndShow(currentAd.placement, this,currentAd.countdownMs,keyGannett);
            }

            if(currentConfig.buzz22 ==null)currentConfig.buzz22 =emptyString;
            singular ad3= new singular(currentConfig.buzz22);
            if(employers.displaysToday(this, keyEthan) < ad3.maxShows
                    && employers.clicksToday(this, keyEthan) < ad3.maxClicks
                    &&  prefs.getLong("dummies", 0) < 1 &&
                    prefs.getBoolean("collector", false) )
            {
                employers.setNetwork(ad3.network);
                employers.preload(ad3.placement, this, keyEthan);
            }

        }
    }

    boolean enabledFlag;
    FirebaseDatabase database;
    /**
     * Only the write permission is checked; the request asks for write and read together.
     */
    public boolean hasStoragePermission()
    {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }
    /**
     * Static setters that let BitmapLoadTask update this activity's private bitmap and task
     * fields.
     */
    static void setCurrentBitmap(kabir act, Bitmap bmp)
    {act.currentBitmap = bmp; }
    static void setLoaderTask(kabir act, BitmapLoadTask bmt)
    {act.loaderTask = bmt; }
    /**
     * Streams the raw resource at this position into Context.setWallpaper. On success it records
     * RESULT_OK and moves on through openResultAfterSet; on IOException it only logs. The
     * try-with-resources closes the stream on both paths.
     */
    private void setWallpaperAt(int index) {
        InputStream is =
                getResources().openRawResource(resIds.get(index));
        try (is) {
            setWallpaper(is);
            setResult(RESULT_OK);
            openResultAfterSet();
        } catch (IOException e) {
            Log.e( "contrast", e.getMessage());
        }
    }
    /**
     * Reloads the stored config and, when the limits allow it and an ad is
     * pending, shows the pending ad for the banner slot.
     */
    private void mergeAdState()
    {
        // Re-reads the stored config on every call, so a config stored after onCreate takes effect
        // here.
        Gson gson = new Gson();
        String jsonOutput= prefs.getString("wesleyan", emptyString);
        currentConfig = gson.fromJson(jsonOutput, cyan.class);

        if(currentConfig.buzz22 ==null)currentConfig.buzz22 =emptyString;
        singular ad3= new singular(currentConfig.buzz22);
        // Unlike applyAdRules, this check also needs isDue and an already preloaded item; when
        // either fails nothing is shown, but getView still resets its counter.
        if(employers.displaysToday(this, keyEthan) < ad3.maxShows
                && employers.clicksToday(this, keyEthan) < ad3.maxClicks
                &&  prefs.getLong("dummies", 0) < 1 &&
                prefs.getBoolean("collector", false) && employers.isDue(this, keyEthan, ad3.skipFirst,ad3.every,ad3.randomGate)
                && employers.isPreloadedReady(this)
        )
        {
            employers.showPreloaded(this, ad3.countdownMs, keyEthan);
        }
    }
    /**
     * Loads a set of resource IDs (which will be useful later to fetch the
     * bitmaps).
     */
    private void loadResourceIds(Resources resources, String packageName, int smallResIdsArrayId, int largeResIdsArrayId) {
        // Load the ArrayLists with the resource IDs for the wallpaper chooser
        String[] smallIds = resources.getStringArray(smallResIdsArrayId);
        // getIdentifier returns 0 for a name it cannot resolve, and such names are skipped, so
        // each list can be shorter than its array and positions shift after a skipped entry.
        for (String identifier : smallIds) {
            int id = resources.getIdentifier(identifier, resourceType, packageName);
            if (id != 0) {
                resIds.add(id);
            }
        }
        String[] largeIds = resources.getStringArray(largeResIdsArrayId);
        for (String identifier : largeIds) {
            int id = resources.getIdentifier(identifier, resourceType, packageName);
            if (id != 0) {
                varIds.add(id);
            }
        }
    }
    /**
     * 24 is only the starting capacity; the lists grow to whatever the arrays resolve to.
     */
    private void initIds() {
        final int nIds = 24;
        varIds = new ArrayList<>(nIds);
        resIds = new ArrayList<>(nIds);
        loadResourceIds(getResources(), getApplication().getPackageName(),
                R.array.oriental, R.array.varij);
    }
    /**
     * Writes the "declare" value into "house" and increments the tale and kundanlal counters
     * before starting rutgers, so that activity reads the updated values.
     */
    public void openResultAfterSet() {

        editor=prefs.edit();
        editor.putString("house", prefs.getString("declare", emptyString));
        editor.putLong("tale", (prefs.getLong("tale", 0) + 1));
        editor.putLong("kundanlal", (prefs.getLong("kundanlal", 0) + 1));
        editor.apply();
        prefs = this.getSharedPreferences("adds", Context.MODE_PRIVATE);

        Intent inito=new Intent(this, rutgers.class);
        startActivity(inito);
    }
    /**
     * "house" gets the "hiranya" value followed by the same name parts used for the saved file in
     * saveWallpaperToDownloads. selectedResName must already be set, which
     * saveWallpaperToDownloads does before calling this.
     */
    public void openResultAfterSave() {

        editor=prefs.edit();
        editor.putString("house", prefs.getString("hiranya", emptyString) +
                prefs.getString("necessity", emptyString) + keyPrefix +
                selectedResName + fileSuffix + fileExtension);
        editor.putLong("satellites", (prefs.getLong("satellites", 0) + 1));
        editor.putLong("freaks", (prefs.getLong("freaks", 0) + 1));
        editor.apply();
        prefs = this.getSharedPreferences("adds", Context.MODE_PRIVATE);

        Intent inito=new Intent(this, rutgers.class);
        startActivity(inito);

    }

    /**
     * From API 23 on, save and share first check the runtime permission and, if it is missing,
     * record the pending action so onRequestPermissionsResult can resume it; older versions act
     * directly.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.animals:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.vacuum:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        saveWallpaperToDownloads(gallery.getSelectedItemPosition());
                    } else {
                        permissionAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    saveWallpaperToDownloads(gallery.getSelectedItemPosition());
                }

                break;
            case R.id.mcguire:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        permissionAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }

                break;
        }
    }
    /**
     * Decodes the full resource and writes it as PNG into a subdirectory of the cache dir. The
     * file name is the same on every share, so each share overwrites the previous file. Android
     * ignores the quality argument for PNG. On IOException it returns without sharing.
     */
    private void shareWallpaper(int position)
    {
        InputStream raw = getResources().openRawResource(resIds.get(position));
        Bitmap share_bitmap = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File file = new File(getCacheDir(), cacheDirName);
            // Make the directory
            file.mkdirs();
            FileOutputStream out = new FileOutputStream(file+pathSeparator+fileStem+fileSuffix+imageExtension);
            share_bitmap.compress(Bitmap.CompressFormat.PNG, maxRandom, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }


        // Rebuilds the same path written above so FileProvider can turn it into a content URI; the
        // authority string must match a provider declared for the app, or getUriForFile throws.
        File imagePath = new File(getCacheDir(), cacheDirName);
        File newFile = new File(imagePath, fileStem+fileSuffix+imageExtension);

        Uri contentUri = FileProvider.getUriForFile(this,
                "com.quabevex.snow.bear.wallpapers"
                , newFile);
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the helper's resources first, then cancels a decode still running so it cannot
        // touch this activity afterwards.
        employers.release(this);
        super.onDestroy();
        // Stop image loader
        if (loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            loaderTask.cancel(true);
            loaderTask = null;
        }
    }
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // A decode still running for an earlier selection is cancelled, so only the latest
        // selection's bitmap reaches the preview.
        if (loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            loaderTask.cancelDecode();
        }

        if (!loadingDisabled) {
            loaderTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(position);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        prefs=this.getSharedPreferences("adds", Context.MODE_PRIVATE);

        resumeCount++;
        // From the second resume on, the keyEthan slot is refreshed: a ready item preloaded for
        // another slot is released and replaced, a ready item already for keyEthan is kept, and
        // when nothing is ready a new one is preloaded. The same daily limits, "dummies" and
        // collector gate apply.
        if(resumeCount >1)
        {
            boolean doBanner=false;
            if(resumeCount ==2)
                doBanner=true;
            else if(resumeCount >2)
                doBanner=true;

            if(doBanner)
            {
                if(currentConfig.buzz22 ==null)currentConfig.buzz22 =emptyString;
                singular ad3= new singular(currentConfig.buzz22);
                if(employers.displaysToday(this, keyEthan) < ad3.maxShows
                        && employers.clicksToday(this, keyEthan) < ad3.maxClicks
                        &&  prefs.getLong("dummies", 0) < 1 &&
                        prefs.getBoolean("collector", false) )
                {
                    if(employers.isPreloadedReady(this))
                    {
                        if(!employers.preloadSlot.equals(keyEthan))
                        {
                            employers.release(this);
                            employers.setNetwork(ad3.network);
                            employers.preload(ad3.placement, this, keyEthan);
                        }
                    }
                    else
                    {
                        employers.setNetwork(ad3.network);
                        employers.preload(ad3.placement, this, keyEthan);
                    }
                }
            }

            if(!doBanner)
            {
                finish();
            }
        }
    }
    /**
     * Provide a view to supply a gallery view.
     */
    private class ImageAdapter extends BaseAdapter {
        kabir activity;
        private LayoutInflater inflater;

        ImageAdapter(kabir context) {
            activity = context;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.varIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call, including those from layout passes, counts as a step and re-reads the
         * config. The first trigger needs scrollCount minus 5 to exceed geeks, so with geeks 10 it
         * fires on the 16th call; later triggers need scrollCount to exceed fauna, so with fauna
         * 20 the 21st call after a reset fires.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            scrollCount++;

            currentConfig=new Gson().fromJson(prefs.getString("wesleyan", emptyString), cyan.class);
            if(currentConfig!=null)
            {
                if(adShownCount == 0)
                {
                    if((scrollCount -5) >currentConfig.geeks)
                    {
                        activity.mergeAdState();
                        scrollCount =0;
                        adShownCount++;
                    }
                }
                else
                {
                    if(scrollCount > currentConfig.fauna)
                    {
                        activity.mergeAdState();
                        scrollCount =0;
                        adShownCount++;
                    }
                }
            }

            ImageView image;
            // Recycled views are reused, and only new ones are inflated from the hull layout.
            if (convertView == null) {
                // if it's not recycled, initialize some attributes
                image = (ImageView) inflater.inflate(
                        R.layout.hull, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            int resId = activity.varIds.get(position);
            image.setImageResource(resId);
            // Reduces dithering (but does not prevent it)
            Drawable d = image.getDrawable();
            // A null drawable means the resource gave no image, which is logged instead of being
            // dithered.
            if (d != null) {
                d.setDither(true);
            } else
                //no image
            {
                Log.e("cathy",
                        String.format("java", resId ,
                                position));
            }
            return image;
        }

    }
    private Gallery gallery;
    private ImageView wallpaperView;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result is checked, and a denial does nothing. permissionAction, not the
        // request code, decides which action to resume.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //If permission is granted
            if(permissionAction==1)
            {
                saveWallpaperToDownloads(gallery.getSelectedItemPosition());
            }
            if(permissionAction==2)
            {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the helper's countdown handler.
        employers.onCountdownResult(requestCode, resultCode, data);
    }

    private void saveWallpaperToDownloads(int position) {
        BitmapFactory.decodeStream(
                getResources().openRawResource(resIds.get(position)));
        // The name is taken from R.array.oriental at the gallery position, which matches resIds
        // only while no earlier name was skipped by loadResourceIds.
        String[] names = getResources().getStringArray(R.array.oriental);
        selectedResName = names[position];
        // The target is the public Downloads folder plus the configured separator, prefix, name,
        // suffix and extension.
        String PATH = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +pathSeparator+prefs.getString("necessity", emptyString)+keyPrefix+selectedResName+fileSuffix+fileExtension;
        File exFile = new File(PATH);
        // The source is looked up again by name, so a name with no resource gives id 0 and
        // openRawResource throws Resources.NotFoundException.
        InputStream ice=getResources().openRawResource(
                getResources().getIdentifier(selectedResName,
                        resourceType, getPackageName()));
        try {
            copyToFile(ice,exFile);
            openResultAfterSave();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent directories, then copies the stream in 1 KB chunks until read returns
     * -1. createNewFile does nothing when the file exists, and FileOutputStream then truncates it.
     * Both streams are closed before the media store insert.
     */
    public void copyToFile(InputStream input, File output) throws IOException{
        File tempFile = output.getParentFile();
        if (!tempFile.exists())
        {
            tempFile.mkdirs();
        }
        output.createNewFile();
        FileOutputStream out = new FileOutputStream(output);
        int read = 0;
        byte[] bytes = new byte[1024];

        while ((read = input.read(bytes)) > 0) {
            out.write(bytes, 0, read);
        }
        input.close();
        out.close();

        // Tell the media store about the new file so that it is
        // immediately available to the user.
        insertMediaRecord(output);

    }

    /**
     * Registers the file with MediaStore using column names and a MIME prefix taken from
     * preferences, and the current time in milliseconds as the date value.
     */
    private void insertMediaRecord(File file) {
        ContentValues values = new ContentValues();
        values.put(keyPrefix+dataColumn, file.getAbsolutePath());
        values.put(mimeColumn, fileStem+"/*");
        values.put(dateColumn, System.currentTimeMillis());
        ContentResolver cr = getContentResolver();
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Ensure a specified directory exists.
     * @return Returns true if the directory exists (has been created), or false
     *         if it could not be created.
     */
    public static boolean ensureDirectory(String sdDir) {
        File file = new File(sdDir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("captive :: ","caching");
                return false;
            }
        }
        return true;
    }
    /**
     * Any status other than SUCCESS, including one that needs an update, counts as unavailable,
     * and onCreate then uses the local config only.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
    }
    /**
     * Reads the whole raw resource in a single read into a buffer sized by available(), decodes
     * it, and stores each line of the form "key" : "value" in preferences. Splitting that example
     * on double quotes gives an empty part, key, the separator and value, so the length is 4 and
     * entries 1 and 3 are used; lines with fewer parts are skipped, and a repeated key keeps its
     * last value. Only IOException is caught, so a decode error from decodeHex propagates. The
     * return value is always the empty string.
     */
    private String loadPrefsFromRaw()
    {

        String value2= emptyString;
        BufferedReader reader = null;
        try {
            InputStream is=getResources().openRawResource(R.raw.woman);
            reader =new BufferedReader(new InputStreamReader(is));
            char[] data = new char[is.available()];
            reader.read(data);
            reader.close();
            String str=new String(data);
            // The raw config is hex encoded and XOR-ed with a key derived from the package name
            str=decodeHex(str, encodeXor("com.quabevex.snow.bear.wallpapersgoogle"
                    , "srepapllaw.raeb.wons.raebralop.moc"));
            String key= emptyString;
            editor = prefs.edit();
            String[] lines = str.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String _entry= lines[i];
                String[] entry = _entry.split("\"");
                if(entry.length > 3) {
                    key = entry[1];
                    value2 = entry[3];

                    editor.putString(key, value2);
                }
            }
            editor.apply();
            prefs =  this.getSharedPreferences("adds", Context.MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    Log.e("ContentValues", e1.getMessage());
                }
            }
        }
        return "";
    }
    /**
     * initIds runs before the adapter is created, because the adapter's count reads varIds.
     * wallpaperView is where BitmapLoadTask puts each decoded bitmap.
     */
    private void initViews() {
        this.scrollCount =0;
        setContentView(R.layout.paula);
        initIds();
        setContentView(R.layout.paula);

        gallery = (Gallery) findViewById(R.id.teacher);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.animals).setOnClickListener(this);
        findViewById(R.id.vacuum).setOnClickListener(this);
        findViewById(R.id.mcguire).setOnClickListener(this);

        wallpaperView = (ImageView) findViewById(R.id.spinning);


    }
    /**
     * Turns each pair of hex digits into one character XOR-ed with the key character at half that
     * index; the key is doubled until it is at least half the input length. For example, input
     * "4142" with key "A" becomes key "AA" and yields the characters 0x00 and 0x03. Odd-length
     * input throws StringIndexOutOfBoundsException, and non-hex digits throw
     * NumberFormatException.
     */
    private static String decodeHex(String txtInput, String k)
    {
        StringBuilder number = new StringBuilder();
        String key2 = k;

        while(key2.length() < (txtInput.length() / 2))
            key2 += key2;
        for(int i = 0; i<txtInput.length(); i+=2)
        {
            String strKey = key2.substring(i/2, i/2+1);
            String extractedHex = txtInput.substring(i, i+2);
            number.append(Character.toString((char)(Integer.parseInt(extractedHex, 16)^strKey.charAt(0))));
        }

        return number.toString();
    }
    /**
     * The reverse direction: each character is XOR-ed with the repeated key and written as
     * lowercase hex, padded to two digits, so 'A' with key 'B' gives "03". A result above 0xff
     * yields more than two digits. Here the output serves as the key for decodeHex.
     */
    static private String encodeXor(String txtInput, String k)
    {
        String output = "";
        String key = k;
        while(key.length() < txtInput.length())
            key += key;

        for(int i = 0; i < txtInput.length(); i++)
        {
            String toAppend = Integer.toHexString((int)(txtInput.charAt(i)) ^ (int)(key.charAt(i)));
            if(toAppend.length() < 2)
                toAppend = "0" + toAppend;
            if(i == 0)
                output = toAppend;
            else
                output = output + toAppend;
        }

        return output;
    }

    /**
     * True only when an active network exists and reports connected.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    private BitmapLoadTask loaderTask;
    /**
     * The bitmap shown in wallpaperView; it is recycled when a newer decode replaces it.
     */
    private Bitmap currentBitmap;

    /**
     * Random draw made in onCreate, from 1 to maxRandom.
     */
    long randomTier;
    /**
     * Since the bitmaps are large, decode them in a background task. Then the
     * UI thread only needs to set the image resource.
     */
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        kabir activity;
        BitmapFactory.Options options;

        /*
         * Initialize the task with the activity.
         */
        BitmapLoadTask(kabir activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /*
         * Cancels the bitmap decoding.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        /*
         * Decode one of the bitmaps in a background thread.
         */
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.resIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        /*
         * When done, set the image resource.
         */
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;
            if (!isCancelled() && !options.mCancel) {

                // Now that we have the bitmap set it
                if (activity.currentBitmap != null) {
                    activity.currentBitmap.recycle();
                }
                ImageView iv = activity.wallpaperView;
                iv.setImageBitmap(b);
                kabir.setCurrentBitmap(activity, b);

                // Reduces dithering (but does not eliminate it)
                Drawable drawable = iv.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                // Everything has been loaded, draw it
                iv.postInvalidate();
                kabir.setLoaderTask(activity,null);
            } else {
                b.recycle();
            }
        }
    }
}
