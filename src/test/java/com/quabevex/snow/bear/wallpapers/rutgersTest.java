package com.quabevex.snow.bear.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class rutgersTest extends AppTest {

    static rutgers resultScreen() {
        kabir gallery = startGallery();
        // The set button opens the result screen (see kabirTest).
        gallery.findViewById(R.id.animals).performClick();
        return open(gallery, rutgers.class);
    }

    @Test
    public void resultScreenShowsItsTextsAndCloses() {
        rutgers screen = resultScreen();
        assertEquals(setting("inland"), text(screen, R.id.billboard));
        assertEquals(setting("specimens"), text(screen, R.id.parked));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notebook).getVisibility());
        assertEquals(setting("oprah"), text(screen, R.id.exceeding));
        assertEquals(setting("restrict"), text(screen, R.id.profile));
        screen.findViewById(R.id.tissue).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratingPromptGivesWayOnceAnAdWasShownToday() {
        startGallery();
        // A show counted today under "barr" replaces the rating prompt.
        prefs().edit().putLong("displays" + today() + setting("barr"), 1).apply();
        rutgers screen = Robolectric.buildActivity(rutgers.class).setup().get();
        assertEquals(setting("utilities"), text(screen, R.id.parked));
        assertEquals(View.GONE, screen.findViewById(R.id.notebook).getVisibility());
    }

    @Test
    public void profileIsHiddenWhenTheConfigAsksForItAfterEnoughUses() {
        startGallery();
        cyan config = config();
        config.roofing = setting("thumbzilla");
        storeConfig(config);
        // Uses one above weddings, with roofing set to "thumbzilla", are expected to hide profile
        // and set "neal" to 1.
        prefs().edit().putLong("tale", config.weddings + 1).apply();
        rutgers screen = Robolectric.buildActivity(rutgers.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.profile).getVisibility());
        assertEquals(1, prefs().getLong("neal", 0));
    }

    @Test
    public void exceedingOpensTheStorePageInTheStoreAppOrOnTheWeb() {
        rutgers screen = resultScreen();
        screen.findViewById(R.id.exceeding).performClick();
        // With no store app resolving, the first tap opens the web page and sets "dummies" to 1.
        assertEquals(Uri.parse(setting("unwrap") + screen.getPackageName()),
                shadowOf(screen).getNextStartedActivity().getData());
        assertEquals(1, prefs().getLong("dummies", 0));

        // Removing "dummies" brings back the first-tap path.
        prefs().edit().remove("dummies").apply();
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(setting("humour") + screen.getPackageName()));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.name = "StoreActivity";
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        storeApp.activityInfo.applicationInfo.packageName = setting("hotmail");
        // Once the store intent resolves, the tap is expected to target that store package
        // directly.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        screen = Robolectric.buildActivity(rutgers.class).setup().get();
        screen.findViewById(R.id.exceeding).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(store.getData(), opened.getData());
        assertEquals(setting("hotmail"), opened.getComponent().getPackageName());
    }

    @Test
    public void afterTheStoreExceedingOpensTheMoreAppsLinkOrTheGallery() {
        startGallery();
        // With "dummies" at 1 and no celebrates link, the tap opens the gallery.
        prefs().edit().putLong("dummies", 1).apply();
        rutgers screen = Robolectric.buildActivity(rutgers.class).setup().get();
        screen.findViewById(R.id.exceeding).performClick();
        assertEquals(kabir.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        cyan config = config();
        config.celebrates = setting("actress");
        storeConfig(config);
        screen = Robolectric.buildActivity(rutgers.class).setup().get();
        screen.findViewById(R.id.exceeding).performClick();
        Intent moreApps = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(setting("suhrit") + setting("tight")), moreApps.getData());
        // Masked, because only the bits from "towing" must all be set; other flags may be present
        // too.
        assertEquals(Integer.parseInt(setting("towing")), moreApps.getFlags() & Integer.parseInt(setting("towing")));
        assertEquals(setting("silently"), setting("days"));
    }

    @Test
    public void onResumeStaysAfterTheCountdownOrItsOwnAdAndClosesOtherwise() {
        startGallery();
        assertTrue(staysAfter(setting("rajam"), null));
        assertTrue(staysAfter(setting("catalyst"), null));
        // The screen stays only after its own slots, "clinton" or "gaganjyot"; it closes after
        // "ethan".
        assertTrue(staysAfter(setting("backups"), setting("clinton")));
        assertTrue(staysAfter(setting("backups"), setting("gaganjyot")));
        assertFalse(staysAfter(setting("backups"), setting("ethan")));
        assertFalse(staysAfter(setting("accepts"), null));
    }

    static boolean staysAfter(String days, String adSlot) {
        // Paused first, so resume runs onResume with the slot and "days" set below.
        ActivityController<rutgers> screen = Robolectric.buildActivity(rutgers.class).setup().pause();
        employers.shownSlot = adSlot;
        prefs().edit().putString("days", days).apply();
        return !screen.resume().get().isFinishing();
    }
}
