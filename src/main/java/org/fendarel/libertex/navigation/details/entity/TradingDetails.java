/*
 * Builds two tab fragments for a trading item, chart and then trading info, and drives its header
 * and footer segments. config returns a Builder that sets the item and context on this same
 * instance, so setItem must come before getTabs. Header and footer are filled only in portrait.
 * detailsClose, from DetailsClosing, calls stopQuotsReceive on the footer.
 */
package org.fendarel.libertex.navigation.details.entity;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.navigation.details.listener.DetailsClosing;
import org.fendarel.libertex.navigation.details.segments.FooterSegment;
import org.fendarel.libertex.navigation.details.segments.HeaderTradingSegment;
import org.fendarel.libertex.navigation.details.tabs.TradingInfoTab_;
import org.fendarel.libertex.navigation.details.tabs.chart.ChartTab_;
import org.fendarel.libertex.network.policy.GsonFactory;

@EBean
public class TradingDetails implements DetailsClosing {

    @RootContext
    Context mContext;
    private Object item;

    @Bean
    HeaderTradingSegment headerSegment;
    @Bean
    FooterSegment footerSegment;

    private void initHeader() {
        headerSegment.getHeader(item);
    }

    private void initFooter() {
        // Unlike the closed, order and position footers, this footer also receives the context.
        footerSegment.initFooter(item, mContext);
    }

    public List<Fragment> getTabs() {
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initHeader();
            initFooter();
        }
        // The item is serialized once, and the same JSON and class name go to both tabs. A null
        // item fails at getClass below.
        String json = GsonInstrumentation.toJson(GsonFactory.provideGson(), item);
        String className = item.getClass().getName();
        List<Fragment> allTabs = new ArrayList<>();
        allTabs.add(new ChartTab_.FragmentBuilder_().json(json).className(className).build());
        allTabs.add(new TradingInfoTab_.FragmentBuilder_().json(json).className(className).build());
        return allTabs;
    }

    /**
     * The Builder mutates the enclosing instance, and build returns it without a copy.
     */
    public class Builder {
        public Builder setItem(Object item) {
            TradingDetails.this.item = item;
            return this;
        }

        public Builder setContext(Context mContext) {
            TradingDetails.this.mContext = mContext;
            return this;
        }

        public TradingDetails build() {
            return TradingDetails.this;
        }
    }

    public Builder config() {
        return new Builder();
    }

    @Override
    public void detailsClose() {
        // Reached through DetailsClosing. It acts on the footer even if getTabs ran in landscape
        // and initFooter was never called.
        footerSegment.stopQuotsReceive();
    }
}
