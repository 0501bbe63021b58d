/*
 * Builds the tab fragments for a closed item's detail screen. config returns a Builder that sets
 * the item and context on this same instance, so setItem must come before getTabs. getTabs fills
 * the header and footer segments only in portrait and serializes the item to JSON once. It passes
 * that JSON and the item's class name to each tab: chart first, then an info tab chosen by whether
 * the item is an Invests, then the report tab.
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
import org.fendarel.libertex.domain.model.rest.entity.reports.Invests;
import org.fendarel.libertex.navigation.details.segments.FooterClosedSegment;
import org.fendarel.libertex.navigation.details.segments.HeaderSegment;
import org.fendarel.libertex.navigation.details.tabs.CloseInfoTab_;
import org.fendarel.libertex.navigation.details.tabs.CloseOrderInfoTab_;
import org.fendarel.libertex.navigation.details.tabs.ClosedReportTab_;
import org.fendarel.libertex.navigation.details.tabs.chart.ChartTab_;
import org.fendarel.libertex.network.policy.GsonFactory;

@EBean
public class ClosedDetails {

    @RootContext
    Context mContext;
    private Object item;

    @Bean
    HeaderSegment headerSegment;
    @Bean
    FooterClosedSegment footerClosedSegment;

    private void initHeader() {
        headerSegment.getHeader(item);
    }

    private void initFooter() {
        footerClosedSegment.initFooter(item);
    }

    public List<Fragment> getTabs() {
        // Outside portrait the segments are left untouched, but the tabs are still built.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initHeader();
            initFooter();
        }
        String json = GsonInstrumentation.toJson(GsonFactory.provideGson(), item);
        // A null item fails here with a NullPointerException, because getClass needs an instance.
        String className = item.getClass().getName();
        List<Fragment> allTabs = new ArrayList<>();
        allTabs.add(new ChartTab_.FragmentBuilder_().json(json).className(className).build());
        // Invests items get CloseInfoTab and any other item gets CloseOrderInfoTab. Either way the
        // list holds three tabs.
        if (item instanceof Invests) {
            allTabs.add(new CloseInfoTab_.FragmentBuilder_().json(json).className(className).build());
        } else {
            allTabs.add(new CloseOrderInfoTab_.FragmentBuilder_().json(json).className(className).build());
        }
        allTabs.add(new ClosedReportTab_.FragmentBuilder_().json(json).className(className).build());
        return allTabs;
    }

    /**
     * The Builder writes straight into the enclosing ClosedDetails, and build returns that same
     * object. Two builders taken from one instance therefore share a single item and overwrite
     * each other.
     */
    public class Builder {
        public Builder setItem(Object item) {
            ClosedDetails.this.item = item;
            return this;
        }

        public Builder setContext(Context mContext) {
            ClosedDetails.this.mContext = mContext;
            return this;
        }

        public ClosedDetails build() {
            return ClosedDetails.this;
        }
    }

    public Builder config() {
        return new Builder();
    }
}
