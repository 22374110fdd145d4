/*
 * Shows one vehicle's emergency contact. onCreate reads the registration number from the launching
 * intent, displays it straight away, and passes it to bachaoo. bachaoo fetches an EmergencyDetail
 * through Retrofit and fills in the name and phone views, or shows the server's message if the
 * lookup does not succeed. A progress dialog covers the screen from the request until either
 * callback ends it.
 */
package com.cyrevel.app.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cyrevel.app.R;
import com.cyrevel.app.interfaces.BachaooInterface;
import com.cyrevel.app.models.EmergencyDetail;
import com.cyrevel.app.utilities.Constants;
import com.cyrevel.app.utilities.MyUrlConnectionClient;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.client.Response;

/**
 * Shows the emergency contact of the car whose registration number HomeFragment passes as the
 * extra "car_reg_number".
 */
public class Vehicledetail extends AppCompatActivity {

    private TextView tvCarRegNumber, tvEmrName, tvEmrPhone;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicledetail);

        tvCarRegNumber = (TextView) findViewById(R.id.tv_car_reg_number);
        tvEmrName = (TextView) findViewById(R.id.tv_emr_name);
        tvEmrPhone = (TextView) findViewById(R.id.tv_emr_phone);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(Constants.PROGRESS_MESSAGE);
        // The user cannot dismiss the dialog, so both callbacks have to dismiss it themselves, or
        // the screen stays blocked.
        progressDialog.setCancelable(false);

        String carNum = getIntent().getStringExtra("car_reg_number");
        tvCarRegNumber.setText(carNum);
        bachaoo(carNum);
    }

    /**
     * A new adapter is built on every call; LogLevel.FULL logs the request and response headers
     * and bodies under the "AllJobs:" tag.
     */
    private void bachaoo(String carNum) {
        progressDialog.show();
        //Specify Adapter
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new MyUrlConnectionClient())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new AndroidLog("AllJobs:"))
                .setEndpoint(Constants.BASE_URL)
                .build();

        BachaooInterface bachaooInterface = restAdapter.create(BachaooInterface.class);
        // Retrofit 1 sends the request on a background thread and delivers these callbacks on the
        // main thread, which is why the tests run the main looper while they wait.
        bachaooInterface.onSuccess(carNum, new Callback<EmergencyDetail>() {
            @Override
            public void success(EmergencyDetail detail, Response response) {
                // Any status other than "success" leaves the contact views empty and shows the
                // server's message as an alert crouton, for example "No vehicle is registered with
                // this number".
                if (detail.getStatus().equals("success")) {
                    tvEmrName.setText(detail.getEmergency().getEmr_name());
                    tvEmrPhone.setText(detail.getEmergency().getEmr_phone());
                } else {
                    Crouton.makeText(Vehicledetail.this, detail.getMessage(), Style.ALERT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A network or conversion failure only removes the dialog: no message is shown and
                // the contact views stay empty.
                progressDialog.dismiss();
            }
        });
    }
}
