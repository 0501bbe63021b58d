/*
 * Carries its own SUID field, set once in the constructor together with the position id, rather
 * than extending SessionDto; neither value can be changed afterwards.
 */
package org.fendarel.libertex.dto;

/**
 * Dto to load full info about invest
 */
public class FullInvestsToGet {
    private String SUID;
    private Integer InvPositionId;

    public FullInvestsToGet(String SUID, Integer InvPositionId) {
        this.SUID = SUID;
        this.InvPositionId = InvPositionId;
    }

    public String getSUID() {
        return SUID;
    }

    public Integer getInvPositionId() {
        return InvPositionId;
    }
}
