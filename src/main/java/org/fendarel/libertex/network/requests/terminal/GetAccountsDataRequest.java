/*
 * Fetches Accounts for the given instrument name through TerminalApi.getAccountsData. It unwraps
 * the ResponseBase envelope and returns only its Result.
 */
package org.fendarel.libertex.network.requests.terminal;

import org.fendarel.libertex.domain.model.terminal.rating.Accounts;
import org.fendarel.libertex.network.responses.ResponseBase;

public class GetAccountsDataRequest extends BaseTerminalRequest<Accounts, String> {

    public GetAccountsDataRequest(String instrumentName) {
        super(Accounts.class, instrumentName);
    }


    @Override
    public Accounts loadDataFromNetworkImpl() throws Exception {
        ResponseBase<Accounts> accountsResponseBase = getService().getAccountsData(getData());
        return accountsResponseBase.Result;
    }

}
