package com.quabevex.snow.bear.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app as its host runs it: the settings, the database record and the screens that it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void decodeInPlace() {
        // AsyncTask work now runs at once on the calling thread. Its post-execute step still waits
        // on the main looper, which is why tests call idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void clearRecord() {
        // The stub database keeps one tree per process, so a record left here would reach the next
        // test. It is wiped only once the app has stored "cheque", the first part of the record
        // path.
        if (!prefs().getString("cheque", "").isEmpty()) {
            record().setValue(null);
        }
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. The name must match the file the app writes its settings to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("adds", 0);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    static kabir startGallery() {
        return Robolectric.buildActivity(kabir.class).setup().get();
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // This takes the intent off the queue. If the screen started nothing, it is null and
        // getComponent throws NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from that intent, so its extras reach the new screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void idle() {
        // Runs only tasks due now; delayed posts wait until the clock is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int pixel(Activity activity, int drawable) {
        // Pixel (1,1) serves as the image's fingerprint. getPixel throws on an image smaller than
        // 2x2.
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(1, 1);
    }

    static cyan config() {
        // Gives null until the app has stored a config, so callers start the gallery first.
        return new Gson().fromJson(setting("wesleyan"), cyan.class);
    }

    /** The given rules in the stored config, as the result screen reads them. */
    static void storeConfig(cyan config) {
        // apply() updates the in-memory map at once, so the next screen built reads the new value.
        prefs().edit().putString("wesleyan", new Gson().toJson(config)).apply();
    }

    static DatabaseReference record() {
        return FirebaseDatabase.getInstance().getReference(setting("cheque") + setting("slight"));
    }

    static highlight readRecord() {
        // An array, because the anonymous listener can only write through an effectively final
        // variable.
        highlight[] found = new highlight[1];
        record().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(highlight.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // This is null unless the listener ran before addListenerForSingleValueEvent returned.
        return found[0];
    }

    /** Puts the config in the database under the given version: the app fetches it at its next start. */
    static void publish(long advances, cyan config) {
        highlight next = new highlight();
        // The app's stored "snakes" value follows this number (see kabirTest).
        next.advances = advances;
        next.insight = config;
        record().setValue(next);
    }

    /** A rule: maxShowsPerDay, countdownMs, maxClicksPerDay, skipFirst, every, randomGate, network, placement. */
    static String rule(int countdownMs, String networkKey, String placement) {
        // rule(2000, "jeep", "result-continue") gives "5,2000,5,0,1,101,<value of
        // jeep>,result-continue". The network is the stored setting, not its key.
        return "5," + countdownMs + ",5,0,1,101," + setting(networkKey) + "," + placement;
    }

    /** Today as the ad counters' keys carry it. */
    static String today() {
        // java.sql.Date prints yyyy-mm-dd in the default time zone; without the dashes this
        // becomes yyyymmdd.
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    static long shows(Activity activity, String slotKey) {
        return employers.displaysToday(activity, setting(slotKey));
    }
}
