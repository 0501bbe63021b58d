/*
 * Concrete bean for the help segment. Each getInstance_ call creates a new instance, and init_ is
 * empty, so rebind only replaces the stored context.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

@SuppressWarnings("unused")
public final class HelpPopupSegment_
    extends HelpPopupSegment
{

    private Context context_;

    private HelpPopupSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static HelpPopupSegment_ getInstance_(Context context) {
        return new HelpPopupSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
