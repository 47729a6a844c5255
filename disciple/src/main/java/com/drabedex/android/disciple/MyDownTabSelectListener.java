/*
 * Keeps MyDownActivity's two tab headers in step with its view pager. On each page change it
 * records the position in currentTab. It then highlights the selected label with
 * custom3_theme_color and the other with custom1_theme_color, and shows only the selected tab's
 * indicator. Page 0 is the downloading tab and page 1 the downloaded tab.
 */
package com.drabedex.android.disciple;

import android.view.View;

import com.drabedex.android.disciple.adapter.PageChangeListener;

class MyDownTabSelectListener extends PageChangeListener {
    final MyDownActivity activity;

    MyDownTabSelectListener(MyDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // currentTab is updated for every position, including ones outside 0 and 1 that change
        // nothing else.
        activity.currentTab = position;
        switch (position) {
            case 0:

                activity.downloadingLabel.setTextColor(activity.context.getResources().getColor(R.color.custom3_theme_color));
                activity.downloadedLabel.setTextColor(activity.context.getResources().getColor(
                        R.color.custom1_theme_color));
                activity.downloadingIndicator.setVisibility(View.VISIBLE);
                activity.downloadedIndicator.setVisibility(View.GONE);

                break;
            case 1:
                activity.downloadingLabel.setTextColor(activity.context.getResources().getColor(R.color.custom1_theme_color));
                activity.downloadedLabel.setTextColor(activity.context.getResources().getColor(
                        R.color.custom3_theme_color));
                activity.downloadingIndicator.setVisibility(View.GONE);
                activity.downloadedIndicator.setVisibility(View.VISIBLE);
                // The editing state is passed to the downloaded list only once its fragment has an
                // adapter, so an editing mode set elsewhere is applied when page 1 is shown.
                if (activity.downloadedFragment.getAdapter() != null)
                    activity.downloadedFragment.setEditing(activity.editing);
                break;
            default:
                break;
        }
    }
}
