/*
 * Gson-mapped record of a closed order from a report response. It exposes the order's fields
 * read-only and maps the shared BasicClosedItem accessors onto them: orderId serves as both id and
 * invest id, and openRate serves as the start rate. There are no setters, so the values come only
 * from deserialization.
 */
package org.fendarel.libertex.domain.model.rest.entity.reports;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderInvestItem extends BasicClosedItem{
	
	@SerializedName("CreateTime")
	private String createTime;
	
	@SerializedName("CloseReason")
	private String closeReason;
	
	@SerializedName("InvOrderType")
	private String invOrderType;
	
	@SerializedName("OpenTime")
	private String openTime;
	
	@SerializedName("OpenRate")
	private BigDecimal openRate;
	
	@SerializedName("LimitSL")
	private BigDecimal limitSL;
	
	@SerializedName("LimitTP")
	private BigDecimal limitTP;
	
	@SerializedName("OrderId")
	private Integer orderId;
	
	@SerializedName("SummInv")
	private BigDecimal summInv;

	@Override
    public Integer getInvestId() {
		return orderId;
	}

	public BigDecimal getSummInv() {
		return summInv;
	}

	public BigDecimal getLimitTP() {
		return limitTP;
	}

	public BigDecimal getLimitSL() {
		return limitSL;
	}

	public String getInvOrderType() {
		return invOrderType;
	}
	
	@Override
    public BigDecimal getStartRate() {
		return openRate;
	}
	
	public String getOpenTime() {
		return openTime;
	}

	/**
	 * The start time is the order's CreateTime, not its OpenTime; getOpenTime returns OpenTime
	 * separately.
	 */
	@Override
	public String getStartTime() {
		return createTime;
	}

	public String getCloseReason() {
		return closeReason;
	}

	@Override
    public Integer getId() {
		return orderId;
	}

}
