/*
 * Edits the stored user setting record through two animation checkboxes and three fields that hold
 * a number of seconds. afterViews loads the first row of the user setting table, or creates a new
 * UserSettingPref when the table is empty, and fills the views from it. It then attaches listeners
 * that write each change back with dao.createOrUpdate. All listeners share that one object, so
 * each save stores the current state of every field. TextWatcherRt reverts numbers outside 0–600,
 * then copies all three fields into the object and saves it.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.usersetting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import com.j256.ormlite.dao.Dao;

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

@EFragment(R.layout.user_setting_dialog_content)
public class UserSettingFragment extends
		BaseModelFragment<org.fendarel.libertex.navigation.main.backend.State, MainModel> {

	@ViewById
	CheckBox checkBoxAnimationPl;
	@ViewById
	CheckBox checkBoxAnimationQuote;
	@ViewById
	EditText edittGraphicTime;
	@ViewById
	EditText editHtGraphicTime;
	@ViewById
	EditText editRtTime;

	/**
	 * Assigned in afterViews before any listener is attached, so each listener sees a non-null
	 * dao.
	 */
	private Dao<UserSettingPref, String> dao;

	@AfterViews
	public void afterViews() {
		activity = getActivity();
		mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.setting));

		try {
			dao = DatabaseManager.getInstance().getHelper()
					.getUserSettingDao();
			List<UserSettingPref> result = dao.queryForAll();
			UserSettingPref setting = null;
			if (result.size() > 0) {
				List<UserSettingPref> listSettings = dao.queryForAll();
				setting = listSettings.get(0);
			} else {
				// This record is not stored yet. The first createOrUpdate from a listener inserts
				// it.
				setting = new UserSettingPref();
			}

			// The views are filled before any listener is attached, so loading the initial values
			// triggers no save.
			checkBoxAnimationPl.setChecked(setting.isTurnAnimationPl());
			checkBoxAnimationQuote.setChecked(setting.isTurnAnimationQuote());
			editHtGraphicTime.setText(String.valueOf(setting.getSecHTQuotes()));
			editRtTime.setText(String.valueOf(setting.getSecRT()));
			edittGraphicTime
					.setText(String.valueOf(setting.getSecRTQuotes()));

			// An effectively final copy that the lambdas and watchers can capture.
			final UserSettingPref finalSetting = setting;
			checkBoxAnimationPl
					.setOnCheckedChangeListener((compoundButton, isChecked) -> {
						finalSetting.setTurnAnimationPl(isChecked);
						try {
							// Writes the whole object, including any second values set earlier by
							// the watchers.
							dao.createOrUpdate(finalSetting);
						} catch (SQLException ex) {
							ex.printStackTrace();
						}
					});
			checkBoxAnimationQuote
					.setOnCheckedChangeListener((compoundButton, isChecked) -> {
						finalSetting.setTurnAnimationQuote(isChecked);
						try {
							dao.createOrUpdate(finalSetting);
						} catch (SQLException ex) {
							ex.printStackTrace();
						}
					});
			// Each watcher is given its own field only for the range check. afterTextChanged reads
			// all three fields.
			editHtGraphicTime.addTextChangedListener(new TextWatcherRt(
					editHtGraphicTime, finalSetting));
			editRtTime.addTextChangedListener(new TextWatcherRt(editRtTime,
					finalSetting));
			edittGraphicTime.addTextChangedListener(new TextWatcherRt(
					edittGraphicTime, finalSetting));
		} catch (SQLException e) {
			// If the DAO fails, the views keep their layout defaults and no listeners are
			// attached, so no edit is saved.
			e.printStackTrace();
		}

	}

	// Keeps the entered seconds within [min, max] and saves all three values on change
	private class TextWatcherRt implements TextWatcher {

		private EditText currentEditText;
		/**
		 * Inclusive bounds used by onTextChanged.
		 */
		private int min = 0;
		private int max = 600;
		private UserSettingPref pref;
		/**
		 * Text as it stood before the current edit, captured in beforeTextChanged and restored
		 * when the new number is out of range.
		 */
		private String prevValue;

		public TextWatcherRt(EditText current, UserSettingPref setting) {
			currentEditText = current;
			pref = setting;

		}

		@Override
		public void afterTextChanged(Editable editable) {
			try {

				// An empty field is skipped, so its previously stored value is kept rather than
				// zeroed. A NumberFormatException from any field skips the remaining fields and
				// the save.
				if (!editHtGraphicTime.getText().toString().isEmpty()) {
					int dur = Integer.parseInt(editHtGraphicTime.getText()
							.toString());
					pref.setSecHTQuotes(dur);

				}

				if (!editRtTime.getText().toString().isEmpty()) {
					int dur = Integer
							.parseInt(editRtTime.getText().toString());
					pref.setSecRT(dur);

				}

				if (!edittGraphicTime.getText().toString().isEmpty()) {
					int dur = Integer.parseInt(edittGraphicTime.getText()
							.toString());
					pref.setSecRTQuotes(dur);
				}

				try {
					dao.createOrUpdate(pref);
				} catch (SQLException e) {
					e.printStackTrace();
				}

			} catch (NumberFormatException ex) {

			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			prevValue = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			try {
				// For example, typing 0 after "600" gives "6000", which is above 600, so the text
				// goes back to "600". Empty or non-numeric text throws, and it is left unchanged.
				if (Integer.parseInt(s.toString()) > max
						|| Integer.parseInt(s.toString()) < min) {
					currentEditText.setText(prevValue);
				}
			} catch (NumberFormatException ex) {

			}

		}
	}

	@Override
	public void onConsume(
			org.fendarel.libertex.navigation.main.backend.State state,
			MainModel model) {

	}

}
