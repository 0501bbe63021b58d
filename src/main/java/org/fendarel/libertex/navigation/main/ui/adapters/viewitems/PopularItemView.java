/*
 * Fills one row of the popular-instruments list from a Trading item: the alias and symbol, the day
 * yield, the live quote, the logo, a mark for an open position, the non-trading indicator and, for
 * the first symbol of a group, a section header. The header map and the open positions come in
 * through config() before bind(), and they stay in the view for every later bind. The quote comes
 * from the shared quote pool when the row is bound and is replaced by updateQuote as new quotes
 * arrive. The quote animation setting is read from the database once, when the view is built.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.viewitems;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.daimajia.swipe.SwipeLayout;
import com.j256.ormlite.dao.Dao;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.freemp.malevich.Malevich;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.images.MalevichUtil;
import org.fendarel.libertex.common.network.bansetting.UserSettingPref;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.db.TransitionPool;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.details.enums.MarketSectionItem;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.managers.RecyclerSwipeItemManagerImpl;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.MarketListFragment_;
import org.fendarel.libertex.navigation.main.ui.listeners.QuotesListener;
import org.fendarel.libertex.widgets.rateview.QuoteModel;
import org.fendarel.libertex.widgets.rateview.RateView;
import org.fendarel.rmng.model.thread.Quote;

@EViewGroup(R.layout.popular_list_item)
public class PopularItemView extends BaseItemView<Trading> implements QuotesListener {
    /**
     * Setting row read once in the constructor; only its quote-animation flag is used here.
     */
    private UserSettingPref pref;
    private Dao<UserSettingPref, String> dao;

    @ViewById TextView symbolTv;
    @ViewById RateView ratingYield;
    @ViewById RateView quoteView;
    @ViewById TextView showAll;
    @ViewById ImageView arrowImage;
    @ViewById ImageView ratingLogo;
    @ViewById FrameLayout checkLayout;
    @ViewById View ratingActiveInvestmentIndicator;
    @ViewById SwipeLayout swipe;
    @ViewById TextView titleSection;
    @ViewById View section;

    /**
     * Maps a group id to its symbols in list order; the first symbol of each list is the one that
     * gets the section header.
     */
    private Map<Integer, List<String>> mMap;
    /**
     * Open positions, matched to rows by symbol to show the active-investment mark.
     */
    private List<Position> mPositionList;

    public PopularItemView(Context context) {
        super(context);
        // Uses the first stored setting row, or defaults when the table is empty or on
        // SQLException.
        try {
            dao = DatabaseManager.getInstance().getHelper().getUserSettingDao();
            List<UserSettingPref> list = dao.queryForAll();
            if (list.size() > 0) {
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
    public void bind(Trading item, RecyclerSwipeItemManagerImpl manager, MainModel viewModel) {
        super.bind(item, manager, viewModel);
        int tradingType = item.getTradingData().getGroupId();
        // The header is hidden first so that a reused row which showed one before does not keep
        // it.
        section.setVisibility(GONE);
        // The header is shown only when the map lists this group and its first symbol equals this
        // item's symbol. For example, with 3 mapped to ["A","B"], item A in group 3 gets the
        // header and item B does not.
        if (mMap != null && !mMap.isEmpty() && mMap.get(tradingType) != null && !mMap.get(tradingType).isEmpty()
                && mMap.get(tradingType).get(0) != null
                && mMap.get(tradingType).get(0).equals(item.getSymbol())) {
            initSection(tradingType);
        }

        initItem(item);
    }

    private void initSection(int tradingType) {
        section.setVisibility(VISIBLE);
        titleSection.setText(mCommonSegment.el(MarketSectionItem.getTitle(tradingType)));
        showAll.setText(mCommonSegment.el(R.string.show_all));
        // The click resets the stored selected position id to -1 and then asks for the market list
        // fragment, passing the group id under "extra.market.type".
        showAll.setOnClickListener(v -> {
            PrefUtils.getLxPref().positionSelectedId().put(-1);
            Bundle bundle = new Bundle();
            bundle.putInt("extra.market.type", tradingType);
            EventBus.getDefault().post(new MainEvents.Gui.SwitchFragment(MarketListFragment_.class, bundle));
        });
    }

    private void initItem(Trading item) {
        symbol.setText(item.getTradingData().getAlias());
        symbolTv.setText(item.getSymbol());

        ratingYield.config()
                .initValue(item.getDayPL())
                .showColor(true)
                .initFormat(RateView.Format.FORMAT_PERCENT)
                .build()
                .buildView();

        Quote quote = null;
        // Quote for this symbol from the shared pool, or null if none has arrived yet.
        if (TransitionPool.instance().getQuotesMapTrading().containsKey(item.getSymbol())) {
            quote = TransitionPool.instance().getQuotesMapTrading().get(item.getSymbol());
        }
        int fraction = 0;
        if (item.getTradingData() != null) {
            fraction = item.getTradingData().getNumDigit();
        }
        // The model marks the instrument as trading only when there is a quote and both of its
        // flags are true.
        QuoteModel model = new QuoteModel(item.getSymbol(), fraction, quote != null ? quote.getOm() && quote.getIw() : false);

        quoteView.config().initValue(quote != null ? quote.getRate() : null).initImageArrow(arrowImage)
                .initQuoteModel(model)
                .showAnimation(pref.isTurnAnimationQuote())
                .showColor(false).showDrawable(true)
                .build().buildView();

        // With a null or empty position list the indicator is transparent.
        if (mPositionList != null && !mPositionList.isEmpty()) {
            // Blue when any open position has the same symbol as this row, otherwise transparent.
            Position pos = Stream.of(mPositionList).filter(p -> p.getSymbol().equals(item.getSymbol())).findFirst().orElse(null);
            if (pos != null) {
                ratingActiveInvestmentIndicator.setBackgroundColor(getContext().getResources().getColor(R.color.blue));
            } else {
                ratingActiveInvestmentIndicator.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            ratingActiveInvestmentIndicator.setBackgroundColor(Color.TRANSPARENT);
        }

        applyShowLogo(item);

        // The indicator is shown only when a quote exists and one of its flags is false; with no
        // quote at all it is hidden.
        if (quote != null && (!quote.getOm() || !quote.getIw())) {
            nonTradingTimeIndicator.setVisibility(View.VISIBLE);
        } else {
            nonTradingTimeIndicator.setVisibility(View.GONE);
        }

        ratingYield.setTag(true);
        symbol.setTag(false);
        quoteView.setTag(false);
        nonTradingTimeIndicator.setTag(false);
    }

    private void applyShowLogo(Trading instrument) {
        String url = instrument.getTradingData().getSymbol();

        // Only a non-empty value without "http" loads a logo; it is turned into an icon URL, and
        // any other value returns with no load.
        if (url.length() > 0) {
            if (!url.contains("http")) {
                url = "http://cdn.example/images/ru/avatars/icons/" + url + ".png";
            } else {
                return;
            }
            Malevich malevich = MalevichUtil.getInstance().load(url);

            // Each type code picks the placeholder drawable shown while the logo loads; unknown
            // codes use the currency placeholder.
            switch (instrument.getType()) {
                case 2:
                    malevich.placeholder(R.drawable.ic_inst_big_currency);
                    break;
                case 3:
                    malevich.placeholder(R.drawable.ic_inst_big_metals);
                    break;
                case 4:
                    malevich.placeholder(R.drawable.ic_inst_big_indicies);
                    break;
                case 5:
                    malevich.placeholder(R.drawable.ic_inst_big_shares);
                    break;
                case 6:
                    malevich.placeholder(R.drawable.ic_inst_big_energy);
                    break;
                default:
                    malevich.placeholder(R.drawable.ic_inst_big_currency);
                    break;
            }
            malevich.into(ratingLogo);
        }
    }


    /**
     * Runs on each new quote; ratingBase has to be a Trading, since the cast fails with a
     * ClassCastException for any other entity.
     */
    @Override public void updateQuote(Quote quote, double pl, UniqueEntity ratingBase, String serverTime) {
        QuoteModel model = new QuoteModel(ratingBase.getSymbol(),
                ((Trading) ratingBase).getTradingData().getNumDigit(),
                quote.getOm() && quote.getIw());

        quoteView.config().initValue(quote.getRate()).initImageArrow(arrowImage)
                .showColor(false).showDrawable(true)
                .showAnimation(pref.isTurnAnimationQuote())
                .initFormat(RateView.Format.FORMAT_QUOTE)
                .initQuoteModel(model)
                .build().buildView();
        // new BigDecimal(double) keeps the exact binary value of pl, so 0.1 arrives as
        // 0.1000000000000000055…; the percent format sets how much of it is shown.
        ratingYield.config().initValue(new BigDecimal(pl))
                .showColor(true)
                .initFormat(RateView.Format.FORMAT_PERCENT)
                .build()
                .buildView();
        if (quote.getOm() && quote.getIw()) {
            nonTradingTimeIndicator.setVisibility(View.GONE);
        } else {
            nonTradingTimeIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override protected boolean isHasQuote() {
        // BigDecimal.equals also compares scale, so a rate of 0.00 counts as a quote while 0 does
        // not.
        return !(quoteView.getRate() == null || quoteView.getRate().equals(BigDecimal.ZERO));
    }

    @Override protected BigDecimal getBalance() {
        return quoteView.getRate();
    }

    /**
     * Each call returns a new builder that writes straight into this view's fields, so it has to
     * be used before bind() for the header and position mark to show.
     */
    public Builder config() {
        return new Builder();
    }

    public class Builder {

        public Builder initHeaderMap(Map<Integer, List<String>> map) {
            mMap = map;
            return this;
        }

        public Builder initActivePositions(List<Position> positions) {
            mPositionList = positions;
            return this;
        }

        public PopularItemView build() {
            // Returns the view itself; nothing is copied, so later changes to the passed map or
            // list show up on the next bind.
            return PopularItemView.this;
        }
    }
}
