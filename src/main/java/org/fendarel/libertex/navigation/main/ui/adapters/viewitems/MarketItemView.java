/*
 * Renders one market instrument row. bind shows the alias, the symbol, the day P/L percent, the
 * current quote taken from TransitionPool, an active-position strip, a logo whose placeholder
 * depends on the group, and a non-trading indicator; updateQuote refreshes the quote, the yield
 * and the indicator on live updates. The constructor reads the stored UserSettingPref once, and
 * its animation flag drives quote animation in both paths. Positions must be set through
 * config().initActivePositions(...).build() before bind, and isHasQuote and getBalance both derive
 * from the rate quoteView currently holds.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.viewitems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.daimajia.swipe.SwipeLayout;
import com.j256.ormlite.dao.Dao;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.freemp.malevich.Malevich;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.images.MalevichUtil;
import org.fendarel.libertex.common.network.bansetting.UserSettingPref;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.db.TransitionPool;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.managers.RecyclerSwipeItemManagerImpl;
import org.fendarel.libertex.navigation.main.ui.listeners.QuotesListener;
import org.fendarel.libertex.widgets.rateview.QuoteModel;
import org.fendarel.libertex.widgets.rateview.RateView;
import org.fendarel.rmng.model.thread.Quote;

@EViewGroup(R.layout.trading_list_item)
public class MarketItemView extends BaseItemView<Trading> implements QuotesListener {

	@ViewById
	RateView ratingYield;
	@ViewById
	RateView quoteView;
	@ViewById
	ImageView arrowImage;

	@ViewById
	TextView symbolTv;

	@ViewById
	ImageView ratingLogo;

	@ViewById
	SwipeLayout swipe;

	@ViewById
	View ratingActiveInvestmentIndicator;

	/**
	 * Positions matched by symbol to light the active-investment strip; may be null.
	 */
	protected List<Position> mPositionList;

	private Dao<UserSettingPref, String> dao;
	/**
	 * Never null after construction, so the isTurnAnimationQuote calls need no check.
	 */
	private UserSettingPref pref;
	public class Builder {

		/**
		 * Список инвистиций для проверки наличия активных
		 */
		public Builder initActivePositions(List<Position> positionList) {
			mPositionList = positionList;
			return this;
		}

		public MarketItemView build() {
			return MarketItemView.this;
		}
	}

	public Builder config() {
		return new Builder();
	}

	public MarketItemView(Context context) {
		super(context);

		// Uses the first stored UserSettingPref, or a default one when the table is empty or on
		// SQLException.
		try {
			dao = DatabaseManager.getInstance().getHelper().getUserSettingDao();
			List<UserSettingPref> list = dao.queryForAll();
			if(list.size()>0) {
				pref = dao.queryForAll().get(0);
			} else {
				pref = new UserSettingPref();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			pref = new UserSettingPref();
		}
	}

	@Override
	public void bind(final Trading instrument, RecyclerSwipeItemManagerImpl itemManager, MainModel model) {
		super.bind(instrument, itemManager, model);

		if(null != instrument.getTradingData())
			symbol.setText(instrument.getTradingData().getAlias());

		symbolTv.setText(instrument.getSymbol());

		ratingYield.config().
		initValue(instrument.getDayPL()).
		showColor(true).
		initFormat(RateView.Format.FORMAT_PERCENT).
		build().buildView();

		// Stays null when the pool has no quote for this symbol yet; the code below handles null
		// in each use.
		Quote qut = null;
		if (TransitionPool.instance().getQuotesMapTrading().containsKey(instrument.getSymbol())) {
			qut = TransitionPool.instance().getQuotesMapTrading().get(instrument.getSymbol());
		}
		// Defaults to 0 digits when trading data is missing.
		int numDigit = 0;
		if(null != instrument.getTradingData())
			numDigit = instrument.getTradingData().getNumDigit();
		// The model's flag is true only when a quote exists and both getOm and getIw are true.
		QuoteModel quoteModel = new QuoteModel(instrument.getSymbol(), numDigit, qut != null ? qut.getOm() && qut.getIw() : false);
		// When the base class's ignoreUpdates is set, the quote view is also given a zero previous
		// value; otherwise initPrevValue is not called.
		if(ignoreUpdates) {
			quoteView.config().
			initPrevValue(BigDecimal.ZERO).
			initValue(qut != null ? qut.getRate() : null).
			initImageArrow(arrowImage).
			initQuoteModel(quoteModel).
			showColor(false).
			showAnimation(pref.isTurnAnimationQuote()).
			showDrawable(true).
			build().buildView();
		} else {
			quoteView.config().
			initValue(qut != null ? qut.getRate() : null).
			initImageArrow(arrowImage).
			initQuoteModel(quoteModel).
			showColor(false).
			showAnimation(pref.isTurnAnimationQuote()).
			showDrawable(true).
			build().buildView();
		}
		// A null or empty list clears the indicator background.
		if(null != mPositionList && !mPositionList.isEmpty()) {
			// Takes the first position with the row's symbol; a match paints the strip blue, and
			// otherwise colour 0 leaves it transparent.
			Position position = Stream.of(mPositionList).filter(pos -> pos.getSymbol().equals(instrument.getSymbol())).findFirst().orElse(null);
			if(null != position)
				ratingActiveInvestmentIndicator.setBackgroundColor(getContext().getResources().getColor(R.color.blue));
			else
				ratingActiveInvestmentIndicator.setBackgroundColor(0);
		} else
			ratingActiveInvestmentIndicator.setBackgroundColor(0);
		// Checked here because applyShowLogo dereferences the trading data without a check.
		if(null != instrument.getTradingData())
			applyShowLogo(instrument);

		// Shows the icon only when a quote exists and its getOm and getIw are not both true.
		if(qut != null && !(qut != null ? qut.getOm() && qut.getIw() : true))
			nonTradingTimeIndicator.setVisibility(View.VISIBLE);
		else
			nonTradingTimeIndicator.setVisibility(View.GONE);

		ratingYield.setTag(true);
		symbol.setTag(false);
		quoteView.setTag(false);
		nonTradingTimeIndicator.setTag(false);
	}

    /**
     * Loads only a non-empty symbol that does not contain "http", appending ".png" to the icon
     * prefix; otherwise nothing is loaded and the logo keeps its current image.
     */
    private void applyShowLogo(Trading instrument) {
        String sym = instrument.getTradingData().getSymbol();
        if(sym.length() > 0 && !sym.contains("http")) {
            sym = "http://cdn.example/images/ru/avatars/icons/".concat(sym).concat(".png");
            Malevich malevich = MalevichUtil.getInstance().load(sym);
            // The group id picks the placeholder drawable; ids outside 2 to 6 fall back to the
            // currency drawable, the same as id 2.
            switch (instrument.getTradingData().getGroupId()) {
                case 2:
                    malevich.placeholder(R.drawable.ic_inst_big_currency);//Валюта
                    break;
                case 3:
                    malevich.placeholder(R.drawable.ic_inst_big_metals); //Металы
                    break;
                case 6:
                    malevich.placeholder(R.drawable.ic_inst_big_energy); //Энергия
                    break;
                case 5:
                    malevich.placeholder(R.drawable.ic_inst_big_shares);  //Акции
                    break;
                case 4:
                    malevich.placeholder(R.drawable.ic_inst_big_indicies);  //Индекс
                    break;
                default:
                    malevich.placeholder(R.drawable.ic_inst_big_currency);  //Валюта
                    break;
            }
            malevich.into(ratingLogo);
        }
    }

    /**
     * qut and the instrument's trading data must be non-null, since both are read before any
     * check; the instrument is cast to Trading. Unlike bind, this path sets FORMAT_QUOTE on the
     * quote view.
     */
    @Override
	public void updateQuote(Quote qut, double pl, UniqueEntity instrument,
			String updated) {
		QuoteModel quoteModel = new QuoteModel(instrument.getSymbol(), ((Trading)instrument).getTradingData().getNumDigit(), qut.getOm() && qut.getIw());
		quoteView.config().
		initValue(qut.getRate()).
		initImageArrow(arrowImage).
		showColor(false).
		showDrawable(true).
		showAnimation(pref.isTurnAnimationQuote()).
		initFormat(RateView.Format.FORMAT_QUOTE).
		initQuoteModel(quoteModel).
		build().buildView();

		ratingYield.config().
		initValue(new BigDecimal(pl)).
		showColor(true).
		initFormat(RateView.Format.FORMAT_PERCENT).
		build().buildView();

		// The icon is hidden only when both getOm and getIw are true.
		if(qut != null && qut.getOm() && qut.getIw())
			nonTradingTimeIndicator.setVisibility(View.GONE);
		else
			nonTradingTimeIndicator.setVisibility(View.VISIBLE);
	}

	@Override
	protected boolean isHasQuote() {
		// False for a null rate or one equal to BigDecimal.ZERO; because equals compares scale, a
		// rate such as 0.00 counts as a quote.
		return quoteView.getRate() != null && !quoteView.getRate().equals(BigDecimal.ZERO);
	}

	@Override
	protected BigDecimal getBalance() {
		// May be null before any rate has been shown.
		return quoteView.getRate();
	}

}
