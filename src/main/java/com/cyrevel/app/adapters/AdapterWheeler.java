/*
 * Supplies ContentVehicle entries to a list widget, one row per vehicle showing its type as text.
 * getCount follows the list's size, and getView inflates the adapterwheeler layout for each
 * position and sets its text view. The field stores the caller's list, so changes to it appear on
 * the next refresh.
 */
package com.cyrevel.app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrevel.app.R;
import com.cyrevel.app.models.ContentVehicle;

import java.util.ArrayList;

public class AdapterWheeler extends BaseAdapter {
    private Context context;
    private ArrayList<ContentVehicle> wheelerList;

    public AdapterWheeler(ArrayList<ContentVehicle> wheelerList, Context context) {
        this.wheelerList = wheelerList;
        this.context = context;
        // A null list throws here, because size() is read during construction.
        Log.e("size", "" + wheelerList.size());
    }

    @Override
    public int getCount() {
        return wheelerList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the AdapterView attaches the row itself.
        View view = inflater.inflate(R.layout.adapterwheeler, parent, false);
        TextView tv_wheeler = (TextView) view.findViewById(R.id.tv_wheeler);
        // toString() throws NullPointerException if a vehicle's type is null.
        tv_wheeler.setText(wheelerList.get(position).getType().toString());
        return view;
    }
}
