/*
 * Concrete bean for the message segment. getInstance_ returns a new instance per call, and init_
 * has nothing to inject, so rebind only replaces the stored context.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

@SuppressWarnings("unused")
public final class MessagePopupSegment_
    extends MessagePopupSegment
{

    private Context context_;

    private MessagePopupSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static MessagePopupSegment_ getInstance_(Context context) {
        return new MessagePopupSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
