package org.fendarel.libertex.navigation.editinvest.backend;

/**
 * Triggers for EditInvestStateSegment; the ShowFragment triggers and SuccessWithParam carry an
 * EventModel.
 */
public enum EventTrigger {
    Idle, ShowFragmentEdit, ShowFragmentClose, ShowFragmentRemove, BtnClickPositive, BtnClickNegative,
    Success, SuccessWithParam, Failed, BackPressed
}
