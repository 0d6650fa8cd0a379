package com.dalvora.clock.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.digi.alarmclock.widget.R;

import org.common.BaseActivity;
import org.common.PlacementManager;
import org.common.PrefsHelper;

import core.app.context.AppContext;

/**
 * Settings screen. When it is left through back or the toolbar home button, it tells the caller
 * whether the saved theme differs from the one it opened with.
 */
public class SettingsActivity extends BaseActivity {

    private SharedPreferences preferences;
    private String initialTheme;

    int launchCount = 0;
    final String settingCountKey = "setting_count";

    private String getSavedTheme() {
        return preferences.getString(getString(R.string.ft), "");
    }

    private void setResultTheme(String theme) {
        Intent result = new Intent();
        // True only when the saved theme no longer equals the one taken when the screen first opened.
        boolean resultState = !theme.equals(initialTheme);
        result.putExtra("com.digi.alarmclock.widget.THEME_CHANGED", resultState);
        setResult(RESULT_OK, result);
    }

    @Override
    public void onBackPressed() {
        setResultTheme(getSavedTheme());
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Snapshot taken before any change so the exit check has something to compare against;
        // a recreated screen keeps the one taken when it was first opened.
        initialTheme = savedInstanceState == null ? getSavedTheme() : savedInstanceState.getString("initial_theme");

        launchCount = PrefsHelper.getInt(this, settingCountKey, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ey);
        toolbar.setTitle(getString(R.string.ht));
        toolbar.setSubtitle("");

        setToolbar(toolbar);

        getToolbarActionBar().setHomeButtonShown(true);

        // Incrementing before the check makes the first visit count 1, so placements load on
        // counts 1, 5, 9 and so on.
        incrementLaunchCount();

        // on the first visit and on every fourth one after it
        if ((launchCount != 0) && ((launchCount - 1) % 4 == 0)) {
            PlacementManager.getInstance().load("clock_setting", null, R.layout.ds, null, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("initial_theme", initialTheme);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResultTheme(getSavedTheme());
                break;
            default:
                break;
        }
        // Returning false leaves the item unconsumed; the result is already set by then.
        return false;
    }

    /**
     * Each increment is written to storage at once, so the count survives the activity being
     * killed.
     */
    void incrementLaunchCount() {
        launchCount++;
        PrefsHelper.putInt(AppContext.get(), settingCountKey, launchCount);
    }

}
