/*
 * Creates a DictionarySegment for a context, filling in the application and then running its
 * after-injection setup.
 */
package org.fendarel.libertex.navigation.internal.dicts;

import android.content.Context;

import org.fendarel.libertex.common.LxApplication_;

public final class DictionarySegment_
    extends DictionarySegment
{
    private Context context_;

    private DictionarySegment_(Context context) {
        context_ = context;
        init_();
    }

    public static DictionarySegment_ getInstance_(Context context) {
        return new DictionarySegment_(context);
    }

    private void init_() {
        // mApp must be set before init(), which binds and starts the service with it; rebind
        // repeats both steps.
        mApp = LxApplication_.getInstance();
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
