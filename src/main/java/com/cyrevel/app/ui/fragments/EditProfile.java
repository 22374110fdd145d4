/*
 * Lets the user edit a profile kept in the "prefs" preferences file and send it to the server.
 * onCreateView fills the fields from those preferences and wires the update button. When online,
 * it also fetches the vehicle list into the spinner. The button checks the fields and calls
 * update(), which will not run until that list has arrived. update() posts the fields with the
 * selected vehicle's id and, on a "success" status, writes the values back to preferences. A text
 * watcher inserts spaces into the registration number as it is typed.
 */
package com.cyrevel.app.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.cyrevel.app.R;
import com.cyrevel.app.adapters.AdapterWheeler;
import com.cyrevel.app.interfaces.UpdateInterface;
import com.cyrevel.app.interfaces.VehicleListInterface;
import com.cyrevel.app.models.ContentCity;
import com.cyrevel.app.models.ContentState;
import com.cyrevel.app.models.ContentVehicle;
import com.cyrevel.app.models.Country;
import com.cyrevel.app.models.Update;
import com.cyrevel.app.models.Vehicle;
import com.cyrevel.app.utilities.Constants;
import com.cyrevel.app.utilities.MyUrlConnectionClient;
import com.cyrevel.app.utilities.Utils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.client.Response;

public class EditProfile extends Fragment {

    private EditText edt_name,edt_reg_no,edt_phone_no,emr_name,emr_phone,edt_email;
    private Button btn;
    private SharedPreferences preferences;
    /**
     * Set only by a "success" vehicle-list reply. update() needs it non-null, and spinner
     * positions index straight into it because the spinner's adapter is built from the same list.
     */
    private ArrayList<ContentVehicle> vehcileList;
    private ArrayList<ContentState> stateArrayList;
    private ArrayList<ContentCity> cityArrayList;
    private ArrayList<Country> countryArrayList;
    private ProgressDialog progressDialog;
    private Spinner sp_vehcile;
    private EditText edt_address,edt_post_code,edt_emr_phone;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

       View v=inflater.inflate(R.layout.edit_profile,container,false);

