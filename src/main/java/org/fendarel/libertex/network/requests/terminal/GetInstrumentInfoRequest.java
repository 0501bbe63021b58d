/*
 * Fetches InstrumentInfo for the given instrument name; TerminalApi returns it directly, with no
 * ResponseBase envelope to unwrap.
 */
package org.fendarel.libertex.network.requests.terminal;

import org.fendarel.libertex.domain.model.terminal.instrument.InstrumentInfo;

public class GetInstrumentInfoRequest extends BaseTerminalRequest<InstrumentInfo, String> {

    public GetInstrumentInfoRequest(String instrumentName) {
        super(InstrumentInfo.class, instrumentName);
    }


    @Override
    public InstrumentInfo loadDataFromNetworkImpl() throws Exception {
        return getService().getInstrumentInfo(getData());
    }

}
