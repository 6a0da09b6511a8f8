package com.quabevex.snow.bear.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

public class kabirTest extends AppTest {

    @Test
    public void startLoadsTheSettingsAndShowsTheWallpapers() {
        kabir activity = startGallery();
        // "snakes" is stored as a long, while "hayden" is text, so they are compared as text.
        assertEquals(setting("hayden"), String.valueOf(prefs().getLong("snakes", 0)));
        assertEquals(setting("knowledge"), config().seems);
        Gallery gallery = activity.findViewById(R.id.teacher);
        // One thumbnail for each entry of R.array.varij.
        assertEquals(activity.getResources().getStringArray(R.array.varij).length,
                gallery.getAdapter().getCount());
        gallery.setSelection(2);
        // Lets the decoded image reach the preview. Position 2 is the third image.
        idle();
        ImageView preview = activity.findViewById(R.id.spinning);
        assertEquals(pixel(activity, R.drawable.wallpaper_3),
                ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void setMakesTheSelectedImageTheWallpaper() {
        kabir activity = startGallery();
        ((Gallery) activity.findViewById(R.id.teacher)).setSelection(1);
        idle();
        activity.findViewById(R.id.animals).performClick();
        // FLAG_SYSTEM is the home-screen wallpaper. Position 1 gives wallpaper_2.
        assertEquals(pixel(activity, R.drawable.wallpaper_2), shadowOf(WallpaperManager.getInstance(activity))
                .getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
        assertEquals(setting("declare"), text(open(activity, rutgers.class), R.id.detective));
    }

    @Test
    public void saveAsksForStorageThenCopiesTheImageToDownloads() throws Exception {
        kabir activity = startGallery();
        // Nothing was selected, so the save uses the first image, wallpaper_1.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                setting("necessity") + setting("boats") + "wallpaper_1" + setting("used") + setting("haashim"));
        activity.findViewById(R.id.vacuum).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The first tap only asks for permission; nothing is written before the grant.
        assertFalse(saved.exists());

        // The grant goes into the shadow first, in case the app checks the permission again.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(activity.getResources().openRawResource(R.drawable.wallpaper_1).readAllBytes(),
                Files.readAllBytes(saved.toPath()));
        // The first insert is the media entry for the saved file.
        ContentValues media = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), media.getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/*", media.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(media.containsKey(setting("violet")));
        assertEquals(setting("hiranya") + saved.getName(), text(open(activity, rutgers.class), R.id.detective));

        // With permission held, a second tap writes again without asking, giving the same bytes.
        activity.findViewById(R.id.vacuum).performClick();
        assertArrayEquals(activity.getResources().openRawResource(R.drawable.wallpaper_1).readAllBytes(),
                Files.readAllBytes(saved.toPath()));
        shadowOf(activity).clearNextStartedActivities();
        // A directory in the file's place makes the write fail. The test then expects no screen to
        // open.
        assertTrue(saved.delete() && saved.mkdir());
        activity.findViewById(R.id.vacuum).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        kabir activity = startGallery();
        activity.findViewById(R.id.mcguire).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // After the grant, share opens the chooser right away.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.mcguire).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(setting("hungry"), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the URI back goes through the stub FileProvider's openFile.
        assertEquals(pixel(activity, R.drawable.wallpaper_1), BitmapFactory.decodeStream(
                activity.getContentResolver().openInputStream(shared)).getPixel(1, 1));

        File png = new File(new File(activity.getCacheDir(), setting("hitchcock")),
                setting("exposures") + setting("used") + setting("nebraska"));
        // The same directory trick as for save: a failed write opens no chooser.
        assertTrue(png.delete() && png.mkdir());
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.mcguire).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstStartPublishesTheDefaultConfigAndANewVersionIsFetched() {
        kabir activity = startGallery();
        // The first start publishes its own config and version when no record exists.
        highlight published = readRecord();
        assertEquals(prefs().getLong("snakes", 0), published.advances);
        assertEquals(setting("knowledge"), published.insight.seems);

        published.insight.buzz21 = rule(0, "jeep", "gallery-start");
        // One version higher is enough for the next start to adopt the remote config and show the
        // gallery-start ad.
        publish(published.advances + 1, published.insight);
        activity = startGallery();
        assertEquals(published.advances + 1, prefs().getLong("snakes", 0));
        assertEquals(published.insight.buzz21, config().buzz21);
        assertEquals(1, shows(activity, "gannett"));
    }

    @Test
    public void syncKeepsTheLocalConfigWhenTheVersionMatchesOrIs999() {
        startGallery();
        long version = prefs().getLong("snakes", 0);
        cyan remote = readRecord().insight;
        remote.buzz21 = rule(0, "jeep", "gallery-start");
        // Both an equal version and 999 are expected to leave the local config as it was.
        for (long advances : new long[] {version, 999}) {
            publish(advances, remote);
            kabir activity = startGallery();
            assertEquals(version, prefs().getLong("snakes", 0));
            assertEquals("", config().buzz21);
            assertEquals(0, shows(activity, "gannett"));
        }
    }

    @Test
    public void critiqueAndDebugGatesKeepTheAdsBack() {
        startGallery();
        cyan remote = readRecord().insight;
        remote.buzz21 = rule(0, "jeep", "gallery-start");
        // critique 0 is expected to clear "collector" and show no ad. Versions 101 and 102 assume
        // the stored one is lower.
        remote.critique = 0;
        publish(101, remote);
        kabir activity = startGallery();
        assertFalse(prefs().getBoolean("collector", true));
        assertEquals(0, shows(activity, "gannett"));

        // critique 100 alone is not enough: with seems set to "parameter", "meanings" is set and
        // no ad shows.
        remote.critique = 100;
        remote.seems = setting("parameter");
        publish(102, remote);
        activity = startGallery();
        assertTrue(prefs().getBoolean("meanings", false));
        assertEquals(0, shows(activity, "gannett"));
    }

    @Test
    public void scrollingShowsThePreloadedAdAfterGeeksThenEveryFaunaThumbnails() {
        startGallery();
        cyan remote = readRecord().insight;
        remote.buzz22 = rule(0, "jeep", "gallery-scroll");
        publish(101, remote);
        kabir activity = startGallery();
        Gallery gallery = activity.findViewById(R.id.teacher);
        // For example, geeks 4 and fauna 2 put ads at thumbnails 10 and 13.
        int firstAd = (int) remote.geeks + 6, nextAd = firstAd + (int) remote.fauna + 1;
        // Counting starts at zero here, whatever views the start already built.
        activity.scrollCount = 0;
        long[] shownAfter = new long[nextAd + 1];
        for (int thumbnails = 1; thumbnails <= nextAd; thumbnails++) {
            // Positions cycle through 0-2. Each call counts as one thumbnail shown.
            gallery.getAdapter().getView(thumbnails % 3, null, gallery);
            shownAfter[thumbnails] = shows(activity, "ethan");
        }
        assertEquals(0, shownAfter[firstAd - 1]);
        assertEquals(1, shownAfter[firstAd]);
        assertEquals(1, shownAfter[nextAd - 1]);
        assertEquals(2, shownAfter[nextAd]);
    }
}
