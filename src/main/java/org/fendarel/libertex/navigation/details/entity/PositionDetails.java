/*
 * Builds three tab fragments for a position item: chart, positions info and positions report, in
 * that order. config returns a Builder that sets the item and context on this same instance, so
 * setItem must come before getTabs. Header and footer segments are filled only in portrait. Every
 * tab receives the same JSON of the item and its class name.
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
import org.fendarel.libertex.navigation.details.segments.FooterPositionSegment;
import org.fendarel.libertex.navigation.details.segments.HeaderSegment;
import org.fendarel.libertex.navigation.details.tabs.PositionsInfoTab_;
import org.fendarel.libertex.navigation.details.tabs.PositionsReportTab_;
import org.fendarel.libertex.navigation.details.tabs.chart.ChartTab_;
import org.fendarel.libertex.network.policy.GsonFactory;

@EBean
public class PositionDetails {

    @RootContext
    Context mContext;
    private Object item;

    @Bean
    HeaderSegment headerSegment;
    @Bean
    FooterPositionSegment footerPositionSegment;

    private void initHeader() {
        headerSegment.getHeader(item);
    }

    private void initFooter() {
        footerPositionSegment.initFooter(item);
    }

    public List<Fragment> getTabs() {
        // Outside portrait the segments are left untouched, but all three tabs are still built.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initHeader();
            initFooter();
        }
        String json = GsonInstrumentation.toJson(GsonFactory.provideGson(), item);
        // A null item fails here with a NullPointerException, because getClass needs an instance.
        String className = item.getClass().getName();
        List<Fragment> allTabs = new ArrayList<>();
        // This chart tab is the only one in these classes built with mFlags(1). The chart tabs in
        // the closed, trading and manager classes leave it unset.
        allTabs.add(new ChartTab_.FragmentBuilder_().json(json).className(className).mFlags(1).build());
        allTabs.add(new PositionsInfoTab_.FragmentBuilder_().json(json).className(className).build());
        allTabs.add(new PositionsReportTab_.FragmentBuilder_().json(json).className(className).build());
        return allTabs;
    }

    /**
     * The Builder writes into the enclosing PositionDetails, and build returns that same object,
     * so every builder from one instance shares a single item.
     */
    public class Builder {
        public Builder setItem(Object item) {
            PositionDetails.this.item = item;
            return this;
        }

        public Builder setContext(Context mContext) {
            PositionDetails.this.mContext = mContext;
            return this;
        }

        public PositionDetails build() {
            return PositionDetails.this;
        }
    }

    public Builder config() {
        return new Builder();
    }
}
