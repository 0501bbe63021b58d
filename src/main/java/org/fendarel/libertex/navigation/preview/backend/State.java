/*
 * States of the preview flow, configured in PreviewStateSegment.getConfig.
 */
package org.fendarel.libertex.navigation.preview.backend;

public enum State {
    Idle,
    ShowPreview,
    ShowLoginState,
    CreateAccountState,
    BackPressed;
}
