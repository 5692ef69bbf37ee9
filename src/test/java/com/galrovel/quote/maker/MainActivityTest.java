/*
 * Robolectric tests of the launcher screen. The screen is found through the manifest's launch
 * intent rather than a named class, so the tests follow whichever activity is declared as
 * launcher. They check four things: the screen goes fullscreen with no action bar; it asks for
 * READ_EXTERNAL_STORAGE only while that is not granted; its button opens Second; and back shows a
 * dialog whose positive button opens the store page and whose negative button finishes the
 * activity.
 */
package com.galrovel.quote.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the manifest's launcher activity, as Android does. */
    static Activity launch() throws Exception {
        // getLaunchIntentForPackage gives null when no launcher is declared, which would fail
        // here. Class.forName turns the component name into the class to build, so the test needs
        // no compile-time reference to it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galrovel.quote.maker");
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
    }

    @Test
    public void launchScreenAsksForStorageAndOpensTheCategoryGrid() throws Exception {
        Activity activity = launch();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // getLastRequestedPermission reports the most recent permission request, and the storage
        // permission must come first in it.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);

        assertNull(((AppCompatActivity) activity).getSupportActionBar());
        activity.findViewById(R.id.button).performClick();
        assertEquals(Second.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After the grant, a fresh launch must not ask again, so the activity has to check the
        // permission before requesting it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void backAsksToRateOrExit() throws Exception {
        // Granting the permission up front lets launch skip the permission path, so only the
        // back-press flow is exercised.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = launch();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // alertTitle is the AlertDialog's own title view, and its text must equal the app name.
        assertEquals(activity.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A dialog button click reaches its listener through a message on the main looper, so the
        // looper is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.galrovel.quote.maker", rate.getDataString());

        // A second back press opens a fresh dialog, and its negative button must finish the
        // activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateWithoutAStoreLeavesTheAppRunning() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = launch();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent, as on a device without a store app. The rate button must absorb
        // that and start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
