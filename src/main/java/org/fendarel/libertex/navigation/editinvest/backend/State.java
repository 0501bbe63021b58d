package org.fendarel.libertex.navigation.editinvest.backend;

/**
 * Includes view-only states (Failed, LimitsFailed, QuoteUpdate) that the state machine never
 * enters; EditInvestPosition is also handed to the edit fragment once its limits pass.
 */
public enum State {
    Idle, ShowFragmentEdit, ShowFragmentClose, ShowFragmentRemove,
    EditInvestPosition, CloseInvestPosition, RemoveInvestOrder,
    EditSuccess, CloseSuccess, RemoveSuccess,
    Failed, LimitsFailed, QuoteUpdate, BackPressed
}
