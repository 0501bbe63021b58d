/*
 * Builds the footer of the details panel for an order: a single Remove button that posts a Close
 * event for the order.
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
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.events.MainEvents;

/**
 * The footer of the details panel for an order: Remove, the row's close action, which for an
 * order removes it.
 */
@EBean
public class FooterOrderSegment {

    @RootContext
    Context mContext;
    @Bean
    CommonSegment mCommonSegment;

    public void initFooter(Object item) {
        // mContext must be an Activity, or this cast throws. Without a footer, or with an item
        // that is not a UniqueEntity, nothing changes.
        ViewGroup footer = (ViewGroup) ((Activity) mContext).findViewById(R.id.detailsFooter);
        if (footer == null || !(item instanceof UniqueEntity)) {
            return;
        }
        UniqueEntity entity = (UniqueEntity) item;
        // Emptied first so a repeated call replaces the old actions.
        footer.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.details_footer_actions, footer, true);
        // Only the negative button is used here; the positive one is hidden.
        view.findViewById(R.id.footerPositive).setVisibility(View.GONE);
        TextView remove = (TextView) view.findViewById(R.id.footerNegative);
        remove.setText(mCommonSegment.el(R.string.remove));
        // The same Close event that the position footer posts; here it carries the order.
        remove.setOnClickListener(v -> EventBus.getDefault().post(new MainEvents.Gui.Close(entity)));
    }
}
