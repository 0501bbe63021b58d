/*
 * Concrete bean for the contacts segment. getInstance_ creates a new instance per call, and init_
 * sets commonSegment from CommonSegment_.getInstance_ using the stored context. rebind repeats
 * that step whenever the context changes.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class ContactsPopupSegment_
    extends ContactsPopupSegment
{

    private Context context_;

    private ContactsPopupSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static ContactsPopupSegment_ getInstance_(Context context) {
        return new ContactsPopupSegment_(context);
    }

    private void init_() {
        commonSegment = CommonSegment_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
