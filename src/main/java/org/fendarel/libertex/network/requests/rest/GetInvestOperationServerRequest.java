/*
 * Fetches the server report for one invest position through the REST
 * getInvestOperationServerReport call; with no retry policy set here, RestRequest's background
 * policy applies.
 */
package org.fendarel.libertex.network.requests.rest;

import org.fendarel.libertex.domain.model.rest.entity.invest.InvestOperationServerReport;
import org.fendarel.libertex.dto.InvestOperationToGet;
import org.fendarel.libertex.network.responses.ResponseBase;

public class GetInvestOperationServerRequest extends RestRequest<InvestOperationServerReport, InvestOperationToGet> {


    public GetInvestOperationServerRequest(int invPositionId) {
        // Only the position id is sent from here; RestRequest adds the SUID when the payload is a
        // SessionDto.
        super(InvestOperationServerReport.class, new InvestOperationToGet(invPositionId));
    }

    @Override
    public ResponseBase<InvestOperationServerReport> loadDataFromNetworkImpl() throws Exception {
        return getService().getInvestOperationServerReport(getData());
    }
}
