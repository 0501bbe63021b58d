/*
 * Shows a short HTML summary of the installed build, filled in once when the views are injected.
 * The summary holds the version name with a fixed build number, the name of the selected config
 * server, and fixed application id and store labels.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.usersetting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.widget.TextView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.data.LxApiData;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.backend.State;
import org.fendarel.libertex.navigation.main.model.MainModel;

@EFragment(R.layout.info_fragment)
public class InfoFragment extends BaseModelFragment<State, MainModel> {
    @ViewById TextView tvInfo;
    @AfterViews
    public void afterViews() {
        activity = getActivity();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.info));
        tvInfo.setText(Html.fromHtml(initInfo()));
    }

    @Override
    public void onConsume(State state, MainModel mm) {

    }

    public String initInfo() {
        String ver = "";
        // pInfo stays null if the package manager cannot find this package, which leaves ver empty
        // while the label still renders.
        PackageInfo pInfo = null;
        try {
            pInfo = LxApplication_.getInstance().getPackageManager().getPackageInfo(LxApplication_.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pInfo != null) {
            ver = pInfo.versionName;
        }

        // For a versionName of 3.1 this gives "3.1 (2314)"; the number is a literal and is not
        // read from the package.
        String verName = ver + " (" + 2314 + ")";
        LxApiData mLxRoot = LxApplication.getLxRoot();
        // The stored serviceConfigPair preference is used as an index into these names, so a
        // stored value outside the list's range throws IndexOutOfBoundsException.
        List<String> listUlr = mLxRoot.getNames();
        return "<b>" + mCommonSegment.el(R.string.build_name) + "</b> " + verName +
                "<br><b> Config-server </b>" + listUlr.get(PrefUtils.getDictPref().serviceConfigPair().get()) +
                "</br>" + "<br><b> Application Id </b>" +
                "ru.fendarel.libertex.lite" + "</br>" + "<br><b> Store </b>" + "gPlay";
    }
}
