/*
 * Sends a free-text comment to the server together with the name, email and id stored in the
 * "prefs" preferences. EditProfile writes those values after a successful update. The submit
 * button checks that the comment is non-empty and that a connection exists, then calls
 * sendFeedback. sendFeedback clears the comment box once the request succeeds.
 */
package com.cyrevel.app.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyrevel.app.R;
import com.cyrevel.app.interfaces.FeedbackInterface;
import com.cyrevel.app.models.StatusModel;
import com.cyrevel.app.utilities.Constants;
import com.cyrevel.app.utilities.MyUrlConnectionClient;
import com.cyrevel.app.utilities.Utils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.client.Response;

public class Feedback extends Fragment {

    private EditText edtComment;
    private Button button;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.feedback, container, false);
        init(v);
         button.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Only an exactly empty comment is rejected. Whitespace alone is sent.
                 if(!edtComment.getText().toString().equals("") ){
                   if(Utils.isConnectingToInternet(getActivity())){
                      sendFeedback(edtComment.getText().toString());
                   }else {
                       Toast.makeText(getActivity(),"No internet connection",Toast.LENGTH_SHORT).show();
                   }
                 }else {
                     Toast.makeText(getActivity(),"Please fill required fields",Toast.LENGTH_SHORT).show();
                 }
             }
         });
             return v;
    }

    /**
     * Shows the blocking progress dialog before the request. Both callbacks dismiss it, unless
     * the fragment has left its activity by then.
     */
    private void sendFeedback(String comment) {
        progressDialog.show();
        // Values never saved are sent as empty strings, for example a missing prefs_id before any
        // profile update.
        SharedPreferences sp = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);

        //Specify Adapter
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new MyUrlConnectionClient())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new AndroidLog("AllJobs:"))
                .setEndpoint(Constants.BASE_URL)
                .build();

        FeedbackInterface feedbackInterface = restAdapter.create(FeedbackInterface.class);
        feedbackInterface.onSuccess(
                comment,
                sp.getString("prefs_name",""),
                sp.getString("prefs_email",""),
                sp.getString("prefs_id",""),
                new Callback<StatusModel>() {

            @Override
            public void success(StatusModel feedbackStatus, Response response) {
                // Returning early also leaves the dialog open, which is harmless once the
                // fragment's activity no longer holds it.
                if (!isAdded()) {
                    return;
                }
                // The reply's contents are not inspected here. Any reply Retrofit hands to success
                // counts as submitted.
                Toast.makeText(getActivity(),"Feedback has been submitted",Toast.LENGTH_SHORT).show();
                // Clearing the box means a second tap on submit is refused by the empty check
                // until new text is typed.
                edtComment.setText("");
                progressDialog.dismiss();
            }
            @Override
            public void failure(RetrofitError retrofitError) {
                if (!isAdded()) {
                    return;
                }
                // The comment text is kept on failure, so the user can retry without retyping it.
                Toast.makeText(getActivity(),"Feedback could not be submitted",Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Called from onCreateView before the click listener is set, because that listener and
     * sendFeedback use the fields assigned here.
     */
    private void init(View v) {
        button = (Button) v.findViewById(R.id.btn_submit);
        edtComment = (EditText) v.findViewById(R.id.edt_comment);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
       progressDialog.setMessage("Please wait...");
    }
}
