/*
 * Callback reporting a new view type, chunk-button state and whether the user caused it.
 */
package org.fendarel.libertex.limwatcher.listeners;

import org.fendarel.libertex.limwatcher.Limit;

public interface OnLimViewTypeChange {
    void onTypeChange(Limit.ViewType viewType, boolean isChunkBtnEnabled, boolean isUserAction);
}
