/*
 * Wraps the support action bar; showing the home button adds the up arrow that BaseActivity's
 * onSupportNavigateUp handles.
 */
package org.common;

import android.support.v7.app.ActionBar;

public class ToolbarActionBar {
    private final ActionBar actionBar;

    ToolbarActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setHomeButtonShown(boolean shown) {
        this.actionBar.setDisplayHomeAsUpEnabled(shown);
    }
}
