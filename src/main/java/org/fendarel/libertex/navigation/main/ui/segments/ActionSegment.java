/*
 * Routes edit, close, reinvest and invest actions from the main screen to the edit or invest
 * screens, or to a warning popup when a check fails. init must be called with the composer before
 * goToInvest or processReinvest run, because both read the view model and current fragment through
 * it. processReinvest looks up an offer for the symbol in four local tables, copies working-time
 * flags from the quote, and hands the result to goToInvest. goToInvest checks connectivity, free
 * deposit, quote, offer and trading time in that order, and only opens the invest screen when all
 * of them pass.
 */
package org.fendarel.libertex.navigation.main.ui.segments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.j256.ormlite.dao.Dao;
import com.orhanobut.dialogplus.DialogPlus;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.State;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.terminal.rating.ManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;
import org.fendarel.libertex.events.FxBankPaymentsEvent;
import org.fendarel.libertex.navigation.editinvest.EditInvestActivity_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.invest.InvestActivity_;
import org.fendarel.libertex.navigation.main.backend.MainComposer;
import org.fendarel.libertex.navigation.popups.PopupSegment;
import org.fendarel.libertex.widgets.rateview.QuoteModel;
import org.fendarel.rmng.model.thread.Quote;

@EBean
public class ActionSegment<InvestEntity extends UniqueEntity> {

	@Bean
	CommonSegment mCommonSegment;

	@Bean
	PopupSegment popupSegment;

	private MainComposer mComposer;

	/**
	 * Stores the composer that later supplies the view model, the current fragment and the host
	 * activity.
	 */
	public void init(MainComposer composer) {
		mComposer = composer;
	}

	public void processEdit(InvestEntity entity, BigDecimal freeDeposit) {
		if (entity != null) {
			Bundle bundle = new Bundle();
			// The free deposit is truncated to an int, so 120.75 is passed as 120; the entity
			// itself is serialized into the bundle.
			bundle.putInt("freedeposit.type.extra", freeDeposit.intValue());
			bundle.putInt("invest.type.extra", 1);
			bundle.putSerializable("item.extra", entity);
			mCommonSegment.showActivity(EditInvestActivity_.class, bundle,
					90, false, false, 100,
					mCommonSegment.getActivity(null));
		}
	}

	public void processClose(InvestEntity investItem, Activity activity) {
		if (investItem != null) {
			boolean isCorrectMoment;
			int types;
			// Positions can only be closed while both iw and om are true; any other entity type
			// opens the close screen with type 3 without a time check.
			if (investItem instanceof Position) {
				types = 2;
				isCorrectMoment = investItem.isIw()
						&& investItem.isOm();
			} else {
				types = 3;
				isCorrectMoment = true;
			}

			if (isCorrectMoment) {
				Bundle bundle = new Bundle();
				bundle.putInt("invest.type.extra", types);
				bundle.putSerializable("item.extra", investItem);
				mCommonSegment.showActivity(EditInvestActivity_.class, bundle,
						90, false, false, 100,
						mCommonSegment.getActivity(null));
			} else {
				showWarningInvestPopup(new ErrorMessage(
						mCommonSegment
								.el(R.string.error_non_trading_time), -1),
						activity);
			}
		}
	}

