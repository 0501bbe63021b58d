/*
 * Serializable history point that parses its date string on every getDate call and returns null
 * when the string does not match yyyy-MM-dd'T'HH:mm:ss.
 */
package org.fendarel.rmng.model.history;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CandleHist implements Serializable {
    private static final SimpleDateFormat FORMATTER =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    private String dt;
    private double r;
    private BigDecimal sp;
    private long n;
    private boolean iw;

    public Date getDate() {
        try {
            // SimpleDateFormat is not thread-safe, so the one static instance is used only under
            // its lock.
            synchronized (FORMATTER) {
                return FORMATTER.parse(this.dt);
            }
        } catch (ParseException e) {
            return null;
        }
    }

    public double getR() {
        return this.r;
    }

    public BigDecimal getSp() {
        return this.sp;
    }

    public long getN() {
        return this.n;
    }

    public boolean isIw() {
        return this.iw;
    }

    public String getDt() {
        return dt;
    }
}
