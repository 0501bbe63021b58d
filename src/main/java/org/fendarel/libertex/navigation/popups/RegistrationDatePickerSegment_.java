/*
 * Creates a RegistrationDatePickerSegment for a context. The parent has no fields to fill, so
 * init_ is empty and rebind only replaces the stored context.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

public final class RegistrationDatePickerSegment_
    extends RegistrationDatePickerSegment
{

    private Context context_;

    private RegistrationDatePickerSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static RegistrationDatePickerSegment_ getInstance_(Context context) {
        return new RegistrationDatePickerSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
