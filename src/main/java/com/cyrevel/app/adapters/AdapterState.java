/*
 * Feeds a list of ContentState entries to a list widget, one row per state showing its name.
 * getCount follows the list's size, and getView inflates the adapterstate layout and fills its
 * text view from the item at that position. The field stores the caller's list itself, so later
 * changes to it appear once the view refreshes.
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
import com.cyrevel.app.models.ContentState;

import java.util.ArrayList;

public class AdapterState extends BaseAdapter {

    private Context context;
    private ArrayList<ContentState> statesArrayList;

    public AdapterState(ArrayList<ContentState> statesArrayList, Context context) {
        this.statesArrayList = statesArrayList;
        this.context = context;
        // Calling size() here means a null list throws in the constructor rather than later.
        Log.e("size", "" + statesArrayList.size());
    }

    @Override
    public int getCount() {
        return statesArrayList.size();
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
        // attachToRoot is false, so parent only supplies layout params and the AdapterView adds
        // the row itself.
        View view = inflater.inflate(R.layout.adapterstate, parent, false);
        TextView tv_state = (TextView) view.findViewById(R.id.textView_state);
        tv_state.setText(statesArrayList.get(position).getState_name());
        return view;
    }
}
