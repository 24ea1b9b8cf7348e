package com.mivorio.dev811354.app918441;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's activities: applies the activity helper, sets the layout and title, gives
 * non-root activities an Up button and refreshes the ads when the activity comes back to the front.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    private boolean resumedBefore = false;

    protected abstract boolean applyHelper();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    protected abstract String getActivityTypeName();

    protected abstract boolean isRootActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyHelper();
    }

    protected void setupViews() {
        setContentLayout();
        setTitle(getActivityTitle());
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !isRootActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedBefore) {
            refreshAds();
        }
        resumedBefore = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && !isRootActivity()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void refreshAds() {
    }
}
