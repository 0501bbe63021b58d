/*
 * Switches between two panels as the spinner selection changes: the first item shows the
 * existence-condition panel and collapses the date picker wheel, and the second item does the
 * opposite.
 */
package org.fendarel.libertex.navigation.invest.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import org.fendarel.libertex.navigation.invest.ui.ExpandableLayout;

public class SpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private ExpandableLayout datePickerWheelPanel;
    private FrameLayout existenceConditionPanel;

    public SpinnerOnItemSelectedListener(ExpandableLayout datePickerWheelPanel,
                                         FrameLayout existenceConditionPanel) {
        this.datePickerWheelPanel = datePickerWheelPanel;
        this.existenceConditionPanel = existenceConditionPanel;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Positions other than 0 and 1 match no case, so both panels keep their current
        // visibility.
        switch (position) {
            case 0:
                datePickerWheelPanel.setVisibility(View.GONE);
                existenceConditionPanel.setVisibility(View.VISIBLE);
                break;
            case 1:
                datePickerWheelPanel.setVisibility(View.VISIBLE);
                existenceConditionPanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * When the selection is cleared, neither panel changes.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }

}
