/*
 * Builds the header and body of a help dialog. The header uses the shared message layout with a
 * blue divider and the given title. The body holds an optional HTML help label and an optional
 * HTML further-information block. Each is hidden when its string is null or empty.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;

@EBean
public class HelpPopupSegment {


    View getHelpPopupHeader(String title, Activity activity)
    {
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.message_dialog_header, null, false);
        TextView titleTv = ((TextView)v.findViewById(R.id.titleView));
        View divider = v.findViewById(R.id.divider);
        divider.setBackgroundColor(activity.getResources().getColor(R.color.blue));
        titleTv.setText(title);
        return v;
    }

    /**
     * Each optional section is set VISIBLE explicitly as well as GONE, so the result never depends
     * on the visibility defined in the layout. The returned view has no parent attached.
     */
    View getHelpPopupContent(String helpLabel, String moreInfo, Activity activity)
    {

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.help_dialog_content, null, false);
        // Fixes the body to wrap-content width and a height taken from the dialogWidth dimension.
        v.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                activity.getResources().getDimensionPixelSize(R.dimen.dialogWidth)));

        TextView helpLabelTv = (TextView)v.findViewById(R.id.helpLabel);
        if (helpLabel != null && !TextUtils.isEmpty(helpLabel)) {
            helpLabelTv.setText(Html.fromHtml(helpLabel));
            helpLabelTv.setVisibility(View.VISIBLE);
        } else {
            helpLabelTv.setVisibility(View.GONE);
        }

        TextView moreInfoTv = ((TextView)v.findViewById(R.id.moreInfo));
        if (moreInfo != null && !TextUtils.isEmpty(moreInfo)) {
            // Multi-line mode is switched on so that long help text wraps instead of being cut to
            // a single line.
            moreInfoTv.setSingleLine(false);
            moreInfoTv.setText(Html.fromHtml(moreInfo));
            moreInfoTv.setVisibility(View.VISIBLE);
        } else {
            moreInfoTv.setVisibility(View.GONE);
        }
        return v;
    }

}
