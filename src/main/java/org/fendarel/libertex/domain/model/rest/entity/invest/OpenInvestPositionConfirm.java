package org.fendarel.libertex.domain.model.rest.entity.invest;

import java.io.Serializable;

/**
 * Both ids are boxed, so a missing key stays null instead of becoming 0.
 */
@SuppressWarnings("unused")
public class OpenInvestPositionConfirm implements Serializable{

	private Integer InvOrderId;
	/* Не null если был причислен к существующей модели (нет созданного ордера)
	* когда существует !InvPositionId, то InvOrderId всегда имеет значение
	*/
	private Integer InvPositionId;

	public Integer getInvOrderId() {
		return InvOrderId;
	}

	public Integer getInvPositionId() {
		return InvPositionId;
	}
}
