/*
 * Builds the title and body views of an error dialog straight from caller-supplied strings, with
 * no localization lookup.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;

@EBean
public class ErrorPopupSegment {

    View getErrorHeader(String title, Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.error_dialog_header, null, false);
        TextView titleTv = (TextView) v.findViewById(R.id.titleTv);
        titleTv.setText(title);
        return v;
    }

    /**
     * Visibility depends on both strings. A null or empty message hides the message and also hides
     * the code, even when a code is given. A message with an empty code shows only the message.
     * For message "Failed" and code "", only Failed is visible.
     */
    View getErrorContent(String errorMessage, String errorCode, Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.error_dialog_content, null, false);
        TextView messageTv = (TextView) v.findViewById(R.id.messageTv);
        TextView errorCodeTv = (TextView) v.findViewById(R.id.errorCodeTv);
        messageTv.setText(errorMessage);
        errorCodeTv.setText(errorCode);
        if (TextUtils.isEmpty(errorMessage)) {
            messageTv.setVisibility(View.GONE);
            errorCodeTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(errorCode)) {
            errorCodeTv.setVisibility(View.GONE);
        }
        return v;
    }

}
