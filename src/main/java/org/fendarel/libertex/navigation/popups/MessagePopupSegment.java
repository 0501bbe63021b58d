/*
 * Builds only the header of a plain message dialog: the shared message header layout with its
 * divider tinted blue and the caller's title. The view is inflated without a parent, so the caller
 * attaches it to the dialog.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;

@EBean
public class MessagePopupSegment {

    View getMessagePopupHeader(String title, Activity activity)
    {
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.message_dialog_header, null, false);
        TextView titleTv = ((TextView)v.findViewById(R.id.titleView));
        View divider = v.findViewById(R.id.divider);
        divider.setBackgroundColor(activity.getResources().getColor(R.color.blue));
        titleTv.setText(title);
        return v;
    }

}
