/*
 * Builds a DictionaryStateSegment with a context; construction and rebind only store that context.
 */
package org.fendarel.libertex.navigation.internal.dicts;

import android.content.Context;

public final class DictionaryStateSegment_
    extends DictionaryStateSegment
{
    private Context context_;

    private DictionaryStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static DictionaryStateSegment_ getInstance_(Context context) {
        return new DictionaryStateSegment_(context);
    }

    /**
     * Empty because nothing is injected; the composer calls init on the segment itself.
     */
    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
