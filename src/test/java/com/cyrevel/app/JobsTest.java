/*
 * One test per user job. Each starts MainActivity through the base class, acts on its views, and
 * checks both the screen and what the server recorded. The jobs are the drawer, the bachaoo
 * lookup, the hataoo alert with its cooldown, editing the profile, sending feedback, and the push
 * notification. The last test calls the remaining Retrofit services directly and checks their
 * parsed replies.
 */
package com.cyrevel.app;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrevel.app.adapters.AdapterState;
import com.cyrevel.app.interfaces.CityListInterface;
import com.cyrevel.app.interfaces.CountryListInterface;
import com.cyrevel.app.interfaces.ForgotPasswordInterface;
import com.cyrevel.app.interfaces.LoginInterface;
import com.cyrevel.app.interfaces.SignupInterface;
import com.cyrevel.app.interfaces.StateListInterface;
import com.cyrevel.app.models.Cities;
import com.cyrevel.app.models.Countries;
import com.cyrevel.app.models.ForgotPass;
import com.cyrevel.app.models.LoginDetail;
import com.cyrevel.app.models.SignupDetail;
import com.cyrevel.app.models.States;
import com.cyrevel.app.ui.activities.MainActivity;
import com.cyrevel.app.ui.activities.Vehicledetail;
import com.cyrevel.app.ui.fragments.EditProfile;
import com.cyrevel.app.ui.fragments.Feedback;
import com.cyrevel.app.ui.fragments.HomeFragment;
import com.cyrevel.app.utilities.Constants;
import com.cyrevel.app.utilities.MyUrlConnectionClient;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.RestAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job, from MainActivity to its result. */
public class JobsTest extends AppTestBase {

    private static Fragment shown(MainActivity activity) {
        // Returns whichever fragment the last replace put into content_frame, or null if none is
        // there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void startShowsDrawerAndHome() {
        MainActivity activity = start(0);
        ListView drawer = activity.findViewById(R.id.lv_drawer);
        // Six rows, matching selectItem's positions 0 to 5, with Logout at position 5.
        assertEquals(6, drawer.getAdapter().getCount());
        assertEquals("Logout", ((TextView) drawer.getAdapter().getView(5, null, drawer).findViewById(R.id.tv_title)).getText());
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void drawerOpensScreensShowsTextsAndLogsOut() {
        MainActivity activity = start(1);
        assertTrue(shown(activity) instanceof EditProfile);
        choose(activity, 3);
        assertTrue(shown(activity) instanceof Feedback);
        choose(activity, 4);
        TextView about = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.about_text), about.getText().toString());
        // A value is stored first so that an empty map after Logout proves that clear() actually
        // ran.
        prefs().edit().putString(Constants.NAME, "Ravi").apply();
        choose(activity, 5);
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bachaooShowsEmergencyContact() {
        // The server stores the number spaced; typing "dl01ab1234" is reformatted as it is typed
        // into "DL 01 AB 1234", and that formatted text is what the intent carries.
        register("DL 01 AB 1234", "dl@example.com");
        MainActivity activity = start(0);
        type(activity, R.id.edt_car_reg_number, "dl01ab1234");
        activity.findViewById(R.id.btn_bachaoo).performClick();
        // The home screen hands the lookup to Vehicledetail through an intent. Robolectric does
        // not launch it, so the test builds that activity from the captured intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("DL 01 AB 1234", intent.getStringExtra("car_reg_number"));
        Vehicledetail detail = Robolectric.buildActivity(Vehicledetail.class, intent).setup().get();
        // The name only appears once the Retrofit callback has run on the main looper, so the test
        // waits for it instead of asserting at once.
        waitFor(() -> text(detail, R.id.tv_emr_name).equals("Asha"));
        assertEquals("9876543210", text(detail, R.id.tv_emr_phone));
        assertEquals("DL 01 AB 1234", text(detail, R.id.tv_car_reg_number));
    }

