/*
 * Callback told which Limit hit which Collision, and whether the user caused it.
 */
package org.fendarel.libertex.limwatcher.listeners;

import org.fendarel.libertex.limwatcher.Limit;

public interface OnCollisionOccurredListener {
    void onCollision(Limit limit, Limit.Collision collision, boolean isUserAction);
}