	public void processReinvest(InvestEntity investItem, Quote quote,
			BigDecimal leverage, Activity activity) {

		try {
			// A null or zero leverage is treated as a missing quote and shows the quote_not_come
			// warning instead of any lookup.
			if (leverage != null && leverage.compareTo(BigDecimal.ZERO) != 0) {
				Dao<Managers, String> managerDao = DatabaseManager.getInstance()
						.getHelper().getManagersDao();
				Dao<Trading, String> tradingDao = DatabaseManager.getInstance()
						.getHelper().getTradingDao();

				// Look for an offer in managers first, then manager data, trading and trading data
				List<Managers> managerResult = managerDao
						.queryBuilder()
						.where()
						.eq("symbol", investItem.getSymbol())
						.and()
						.eq("hasOffer", true)
						.query();

				// Only the first matching row is used; a hit at any level stops the search, so
				// later tables are queried only when earlier ones return nothing.
				if (managerResult != null && !managerResult.isEmpty()) {
					InvestEntity item = setUpWorkTime(investItem, quote);
					prepareInvest(managerResult.get(0).getInstance(), item,
							leverage, activity);
				} else {
					Dao<ManagerData, String> managerDataDao = DatabaseManager
							.getInstance().getHelper().getManagerDataDao();
					List<ManagerData> resultManagerData = managerDataDao
							.queryBuilder().where()
							.eq("symbol", investItem.getSymbol()).and()
							.isNotNull("Offer_id").query();

					if (resultManagerData != null
							&& !resultManagerData.isEmpty()) {
						InvestEntity item = setUpWorkTime(investItem, quote);

						// Manager data found on its own is wrapped in a new Managers so goToInvest
						// can take the same path as a stored manager.
						Managers manager = new Managers();
						manager.setSymbol(item.getSymbol());
						manager.setManagerData(resultManagerData.get(0));
						prepareInvest(manager, item, leverage, activity);
					} else {
						List<Trading> tradingResult = tradingDao
								.queryBuilder()
								.where()
								.eq("symbol", investItem.getSymbol())
								.and()
								.eq("hasOffer", true)
								.query();

						if (tradingResult != null && !tradingResult.isEmpty()) {
							InvestEntity item = setUpWorkTime(investItem, quote);
							prepareInvest(tradingResult.get(0).getInstance(),
									item, leverage, activity);
						} else {
							Dao<TradingData, String> tradingDataDao = DatabaseManager
									.getInstance().getHelper()
									.getTradingDataDao();
							List<TradingData> tradingDataResult = tradingDataDao
									.queryBuilder().where()
									.eq("symbol", investItem.getSymbol()).and()
									.isNotNull("Offer_id").query();

							if (tradingDataResult != null
									&& !tradingDataResult.isEmpty()) {
								InvestEntity item = setUpWorkTime(investItem,
										quote);

								Trading trading = new Trading();
								trading.setSymbol(item.getSymbol());
								trading.setTradingData(tradingDataResult.get(0));
								prepareInvest(trading, item, leverage, activity);
							} else {
								// The demo flavour of the popup is used here, so its button only
								// dismisses the dialog and never opens payments.
								showWarningPopup(
										mCommonSegment.el(R.string.warning_info_can_not_invest),
										true, activity);
							}
						}
					}
				}
			} else {
				showWarningInvestPopup(new ErrorMessage(
						mCommonSegment
								.el(R.string.quota_not_come), -1),
						activity);
			}
		} catch (SQLException e) {
			// A database failure is only printed, and the user sees no popup.
			e.printStackTrace();
		}
	}

	/**
	 * Copies iw and om from the quote into the entity in place and returns that same object; with
	 * a null quote the entity keeps its current flags.
	 */
	private InvestEntity setUpWorkTime(InvestEntity investItem, Quote quote) {
		if (quote != null) {
			investItem.setIw(quote.getIw());
			investItem.setOm(quote.getOm());
		}
		return investItem;
	}

	/**
	 * The leverage from processReinvest arrives here as balance and is forwarded unchanged, and
	 * quoteComes is always true on this path.
	 */
	private void prepareInvest(RatingBase ratingBase, InvestEntity investItem,
			BigDecimal balance, Activity activity) {
		ratingBase.setIw(investItem.isIw());
		ratingBase.setOm(investItem.isOm());
		goToInvest(ratingBase, balance, true, activity);
	}

	private boolean checkIsWorkingTime(InvestEntity item) {
		return item == null || item.isIw() && item.isOm();
	}

