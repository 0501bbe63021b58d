/*
 * Creates a DictionaryComposer for a context by filling its inherited and own segment fields with
 * fresh instances and then running initialize(); getInstance_ returns a new composer each call.
 */
package org.fendarel.libertex.navigation.internal.dicts;

import android.content.Context;

import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.EventSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class DictionaryComposer_
    extends DictionaryComposer
{
    private Context context_;

    private DictionaryComposer_(Context context) {
        context_ = context;
        init_();
    }

    public static DictionaryComposer_ getInstance_(Context context) {
        return new DictionaryComposer_(context);
    }

    private void init_() {
        mEventSegment = EventSegment_.getInstance_(context_);
        popupSegment = PopupSegment_.getInstance_(context_);
        mCommonSegment = CommonSegment_.getInstance_(context_);
        mDictSegment = DictionarySegment_.getInstance_(context_);
        mStateSegment = DictionaryStateSegment_.getInstance_(context_);
        // initialize() uses mDictSegment and mStateSegment, so it must run after both are
        // assigned.
        initialize();
    }

    /**
     * Rebuilds every segment and reinitializes, rather than only swapping the context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
