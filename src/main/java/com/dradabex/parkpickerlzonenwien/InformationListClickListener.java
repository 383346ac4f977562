package com.dradabex.parkpickerlzonenwien;

import android.view.View;
import android.widget.AdapterView;

/**
 * The OnItemClickListener for the information list view.
 */
class InformationListClickListener implements AdapterView.OnItemClickListener {
    /**
     * The main activity.
     */
    final MainActivity mainActivity;

    /**
     * Constructor.
     *
     * @param mainActivity the main activity.
     */
    InformationListClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is the row index in NavDrawerInformationItems, so
        // selectInformationListItem's cases must follow that array's order.
        mainActivity.selectInformationListItem(position);
    }
}