	public void goToInvest(RatingBase ratingBase, BigDecimal balance,
			boolean quoteComes, Activity activity) {

		int numDigit = 2;
		// Without a connection no other check runs; the error popup uses code 6101 and its
		// negative button only closes it.
		if (State.isConnected(LxApplication_.getInstance()) != State.CONNECTED) {
			final DialogPlus dialogErr = popupSegment
					.showErrorPopup(new ErrorMessage(String.valueOf(6101), 6101),
							activity);

			Button negativeBtn = (Button) dialogErr.getFooterView()
					.findViewById(R.id.negativeBtn);
			negativeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogErr.dismiss();
				}
			});
		} else {

			boolean isOfferExist = true;
			int minAmount = 0;

			// The view model's market type is the default, and it is replaced with 4 only for
			// trading data whose type is "future".
			int marketType = mComposer.getViewModel().getMarketType();

			if (ratingBase instanceof Managers) {
				Managers item = (Managers) ratingBase;
				// For managers numDigit stays 2; a missing data or offer leaves minAmount at 0 and
				// marks the offer as absent, which is reported later.
				if (item.getManagerData() != null
						&& item.getManagerData().getOffer() != null) {
					minAmount = item.getManagerData().getOffer().getMinAmount()
							.intValue();
				} else {
					isOfferExist = false;
				}
			} else if (ratingBase instanceof Trading) {
				Trading item = (Trading) ratingBase;
				if (item.getTradingData() != null
						&& item.getTradingData().getOffer() != null) {
					numDigit = item.getTradingData().getNumDigit();
					minAmount = item.getTradingData().getOffer().getMinAmount()
							.intValue();

					if (item.getTradingData().getType()
							.equals("future")) {
						marketType = 4;
					}

				} else {
					isOfferExist = false;
				}
			}

			// Both sides are compared as ints, so a free deposit of 49.99 becomes 49 and fails
			// against a minimum of 50. This check runs before the quote, offer and time checks, so
			// it wins when several fail at once.
			if (mComposer.getViewModel().getAccountModel() != null
					&& LxMathematica.freeDeposit(
							mComposer.getViewModel().getAccountModel())
							.intValue() < minAmount) {
				String sumStr = FormatterBuilder.getCurrency().format(
						LxMathematica.freeDeposit(mComposer.getViewModel().getAccountModel()));

				// The account type preference string is compared with the Demo enum name to choose
				// the demo popup, whose button does not open payments.
				if (PrefUtils
						.getLxPref()
						.accountType()
						.get()
						.equals(AccountType.Demo.toString())) {
					showWarningPopup(
							String.format(
									mCommonSegment
											.el(R.string.not_enough_sum),
									sumStr, FormatterBuilder.getCurrency()
											.format(minAmount)),
							true, activity);
				} else {
					showWarningPopup(
							String.format(
									mCommonSegment
											.el(R.string.not_enough_sum),
									sumStr, FormatterBuilder.getCurrency()
											.format(minAmount)),
							false, activity);
				}
			} else if (!quoteComes) {
				showWarningInvestPopup(new ErrorMessage(
						mCommonSegment.el(R.string.quota_not_come),
						-1), activity);
			} else if (!isOfferExist) {
				showWarningInvestPopup(new ErrorMessage(
						mCommonSegment.el(R.string.no_offer), -1), activity);
			} else if (!ratingBase.isOm() || !ratingBase.isIw()) {
				showWarningInvestPopup(
						new ErrorMessage(
								mCommonSegment
										.el(R.string.error_non_trading_time),
								-1), activity);
			} else {
				// The bundle carries the rating item, account, market type and a QuoteModel built
				// from the symbol, digit count and combined trading-time flag; balance is added as
				// a string only when present.
				final Bundle bundle = new Bundle();
				bundle.putSerializable("ratingbase", ratingBase);
				bundle.putSerializable("getAccountInfo",
						mComposer.getViewModel().getAccountModel());
				bundle.putInt("market.type", marketType);
				QuoteModel quoteModel = new QuoteModel(ratingBase.getSymbol(),
						numDigit, ratingBase.isOm()
								&& ratingBase.isIw());
				bundle.putSerializable("rateview_state", quoteModel);
				if (balance != null) {
					bundle.putSerializable("balance",
							balance.toString());
				}
				// The fragment and details views are updated first, and the invest activity starts
				// 250 ms later on a Handler bound to the calling thread's Looper.
				mComposer.getCurrentFragment().onConsume(
						org.fendarel.libertex.navigation.main.backend.State.GoToInvest,
						mComposer.getViewModel());
				EventBus.getDefault().post(new DetailsEvent.HideDetails());
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mCommonSegment.showActivity(InvestActivity_.class,
								bundle, -1, false, false, 10,
								mCommonSegment.getActivity(null));
					}
				}, 250);
			}
		}
	}

	private void showWarningInvestPopup(ErrorMessage message, Activity activity) {
		popupSegment.showWarningInvestPopup(message.getText(), activity);
	}

	/**
	 * The dialog's negative button always dismisses it; for a non-demo account it also shows
	 * progress and posts FxBankPaymentsEvent with the current account model.
	 */
	private void showWarningPopup(String message, final boolean isDemo,
			Activity activity) {
		new ErrorMessage(message, -1);

		DialogPlus dialog = null;
		if (isDemo) {
			dialog = popupSegment.showWarningPopupDemo(message, activity);
		} else {
			dialog = popupSegment.showWarningPopup(message, activity);
		}

		final DialogPlus dialogFinal = dialog;

		Button addMoney = (Button) dialog.getFooterView().findViewById(
				R.id.negativeBtn);
		addMoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogFinal.dismiss();
				if (!isDemo) {
					mComposer.getActivity().showProgress();
					EventBus.getDefault().post(
							new FxBankPaymentsEvent(mComposer.getViewModel()
									.getAccountModel()));
				}
			}
		});
	}
}
