/*
 * Base class for the Robolectric tests. One server is started for each test class before its tests
 * run, and every test ends by cancelling croutons. The helpers seed users on the server, start
 * MainActivity on a given drawer row, and type into fields. Others run the main looper until
 * Retrofit's callbacks have arrived, and search an activity's view tree for text that is shown.
 */
package com.cyrevel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.app.ui.activities.MainActivity;
import com.cyrevel.app.utilities.Constants;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import webservices.WebServices;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the web-services stand-in once, before the app reads its endpoint, and joins screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so every test in a class shares it; tests read the alerts, users and feedback that
     * it records.
     */
    protected static WebServices server;
    protected final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        server = WebServices.start();
    }

    @After
    public void cancelCroutons() {
        // Crouton keeps its queue in a static manager, so cancelling here stops a pending message
        // from showing up in the next test's window.
        Crouton.cancelAllCroutons();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences(Constants.PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Seeds a user on the server under the given number, which is passed in the spaced upper-case
     * form the app sends. The emergency contact is always Asha, 9876543210, which is what the
     * Vehicledetail checks expect.
     */
    protected void register(String car, String email) {
        Map<String, String> user = new HashMap<>();
        user.put("name", "Ravi");
        user.put("email", email);
        user.put("password", "secret");
        user.put("car_reg_number", car);
        user.put("emr_name", "Asha");
        user.put("emr_phone", "9876543210");
        server.answer("signup.php", user);
    }

    /** Starts MainActivity and chooses the drawer item (0, Home, is already open). */
    protected static MainActivity start(int drawerItem) {
        // setup() runs the activity through create, start and resume, so selectItem(0) has already
        // shown HomeFragment.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (drawerItem > 0) {
            choose(activity, drawerItem);
        }
        return activity;
    }

    protected static void choose(MainActivity activity, int drawerItem) {
        ListView drawer = activity.findViewById(R.id.lv_drawer);
        // Calling performItemClick with a null view still reaches the activity's listener; idle()
        // then runs the fragment transaction, which is committed asynchronously.
        drawer.performItemClick(null, drawerItem, 0);
        idle();
    }

    /** Taps HATAOO and waits for the dialog with the server's message (not the progress dialog). */
    protected static AlertDialog hataoo(MainActivity activity) {
        // The dialog from before the tap is kept so that an older dialog is not taken for the
        // reply; ProgressDialog is an AlertDialog subclass, so it is ruled out as well.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.btn_hataoo).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where Retrofit posts its callbacks, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The loop runs at most 200 rounds with a 25 ms pause each, about 5 seconds in all, before
        // the test fails; the pause gives Retrofit's background thread time to finish the HTTP
        // call.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    @SuppressWarnings("unchecked")
    protected static <T> T call(Consumer<Callback<T>> request) {
        // A one-element array lets the anonymous callback store its result. Success stores the
        // parsed body and failure stores the RetrofitError. Because the cast below is unchecked, a
        // failure shows up as a ClassCastException where the caller assigns the result to a model
        // type. A success with a null body waits until waitFor fails.
        final Object[] reply = new Object[1];
        request.accept(new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                reply[0] = t;
            }

            @Override
            public void failure(RetrofitError error) {
                reply[0] = error;
            }
        });
        waitFor(() -> reply[0] != null);
        return (T) reply[0];
    }

    protected static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        // Appends one character at a time so that the field's text watchers see each keystroke,
        // which the registration-number formatting depends on.
        for (char c : text.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    /** Fills EditProfile's other fields (the name is typed or prefilled) and taps Update. */
    protected static void updateProfile(Activity activity, String email, String emrPhone) {
        // The phone number is always 9123456780, so passing that same value as emrPhone triggers
        // the check that the two numbers must differ.
        type(activity, R.id.edt_email, email);
        type(activity, R.id.edt_reg_no, "pb10xy4321");
        type(activity, R.id.edt_phone_no, "9123456780");
        type(activity, R.id.edt_emr_name, "Asha");
        type(activity, R.id.edt_emr_phone, emrPhone);
        activity.findViewById(R.id.btn_update).performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a view under root shows the text, as a Crouton does in its activity. */
    protected static boolean shows(View root, String text) {
        // Searches the tree depth first and needs an exact match of the whole text, so a partial
        // message does not count.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }
}
