/*
 * Runs the drawer screen: onCreate fills the drawer list and sends each tapped row's position to
 * selectItem, and it shows row 0 only on a fresh start. selectItem closes the drawer and then does
 * one of three things: it swaps a fragment into content_frame, pops up a text dialog, or wipes the
 * stored preferences and finishes the activity. The drawer toggle joins the action bar's home
 * button to the drawer, and it has to be synced after the saved state is restored.
 */
package com.cyrevel.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyrevel.app.R;
import com.cyrevel.app.adapters.LeftDrawerAdapter;
import com.cyrevel.app.ui.fragments.EditProfile;
import com.cyrevel.app.ui.fragments.Feedback;
import com.cyrevel.app.ui.fragments.HomeFragment;
import com.cyrevel.app.utilities.Constants;

/**
 * Hosts the navigation drawer and the screen fragments. The drawer rows are those of
 * LeftDrawerAdapter: Home, EditProfile, Help, Feedback, About US, Logout.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ListView lvDrawer;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        lvDrawer = (ListView) findViewById(R.id.lv_drawer);
        lvDrawer.setAdapter(new LeftDrawerAdapter(this));
        lvDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Shows the toggle's icon in the action bar; taps on that icon come back through
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on first creation: after a recreate the fragment manager restores the fragment that
        // was showing, and replacing it here would throw that fragment away.
        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the state has been restored, so the indicator matches whether the drawer is
        // open or closed.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the toggle handles the home-button tap it opens or closes the drawer; every other
        // item falls through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Positions must follow the row order of LeftDrawerAdapter (0 Home up to 5 Logout); any other
     * position only closes the drawer.
     */
    private void selectItem(int position) {
        drawerLayout.closeDrawer(lvDrawer);
        if (position == 0) {
            showFragment(new HomeFragment());
        } else if (position == 1) {
            showFragment(new EditProfile());
        } else if (position == 2) {
            showText(R.string.help, R.string.help_text);
        } else if (position == 3) {
            showFragment(new Feedback());
        } else if (position == 4) {
            showText(R.string.about_us, R.string.about_text);
        } else if (position == 5) {
            // Logout clears every stored preference, not just the login: that includes the id, the
            // name, and the "tick" and "counter" cooldown values that the tests read.
            getSharedPreferences(Constants.PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
            finish();
        }
    }

    private void showFragment(Fragment fragment) {
        // The transaction is never added to the back stack, so Back leaves the activity instead of
        // returning to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    private void showText(int title, int message) {
        // With a null listener the OK button only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }
}