        init(v);
        // AllCaps upper-cases letters as they enter the field, before the watcher below sees the
        // text.
        edt_reg_no.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        edt_reg_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces go in only while the text grows past these lengths. Typing "AB" gives
                // length 2 with textLength 1, so " " is appended. The append re-enters this method
                // at length 3, which matches no case. Continuing gives "AB 12 " and "AB 12 CD ".
                if(s.length()==2 || s.length()==5 || s.length()==8)
                    if(textLength<=s.length())
                        edt_reg_no.append(" ");
                // Read after any append, so it holds the new length. Deleting from "AB " back to
                // "AB" finds textLength 3 greater than 2 and adds nothing.
                textLength =s.length();
            }
        });
        // Same preferences file that init opened as preferences. The watcher is already attached
        // when the stored registration number is set, so a stored value of length 2, 5 or 8 gets a
        // space appended here.
        final SharedPreferences sp=getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);

        edt_name.setText(sp.getString("prefs_name", ""));
        edt_email.setText(sp.getString("prefs_email", ""));
        edt_reg_no.setText(sp.getString("prefs_car_reg_number", ""));
        edt_phone_no.setText(sp.getString("prefs_phone", ""));
        emr_name.setText(sp.getString("prefs_emr_name", ""));
        emr_phone.setText(sp.getString("prefs_emr_phone", ""));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All six fields must be non-empty. A field holding only spaces passes this test.
                if(!edt_name.getText().toString().equals("") && !edt_email.getText().toString().equals("") && !edt_phone_no.getText().toString().equals("") &&
                        !emr_name.getText().toString().equals("") &&
                        !emr_phone.getText().toString().equals("") && !edt_reg_no.getText().toString().equals("")){

                    // Checked before the length rule, so matching numbers get this dialog even
                    // when they are short. Its OK button only shows a toast, and nothing is sent.
                    if(emr_phone.getText().toString().equalsIgnoreCase(edt_phone_no.getText().toString())){

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle("Alert!!");
                            alertDialog.setMessage("Emergency Contact number can not be same as your phone number. Emergency Contact Information is used in emergency situtations.");
                            alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,int which) {
                                    Toast.makeText(getActivity(), "You clicked on YES", Toast.LENGTH_SHORT).show();
                                }
                            });
                            alertDialog.show();
                    } else if (emr_phone.getText().length()<10 || TextUtils.isEmpty(emr_phone.getText().toString())){
                        Toast.makeText(getActivity(), "Phone no. must be 10 digit", Toast.LENGTH_LONG).show();
                    }else {

                              if (Utils.isConnectingToInternet(getActivity())) {

                                update();
                            } else {
                                Crouton.makeText(getActivity(), "No Internet Connection", Style.ALERT).show();
                            }
                        }
                }else {
                    Crouton.makeText(getActivity(), "Please fill required info", Style.ALERT).show();
                }
            }
        });
        // If this fetch is skipped or fails, vehcileList stays null and every press of the button
        // ends in update()'s early return.
        if (Utils.isConnectingToInternet(getActivity())) {
            getVehicleList();
        } else {
            Crouton.makeText(getActivity(), "No Internet Connection", Style.ALERT).show();
        }
       return v;
    }

    private void getVehicleList() {
        //Specify Adapter
        RestAdapter restAdapter=new RestAdapter.Builder()
                .setClient(new MyUrlConnectionClient())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new AndroidLog("AllJobs:"))
                .setEndpoint(Constants.BASE_URL)
                .build();

        VehicleListInterface vehicleListInterface=restAdapter.create(VehicleListInterface.class);
        vehicleListInterface.onSuccess(new Callback<Vehicle>() {

            @Override
            public void success(Vehicle vehicle, Response response) {
                // The reply can arrive after the fragment has left its activity, when
                // getActivity() would no longer give a usable context.
                if (!isAdded()) {
                    return;
                }
                if (vehicle.getStatus().equals("success")) {
                    vehcileList = vehicle.getVehicle_list();
                    sp_vehcile.setAdapter(new AdapterWheeler(vehicle.getVehicle_list(), getActivity()));
                    // Selects the entry whose id equals the stored vehicle type. If several match,
                    // the last one wins. With no match, the spinner keeps its default position.
                    for(int i=0;i<vehcileList.size();i++){
                        if(vehcileList.get(i).getId().equals(preferences.getString("prefs_vehicle_type", ""))){
                            sp_vehcile.setSelection(i);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (isAdded()) {
                    Crouton.makeText(getActivity(), "Vehicle list could not be loaded", Style.ALERT).show();
                }
            }
        });
    }
    /**
     * Length the registration watcher saw on its previous call. It starts at 0, so the first text
     * to reach length 2, 5 or 8 always gets a space.
     */
    private int textLength;
    /**
     * Shows a non-cancelable progress dialog, once the vehicle list has loaded. Both callbacks
     * dismiss it while the fragment is still in its activity, and nothing else closes it.
     */
    public void update() {
        if (vehcileList == null) {
            Crouton.makeText(getActivity(), "Vehicle list could not be loaded", Style.ALERT).show();
            return;
        }
        progressDialog.show();
        //Specify Adapter
        RestAdapter restAdapter=new RestAdapter.Builder()
                .setClient(new MyUrlConnectionClient())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new AndroidLog("AllJobs:"))
                .setEndpoint(Constants.BASE_URL)
                .build();

        UpdateInterface updateInterface=restAdapter.create(UpdateInterface.class);
        // The vehicle id is looked up in vehcileList at the spinner's selected position. This
        // lines up because the spinner's adapter wraps the same list that getVehicleList stored.
        updateInterface.onSuccess(
                edt_name.getText().toString(),
                edt_email.getText().toString(),
                edt_reg_no.getText().toString(),
                vehcileList.get(sp_vehcile.getSelectedItemPosition()).getId(),
                edt_phone_no.getText().toString(),
                emr_name.getText().toString(),
                emr_phone.getText().toString(),
                new Callback<Update>() {

                    @Override
                    public void success(Update update, Response response) {

                        // Only the exact status "success" saves the values. Any other status
                        // string is shown to the user as a toast.
                        if (update.getStatus().equals("success")) {
                            if (isAdded())
                                Crouton.makeText(getActivity(), "Update was successful", Style.INFO).show();
                            // These writes run even if the fragment has left its activity. They
                            // read the fields' text when the reply arrives, not the text that was
                            // sent.
                            preferences.edit().putString("prefs_name", ""+edt_name.getText().toString()).apply();
                            preferences.edit().putString("prefs_email", ""+edt_email.getText().toString()).apply();
                            preferences.edit().putString("prefs_car_reg_number", ""+edt_reg_no.getText().toString()).apply();
                            preferences.edit().putString("prefs_post_code", ""+update.getStatus().toString()).apply();
                            preferences.edit().putString("prefs_vehicle_type", ""+vehcileList.get(sp_vehcile.getSelectedItemPosition()).getId()).apply();
                            preferences.edit().putString("prefs_phone", ""+edt_phone_no.getText().toString()).apply();
                            preferences.edit().putString("prefs_emr_name", ""+emr_name.getText().toString()).apply();
                            preferences.edit().putString("prefs_emr_phone", ""+emr_phone.getText().toString()).apply();
                            // The id returned here is what Feedback and HomeFragment later send as
                            // prefs_id.
                            preferences.edit().putString("prefs_id", ""+update.getId()).apply();

                        } else if (isAdded()) {
                            Toast.makeText(getActivity(), update.getStatus().toString(), Toast.LENGTH_LONG).show();
                        }
                        if (isAdded())
                            progressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // A failed request is only logged. The user sees the dialog close with no
                        // message.
                        Log.e("error",retrofitError.toString());

                        if (isAdded())
                            progressDialog.dismiss();
                    }
                });

    }
    /**
     * Runs first in onCreateView: the watcher, the field loading and the button handler all use
     * the views and preferences assigned here.
     */
    public void init(View v){

        btn=(Button)v.findViewById(R.id.btn_update);
        sp_vehcile=(Spinner)v.findViewById(R.id.sp_vehcile);
        preferences = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        edt_name=(EditText)v.findViewById(R.id.edt_name);
        edt_reg_no=(EditText)v.findViewById(R.id.edt_reg_no);
        edt_phone_no=(EditText)v.findViewById(R.id.edt_phone_no);

        emr_name=(EditText)v.findViewById(R.id.edt_emr_name);
        emr_phone = (EditText)v.findViewById(R.id.edt_emr_phone);
        edt_email=(EditText)v.findViewById(R.id.edt_email);
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
    }
}
