/*
 * Gson-mapped record of a closed investment from a report response, built on BasicClosedItem. It
 * overrides the shared start time, start rate, invest id and id accessors so they read this
 * record's own fields. Gson fills the fields by their serialized names, and the setters let code
 * build or adjust a record by hand.
 */
package org.fendarel.libertex.domain.model.rest.entity.reports;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Invests extends BasicClosedItem {
    @SerializedName("StartInv")
    private BigDecimal startInv;

    @SerializedName("EquityInv")
    private BigDecimal equityInv;

    @SerializedName("StartTime")
    private String startTime;

    @SerializedName("StartRate")
    private BigDecimal startRate;

    @SerializedName("Ticket")
    private String ticket;

    @SerializedName("CloseRate")
    private BigDecimal closeRate;
    
    /**
     * Holds the value that both getInvestId and getId return; setId writes it together with the
     * inherited Id field.
     */
    @SerializedName("InvestId")
    private Integer InvestId;
    

    public BigDecimal getStartInv() {
        return startInv;
    }

    public void setStartInv(BigDecimal startInv) {
        this.startInv = startInv;
    }

    public BigDecimal getEquityInv() {
        return equityInv;
    }

    public void setEquityInv(BigDecimal equityInv) {
        this.equityInv = equityInv;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public BigDecimal getStartRate() {
        return startRate;
    }

    public void setStartRate(BigDecimal startRate) {
        this.startRate = startRate;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public BigDecimal getCloseRate() {
        return closeRate;
    }

    public void setCloseRate(BigDecimal closeRate) {
        this.closeRate = closeRate;
    }

	public void setId(Integer investId) {
    	// The chained assignment stores one value in both Id and InvestId, keeping them in step,
    	// but getId reads only InvestId.
    	Id = InvestId = investId;
	}
	
	@Override
	public Integer getInvestId() {
		return InvestId;
	}
	
	@Override
    public Integer getId() {
		return InvestId;
	}
}
