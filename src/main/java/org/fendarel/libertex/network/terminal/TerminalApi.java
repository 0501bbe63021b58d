/*
 * Declares the synchronous Retrofit calls to the terminal server. TerminalService registers this
 * interface and supplies the endpoint and the Gson converter that turns each response body into
 * the declared return type.
 */
package org.fendarel.libertex.network.terminal;

import org.fendarel.libertex.domain.model.terminal.instrument.InstrumentInfo;
import org.fendarel.libertex.domain.model.terminal.rating.Accounts;
import org.fendarel.libertex.domain.model.terminal.rating.Instruments;
import org.fendarel.libertex.domain.model.terminal.schedule.ExpirationData;
import org.fendarel.libertex.network.responses.ResponseBase;

import retrofit.http.GET;
import retrofit.http.Path;

public interface TerminalApi {

    /**
     * Retrofit fills {symbol} from the argument, so symbol X requests /InstrumentInfo/X.
     */
    @GET("/InstrumentInfo/{symbol}")
    InstrumentInfo getInstrumentInfo(@Path("symbol") String symbol);

    @GET("/Instruments/InvestStat/trading/{symbol}")
    ResponseBase<Instruments> getInstrumentsData(@Path("symbol") String symbol);

    @GET("/Instruments/InvestStat/manager/{symbol}")
    ResponseBase<Accounts> getAccountsData(@Path("symbol") String symbol);

    @GET("/schedule/expiration/data")
    ExpirationData getExpirationData();
}
