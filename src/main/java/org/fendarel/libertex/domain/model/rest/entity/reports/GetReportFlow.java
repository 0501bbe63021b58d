/*
 * Serializable request body for the flow report, holding the session SUID and a start date. The
 * constructor reads the SUID from the AuthDataContext singleton once; setStartDate sets StartDate
 * despite its parameter name.
 */
package org.fendarel.libertex.domain.model.rest.entity.reports;

import java.io.Serializable;

import org.fendarel.libertex.common.network.authpreference.AuthDataContext;

public class GetReportFlow implements Serializable {
    private String
            SUID,
            StartDate;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartCloseDate) {
        this.StartDate = StartCloseDate;
    }

    public String getSUID() {
        return SUID;
    }

    public void setSUID(String SUID) {
        this.SUID = SUID;
    }

    public GetReportFlow(String date) {
        this.SUID = AuthDataContext.getInstance().getSUID();
        this.StartDate = date;
    }
}
