package com.quabevex.snow.bear.wallpapers;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class employersTest extends AppTest {

    /**
     * config() is null before the gallery has started once, so callers start it first.
     */
    static rutgers resultScreenWith(String loadAndShow, String preload) {
        cyan config = config();
        config.buzz31 = loadAndShow;
        config.buzz32 = preload;
        storeConfig(config);
        return Robolectric.buildActivity(rutgers.class).setup().get();
    }

    @Test
    public void resultScreenLoadsAndShowsThenPreloadsForContinue() {
        startGallery();
        rutgers screen = resultScreenWith(rule(0, "jeep", "result-open"), rule(0, "jeep", "result-continue"));
        assertEquals(1, shows(screen, "clinton"));
        screen.findViewById(R.id.profile).performClick();
        assertEquals(1, shows(screen, "gaganjyot"));
        // "barr" is expected to count both shows: the one on open and the one on continue.
        assertEquals(2, shows(screen, "barr"));
        assertEquals(setting("backups"), setting("days"));
    }

    @Test
    public void facebookAndUnityAdsShowThroughTheSamePaths() {
        startGallery();
        rutgers screen = resultScreenWith(rule(0, "algorithm", "result-open"), rule(0, "algorithm", "result-continue"));
        screen.findViewById(R.id.profile).performClick();
        assertEquals(1, shows(screen, "gaganjyot"));

        // With "game#" placements, each show is also expected to count one click under its slot.
        screen = resultScreenWith(rule(0, "qaeda", "game#result-open"), rule(0, "qaeda", "game#result-continue"));
        assertEquals(1, employers.clicksToday(screen, setting("clinton")));
        screen.findViewById(R.id.profile).performClick();
        assertEquals(2, shows(screen, "gaganjyot"));
        assertEquals(1, employers.clicksToday(screen, setting("gaganjyot")));

        // The counts are per day, not per screen: this second screen sees 2.
        screen = resultScreenWith(rule(0, "qaeda", "game#result-open"), rule(0, "qaeda", "game#result-continue"));
        assertEquals(2, employers.clicksToday(screen, setting("clinton")));
        screen.findViewById(R.id.profile).performClick();
        assertEquals(2, employers.clicksToday(screen, setting("gaganjyot")));
    }

    @Test
    public void countersAreKeptPerDay() {
        kabir gallery = startGallery();
        String slot = setting("gannett");
        // Key formats are "displays"+yyyymmdd+slot and "node"+yyyymmdd+slot. Three shows on a past
        // day count as 0 today.
        prefs().edit().putLong("displays20000101" + slot, 3).putLong("node" + today() + slot, 2).apply();
        assertEquals(0, employers.displaysToday(gallery, slot));
        assertEquals(2, employers.clicksToday(gallery, slot));
    }

    @Test
    public void isDueSkipsTheFirstThenTakesEveryNthUnderTheGate() {
        kabir gallery = startGallery();
        prefs().edit().putLong("membrane" + "slot", 50).apply();
        // With skipFirst 2 and every 3, calls 1 and 2 are skipped. Calls 3, 6 and 9 are due.
        boolean[] expected = {false, false, true, false, false, true, false, false};
        for (boolean shown : expected) {
            assertEquals(shown, employers.isDue(gallery, "slot", 2L, 3L, 51L));
        }
        // This ninth call would be due, but a gate of 50, equal to the stored "membrane" value,
        // holds it back.
        assertFalse(employers.isDue(gallery, "slot", 2L, 3L, 50L));
    }

    @Test
    public void anAdLoadedForAnotherScreenIsNotShown() {
        startGallery();
        cyan config = config();
        config.buzz22 = rule(0, "jeep", "gallery-scroll");
        // The version must be above the stored one for the next start to fetch it.
        publish(readRecord().advances + 1, config);
        startGallery();
        rutgers screen = resultScreenWith("", "");
        // The gallery-scroll ad that was preloaded must not show from the result screen.
        employers.showPreloaded(screen, 0, setting("gaganjyot"));
        assertEquals(0, shows(screen, "barr"));
    }
}
