package com.quabevex.snow.bear.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class respTest extends AppTest {

    @Test
    public void countdownReturnsOkAndThenTheAdShows() {
        startGallery();
        cyan config = config();
        config.buzz32 = rule(2000, "jeep", "result-continue");
        storeConfig(config);
        ActivityController<rutgers> result = Robolectric.buildActivity(rutgers.class).setup();
        result.get().findViewById(R.id.profile).performClick();
        ShadowActivity.IntentForResult started = shadowOf(result.get()).getNextStartedActivityForResult();
        // The request code is the "weighting" setting read as an int.
        assertEquals(Integer.parseInt(setting("weighting")), started.requestCode);

        // The result screen is paused as in real navigation, so resuming it later runs onResume
        // after the result.
        result.pause();
        resp countdown = Robolectric.buildActivity(resp.class, started.intent).setup().get();
        ViewGroup screen = (ViewGroup) countdown.findViewById(android.R.id.content);
        assertEquals(setting("subway"), ((TextView) ((ViewGroup) screen.getChildAt(0)).getChildAt(0)).getText().toString());
        // With countdownMs 2000, the screen is still open at 1000 ms and finishing at 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(countdown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());

        // The result is delivered by hand, as it would not pass between the two screens otherwise.
        shadowOf(result.get()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(countdown).getResultIntent());
        assertEquals(setting("backups"), setting("days"));
        assertFalse(result.resume().get().isFinishing());
    }

    @Test
    public void leavingTheCountdownEarlyCancelsIt() {
        ActivityController<resp> countdown = Robolectric.buildActivity(resp.class,
                new Intent().putExtra("victorian", 2000L)).setup();
        countdown.pause().stop().destroy();
        // The full 2000 ms pass after destroy, and still no OK result is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotEquals(Activity.RESULT_OK, shadowOf(countdown.get()).getResultCode());
    }
}
