/*
 * Builds the two views of a dialog for switching close-after-repayment on an invest position: a
 * header with a blue divider and a localized title, and a body naming the position and offering a
 * toggle. Both methods inflate their layouts with no parent, so the caller must attach the
 * returned views. All wording is looked up through the injected commonSegment.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;

@EBean
public class CloseInvestAfterRepaymentPopupSegment {
    @Bean
    CommonSegment commonSegment;

    /**
     * Reuses the shared message header layout and tints its divider blue before setting the
     * localized title.
     */
    View getCloseInvestAfterRepaymentPopupHeader(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.message_dialog_header, null, false);
        TextView titleTv = ((TextView) v.findViewById(R.id.titleView));
        View divider = v.findViewById(R.id.divider);
        divider.setBackgroundColor(activity.getResources().getColor(R.color.blue));
        titleTv.setText(commonSegment.el(R.string.dialog_title_set_close_after_repayment));
        return v;
    }

    View getCloseInvestAfterRepaymentPopupContent(ManagerPosition position, Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.close_invest_dialog_content, null, false);
        TextView instrumentTv = (TextView) v.findViewById(R.id.instrumentTv);
        TextView closeInvestTv = (TextView) v.findViewById(R.id.closeInvestTv);
        // The format string gets two arguments in order: the position symbol first, then the
        // instrument alias.
        instrumentTv.setText(String.format(commonSegment.el(R.string.closed_after_repayment),
                position.getSymbol(), position.getInstrumentInfo().getAlias()));

        // The label offers the reverse of the current flag. A position already set to close after
        // repayment shows the disable text, and any other shows the enable text.
        if (position.getIsCloseAfterRepayment()) {
            closeInvestTv.setText(commonSegment.el(R.string.set_close_invest_after_repayment_disable));
        } else {
            closeInvestTv.setText(commonSegment.el(R.string.set_close_invest_after_repayment_enable));
        }
        return v;
    }

}
