/*
 * Declares two Retrofit GET calls that each return a DataLayer object, one for real data and one
 * for demo data, with the caller's signature placed straight after the path text.
 */
package org.fendarel.libertex.network.datalayer;

import org.fendarel.libertex.domain.model.datalayer.DataLayer;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Timeout;

public interface DataLayerApi {

    @GET("/DataLayer/GetRealData{value}")
    @Timeout(30000)
    DataLayer getRealData(@Path("value") String signature);

    @GET("/DataLayer/GetDemoData{value}")
    @Timeout(30000)
    DataLayer getDemoData(@Path("value") String signature);
}
