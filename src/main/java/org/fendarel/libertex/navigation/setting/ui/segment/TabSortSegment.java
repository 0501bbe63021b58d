package org.fendarel.libertex.navigation.setting.ui.segment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.ui.tabs.TabInfo;
import org.fendarel.libertex.navigation.internal.ui.tabs.TabSegment;
import org.fendarel.libertex.navigation.setting.SettingConstants;

/**
 * Tabs of the manager sort screen: sorting by the user's preference (a rating) and by a
 * parameter. Each tab's state is its position.
 */
@EBean
public class TabSortSegment extends TabSegment<TabInfo> {

    @Override
    protected List<TabInfo> getTabItems() {
        List<TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabInfo(SettingConstants.TAB_BY_PREFERENCE, R.string.sort_tab_preference));
        tabInfoList.add(new TabInfo(SettingConstants.TAB_BY_PARAMETRS, R.string.sort_tab_parameters));
        return tabInfoList;
    }

}
