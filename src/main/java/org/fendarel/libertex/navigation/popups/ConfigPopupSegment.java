/*
 * Builds the header and body of a dialog for choosing a service configuration. The header reuses
 * the shared message header layout with a blue divider and a fixed title resource. The body fills
 * a spinner with the configuration names held by the application's LxApiData root, then preselects
 * the entry saved in preferences.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.LxApiData;

@EBean
public class ConfigPopupSegment {


    View getConfigPopupHeader(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.message_dialog_header, null, false);
        TextView titleTv = ((TextView) v.findViewById(R.id.titleView));
        View divider = v.findViewById(R.id.divider);
        divider.setBackgroundColor(activity.getResources().getColor(R.color.blue));
        // Sets the title straight from a resource id rather than resolving it through
        // commonSegment as some other segments do.
        titleTv.setText(R.string.config_title);
        return v;
    }

    /**
     * The spinner lists configNames in their list order, so the saved serviceConfigPair value acts
     * as an index into that list. For example, a stored 1 selects the second name.
     */
    View getConfigPopupContent(Activity activity) {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.config_dialog_content, null, false);
        Spinner configPairSelector = (Spinner) v.findViewById(R.id.configPairSelector);
        LxApiData mLxRoot = LxApplication.getLxRoot();
        List<String> configNames = mLxRoot.getNames();
        ArrayAdapter<String> configAdapter =
                new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, configNames);
        configAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        configPairSelector.setAdapter(configAdapter);
        configPairSelector.setSelection(PrefUtils.getDictPref().serviceConfigPair().get());
        return v;
    }
}
