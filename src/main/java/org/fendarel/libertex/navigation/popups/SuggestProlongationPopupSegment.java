/*
 * Builds the header and body of a dialog offering to prolong an investment. The header title is
 * the localized opened_invest_new text formatted with the investment id. The body joins the
 * contract end text, the expiration date and a prompt, and labels the checkbox. Each method
 * inflates its own detached view from the given activity.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;

@EBean
public class SuggestProlongationPopupSegment {

    @Bean
    CommonSegment commonSegment;

    View getSuggestProlongationPopupHeader(int investId, Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.suggest_prolongation_dialog_header, null, false);

        TextView title = (TextView) view.findViewById(R.id.titleView);
        View divider = view.findViewById(R.id.divider);
        divider.setBackgroundColor(activity.getResources().getColor(R.color.blue));
        // The localized text is used as a format pattern that takes the id as its argument; with
        // an id of 42, 42 appears where the pattern's specifier sits. A pattern without a
        // specifier leaves the id out.
        title.setText(String.format(commonSegment.el(R.string.opened_invest_new), investId));

        return view;
    }

    View getSuggestProlongationPopupContent(String expirationDate, Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.suggest_prolongation_dialog_content, null, false);
        TextView tv = (TextView) content.findViewById(R.id.messageTv);
        CheckBox cb = (CheckBox) content.findViewById(R.id.checkBox);
        cb.setText(commonSegment.el(R.string.checkbox_invest_prolongation));

        // The expiration string is inserted exactly as passed, between the contract end text plus
        // a space and a line break, and the prolongation prompt follows on the next line.
        StringBuilder text = new StringBuilder(commonSegment.el(R.string.prolongation_end_contract) + " "
                + expirationDate + "\n");
        text.append(commonSegment.el(R.string.use_prolongation));
        tv.setText(text);

        return content;
    }

}
