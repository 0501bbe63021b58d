/*
 * Builds a warning dialog's header and body using the same layouts as the invest warning. The
 * header shows the localized warning title in the error header layout. The body shows the given
 * message after passing it through commonSegment.el. Each method inflates a fresh detached view
 * from the activity it receives.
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
public class WarningPopupSegment {

    @Bean
    CommonSegment commonSegment;

    View getWarningHeader(Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.error_dialog_header, null, false);
        TextView title = (TextView) view.findViewById(R.id.titleTv);
        title.setText(commonSegment.el(R.string.warning_popup));

        return view;
    }

    View getWarningContent(String mMessage, Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.warning_invest_dialog_content, null, false);
        TextView tv = (TextView) content.findViewById(R.id.messageView);
        // The message passes through el's String overload rather than being shown as given.
        tv.setText(commonSegment.el(mMessage));

        return content;
    }
}
