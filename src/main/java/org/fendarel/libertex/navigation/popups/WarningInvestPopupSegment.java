/*
 * Builds a warning dialog's header and body. The header reuses the error header layout with the
 * localized warning title. The body shows the given message after passing it through
 * commonSegment.el. The two methods are independent, and each inflates a fresh detached view from
 * the activity.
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
import org.fendarel.libertex.navigation.internal.core.CommonSegment;

@EBean
public class WarningInvestPopupSegment {

    @Bean
    CommonSegment commonSegment;

    View getWarningInvestHeader(Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.error_dialog_header, null, false);
        TextView title = (TextView) view.findViewById(R.id.titleTv);
        title.setText(commonSegment.el(R.string.warning_popup));

        return view;
    }

    View getWarningInvestContent(String mMessage, Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.warning_invest_dialog_content, null, false);
        TextView tv = (TextView) content.findViewById(R.id.messageView);
        // The message is not set as raw text; it goes through the String overload of el, so
        // callers must pass a value suited to that lookup.
        tv.setText(commonSegment.el(mMessage));

        return content;
    }

}
