/*
 * Fetches Instruments for the given instrument name through TerminalApi.getInstrumentsData. It
 * unwraps the ResponseBase envelope and returns its Result, passing a null Result on unchanged.
 */
package org.fendarel.libertex.network.requests.terminal;

import org.fendarel.libertex.domain.model.terminal.rating.Instruments;
import org.fendarel.libertex.network.responses.ResponseBase;

public class GetInstrumentsDataRequest extends BaseTerminalRequest<Instruments, String> {
    public GetInstrumentsDataRequest(String instrumentName) {
        super(Instruments.class, instrumentName);
    }


    @Override
    public Instruments loadDataFromNetworkImpl() throws Exception {
        ResponseBase<Instruments> instrumentsResponseBase = getService().getInstrumentsData(getData());
        return instrumentsResponseBase.Result;
    }

}
