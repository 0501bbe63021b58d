/*
 * Fills the details header for an instrument or a manager. It inflates details_header into the
 * activity's detailsHeader container, replacing what was there. An instrument gets the icon and
 * title of its market section. A manager gets the manager icon and title.
 */
package org.fendarel.libertex.navigation.details.segments;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.details.enums.MarketSectionItem;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;

/**
 * The header of the details panel for an instrument or a manager: the icon of its section, its
 * name, and its symbol with the section's title. It fills the detailsHeader container of the
 * activity's details panel.
 */
@EBean
public class HeaderTradingSegment {

    @RootContext
    Context mContext;
    @Bean
    CommonSegment mCommonSegment;

    public void getHeader(Object item) {
        // mContext must be an Activity, or this cast throws. Without the container the method
        // returns and changes nothing.
        ViewGroup header = (ViewGroup) ((Activity) mContext).findViewById(R.id.detailsHeader);
        if (header == null) {
            return;
        }
        // Old views are removed first, so each call shows only the current item.
        header.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.details_header, header, true);
        ImageView icon = (ImageView) view.findViewById(R.id.headerIcon);
        TextView title = (TextView) view.findViewById(R.id.headerTitle);
        TextView subtitle = (TextView) view.findViewById(R.id.headerSubtitle);

        // If the item is neither type, or its data is null, the fresh header stays empty.
        if (item instanceof Trading && ((Trading) item).getTradingData() != null) {
            Trading trading = (Trading) item;
            int groupId = trading.getTradingData().getGroupId();
            // The group id selects the section. For example, group 4 gives the indices icon and
            // title, while an unknown group such as 9 falls back to the currency section.
            icon.setImageResource(MarketSectionItem.getIcon(groupId));
            title.setText(trading.getTradingData().getAlias());
            // The subtitle is the symbol and the localised section title, joined by a middle dot.
            subtitle.setText(trading.getSymbol() + " · " + mCommonSegment.el(MarketSectionItem.getTitle(groupId)));
        } else if (item instanceof Managers && ((Managers) item).getManagerData() != null) {
            Managers managers = (Managers) item;
            icon.setImageResource(R.drawable.ic_inst_big_manager);
            title.setText(managers.getManagerData().getAlias());
            subtitle.setText(managers.getSymbol() + " · " + mCommonSegment.el(R.string.manager));
        }
    }
}
