package com.bignerdranch.expandablerecyclerview.ClickListeners;

/**
 * Callback for triggering a rotation animation.
 */
public interface AnimationListener {
    /**
     * Takes no arguments, so the implementer decides what rotates and which way.
     */
    public void animateRotation();
}
