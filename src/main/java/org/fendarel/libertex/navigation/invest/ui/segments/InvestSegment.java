/*
 * Validates the invest form and turns it into either an open-position request or a pending-order
 * request, sent over the EventBus. investPosition shows progress, clamps the balance and sum
 * fields, starts the limit check and, one second later, calls openInvestPosition. That method
 * reads the fields and posts a request whose type depends on the model's current tab. The
 * autoChangedFields flag is shared by every clamp: if it is set when the delayed open runs,
 * nothing is sent, and updateState(2) clears it and re-enables the buttons so the user can review
 * the corrected values. init must run first, since every other method uses the view, model, fields
 * and handler it sets.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import android.os.Handler;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;
import org.fendarel.libertex.dto.AddInvestOrderRequestData;
import org.fendarel.libertex.dto.OpenInvestPositionRequestData;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.invest.model.InvestIntoModel;
import org.fendarel.libertex.navigation.invest.model.enums.InvestType;
import org.fendarel.libertex.navigation.invest.ui.InvestView;
import org.fendarel.libertex.navigation.popups.PopupSegment;
import org.fendarel.libertex.widgets.DecimalEditText;
import org.fendarel.libertex.widgets.IntegerEditText;
import org.fendarel.libertex.widgets.MultiplierWheelPanel;

@EBean
public class InvestSegment {

	@Bean
	CommonSegment mCommonSegment;
	@Bean
	PopupSegment popupSegment;

	private InvestIntoModel mInvestModel;
	private InvestView mInvestView;
	private IntegerEditText sumInvestEt;
	private DecimalEditText balanceAccountEt;
	private InvestType mInvestType;
	private Handler uiHandler;
	/**
	 * True from the moment investPosition starts until the open attempt falls back or a limits
	 * warning is shown; while it is true, the delayed change toast leaves the flag and buttons
	 * alone.
	 */
	private boolean isButtonClick;
	/**
	 * Set by any clamp in limitDecimalEditText or limitEditText and by updateState(1) or (3);
	 * openInvestPosition sends nothing while it is true.
	 */
	private boolean autoChangedFields;

	/**
	 * Lets other segments mark the form as changed or unchanged from outside the clamping code.
	 */
	public void setAutoChangedFields(boolean autoChangedFields) {
		this.autoChangedFields = autoChangedFields;
	}

	public InvestSegment() {
		super();
	}

	/**
	 * Must run before any other call, because the fields, the model and uiHandler are all null
	 * until then; new Handler() binds to the calling thread's Looper.
	 */
	public void init(InvestView mInvestView) {
		this.mInvestView = mInvestView;
		this.mInvestModel = mInvestView.getFormDataModel();
		sumInvestEt =  (IntegerEditText) this.mInvestView
				.findViewById(R.id.sumInvestEt);
		balanceAccountEt = (DecimalEditText) this.mInvestView
				.findViewById(R.id.balanceAccountEt);
		uiHandler = new Handler();
	}

	public void investPosition(final InvestType investType) {

		mInvestType = investType;
		isButtonClick = true;
		mInvestView.getActivity().showProgress(
				this.mCommonSegment.el(R.string.investing));
        // Re-enables the buttons after two seconds whether or not a request was sent.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mInvestView.setEnableButtons(true);
            }
        }, 2000);
		LxLog.e("qa","showProgress");
		// The balance field is clamped to 0..1,000,000, while the sum field is clamped from the
		// model's minimum sum up to its free deposit.
		limitDecimalEditText(balanceAccountEt, 0.0, 1000000.00);
		limitEditText(sumInvestEt, mInvestModel.getMinSumInv(),
				mInvestModel.getFreeDeposit());
		// Moves focus away from the edit fields to the view with id focus.
		mInvestView.findViewById(R.id.focus).requestFocusFromTouch();
        mInvestView.getLimitSegment().checkLimit(this);
		// open the position after the field limits have been applied
		uiHandler.postDelayed(new Runnable() {
			public void run() {
						openInvestPosition(investType.getType());
			}
		}, 1000);

	}

	/**
	 * Reads the integer sum and the multiplier from the wheel panel; Double.parseDouble throws
	 * NumberFormatException if the panel value is not numeric.
	 */
	private void openInvestPosition(String direction) {
		double sumInv = Double.valueOf(this.sumInvestEt.getTextAsNumber());
		double multiplier = Double.parseDouble(((MultiplierWheelPanel) this.mInvestView
				.findViewById(R.id.extraPanelMultiplier))
				.getValue());
		// Prolongation is requested only if both the model and the stored auth preference allow
		// it.
		boolean isProlongation = this.mInvestModel.isProlongation()
				&& AuthDataContext.getInstance().getAutoProlongation();
        if (!autoChangedFields) {
			switch (mInvestModel.getCurrentTab()) {
			case 0:
			
                // checkEmpty shows the warning popup itself, so a blank sum just skips sending.
                if (checkEmpty(this.sumInvestEt.getText().toString())) {
				OpenInvestPositionRequestData requestData = new OpenInvestPositionRequestData(
						this.mInvestModel.getRatingBase().getSymbol(), sumInv,
						direction, multiplier, false,
						this.mInvestView.getLimitSegment().getLimitTP(),
						this.mInvestView.getLimitSegment().getLimitSL(),
						this.mInvestView.getLimitSegment().getTakeProfitPrice(),
						this.mInvestView.getLimitSegment().getStopLossPrice(),
						this.mInvestModel.getIdOffer(),
						isProlongation);

				// The model is updated only once a request is actually built, with type_condition
				// "now" for this tab.
				this.mInvestModel.setSumInvest(sumInv);
				this.mInvestModel.setType_condition("now");
				// A growth direction is stored as buy; any other direction string is stored as
				// sell.
				if (direction.equals(InvestmentDirection.growth.toString())) {
					this.mInvestModel
							.setDirection(InvestmentDirection.buy.toString());
				} else {
					this.mInvestModel
							.setDirection(InvestmentDirection.sell.toString());
				}
				this.mInvestModel.setMultValue(String.valueOf(multiplier));

				EventBus.getDefault().post(
						new AccountEvent.To.OpenInvestPosition(requestData));
				}
                break;


		
			case 1:
				// The && short-circuits, so when both fields are blank only one popup is shown.
				if (checkEmpty(this.sumInvestEt.getText().toString())
						&& checkEmpty(balanceAccountEt.getText().toString())) {
					// The number in balanceAccountEt is sent as the open rate, together with the
					// order type "OpenRate" and the model's latest quote time.
					double openRate = Double
							.valueOf(this.balanceAccountEt.getTextAsNumber());
					String orderType = "OpenRate";

					AddInvestOrderRequestData requestData = new AddInvestOrderRequestData(
							this.mInvestModel.getRatingBase().getSymbol(),
							sumInv, direction, multiplier,
							this.mInvestView.getLimitSegment().getLimitTP(),
							this.mInvestView.getLimitSegment().getLimitSL(),
							this.mInvestView.getLimitSegment()
									.getTakeProfitPrice(), this.mInvestView
									.getLimitSegment().getStopLossPrice(),
							orderType, this.mInvestModel.getTime(), openRate,this.mInvestModel.getIdOffer(),
							isProlongation);

					this.mInvestModel.setSumInvest(sumInv);
					this.mInvestModel.setType_condition("quote");
					 if (direction.equals(InvestmentDirection.growth.toString())) {
                         this.mInvestModel.setDirection(InvestmentDirection.buy.toString());
                     } else {
                         this.mInvestModel.setDirection(InvestmentDirection.sell.toString());
                     }
					this.mInvestModel.setMultValue(String.valueOf(multiplier));

					EventBus.getDefault().post(
							new AccountEvent.To.AddInvestOrder(requestData));
				}
				break;
			// Tabs other than 0 and 1 send nothing.
			default:
				break;
			}
		} else {
			// Fallback after a clamp: updateState(2) hides the progress, clears autoChangedFields
			// and re-enables the buttons, so the next click sends the corrected values.
			this.updateState(2, null);
			isButtonClick = false;
		}
	}

	/**
	 * Empty text or -1 is replaced by min and out-of-range values by the nearer bound. Too many
	 * fraction digits are cut to the allowed count and mark the field as changed.
	 */
	public void limitDecimalEditText(DecimalEditText decimalValue, double min,
										   double max) {
		// Treats a null, empty or -1 reading like an empty field.
		if (decimalValue.getText() == null
				|| decimalValue.getText().toString().length() == 0 ||  decimalValue.getTextAsNumber() == -1 ) {
			decimalValue.setNumberAsText(BigDecimal.valueOf(min), false);
			autoChangedFields = true;
			showFieldHasChangedToast();
		} else {
			// The text is split before clamping, so the digit check below looks at the text as
			// typed.
			String[] parts = decimalValue.getText().toString().split("\\.");
			Double value = decimalValue.getTextAsNumber();
			if (value < min || value > max) {
				if (value < min) {
					decimalValue.setNumberAsText(BigDecimal.valueOf(min), false);
					autoChangedFields = true;
					showFieldHasChangedToast();
				} else if (value > max) {
					decimalValue.setNumberAsText(BigDecimal.valueOf(max), false);
					autoChangedFields = true;
					showFieldHasChangedToast();
				}
			}
			// For example, 12.3456 with two allowed digits becomes 12.34 (RoundingMode.DOWN). If
			// the value was also clamped, it is re-read and truncated again, and each change posts
			// its own toast.
			if (parts.length > 1) {
				if (decimalValue.getDigits() < parts[1].length()) {
					decimalValue.setNumberAsText(BigDecimal.valueOf(decimalValue.getTextAsNumber())
							.setScale(decimalValue.getDigits(), RoundingMode.DOWN), false);
					autoChangedFields = true;
					showFieldHasChangedToast();
				}
			}
		}
	}

	/**
	 * Clamps the integer field the same way, without any digit check.
	 */
	private void limitEditText(IntegerEditText intValue, double min, double max) {
		if (intValue.getText() == null
				|| intValue.getText().toString().length() == 0) {
			intValue.setNumberAsText(min);
			autoChangedFields = true;
			showFieldHasChangedToast();
		} else {
			int value = intValue.getTextAsNumber();
			if (value < min || value > max) {
				if (value < min) {
					// The cast drops any fraction, so a bound of 10.7 is written as 10.
					intValue.setNumberAsText((int)min);
					autoChangedFields = true;
					showFieldHasChangedToast();
				} else if (value > max) {
					intValue.setNumberAsText((int)max);
					autoChangedFields = true;
					showFieldHasChangedToast();
				}
			}
		}
	}

	/**
	 * Returns false and shows the empty-field popup when the text is only whitespace; otherwise it
	 * returns true.
	 */
	private boolean checkEmpty(String valueField) {
		if (valueField.trim().equals("")) {
			LxLog.e("InvestSegment","checkEmpty - start");
			popupSegment.showWarningInvestPopup(this.mCommonSegment.el(R.string.empty_field), this.mInvestView.getActivity());
			LxLog.e("InvestSegment","checkEmpty - finish");
			return false;
		} else {
			return true;
		}
	}

	public void showFieldHasChangedToast() {
		// The check of isButtonClick runs one second later, so it sees the value at that time, not
		// at the time of the call. Outside a click it resets to state 2, which clears
		// autoChangedFields again.
		uiHandler.postDelayed(new Runnable() {
			public void run() {
				LxLog.e("InvestSegment","showFieldHasChangedToast - start");
				mCommonSegment.showSuperToast(R.layout.toast_warning, "",
						mCommonSegment.el(R.string.warning_field_changed), 2000,
						null);
				LxLog.e("InvestSegment","showFieldHasChangedToast - finish");
				if (!isButtonClick) {
					updateState(2, null);
				}
				LxLog.e("InvestSegment","showFieldHasChangedToast - isButtonClick"+isButtonClick);
			}
		}, 1000);
	}

	private void showToastLimit(StringBuilder strBuilder) {
		// Uses a 500 ms duration, shorter than the 2000 ms field-changed toast.
		mCommonSegment.showSuperToast(R.layout.toast_warning, "",
				strBuilder.toString(), 500, null);
	}

	// 1: fields auto-changed, 2: fields not auto-changed, 3: limits warning, 4: re-check the sum limits
	public void updateState(int tokenType, String limitsWarning) {
		// Collects the toast text for case 3.
		StringBuilder strBuilder = new StringBuilder();
		switch (tokenType) {
		// Marks the fields as changed, then hides the progress and re-enables the buttons.
		case 1:
			this.autoChangedFields = true;
			this.mInvestView.getActivity().hideProgress();
			 this.mInvestView.setEnableButtons(true);
			 LxLog.e("InvestSegment","updateState - InvestsCostants.AUTOCHANGE_TRUE: setEnableButtons true");
			 break;
		case 2:
			 this.autoChangedFields = false;
			 this.mInvestView.getActivity().hideProgress();
			 this.mInvestView.setEnableButtons(true);
			 LxLog.e("InvestSegment","updateState - InvestsCostants.AUTOCHANGE_FALSE: setEnableButtons true");
			 break;
		case 3:
			strBuilder.append(limitsWarning);

			// During a click, the field-changed note is added and the flag is set, so the pending
			// delayed open does not send.
			if (this.isButtonClick) {
				strBuilder.append(System.getProperty("line.separator"));
				strBuilder
						.append(this.mCommonSegment
								.el(R.string.warning_field_changed));
			     this.autoChangedFields = true;
		
			}
			showToastLimit(strBuilder);
			// Cleared in both branches, so a later change toast will reset the state.
			this.isButtonClick = false;
			break;
		// Re-clamps the sum against the model's maximum sum, not against the free deposit used in
		// investPosition.
		case 4:
			this.limitEditText(this.sumInvestEt,
					this.mInvestModel.getMinSumInv(),
					this.mInvestModel.getMaxSumInv());
				break;

		default:
            break;
		}
	}

	/**
	 * Null until investPosition has run once.
	 */
	public InvestType getInvestType() {
		return mInvestType;
	}
}
