/*
 * Creates a PopupSegment and fills its collaborator fields with one object per popup type, each
 * obtained from that type's getInstance_ with the same context. The context is kept so that rebind
 * can swap it and run the same filling again.
 */
package org.fendarel.libertex.navigation.popups;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class PopupSegment_
    extends PopupSegment
{

    private Context context_;

    private PopupSegment_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new object with its own set of collaborators; nothing is cached or shared
     * between calls here.
     */
    public static PopupSegment_ getInstance_(Context context) {
        return new PopupSegment_(context);
    }

    /**
     * Every assignment uses context_, so the constructor and rebind must set it before calling
     * this. mContext on the parent is set last to the same context.
     */
    private void init_() {
        contactsPopupSegment = ContactsPopupSegment_.getInstance_(context_);
        configPopupSegment = ConfigPopupSegment_.getInstance_(context_);
        warningInvestPopupSegment = WarningInvestPopupSegment_.getInstance_(context_);
        errorPopupSegment = ErrorPopupSegment_.getInstance_(context_);
        welcomeBonusPopupSegment = WelcomeBonusPopupSegment_.getInstance_(context_);
        helpPopupSegment = HelpPopupSegment_.getInstance_(context_);
        mSettingsDatePickerSegment = SettingsDatePickerSegment_.getInstance_(context_);
        warningPopupSegment = WarningPopupSegment_.getInstance_(context_);
        prolongationPopupSegment = ProlongationPopupSegment_.getInstance_(context_);
        messagePopupSegment = MessagePopupSegment_.getInstance_(context_);
        commonSegment = CommonSegment_.getInstance_(context_);
        suggestProlongationPopupSegment = SuggestProlongationPopupSegment_.getInstance_(context_);
        mRegistrationDatePickerSegment = RegistrationDatePickerSegment_.getInstance_(context_);
        investCommissionPopupSegment = InvestCommissionPopupSegment_.getInstance_(context_);
        closeInvestAfterRepaymentPopupSegment = CloseInvestAfterRepaymentPopupSegment_.getInstance_(context_);
        mContext = context_;
    }

    /**
     * Replaces the context and reassigns every collaborator field by calling its getInstance_
     * again, so references taken from the old fields keep the old objects.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
