/*
 * Checks the rules the jobs depend on. These are registration-number formatting, cooldown lengths
 * by alert counter, and restoring the cooldown after a restart. The rest are rejecting empty or
 * unknown numbers, profile and feedback validation, offline messages, and replies that arrive
 * after a recreate. Each test drives real screens against the shared server and reads back views,
 * dialogs, toasts, croutons and stored preferences.
 */
package com.cyrevel.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrevel.app.ui.activities.MainActivity;
import com.cyrevel.app.ui.activities.Vehicledetail;
import com.cyrevel.app.utilities.Constants;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths that the jobs rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void registrationNumberIsUpperCasedAndSpacedAsTyped() {
        MainActivity activity = start(0);
        type(activity, R.id.edt_car_reg_number, "dl01ab1234");
        assertEquals("DL 01 AB 1234", text(activity, R.id.edt_car_reg_number));
        EditText number = activity.findViewById(R.id.edt_car_reg_number);
        // Deleting back to two characters leaves "DL" with no trailing space, so the formatter
        // does not add a separator back after a deletion.
        number.getText().delete(2, number.length());
        assertEquals("DL", text(activity, R.id.edt_car_reg_number));

        choose(activity, 1);
        // EditProfile's field uses the same formatting, and a partial "pb10x" becomes "PB 10 X".
        type(activity, R.id.edt_reg_no, "pb10x");
        assertEquals("PB 10 X", text(activity, R.id.edt_reg_no));
    }

    @Test
    public void cooldownFollowsCounter() {
        register("UP 16 EF 9012", "up@example.com");
        MainActivity activity = start(0);
        View button = activity.findViewById(R.id.btn_hataoo);
        type(activity, R.id.edt_car_reg_number, "up16ef9012");
        // These are the cooldowns in milliseconds after each alert: counter 1 gives 2 minutes, 2
        // gives 3 minutes, 3 gives none, and 4 gives 15 minutes. The counter then wraps, so i % 4
        // + 1 yields the counters 1, 2, 3, 4, 1 and the fifth alert gets 2 minutes again.
        long[] waits = {120000, 180000, 0, 900000, 120000};
        for (int i = 0; i < waits.length; i++) {
            hataoo(activity);
            assertEquals(i % 4 + 1, prefs().getInt("counter", 0));
            assertEquals(waits[i] > 0, !button.isEnabled());
            assertEquals(waits[i] > 0, activity.findViewById(R.id.ll_countdown_timer).getVisibility() == View.VISIBLE);
            if (waits[i] > 0) {
                // "tick" stores the cooldown's end time in milliseconds since the epoch, checked
                // to within 5 seconds.
                assertEquals(System.currentTimeMillis() + waits[i], prefs().getLong("tick", 0), 5000);
            }
        }
    }

    @Test
    public void cooldownRestoredOnResumeAndResetForNewNumber() {
        // The preset leaves 90 seconds of cooldown at counter 2 for UP 16 EF 9012. Starting the
        // screen has to restore it, which shows up as a disabled button and a timer reading "1
        // min, ...".
        prefs().edit().putLong("tick", System.currentTimeMillis() + 90000).putInt("counter", 2)
                .putString(Constants.NEW_NUMBER, "UP 16 EF 9012").apply();
        MainActivity activity = start(0);
        assertFalse(activity.findViewById(R.id.btn_hataoo).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_countdown_timer).getVisibility());
        assertTrue(text(activity, R.id.tv).startsWith("1 min, "));

        register("MH 12 GH 3456", "mh@example.com");
        type(activity, R.id.edt_car_reg_number, "mh12gh3456");
        hataoo(activity);
        // Alerting a number other than the stored NEW_NUMBER resets the counter to 1, rather than
        // continuing from 2 to 3.
        assertEquals(1, prefs().getInt("counter", 0));
    }

    @Test
    public void homeRejectsEmptyAndUnknownNumbers() {
        MainActivity activity = start(0);
        activity.findViewById(R.id.btn_bachaoo).performClick();
        waitFor(() -> shows(activity, "Please fill Car Registration Number"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Crouton.cancelAllCroutons();
        type(activity, R.id.edt_car_reg_number, "zz99zz9999");
        activity.findViewById(R.id.btn_hataoo).performClick();
        waitFor(() -> shows(activity, "Invalid car registration number"));
        // For an unknown number the latest alert dialog is still the progress dialog, meaning no
        // reply dialog opened, and the button stays enabled because no cooldown started.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertTrue(activity.findViewById(R.id.btn_hataoo).isEnabled());

        Crouton.cancelAllCroutons();
        Intent intent = new Intent(app, Vehicledetail.class).putExtra("car_reg_number", "ZZ 99 ZZ 9999");
        Vehicledetail detail = Robolectric.buildActivity(Vehicledetail.class, intent).setup().get();
        waitFor(() -> shows(detail, "No vehicle is registered with this number"));
        // The server's message for the unknown number is shown as a crouton, and the contact name
        // stays empty.
        assertEquals("", text(detail, R.id.tv_emr_name));
    }

    @Test
    public void editProfileChecksFieldsBeforeUpdate() {
        MainActivity activity = start(1);
        waitFor(() -> ((Spinner) activity.findViewById(R.id.sp_vehcile)).getAdapter() != null);
        activity.findViewById(R.id.btn_update).performClick();
        waitFor(() -> shows(activity, "Please fill required info"));

        type(activity, R.id.edt_name, "Ravi");
        // The emergency phone is the same as the phone, 9123456780, so the update is stopped by
        // the same-number dialog.
        updateProfile(activity, "checks@example.com", "9123456780");
        Dialog same = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) same.findViewById(android.R.id.message)).getText().toString().startsWith("Emergency Contact number can not be same"));

        ((EditText) activity.findViewById(R.id.edt_emr_phone)).setText("98765");
        activity.findViewById(R.id.btn_update).performClick();
        assertEquals("Phone no. must be 10 digit", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString(Constants.EMAIL, ""));
    }

    @Test
    public void feedbackNeedsComment() {
        // The count is taken first, so an unchanged count proves that an empty comment sent no
        // request.
        int sent = server.feedback.size();
        start(3).findViewById(R.id.btn_submit).performClick();
        assertEquals("Please fill required fields", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.feedback.size());
    }

    @Test
    public void offlineScreensSayNoConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Without an active network, the connectivity check reports the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = start(0);
        type(activity, R.id.edt_car_reg_number, "dl01ab1234");
        activity.findViewById(R.id.btn_bachaoo).performClick();
        waitFor(() -> shows(activity, "No internet connection"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        choose(activity, 3);
        type(activity, R.id.edt_comment, "Works well");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        Crouton.cancelAllCroutons();
        choose(activity, 1);
        // EditProfile's offline message is capitalised differently from the home screen's, and
        // shows() needs the exact text.
        waitFor(() -> shows(activity, "No Internet Connection"));
        Crouton.cancelAllCroutons();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        type(activity, R.id.edt_name, "Ravi");
        updateProfile(activity, "offline@example.com", "9876543210");
        // The network comes back only after the vehicle list failed to load, so the update is
        // refused with this message and nothing is stored.
        waitFor(() -> shows(activity, "Vehicle list could not be loaded"));
        assertEquals("", prefs().getString(Constants.EMAIL, ""));
    }

    @Test
    public void repliesAfterRotationReachNoOldScreen() {
        register("GJ 01 KL 2468", "gj@example.com");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int alerts = server.alerts.size();
        type(controller.get(), R.id.edt_car_reg_number, "gj01kl2468");
        controller.get().findViewById(R.id.btn_hataoo).performClick();
        // The activity is recreated while the alert request is still in flight. Waiting for the
        // server to record it lets the old screen's callback run without failing the test.
        controller.recreate();
        waitFor(() -> server.alerts.size() > alerts);

        choose(controller.get(), 3);
        int sent = server.feedback.size();
        ((EditText) controller.get().findViewById(R.id.edt_comment)).setText("Works well");
        controller.get().findViewById(R.id.btn_submit).performClick();
        // The same check for feedback: a reply that comes back after a recreate must not stop the
        // new screen from submitting and getting its own success toast.
        controller.recreate();
        waitFor(() -> server.feedback.size() > sent);
        ((EditText) controller.get().findViewById(R.id.edt_comment)).setText("Works well");
        controller.get().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Feedback has been submitted".equals(ShadowToast.getTextOfLatestToast()));
    }
}