    @Test
    public void hataooAlertsOwnerAndStartsCooldown() {
        register("HR 26 CD 5678", "hr@example.com");
        // The alert takes the sender's id and name from the preferences, which is why the recorded
        // alert's name is Meena.
        prefs().edit().putString(Constants.ID, "7").putString(Constants.NAME, "Meena").apply();
        MainActivity activity = start(0);
        type(activity, R.id.edt_car_reg_number, "hr26cd5678");
        AlertDialog dialog = hataoo(activity);
        assertEquals("The owner of HR 26 CD 5678 has been alerted", shadowOf(dialog).getMessage().toString());
        Map<String, String> alert = server.alerts.get(server.alerts.size() - 1);
        // The first alert sends counter 1 and starts a 2-minute cooldown; the timer reads either
        // "2 min, 0 sec" or "1 min, 59 sec", depending on whether it has ticked yet.
        assertEquals("1", alert.get("counter"));
        assertEquals("Meena", alert.get("name"));
        assertEquals("hr@example.com", alert.get("to"));
        assertEquals(1, prefs().getInt("counter", 0));
        assertFalse(activity.findViewById(R.id.btn_hataoo).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_countdown_timer).getVisibility());
        assertTrue(text(activity, R.id.tv).matches("2 min, 0 sec|1 min, 59 sec"));
    }

    @Test
    public void editProfileFillsTypesAndStoresUpdate() {
        // A stored vehicle type of "2" has to show up as spinner position 1 out of the three types
        // the server returns.
        prefs().edit().putString(Constants.NAME, "Ravi").putString(Constants.VEHICLE_TYPE, "2").apply();
        MainActivity activity = start(1);
        Spinner types = activity.findViewById(R.id.sp_vehcile);
        // The spinner only gets its adapter once the vehicle list has arrived from the server.
        waitFor(() -> types.getAdapter() != null);
        assertEquals(3, types.getAdapter().getCount());
        assertEquals(1, types.getSelectedItemPosition());
        assertEquals("Ravi", text(activity, R.id.edt_name));
        updateProfile(activity, "ravi@example.com", "9876543210");
        waitFor(() -> prefs().getString(Constants.EMR_PHONE, "").equals("9876543210"));
        assertEquals("ravi@example.com", prefs().getString(Constants.EMAIL, ""));
        // The typed "pb10xy4321" is stored in its formatted form, "PB 10 XY 4321".
        assertEquals("PB 10 XY 4321", prefs().getString(Constants.CAR_REG_NUMBER, ""));
        assertEquals("2", prefs().getString(Constants.VEHICLE_TYPE, ""));
        // The update is sent under the stored id, so the last user record on the server carries
        // that same id.
        assertEquals(prefs().getString(Constants.ID, ""), server.users.get(server.users.size() - 1).get("id"));
    }

    @Test
    public void feedbackSendsCommentWithSender() {
        prefs().edit().putString(Constants.NAME, "Ravi").putString(Constants.EMAIL, "ravi@example.com").putString(Constants.ID, "7").apply();
        MainActivity activity = start(3);
        ((EditText) activity.findViewById(R.id.edt_comment)).setText("Works well");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Feedback has been submitted".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = server.feedback.get(server.feedback.size() - 1);
        assertEquals("Works well", sent.get("comment"));
        assertEquals("ravi@example.com", sent.get("email"));
        assertEquals("7", sent.get("user_id"));
        // Once the submission succeeds, the comment field is cleared.
        assertEquals("", text(activity, R.id.edt_comment));
    }

    @Test
    public void pushPostsNotification() {
        Intent message = new Intent(app, GcmMessageHandler.class).putExtra("from", "1234").putExtra("message", "Please move your car");
        // startCommand(0, 1) hands the intent to the service with no flags and start id 1, as a
        // delivered push would.
        Robolectric.buildService(GcmMessageHandler.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(GcmMessageHandler.MESSAGE_NOTIFICATION_ID);
        assertEquals("Hataoo - Notification Alert!", shadowOf(notification).getContentTitle());
        assertEquals("Please move your car", shadowOf(notification).getContentText());
        assertEquals("Close Hataoo Request", notification.actions[0].title);
        assertEquals("android.resource://com.cyrevel.app/raw/notification_sound", notification.sound.toString());
        // Tapping the notification opens MainActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void otherServicesGiveParsedReplies() {
        // The adapter uses the app's own client and endpoint, so these services are checked
        // without going through any screen.
        RestAdapter adapter = new RestAdapter.Builder().setClient(new MyUrlConnectionClient()).setEndpoint(Constants.BASE_URL).build();
        SignupDetail signup = call(cb -> adapter.create(SignupInterface.class).onSuccess("Meena", "meena@example.com", "secret",
                "KA 05 MN 1111", "1", "9000000001", "Raj", "9000000002", cb));
        assertEquals("success", signup.getStatus());
        LoginDetail login = call(cb -> adapter.create(LoginInterface.class).onSuccess("meena@example.com", "secret", "gcm-1", "email", cb));
        // Logging in with the email and password used at signup returns that account's id and
        // name.
        assertEquals(signup.getId(), login.getId());
        assertEquals("Meena", login.getName());
        ForgotPass forgot = call(cb -> adapter.create(ForgotPasswordInterface.class).onSuccess("meena@example.com", cb));
        assertEquals("success", forgot.getStatus());

        Countries countries = call(cb -> adapter.create(CountryListInterface.class).onSuccess(cb));
        assertEquals("India", countries.getCountry_list().get(0).getCountry_name());
        // Each call feeds the next: the first country's id asks for its states, and the id of
        // state 1 asks for its cities. So the replies have to list India first, Punjab second, and
        // two cities with Ludhiana second.
        States states = call(cb -> adapter.create(StateListInterface.class).onSuccess(countries.getCountry_list().get(0).getId(), cb));
        AdapterState adapterState = new AdapterState(states.getState_list(), app);
        assertEquals(2, adapterState.getCount());
        // getView inflates the row, so it is given a parent to inflate into.
        TextView state = adapterState.getView(1, null, new FrameLayout(app)).findViewById(R.id.textView_state);
        assertEquals("Punjab", state.getText().toString());
        Cities cities = call(cb -> adapter.create(CityListInterface.class).onSuccess(states.getState_list().get(1).getId(), cb));
        assertEquals(2, cities.getCity_list().size());
        assertEquals("Ludhiana", cities.getCity_list().get(1).getCity_name());
    }
}
