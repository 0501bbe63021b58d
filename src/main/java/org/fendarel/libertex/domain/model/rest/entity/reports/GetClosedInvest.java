/*
 * Serializable request body for the closed-investments report, holding the session SUID, a start
 * close date and a ResultInvest filter string. The constructor reads the SUID from the
 * AuthDataContext singleton once, so the object keeps the SUID that was current when it was built
 * unless setSUID replaces it.
 */
package org.fendarel.libertex.domain.model.rest.entity.reports;

import java.io.Serializable;

import org.fendarel.libertex.common.network.authpreference.AuthDataContext;

public class GetClosedInvest implements Serializable {
    private String
            SUID,
            StartCloseDate,
            ResultInvest;

    public String getResultInvest() {
        return ResultInvest;
    }

    public void setResultInvest(String ResultInvest) {
        this.ResultInvest = ResultInvest;
    }


    public String getStartCloseDate() {
        return StartCloseDate;
    }

    public void setStartCloseDate(String StartCloseDate) {
        this.StartCloseDate = StartCloseDate;
    }

    public String getSUID() {
        return SUID;
    }

    public void setSUID(String SUID) {
        this.SUID = SUID;
    }

    public GetClosedInvest(String date, String resultInvest) {
        this.SUID = AuthDataContext.getInstance().getSUID();
        this.StartCloseDate = date;
        this.ResultInvest = resultInvest;
    }
}
