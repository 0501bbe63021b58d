/*
 * Supplies the two invest tabs in order to the TabSegment base: id 0 for investing now and id 1
 * for investing on a condition, each paired with its label string resource.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.ui.tabs.TabInfo;
import org.fendarel.libertex.navigation.internal.ui.tabs.TabSegment;

@EBean
public class TabInvestSegment extends TabSegment<TabInfo> {

    @Override
    protected List<TabInfo> getTabItems() {
        List<TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabInfo(0, R.string.invest_now));
        tabInfoList.add(new TabInfo(1, R.string.on_condition));
        return tabInfoList;
    }

}
