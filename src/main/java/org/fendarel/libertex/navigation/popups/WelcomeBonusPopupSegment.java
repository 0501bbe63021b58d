/*
 * Builds the header, body and footer of a welcome bonus dialog from an activity. The header title
 * is parsed as HTML, so markup in the localized text is rendered. Any NullPointerException while
 * building the header yields null instead of a view, so callers must handle a null header. The
 * body and footer have no such guard; they set the localized info text and the bonus button label.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;

@EBean
public class WelcomeBonusPopupSegment {

    @Bean
    CommonSegment commonSegment;

    View getWelcomeBonusHeader(Activity activity) {

        // The view starts as null so that a failure at any step, including a missing title or
        // divider, returns no view rather than a half-built one.
        View view = null;
        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.welcome_bonus_dialog_header, null, false);

            TextView title = (TextView) view.findViewById(R.id.titleView);
            View divider = view.findViewById(R.id.divider);
            // Html.fromHtml turns the tags in the localized string into styled text before it is
            // displayed.
            title.setText(
                    Html.fromHtml(commonSegment.el(R.string.welcome_bonus_percent)));
            divider.setBackgroundColor(activity.getResources().getColor(R.color.dialogDividerColor));
        } catch (NullPointerException e) {
            view = null;
        }

        return view;
    }

    View getWelcomeBonusContent(Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.welcome_bonus_dialog_content, null, false);

        TextView tv = (TextView) content.findViewById(R.id.contentTv);
        tv.setText(commonSegment.el(R.string.welcome_bonus_info_money));

        return content;
    }

    View getWelcomeBonusFooter(Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footer = inflater.inflate(R.layout.welcome_bonus_dialog_footer, null, false);

        // The footer's bonus control is a TextView, and only its label is set here.
        TextView getBonusBtn = (TextView) footer.findViewById(R.id.getBonusTv);
        getBonusBtn.setText(commonSegment.el(R.string.get_bonus));

        return footer;
    }

}
