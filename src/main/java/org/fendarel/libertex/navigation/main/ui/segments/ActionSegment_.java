/*
 * Subclass that fills the two injected segments of ActionSegment from a Context. Each getInstance_
 * call returns a new object, and rebind replaces the stored context and creates both segments
 * again from it.
 */
package org.fendarel.libertex.navigation.main.ui.segments;

import android.content.Context;

import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class ActionSegment_<InvestEntity extends UniqueEntity> extends
        ActionSegment<InvestEntity> {

    private Context context_;

    private ActionSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static ActionSegment_ getInstance_(Context context) {
        return new ActionSegment_<>(context);
    }

    private void init_() {
        mCommonSegment = CommonSegment_.getInstance_(context_);
        popupSegment = PopupSegment_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
