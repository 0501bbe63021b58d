/*
 * Builds the footer for an instrument or a manager and keeps it updated from the quotes the list
 * receives. initFooter inflates the footer, shows a placeholder rate and registers this object
 * with the quotes segment. updateQuote then stores and shows each quote whose symbol matches the
 * item. The Invest button posts an Invest event with the last stored quote. stopQuotsReceive
 * unregisters the footer.
 */
package org.fendarel.libertex.navigation.details.segments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.main.ui.listeners.FooterQuotesListener;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment;
import org.fendarel.rmng.model.thread.Quote;

/**
 * The footer of the details panel for an instrument or a manager: its live quote, taken from the
 * quotes the list receives, and an Invest button that does what the row's invest action does.
 */
@EBean
public class FooterSegment implements FooterQuotesListener {

    @Bean
    CommonSegment mCommonSegment;
    @Bean
    QuotesSegment mQuotesSegment;

    /**
     * State set by initFooter and read by updateQuote and the Invest click, so initFooter must run
     * before quotes can be shown.
     */
    private UniqueEntity item;
    private TextView rate;
    private Quote lastQuote;

    /**
     * The context is passed in here, because this bean has no root context field.
     */
    public void initFooter(Object item, Context context) {
        ViewGroup footer = (ViewGroup) ((Activity) context).findViewById(R.id.detailsFooter);
        if (footer == null || !(item instanceof UniqueEntity)) {
            return;
        }
        this.item = (UniqueEntity) item;
        footer.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.details_footer, footer, true);
        rate = (TextView) view.findViewById(R.id.footerRate);
        // Shown until the first matching quote arrives.
        rate.setText(mCommonSegment.el(R.string.quota_not_come));
        TextView invest = (TextView) view.findViewById(R.id.footerInvest);
        invest.setText(mCommonSegment.el(R.string.invest));
        // The item and the last quote are read at click time. Before any quote arrives, the event
        // carries a null rate and a false flag.
        invest.setOnClickListener(v -> EventBus.getDefault().post(new MainEvents.Gui.Invest(this.item,
                lastQuote != null ? lastQuote.getRate() : null, lastQuote != null)));
        // After this call, quotes reach updateQuote until stopQuotsReceive replaces the listener
        // with null.
        mQuotesSegment.initFooterQuotesListener(this);
    }

    /**
     * Stops the quotes of the list from reaching this footer.
     */
    public void stopQuotsReceive() {
        mQuotesSegment.initFooterQuotesListener(null);
    }

    @Override
    public void updateQuote(Quote quoteEvent, UniqueEntity currentInstrument) {
        // Matches by symbol. Quotes for other instruments, or for an item whose symbol is null,
        // are ignored.
        if (item != null && rate != null && currentInstrument != null
                && item.getSymbol() != null && item.getSymbol().equals(currentInstrument.getSymbol())) {
            lastQuote = quoteEvent;
            rate.setText(quoteEvent.getRate().toPlainString());
        }
    }
}
