/*
 * Triggers that drive the preview state machine in PreviewStateSegment.
 */
package org.fendarel.libertex.navigation.preview.backend;

public enum EventTrigger {
    Idle,
    ShowPreview,
    LoginBtnClickTrigger,
    CreateAccountBtnClickTrigger,
    BackPressed;
}
