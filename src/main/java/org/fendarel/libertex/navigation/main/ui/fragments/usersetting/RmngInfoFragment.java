/*
 * Shows a summary of the stored user setting record as HTML in tvInfo and refreshes it every two
 * seconds. afterViews sets the toolbar title and starts the cycle. startUpdating renders the text
 * from initRmngInfo and posts runUpdate, which calls startUpdating again, so the loop repeats
 * until onStop removes the pending callback. Each label is followed by its value, or by "-" when
 * the value is missing.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.usersetting;

import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.network.bansetting.UserSettingPref;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.model.MainModel;

@EFragment(R.layout.info_fragment)
public class RmngInfoFragment extends BaseModelFragment<org.fendarel.libertex.navigation.main.backend.State, MainModel> {

	@ViewById
	TextView tvInfo;
	
	/**
	 * Handler() binds to the Looper of the thread that constructs the fragment, and runUpdate runs
	 * on that thread.
	 */
	private Handler mHandler = new Handler();

	// Re-renders the info and schedules itself again
	private Runnable runUpdate = () -> startUpdating();

	@AfterViews
	public void afterViews() {
		activity = getActivity();
		mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.rmng_title));
		startUpdating();

	}

	/**
	 * Only the first row returned by queryForAll is used. Each entry is a <br>, a bold label and a
	 * value. For example, a count of 3 with a null date gives "…rmng </b> 3<br><b> Last time rmng
	 * </b> -…".
	 */
	private String initRmngInfo() {
		String result = "<br><b> Count subcribing in rmng </b> ";
		try {
			List<UserSettingPref> listSetting = DatabaseManager.getInstance()
					.getHelper().getUserSettingDao().queryForAll();
			// With an empty table every value is printed as "-", but all five labels are still
			// shown.
			if (listSetting.size() > 0) {
				result += String.valueOf(listSetting.get(0).getCountRmng());

				result += "<br><b> Last time rmng  </b> ";
				if (listSetting.get(0).getDateRmng() == null) {
					result += "-";
				} else {
					result += listSetting.get(0).getDateRmng();
				}

				result += "<br><b> Current quote symbol </b> ";
				if (listSetting.get(0).getSymbolCurrentQuote() == null) {
					result += "-";
				} else {
					result += listSetting.get(0).getSymbolCurrentQuote();
				}

				result += "<br><b> Last time current quote  </b> ";
				if (listSetting.get(0).getDateCurrentQuote() == null) {
					result += "-";
				} else {
					result += listSetting.get(0).getDateCurrentQuote();
				}

				result += "<br><b> History quote symbol </b> ";
				if (listSetting.get(0).getSymbolCurrentQuote() == null) {
					result += "-";
				} else {
					result += listSetting.get(0).getSymbolCurrentQuote();
				}

				result += "<br><b> Last time history quote  </b> ";
				if (listSetting.get(0).getDateCurrentQuote() == null) {
					result += "-";
				} else {
					result += listSetting.get(0).getDateCurrentQuote();
				}

			} else {
				result += " - <br><b> Last time rmng  </b> -"
						+ "<br><b> Current quote symbol </b> -"
						+ "<br><b> Last time current quote  </b> -"
						+ "<br><b> History quote symbol </b> -"
						+ "<br><b> Last time history quote  </b> -";
			}
		} catch (SQLException e) {
			// A query failure gives the same all-dash text as an empty table, so the view layout
			// stays the same.
			result += " - <br><b> Last time rmng  </b> -"
					+ "<br><b> Current quote symbol </b> -"
					+ "<br><b> Last time current quote  </b> -"
					+ "<br><b> History quote symbol </b> -"
					+ "<br><b> Last time history quote  </b> -";
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Ignores model state. The displayed content comes only from the database.
	 */
	@Override
	public void onConsume(org.fendarel.libertex.navigation.main.backend.State state, MainModel model) {

	}

	private void startUpdating() {
		// Html.fromHtml turns the <br> and <b> tags into line breaks and bold spans.
		tvInfo.setText(Html.fromHtml(initRmngInfo()));
		// Each run posts the next one 2000 ms later, and this chaining is what keeps the display
		// refreshing.
		mHandler.postDelayed(runUpdate, 2000);
	}

	private void stopUpdating() {
		// Removing the pending runUpdate breaks the chain. Nothing in this class restarts it
		// afterwards.
		mHandler.removeCallbacks(runUpdate);
	}

	@Override
	public void onStop() {
		super.onStop();
		stopUpdating();
	}

}
