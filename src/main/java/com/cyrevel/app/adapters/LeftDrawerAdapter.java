/*
 * Supplies the six fixed entries of the left navigation drawer. Titles are built once in the
 * constructor. getView then inflates a row for each position, sets the title from the list, and
 * picks the matching icon by index. The text and the icon therefore stay in step only while the
 * list order and the if-chain agree.
 */
package com.cyrevel.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.app.R;

import java.util.ArrayList;

public class LeftDrawerAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> items;

    public LeftDrawerAdapter(Context c) {
        mContext = c;
        // Order matters here: getView chooses icons by index, so reordering or inserting an entry
        // must be mirrored in the if-chain in getView.
        items = new ArrayList<String>();

        items.add("Home");
        items.add("EditProfile");
        items.add("Help");
        items.add("Feedback");
        items.add("About US");
        items.add("Logout");
    }

    @Override
    public int getCount() {
        return items.size();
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
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_left_drawer, parent, false);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_image);

        // For example, position 3 yields the "Feedback" title with icon_feedback. Any position
        // outside 0–5 would keep the layout's default icon.
        if (position == 0) {
            ivIcon.setImageResource(R.drawable.icon_home);
        } else if (position == 1) {
            ivIcon.setImageResource(R.drawable.icon_editprofile);
        } else if (position == 2) {
            ivIcon.setImageResource(R.drawable.icon_help);
        } else if (position == 3) {
            ivIcon.setImageResource(R.drawable.icon_feedback);
        } else if (position == 4) {
            ivIcon.setImageResource(R.drawable.icon_aboutus);
        } else if (position == 5) {
            ivIcon.setImageResource(R.drawable.icon_logout);
        }

        tvTitle.setText(items.get(position));

        return view;
    }

}
