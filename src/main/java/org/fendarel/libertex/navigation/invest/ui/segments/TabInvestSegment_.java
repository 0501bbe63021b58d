/*
 * Subclass that builds a tab segment for a Context and fills its tabs right away. Both the
 * constructor and rebind run init_, which calls initTabItems, so rebinding calls it again.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import android.content.Context;

public final class TabInvestSegment_ extends TabInvestSegment {

    private Context context_;

    private TabInvestSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static TabInvestSegment_ getInstance_(Context context) {
        return new TabInvestSegment_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        initTabItems();
    }

}
