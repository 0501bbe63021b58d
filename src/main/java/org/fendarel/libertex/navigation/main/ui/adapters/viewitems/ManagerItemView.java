/*
 * Renders one rating row for either a manager or a trading entry. bind fills the alias, a brief
 * description ending in the account age in months, a yield percentage, a logo and two indicators;
 * updateQuote later refreshes the yield and the trading-time indicator from live quotes. Callers
 * set the position list through config().initActivePositions(...).build() before bind, because
 * bind reads that list to colour the active-investment strip. The description goes through
 * initManagers or initTrading into initBrifDescription, and the logo through applyShowLogo into
 * loadImageLogo, while updateQuote stores the latest rate that getBalance returns.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.viewitems;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.images.MalevichUtil;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.managers.RecyclerSwipeItemManagerImpl;
import org.fendarel.libertex.navigation.main.ui.listeners.QuotesListener;
import org.fendarel.libertex.widgets.rateview.RateView;
import org.fendarel.rmng.model.thread.Quote;

@EViewGroup(R.layout.rating_list_item)
public class ManagerItemView extends BaseItemView<RatingBase> implements QuotesListener {

	@ViewById
	TextView ratingBriefDescription, symbolTv;
	@ViewById
	ImageView ratingLogo;
	@ViewById
	RateView ratingYield;
	@ViewById
	View ratingActiveInvestmentIndicator;

	/**
	 * Positions checked by symbol to mark this row as holding an active investment; set only
	 * through Builder and may be null, which bind treats like an empty list.
	 */
	private List<Position> mPositionList;
	
	/**
	 * Prefix joined to a manager's image preview name in loadImageLogo.
	 */
	private static final String BASE_URL_MANAGERS = "http://cdn.example/images/ru/avatars/"; //human
	/**
	 * Prefix for trading icons; applyShowLogo passes the trading symbol plus ".png" to be joined
	 * to it.
	 */
	private static final String BASE_URL_TRADING = "http://cdn.example/images/ru/avatars/icons/"; //icon

	/**
	 * Writes straight into the enclosing view's fields, and build returns that same view rather
	 * than a new one.
	 */
	public class Builder {

		/**
		 * Список инвистиций для проверки наличия активных
		 */
		public Builder initActivePositions(List<Position> positionList) {
			mPositionList = positionList;
			return this;
		}

		public ManagerItemView build() {
			return ManagerItemView.this;
		}
	}

	/**
	 * Each call returns a fresh Builder, but every Builder writes to this one view, so the last
	 * list set before bind wins.
	 */
	public Builder config() {
		return new Builder();
	}

	public ManagerItemView(Context context) {
		super(context);
	}

	@Override
	public void bind(final RatingBase instrument, RecyclerSwipeItemManagerImpl itemManager, MainModel model) {
		super.bind(instrument, itemManager, model);
		
		symbolTv.setText(instrument.getSymbol());
		symbol.setTextColor(getContext().getResources().getColor(R.color.instrument_name_color));

		// The cast is applied to getInstance(), not to the instrument itself; any instrument that
		// is not Managers goes down the trading path.
		if(instrument instanceof Managers)
			initManagers((Managers) instrument.getInstance());
		else
			initTrading((Trading) instrument.getInstance());

		// A null or empty list clears the indicator background.
		if(null != mPositionList && !mPositionList.isEmpty()) {
			// Takes the first position whose symbol equals the row's symbol; a match paints the
			// strip blue, no match sets colour 0, which is fully transparent.
			Position position = Stream.of(mPositionList).filter(pos -> pos.getSymbol().equals(instrument.getSymbol())).findFirst().orElse(null);
			if(null != position)
				ratingActiveInvestmentIndicator.setBackgroundColor(getContext().getResources().getColor(R.color.blue));
			else
				ratingActiveInvestmentIndicator.setBackgroundColor(0);
		} else
			ratingActiveInvestmentIndicator.setBackgroundColor(0);

		ratingYield.config().
				initValue(instrument.getAllPL()).
				showColor(true).
				initFormat(RateView.Format.FORMAT_PERCENT).
				build().buildView();
		applyShowLogo(instrument);
		// The non-trading icon is hidden only when both isOm and isIw are true; any other
		// combination shows it.
		if(instrument.isOm() && instrument.isIw())
			nonTradingTimeIndicator.setVisibility(View.GONE);
		else
			nonTradingTimeIndicator.setVisibility(View.VISIBLE);

		// The yield view is tagged true and the other three views false, and these tags are set
		// again on every bind.
		ratingYield.setTag(true);
		symbol.setTag(false);
		ratingBriefDescription.setTag(false);
		nonTradingTimeIndicator.setTag(false);
	}

	/**
	 * Without a creation date the description is cleared to "", even when a label was found.
	 */
	private void initTrading(Trading instrument) {
		if(null != instrument.getTradingData())
			symbol.setText(instrument.getTradingData().getAlias());

		StringBuilder billSB = new StringBuilder();
		if(null != instrument.getDescriptionData() && null != instrument.getDescriptionData().getLabel())
			billSB.append(instrument.getDescriptionData().getLabel());
		
		if(null != instrument.getTradingData() && null != instrument.getTradingData().getCreatedAt())
			initBrifDescription(instrument.getTradingData().getCreatedAt().concat("T00:00:00"), billSB);
		else
			ratingBriefDescription.setText("");
	}

	/**
	 * The description reads "<bill text> <symbol>" followed by the age suffix; when manager data
	 * is null, neither the alias nor the description is written.
	 */
	private void initManagers(Managers instrument) {
		if(null != instrument.getManagerData()) {
			symbol.setText(instrument.getManagerData().getAlias());

			StringBuilder billSB = new StringBuilder();
			billSB.append(mCommonSegment.el(R.string.bill));
			billSB.append(" ");
			billSB.append(instrument.getSymbol());

			initBrifDescription(instrument.getManagerData().getCreatedAt(), billSB);
		}
	}

	/**
	 * Appends ", <age> <diff> <month>" to billSB and shows it. If the date fails to parse, billSB
	 * is shown without the age suffix.
	 */
	private void initBrifDescription(String dateStr, StringBuilder billSB) {
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		// Turns an ISO-style "T" separator into a space so the string matches the pattern
		// "yyyy-MM-dd HH:mm:ss".
		final String dateInString = dateStr.replace("T", " ");

		try {
			final Date date = formatter.parse(dateInString);
			final Calendar cal = new GregorianCalendar();
			cal.setTime(date);

			final int year = cal.get(Calendar.YEAR);
			final int month = cal.get(Calendar.MONTH);

			final Calendar now = Calendar.getInstance();
			final int yearNow = now.get(Calendar.YEAR);
			final int monthNow = now.get(Calendar.MONTH);

			// Counts whole calendar months and ignores the day of the month. For example, a record
			// created in year Y with month index 10 and viewed in year Y+1 with month index 1
			// gives (12(Y+1)+1) - (12Y+10) = 3.
			final int diff = (yearNow * 12 + monthNow) - (year * 12 + month);

			billSB.append(", ");
			billSB.append(mCommonSegment.el(R.string.age));
			billSB.append(" ");
			billSB.append(diff);
			billSB.append(" ");
			billSB.append(mCommonSegment.el(R.string.month));

			ratingBriefDescription.setText(billSB.toString());
		} catch (ParseException e) {
			// When parsing fails, the text is shown without the age suffix.
			ratingBriefDescription.setText(billSB.toString());
			e.printStackTrace();
		}

	}

	/**
	 * The two checks are independent: managers use the image preview name and trading entries use
	 * the symbol; if neither applies, the logo is left as it was.
	 */
	private <T extends RatingBase> void applyShowLogo(T rating) {
		if(rating instanceof Managers && null != ((Managers) rating).getManagerData()
				&& null != ((Managers) rating).getManagerData().getImgPreview())
			loadImageLogo(BASE_URL_MANAGERS, ((Managers) rating).getManagerData().getImgPreview());

		if(rating instanceof Trading && null != ((Trading) rating).getTradingData()
				&& null != ((Trading) rating).getTradingData().getSymbol())
			loadImageLogo(BASE_URL_TRADING, ((Trading) rating).getTradingData().getSymbol() + ".png");
	}

	private void loadImageLogo(String url, String instrument) {

		// The prefix is added only to a non-empty name that does not contain "http"; otherwise the
		// name is loaded as it is. The manager drawable shows until the image arrives.
		MalevichUtil.getInstance().load(!instrument.isEmpty() && !instrument.contains("http") ? url.concat(instrument) : instrument).
				placeholder(R.drawable.ic_inst_big_manager).
				into(ratingLogo);
	}

	/**
	 * Always reports a quote for rating rows.
	 */
	@Override
	protected boolean isHasQuote() {
		return true;
	}

	@Override
	protected BigDecimal getBalance() {
		return balance;
	}

	/**
	 * Null until the first updateQuote call.
	 */
	private BigDecimal balance;

	@Override
	public void updateQuote(Quote qut, double pl, UniqueEntity instrument,
			String updated) {
		// qut must be non-null, since getRate is called before any null check.
		balance = qut.getRate();
		ratingYield.config().
		initValue(new BigDecimal(pl)).
		showColor(true).
		initFormat(RateView.Format.FORMAT_PERCENT).
		build().buildView();

		// Shows the icon only when a quote exists and its getOm and getIw are not both true.
		if(qut != null && !(qut != null ? qut.getOm() && qut.getIw() : true))
			nonTradingTimeIndicator.setVisibility(View.VISIBLE);
		else
			nonTradingTimeIndicator.setVisibility(View.GONE);
	}
}
