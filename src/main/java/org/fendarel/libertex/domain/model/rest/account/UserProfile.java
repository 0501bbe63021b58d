/*
 * Groups an account's info, its position list and its order list into one profile. CloneAndUpdate
 * builds a new profile from the current three references and replaces only the arguments that are
 * not null, leaving this instance unchanged.
 */
package org.fendarel.libertex.domain.model.rest.account;

import org.fendarel.libertex.domain.model.rest.entity.order.Orders;
import org.fendarel.libertex.domain.model.rest.entity.position.Positions;

/**
 * Полный профиль торговца
 */
@SuppressWarnings("unused")
public class UserProfile {

	/* ACCOUNT INFO*/
	private AccountInfo AccInfo;
	/* РЕНТЫ ТРЕЙДЕРА */
	private Positions InvPosList;
	/* ПОДПИСКИ НА РЕНТЬЕ ТРЕЙДЕРА */
	private Orders InvOrderList;

	public UserProfile() {
	}

	public UserProfile(AccountInfo info, Positions posList, Orders orderList) {
		this.AccInfo = info;
		this.InvPosList = posList;
		this.InvOrderList = orderList;
	}

	public AccountInfo getAccInfo() {
		return AccInfo;
	}

	public Positions getInvPosList() {
		return InvPosList;
	}

	public Orders getInvOrderList() {
		return InvOrderList;
	}

	/**
	 * The copy is shallow: unchanged parts are the same objects as in this profile. For example,
	 * (null, newPositions, null) yields a profile that shares AccInfo and InvOrderList but holds
	 * newPositions.
	 */
	public UserProfile CloneAndUpdate(final AccountInfo accountInfo, final Positions positions,
									  final Orders orders) {
		final UserProfile result = new UserProfile(AccInfo, InvPosList, InvOrderList);

		if (accountInfo != null) {
			result.AccInfo = accountInfo;
		}

		if (positions != null) {
			result.InvPosList = positions;
		}

		if (orders != null) {
			result.InvOrderList = orders;
		}

		return result;

	}
}
