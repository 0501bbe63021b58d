/*
 * Parses one equity quote from JSON with Gson, writes it into a Parcel, rewinds and rebuilds a
 * copy through CREATOR, then checks that rate, time and the lookup of an absent symbol survive the
 * trip.
 */
package org.fendarel.rmng.model.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quotes as the rate service receives them in JSON and hands them across its binder. */
@RunWith(RobolectricTestRunner.class)
public class QuotesParcelTest {

    @Test
    public void quotesFromJsonCrossTheBinderParcelIntact() {
        Quotes quotes = new Gson().fromJson("{\"QuotesEquity\":[{\"s\":\"EURUSD\",\"r\":\"1.1025\",\"dt\":\"2026-12-17T10:00:00\",\"n\":7,"
                + "\"cs\":\"1\",\"dm\":\"0\",\"mm\":\"0\",\"mreq\":\"0\"}],\"QuotesTrade\":[],\"Time\":\"10:00\"}", Quotes.class);
        Parcel parcel = Parcel.obtain();
        quotes.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without the rewind the read would start past the
        // data.
        parcel.setDataPosition(0);
        Quotes copy = Quotes.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // BigDecimal.equals compares scale too, so the rate must keep its four decimals.
        assertEquals(new BigDecimal("1.1025"), copy.getQuoteBySymbol("EURUSD").getRate());
        assertEquals("10:00", copy.getTime());
        // A symbol absent from the parcel gives null, not an empty quote.
        assertNull(copy.getQuoteBySymbol("GOLD"));
    }
}
