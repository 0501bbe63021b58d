/*
 * Builds the footer of the details panel for a closed item: a single Invest button that posts a
 * Reinvest event for the item. It reads the rate at build time, so the event carries that value
 * even if the item changes later.
 */
package org.fendarel.libertex.navigation.details.segments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.domain.model.rest.entity.reports.Invests;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.events.MainEvents;

/**
 * The footer of the details panel for a closed item: Invest again in the same instrument, the
 * row's reinvest action.
 */
@EBean
public class FooterClosedSegment {

    @RootContext
    Context mContext;
    @Bean
    CommonSegment mCommonSegment;

    public void initFooter(Object item) {
        // mContext must be an Activity, or this cast throws. A missing footer or an item that is
        // not a closed item leaves the footer unchanged.
        ViewGroup footer = (ViewGroup) ((Activity) mContext).findViewById(R.id.detailsFooter);
        if (footer == null || !(item instanceof BasicClosedItem)) {
            return;
        }
        BasicClosedItem entity = (BasicClosedItem) item;
        // The rate the row's reinvest starts from: an investment's close rate, an order's rate.
        BigDecimal rate = entity instanceof Invests ? ((Invests) entity).getCloseRate() : entity.getStartRate();
        // Emptied first so a repeated call replaces the actions rather than stacking them.
        footer.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.details_footer_actions, footer, true);
        TextView invest = (TextView) view.findViewById(R.id.footerPositive);
        invest.setText(mCommonSegment.el(R.string.invest));
        // The lambda captures the entity and the rate computed above, not values read at click
        // time.
        invest.setOnClickListener(v -> EventBus.getDefault().post(new MainEvents.Gui.Reinvest(entity, rate, null)));
        // Only the positive button is used here; the negative one is hidden.
        view.findViewById(R.id.footerNegative).setVisibility(View.GONE);
    }
}
