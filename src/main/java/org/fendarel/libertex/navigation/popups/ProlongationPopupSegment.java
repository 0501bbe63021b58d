/*
 * Builds the two views of the dialog that toggles prolongation for a currency position: a header
 * and a body. Both methods are package-private and inflate a layout without a parent, so the
 * caller attaches the returned views to its dialog. Texts come from commonSegment.el, which must
 * be set, as ProlongationPopupSegment_ does, before either method runs.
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
import org.fendarel.libertex.domain.model.rest.entity.position.CurrencyPosition;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;

@EBean
public class ProlongationPopupSegment {

    @Bean
    CommonSegment commonSegment;

    /**
     * Inflates the shared message dialog header with no root, colours its divider blue from
     * resources, and sets the prolongation title.
     */
    View getProlongationPopupHeader(Activity a) {
        LayoutInflater vi =
                (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.message_dialog_header, null, false);

        TextView title = (TextView) v.findViewById(R.id.titleView);
        View divider = v.findViewById(R.id.divider);
        divider.setBackgroundColor(a.getResources().getColor(R.color.blue));
        title.setText(commonSegment.el(R.string.dialog_title_set_prolongation));

        return v;
    }

    /**
     * Shows the instrument alias and a line that offers the opposite of the current state: a
     * position with prolongation on gets the disable text, one with it off gets the enable text.
     * The activity is needed only for its inflater service.
     */
    View getProlongationPopupContent(CurrencyPosition position, Activity a) {
        LayoutInflater vi =
                (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.prolongation_dialog_content, null, false);

        TextView instlabel = (TextView) v.findViewById(R.id.instrumentLabel);
        TextView instValue = (TextView) v.findViewById(R.id.instrumentValue);
        TextView prolText = (TextView) v.findViewById(R.id.prolongationText);

        instlabel.setText(commonSegment.el(R.string.invest_in));
        instValue.setText(position.getInstrumentInfo().getAlias());

        if(position.getIsProlongation()) {
            prolText.setText(commonSegment.el(R.string.prolongation_text_disable));
        } else {
            prolText.setText(commonSegment.el(R.string.prolongation_text_enable));
        }

        return v;
    }

}
