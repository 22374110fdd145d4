/*
 * Home screen that takes a car registration number and offers two actions on it. btn_bachaoo opens
 * the Vehicledetail activity with that number. btn_hataoo posts the number, a press counter and
 * the stored user details to the server. The counter cycles from 1 to 4 for repeated presses on
 * the same number. Depending on the counter, a reply carrying a message can start a cooldown that
 * keeps btn_hataoo disabled. The cooldown's end time is saved as "tick" in preferences, so
 * onResume can restore the countdown after the view is rebuilt.
 */
package com.cyrevel.app.ui.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevel.app.R;
import com.cyrevel.app.interfaces.HataooInterface;
import com.cyrevel.app.models.Hataoo;
import com.cyrevel.app.ui.activities.Vehicledetail;
import com.cyrevel.app.utilities.Constants;
import com.cyrevel.app.utilities.MyUrlConnectionClient;
import com.cyrevel.app.utilities.Utils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.client.Response;

public class HomeFragment extends Fragment {

    private EditText edtCarRegNumber;
    private TextView tv;
    private SharedPreferences preferences;
    private ProgressDialog progressDialog;
    private String same_reg_no;
    private String old_number,new_number;
    private CountDownTimer countDownTimer;
    private ImageView btn_hataoo,btn_bachaoo;
    private LinearLayout llCountDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.homepage, container, false);
        init(v);

        // Same formatting as the registration field in EditProfile. AllCaps upper-cases the input,
        // and the watcher adds a space each time the text grows to length 2, 5 or 8.
        edtCarRegNumber.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        edtCarRegNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                    if (s.length() == 2 || s.length() == 5 || s.length() == 8)
                        if(textLength<=s.length())
                            edtCarRegNumber.append(" ");
                // Read after any append, so after typing "AB" it holds 3 and not 2.
                textLength = s.length();
            }
        });

        btn_bachaoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(edtCarRegNumber.getText().toString().equals("")){
                    Crouton.makeText(getActivity(), "Please fill Car Registration Number", Style.ALERT).show();
                }else {
                    if (Utils.isConnectingToInternet(getActivity())) {
                        Intent i=new Intent(getActivity(), Vehicledetail.class);
                        i.putExtra("car_reg_number",edtCarRegNumber.getText().toString());
                        startActivity(i);
                    } else {
                        Crouton.makeText(getActivity(), "No internet connection", Style.ALERT).show();
                    }
                }
            }
        });

        btn_hataoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("prefs_old_number", preferences.getString("prefs_new_number", ""));
                editor.putString("prefs_new_number", edtCarRegNumber.getText().toString());
                editor.commit();

                // A different number restarts the cycle. If the last press used "AB 12" and this
                // one "CD 34", counter becomes 0, and hataoo() raises it to 1. Repeating "CD 34"
                // keeps the counter.
                if (!(edtCarRegNumber.getText().toString().equals(preferences.getString("prefs_old_number", "")))) {
                    preferences.edit().putInt("counter", 0).apply();
                    Log.i("Working", "" + preferences.getString("prefs_old_number",""));
                }

                // The history and counter updates above happen even for empty text. When offline,
                // nothing is shown and no request is sent.
                if(edtCarRegNumber.getText().toString().equals("")){
                    Crouton.makeText(getActivity(), "Please fill Car Registration Number", Style.ALERT).show();
                }else {
                    if (Utils.isConnectingToInternet(getActivity())) {
                        hataoo();
                    }
                }
            }
        });
        return v;
    }

    /**
     * Last length seen by the registration watcher, compared against the new length on each
     * change.
     */
    private int textLength = 0;

    public void hataoo() {
        try {

            // Hides the keyboard. If no view has focus, getCurrentFocus() returns null, the
            // exception is swallowed and the request still goes ahead.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(),
                    0);

        }catch (Exception e){
        }
        progressDialog.show();
        // The button stays disabled until a countdown finishes, initializeTimer reaches the
        // counter-3 branch, or the request starts no cooldown.
        btn_hataoo.setEnabled(false);

        // Sends 1, 2, 3, 4, then 1 again. From a counter of 4, the next press stores 1 rather than
        // 5.
        if(preferences.getInt("counter",0)==4){
            preferences.edit().putInt("counter",1).apply();
        }
        else {
            preferences.edit().putInt("counter", preferences.getInt("counter",0) + 1).apply();
        }
        //Specify Adapter
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new MyUrlConnectionClient())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new AndroidLog("AllJobs:"))
                .setEndpoint(Constants.BASE_URL)
                .build();

        HataooInterface hataooInterface = restAdapter.create(HataooInterface.class);
        hataooInterface.onSuccess(
                edtCarRegNumber.getText().toString(),
                ""+preferences.getInt("counter",0),
                preferences.getString("prefs_id",""),
                preferences.getString("prefs_name",""),
                preferences.getString("prefs_email",""),
                new Callback<Hataoo>() {
            @Override
            public void success(Hataoo hataoo, Response response) {
                // After the fragment leaves its activity nothing here is touched, including the
                // dialog and the disabled button.
                if (!isAdded()) {
                    return;
                }

                if (hataoo.getMessage() != null) {
                    // A message containing "Invalid" is shown inline and starts no cooldown, and
                    // neither does a reply without a message. Any other message starts the
                    // cooldown for the current counter and opens a dialog.
                    if (!(hataoo.getMessage().contains("Invalid"))) {
                        showAlertDialog(hataoo.getMessage());
                    } else {
                        Crouton.makeText(getActivity(), hataoo.getMessage(), Style.ALERT).show();
                        progressDialog.dismiss();
                        btn_hataoo.setEnabled(true);
                    }
                } else {
                    progressDialog.dismiss();
                    btn_hataoo.setEnabled(true);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                btn_hataoo.setEnabled(true);
            }
        });
    }
    /**
     * Holds the last remaining time reported by onTick. The locals named tick in initializeTimer
     * and onResume shadow it.
     */
    private long tick=-1;
    private void showAlertDialog(String message) {

        // Started before the dialog is shown, so the countdown runs while the message is open. The
        // OK button only closes the dialog.
        initializeTimer();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Notification Alert...");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        progressDialog.dismiss();
        alertDialog.show();
    }
    /**
     * Cooldown per counter value: 1 waits 120000 ms (2 min), 2 waits 180000 ms (3
     * min), 3 re-enables the button at once, and 4 waits 900000 ms (15 min). hataoo() has already
     * incremented the counter, so 0 never reaches here.
     */
    private void initializeTimer() {
        int counter=preferences.getInt("counter",0);
        // Counter 3 also hides any countdown row still visible, though a timer started earlier
        // keeps running.
        if(counter==3){

            btn_hataoo.setEnabled(true);
            llCountDownTimer.setVisibility(View.GONE);
        }
        else if(counter==1){
            long tick=2*60*1000;
            llCountDownTimer.setVisibility(View.VISIBLE);
            btn_hataoo.setEnabled(false);
            startTimer(tick,0);

        }else if (counter==2){
            long tick=3*60*1000;
            llCountDownTimer.setVisibility(View.VISIBLE);
            btn_hataoo.setEnabled(false);
            startTimer(tick,0);

        }else if(counter==4){
            long tick=15*60*1000;
            llCountDownTimer.setVisibility(View.VISIBLE);
            btn_hataoo.setEnabled(false);
            startTimer(tick,0);
        }
    }

    /**
     * flag 0 starts a new countdown and records its end time. flag 1 resumes a countdown whose end
     * time is already stored, and leaves that time unchanged. Either one replaces a countdown
     * already running here.
     */
    private void startTimer(long tick,int flag) {
        if (flag == 0) {
            // remember when the countdown ends so onResume can restore it
            Calendar calendar = Calendar.getInstance();
            // End time is wall-clock milliseconds. A stored value of 0 means no cooldown.
            long timerEndTime = calendar.getTimeInMillis() + tick;
            preferences.edit().putLong("tick", timerEndTime).apply();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(tick, 1000) {
            public void onTick(long millisUntilFinished) {
                HomeFragment.this.tick = millisUntilFinished;
                // Splits the remaining time into minutes and leftover seconds. For 150000 ms,
                // toMinutes gives 2 and toSeconds gives 150 − 120 = 30, shown as "2 min, 30 sec".
                tv.setText(String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                ));
            }

            public void onFinish() {
                // Clearing the stored end time stops onResume from restarting a finished cooldown.
                preferences.edit().putLong("tick",0).apply();
                btn_hataoo.setEnabled(true);
                llCountDownTimer.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps the timer from writing to the views of a destroyed layout. The stored
        // end time is left in place for onResume.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        // Runs after onCreateView, so the views exist. With an end time 90000 ms ahead, the
        // countdown resumes at "1 min, 30 sec". flag 1 keeps the stored end time unchanged.
        if (currentTime < preferences.getLong("tick",0)) {
            btn_hataoo.setEnabled(false);
            llCountDownTimer.setVisibility(View.VISIBLE);
            long tick=(preferences.getLong("tick",0)-currentTime);
            startTimer(tick,1);
        } else {
            // A past end time is reset to 0. A stored 0 is rewritten as 0.
            preferences.edit().putLong("tick",0).apply();
        }
    }
    private void init(View v) {

        btn_bachaoo=(ImageView)v.findViewById(R.id.btn_bachaoo);
        btn_hataoo=(ImageView)v.findViewById(R.id.btn_hataoo);
        edtCarRegNumber=(EditText)v.findViewById(R.id.edt_car_reg_number);

        tv=(TextView)v.findViewById(R.id.tv);

        llCountDownTimer=(LinearLayout)v.findViewById(R.id.ll_countdown_timer);
        // Same "prefs" file that EditProfile and Feedback use, so prefs_id, prefs_name and
        // prefs_email come from the last profile update.
        preferences = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }
}
