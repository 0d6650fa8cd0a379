/*
 * Gives activities a toolbar-based action bar whose up button closes the activity.
 */
package org.common;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * An activity whose toolbar is its action bar; the toolbar's up button leaves it.
 */
public class BaseActivity extends AppCompatActivity {

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * Call setToolbar first; each call makes a new wrapper around whatever getSupportActionBar
     * returns.
     */
    public ToolbarActionBar getToolbarActionBar() {
        return new ToolbarActionBar(getSupportActionBar());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
