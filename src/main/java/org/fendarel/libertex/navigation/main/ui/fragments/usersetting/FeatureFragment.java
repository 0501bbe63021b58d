/*
 * Shows a diagnostic page built from stored settings. After its views are bound, the toolbar title
 * is set and tvInfo gets HTML text that lists the ban settings preference, every FeatureId row
 * read from the local database, and the stored info code. onConsume ignores model updates, so the
 * text is built only when afterViews runs.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.usersetting;

import android.text.Html;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureId;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.backend.State;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.utils.analytics.TokenName;

@EFragment(R.layout.info_fragment)
public class FeatureFragment extends BaseModelFragment<State, MainModel> {


    @ViewById
    TextView tvInfo;


    @AfterViews
    public void afterViews() {
        activity = getActivity();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.feature_toggling));
        // Html.fromHtml renders the br and b tags from initFeature as line breaks and bold labels.
        tvInfo.setText(Html.fromHtml(initFeature()));
    }


    private String initFeature() {
        // The text begins with the ban settings value, followed by the FeatureID label that the
        // ids or a dash are appended to.
        String tokenStr = "<br><b>BanSetting </b>" + PrefUtils.getAuthPref().banSettings().get() + "<br><b>FeatureID </b>";
        Dao<FeatureId, String> featureDataDao;
        List<FeatureId> list = null;
        try {
            featureDataDao = DatabaseManager.getInstance().getHelper().getFeatureDao();
            // If the DAO or query throws SQLException, the stack trace is printed and nothing
            // follows the FeatureID label.
            list = featureDataDao.queryForAll();
            if (list.isEmpty()) {
                tokenStr += "-";
            } else {
                for (FeatureId id : list) {
                    // The ids are appended back to back with no separator between them.
                    tokenStr += id.getFeatureId();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        //INFOCODE
        if (PrefUtils.getDictPref().infoCode().get() == -1) {
            // A stored value of -1 means no info code, and a dash is shown.
            tokenStr += "<br><b>InfoCode </b> - ";
        } else {
            long infocode;
            if (PrefUtils.getDictPref().infoCode().get() == -1)
                infocode = Long.parseLong(LxApplication_.initProperty(TokenName.INFOCODE.getName()));
            else
                infocode = PrefUtils.getDictPref().infoCode().get();
            // For example, a stored info code of 42 appends a line break, the bold InfoCode label
            // and "42".
            tokenStr += "<br><b>InfoCode </b>" + String.valueOf(infocode);
        }


        return tokenStr;
    }

    @Override
    public void onConsume(State response, MainModel model) {

    }
}
