/*
 * Builds the single order-info tab for an order item and fills its header and footer segments when
 * the screen is in portrait. config returns a Builder that sets the item and context on this same
 * instance, so setItem must come before getTabs. Unlike the other detail classes here, it adds no
 * chart tab.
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
import org.fendarel.libertex.navigation.details.segments.FooterOrderSegment;
import org.fendarel.libertex.navigation.details.segments.HeaderSegment;
import org.fendarel.libertex.navigation.details.tabs.OrderInfoTab_;
import org.fendarel.libertex.network.policy.GsonFactory;

@EBean
public class OrderDetails {

    @RootContext
    Context mContext;
    private Object item;

    @Bean
    HeaderSegment headerSegment;
    @Bean
    FooterOrderSegment footerOrderSegment;

    private void initHeader() {
        headerSegment.getHeader(item);
    }

    private void initFooter() {
        footerOrderSegment.initFooter(item);
    }

    /**
     * Fixed at 1, matching the one tab getTabs returns. The item is never consulted.
     */
    public int realCount(){
        return 1;
    }

    public List<Fragment> getTabs() {
        // Header and footer are filled only in portrait, and the tab is built in either
        // orientation.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initHeader();
            initFooter();
        }
        // The JSON and class name are how the item reaches the tab. A null item fails at getClass.
        String json = GsonInstrumentation.toJson(GsonFactory.provideGson(), item);

        String className = item.getClass().getName();
        List<Fragment> allTabs = new ArrayList<>();
        allTabs.add(new OrderInfoTab_.FragmentBuilder_().json(json).className(className).build());
        return allTabs;
    }


    /**
     * The Builder mutates the enclosing instance, and build returns it without a copy.
     */
    public class Builder {
        public Builder setItem(Object item) {
            OrderDetails.this.item = item;
            return this;
        }

        public Builder setContext(Context mContext) {
            OrderDetails.this.mContext = mContext;
            return this;
        }

        public OrderDetails build() {
            return OrderDetails.this;
        }
    }

    public Builder config() {
        return new Builder();
    }
}
