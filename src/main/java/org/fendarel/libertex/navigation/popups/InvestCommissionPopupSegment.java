/*
 * Builds the body of a dialog about invest commission. The given text is resolved through
 * commonSegment.el, and the result is rendered as HTML in one TextView.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;

@EBean
public class InvestCommissionPopupSegment {
    @Bean
    CommonSegment commonSegment;

    /**
     * Callers pass the value that el resolves, not the final wording. The view is inflated without
     * a parent, so the caller must attach it.
     */
    View getComissionInvestContent(String text, Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.invest_commission_dialog_content, null, false);
        TextView commissionCanChange = (TextView) v.findViewById(R.id.commissionCanChange);
        commissionCanChange.setText(Html.fromHtml(commonSegment.el(text)));
        return v;
    }
}
