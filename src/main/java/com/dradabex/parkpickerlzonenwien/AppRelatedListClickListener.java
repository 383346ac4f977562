package com.dradabex.parkpickerlzonenwien;

import android.view.View;
import android.widget.AdapterView;

/**
 * The OnItemClickListener for the menu list view.
 */
class AppRelatedListClickListener implements AdapterView.OnItemClickListener {
    /**
     * The main activity.
     */
    final MainActivity mainActivity;

    /**
     * Constructor.
     *
     * @param mainActivity the main activity.
     */
    AppRelatedListClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        mainActivity.selectAppRelatedListItem(position);
    }
}
