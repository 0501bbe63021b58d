/*
 * Concrete state segment that getInstance_ builds fresh for each context; init_ has nothing to
 * inject, so rebind only swaps the stored context.
 */
package org.fendarel.libertex.navigation.preview.backend;

import android.content.Context;

public final class PreviewStateSegment_
    extends PreviewStateSegment
{

    private Context context_;

    private PreviewStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static PreviewStateSegment_ getInstance_(Context context) {
        return new PreviewStateSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
