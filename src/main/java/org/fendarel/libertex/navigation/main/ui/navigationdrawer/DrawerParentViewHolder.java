/*
 * Group row of the drawer. It shows a DrawerItemGroup's title with its left icon and a right-hand
 * image. For the engagement bonus icon it also shows a dollar bonus amount.
 */
package org.fendarel.libertex.navigation.main.ui.navigationdrawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.main.ui.navigationdrawer.models.DrawerItemGroup;

public class DrawerParentViewHolder extends ParentViewHolder {
    private TextView title;
    private TextView bonusText;
    private ImageView arrowImg;

    public DrawerParentViewHolder(View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.title);
        bonusText = (TextView) itemView.findViewById(R.id.bonusText);
        arrowImg = (ImageView) itemView.findViewById(R.id.arrowImg);
    }

    public void bind(DrawerItemGroup group) {
        title.setText(group.getTitle());
        // Gap between the left icon and the text, in pixels.
        title.setCompoundDrawablePadding(10);
        // A resource id of 0 means no drawable on the top, right and bottom sides.
        title.setCompoundDrawablesWithIntrinsicBounds(group.getLeftDrawable(), 0, 0, 0);
        arrowImg.setBackgroundResource(group.getRightDrawable());

        // The tag is false for both bonus icons and true for any other right image. For example,
        // an engagement bonus with getBonus() of 25 shows "$25". The other branches clear the
        // text, so a reused row drops an earlier amount.
        if (group.getRightDrawable() == R.drawable.welcome_bonus_icon_menu) {
            arrowImg.setTag(false);
            bonusText.setText("");
        } else if (group.getRightDrawable() == R.drawable.engagement_bonus_icon_menu) {
            arrowImg.setTag(false);
            bonusText.setText("$" + String.valueOf(group.getBonus()));
        } else {
            arrowImg.setTag(true);
            bonusText.setText("");
        }
    }
}
