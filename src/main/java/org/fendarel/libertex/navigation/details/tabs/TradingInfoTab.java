/*
 * Adds the symbol and market rows once the views exist and requests the instrument's statistics. A
 * matching response, delivered on the main thread while the tab is started, adds the growth and
 * reduction rows.
 */
package org.fendarel.libertex.navigation.details.tabs;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.terminal.rating.Instruments;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.events.TerminalEvent;
import org.fendarel.libertex.navigation.details.enums.MarketSectionItem;

/**
 * An instrument's symbol and market, and how many of its investors expect it to go up or down,
 * from the server's invest statistics.
 */
@EFragment(R.layout.tab_info)
public class TradingInfoTab extends DetailsTab {

    @AfterViews
    void afterViews() {
        Trading trading = (Trading) getItem();
        addRow(R.string.details_symbol, trading.getSymbol());
        if (trading.getTradingData() != null) {
            // The market row appears only when trading data is present.
            addRow(R.string.details_market, mCommonSegment.el(MarketSectionItem.getTitle(trading.getTradingData().getGroupId())));
        }
        EventBus.getDefault().post(new TerminalEvent.Request.Instruments(trading.getSymbol()));
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivery on the main thread lets the rows be added directly, without handler.
     */
    public void onEventMainThread(TerminalEvent.Response.SuccessInstruments event) {
        Instruments stat = event.getInstruments();
        // Responses for other symbols are skipped; each matching one adds two rows, so a buy share
        // of 62 shows as 62%.
        if (infoContainer != null && stat != null && ((Trading) getItem()).getSymbol().equals(stat.getSymbol())) {
            addRow(R.string.growth, stat.getBuyPercent() + "%");
            addRow(R.string.reduction, stat.getSellPercent() + "%");
        }
    }
}
