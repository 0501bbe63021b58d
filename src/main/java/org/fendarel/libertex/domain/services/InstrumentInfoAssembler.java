/*
 * Attaches instrument metadata, current rates and offer details to the user's open positions and
 * pending orders each time the data context changes. Metadata is looked up first in the static
 * instrumentInfoHash cache, then built from locally stored manager and trading rows by
 * setInstrumentInfo(String), and as a last resort fetched from the server with
 * GetInstrumentInfoRequest. The server request's RequestHandler stores its answer in the same
 * cache. Both cache maps are static, so all instances and the static helpers share them, and a
 * remotely fetched symbol is attached only on a later contextUpdated call.
 */
package org.fendarel.libertex.domain.services;

import com.j256.ormlite.dao.Dao;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.invest.InstrumentType;
import org.fendarel.libertex.domain.model.rest.entity.offer.OfferInfo;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.order.Orders;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.entity.position.Positions;
import org.fendarel.libertex.domain.model.terminal.instrument.InstrumentInfo;
import org.fendarel.libertex.domain.model.terminal.instrument.TradingInstrumentType;
import org.fendarel.libertex.domain.model.terminal.rating.ManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.StopOutLevels;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;
import org.fendarel.libertex.network.requests.terminal.GetInstrumentInfoRequest;
import org.fendarel.rmng.model.thread.Quote;
import org.fendarel.rmng.model.thread.Quotes;

public class InstrumentInfoAssembler implements DataAssembler {

	/**
	 * Symbol-to-metadata cache filled by setInstrumentInfo(String) and by RequestHandler on
	 * success, and read by populatePositions and populateOrder.
	 */
	public static final HashMap<String, InstrumentInfo> instrumentInfoHash = new HashMap<String, InstrumentInfo>();
	/**
	 * Symbol-to-offer cache, written only when a manager or trading row carries an offer;
	 * populatePositions copies its entries onto positions.
	 */
	private static final HashMap<String, OfferInfo> offers = new HashMap<String, OfferInfo>();
	/**
	 * Used only to send remote instrument-info requests.
	 */
	private final SpiceManager spiceManager;

	public InstrumentInfoAssembler(SpiceManager spiceManager) {
		this.spiceManager = spiceManager;
	}

	@Override
	public void contextUpdated(DataContext context) {
		populatePositions(context);
		populateOrder(context);
	}

	private void populateOrder(DataContext context) {
		final Orders orders = context.getUserProfile().getInvOrderList();
		final Quotes quotes = context.getQuotes();
		// A null order list means nothing is done; when there are orders, quotes are used without
		// a null check.
		if (orders != null) {
			for (Order order : orders.getOrders()) {
				final Quote currentQuote = quotes.getQuoteBySymbol(order.getSymbol());
				final InstrumentInfo info = instrumentInfoHash.get(order.getSymbol());
				// The current rate is copied whenever a quote exists for the symbol, whether or
				// not metadata is known.
				if (currentQuote != null) order.setCurrentRate(currentQuote.getRate());
				if (info != null) {
					order.setInstrumentInfo(info);
				} else {
					// On a cache miss the database is tried; its result is not set on the order in
					// this pass, and only a null result triggers a server request.
					InstrumentInfo infoInstrument = setInstrumentInfoOrder(order);
					if (infoInstrument == null) {
						requestInstrumentInfo(order.getSymbol());
					}
				}
			}
		}
	}

	private void populatePositions(DataContext context) {
		final Positions positions = context.getUserProfile().getInvPosList();

		if (positions != null) {
			for (Position position : positions.getAll()) {
				final InstrumentInfo info = instrumentInfoHash.get(position.getSymbol());
				// A cached entry without a type counts as a miss, so it is rebuilt from the
				// database and replaced in the cache.
				if ((info != null) && (info.getType() != null)) {
					position.setInstrumentInfo(info);
				} else {
					InstrumentInfo infoInstrument = setInstrumentInfoPosition(position);
					// The database result is set even when null, and a null result also asks the
					// server for the metadata.
					position.setInstrumentInfo(infoInstrument);
					if (infoInstrument == null) {
						requestInstrumentInfo(position.getSymbol());
					}

					// Equity is recomputed only on this miss path, as the invested amount plus
					// what LxMathematica.calculatePL returns at the position's current rate.
					final BigDecimal pl = LxMathematica.calculatePL(position, position.getCurrentRate());
					position.setEquityInv(position.getInv().add(pl));
				}
				// Offer details are attached on every pass whenever the offers cache has an entry
				// for the symbol.
				if (offers.get(position.getSymbol())!=null)  position.setOfferInfo(offers.get(position.getSymbol()));
			}
		}
	}

	/**
	 * Dispatches on the runtime type; the callee caches the built info, but it is neither returned
	 * nor set on the entity here, and entities that are neither Position nor Order are ignored.
	 */
	public static <E extends UniqueEntity> void setInstrumentInfo(E entity) {
		if (entity instanceof Position) setInstrumentInfoPosition((Position) entity);
		if (entity instanceof Order) setInstrumentInfoOrder((Order) entity);
	}

	public static InstrumentInfo setInstrumentInfoPosition(Position position) {
		return setInstrumentInfo(position.getSymbol());
	}

	public static InstrumentInfo setInstrumentInfoOrder(Order position) {
		return setInstrumentInfo(position.getSymbol());
	}

	/**
	 * Builds instrument info for the symbol from the local manager and trading data
	 * and caches it; returns null if the database query fails.
	 */
	private static InstrumentInfo setInstrumentInfo(String symbol) {
		// An SQLException before the object is created returns null, while one raised later
		// returns the partly filled object without caching it.
		InstrumentInfo info = null;
		OfferInfo offerInfo = new OfferInfo();
		try {
			Dao<ManagerData, String> managerDataDao = DatabaseManager.getInstance().getHelper().getManagerDataDao();
			Dao<TradingData, String> tradingDataDao = DatabaseManager.getInstance().getHelper().getTradingDataDao();
			List<ManagerData> managerDataList = managerDataDao.queryBuilder().where().eq("symbol", symbol).query();
			List<TradingData> tradingDataList = tradingDataDao.queryBuilder().where().eq("symbol", symbol).query();
			Dao<StopOutLevels, String> stopOutLevelsesDao =
					DatabaseManager.getInstance().getHelper().getStopOutLevelDao();
			info = new InstrumentInfo();
			// Manager data is applied first, with type manager and group id zero. A trading row
			// for the same symbol then overwrites the shared fields, the group id, the stop-out
			// levels and the offer, and overwrites the type only for group ids 2 to 6.
			if (managerDataList.size() > 0) {
				info.setAlias(managerDataList.get(0).getAlias());
				info.setType(InstrumentType.manager);
				info.setNumDigit(managerDataList.get(0).getNumDigit());
				info.setMinLimitCoef(managerDataList.get(0).getMinLimitCoef());
				info.setGroupId(BigDecimal.ZERO);
				info.setTickSize(managerDataList.get(0).getTickSize());
				info.setLimitRateDistance(managerDataList.get(0).getLimitRateDistance());
				info.setDefaultSLTPDistance(managerDataList.get(0).getDefaultSLTPDistance());
				// Stop-out levels are linked to their source row through its hashCode column.
				List<StopOutLevels> listStopLevels = stopOutLevelsesDao.queryForEq("hashCode",
						managerDataList.get(0).getHashCode());
				info.setStopOutLevels((ArrayList<StopOutLevels>) listStopLevels);
				if (managerDataList.get(0).getOffer() != null) {
					offerInfo.setFeeCF(managerDataList.get(0).getOffer().getFeeCF());
					offerInfo.setFeeGV(managerDataList.get(0).getOffer().getFeeGV());
					offerInfo.setNum(managerDataList.get(0).getOffer().getNum());
					offerInfo.setType(managerDataList.get(0).getOffer().getTypeStr());
					offerInfo.setMinAmount(managerDataList.get(0).getOffer().getMinAmount());
					// The same OfferInfo object is stored in both branches, so a trading offer
					// overwrites the manager offer's fields in place.
					offers.put(symbol, offerInfo);
				}
			}
			if (tradingDataList.size() > 0) {
				info.setAlias(tradingDataList.get(0).getAlias());
				info.setNumDigit(tradingDataList.get(0).getNumDigit());
				info.setMinLimitCoef(tradingDataList.get(0).getMinLimitCoef());
				info.setTickSize(tradingDataList.get(0).getTickSize());
				info.setLimitRateDistance(tradingDataList.get(0).getLimitRateDistance());
				info.setDefaultSLTPDistance(tradingDataList.get(0).getDefaultSLTPDistance());
				info.setGroupId(BigDecimal.valueOf(tradingDataList.get(0).getGroupId()));
				info = setUpType(tradingDataList.get(0), info);
				// The stored type string must match a TradingInstrumentType constant name exactly;
				// otherwise valueOf throws, and that exception is not caught by the SQLException
				// handler.
				info.setTradingInstrumentType(TradingInstrumentType.valueOf(tradingDataList.get(0).getType()));
				List<StopOutLevels> listStopLevels = stopOutLevelsesDao.queryForEq("hashCode",
						tradingDataList.get(0).getHashCode());
				info.setStopOutLevels((ArrayList<StopOutLevels>) listStopLevels);
				if (tradingDataList.get(0).getOffer() != null) {
					offerInfo.setFeeCF(tradingDataList.get(0).getOffer().getFeeCF());
					offerInfo.setFeeGV(tradingDataList.get(0).getOffer().getFeeGV());
					offerInfo.setNum(tradingDataList.get(0).getOffer().getNum());
					offerInfo.setType(tradingDataList.get(0).getOffer().getTypeStr());
					offerInfo.setMinAmount(tradingDataList.get(0).getOffer().getMinAmount());
					offers.put(symbol, offerInfo);
				}
			}
			// Reached only when every query succeeded; the entry replaces any earlier one for the
			// symbol, including one supplied by the server.
			instrumentInfoHash.put(symbol, info);
		} catch (SQLException ignore) {
		}
		return info;
	}

	private static InstrumentInfo setUpType(TradingData tradingData, InstrumentInfo info) {
		// Example: group id 3 sets metals. Ids outside 2 to 6 leave the type unchanged, so a
		// symbol with both kinds of row stays manager, and a trading-only symbol keeps a null
		// type.
		switch (tradingData.getGroupId()) {
			case 2:
				info.setType(InstrumentType.currency);
				break;
			case 3:
				info.setType(InstrumentType.metals);
				break;
			case 4:
				info.setType(InstrumentType.indices);
				break;
			case 5:
				info.setType(InstrumentType.stock);
				break;
			case 6:
				info.setType(InstrumentType.energetics);
				break;
			default:
				break;
		}
		return info;
	}

	private void requestInstrumentInfo(String symbol) {
		// Asynchronous: the listener only updates the cache, so the fetched info reaches positions
		// and orders on the next contextUpdated call.
		spiceManager.execute(new GetInstrumentInfoRequest(symbol), new RequestHandler(symbol));
	}

	/**
	 * Keeps the requested symbol so the result is cached under the key that was asked for.
	 */
	protected class RequestHandler implements RequestListener<InstrumentInfo> {
		private final String symbol;

		public RequestHandler(String symbol) {
			this.symbol = symbol;
		}

		@Override
		public void onRequestFailure(SpiceException spiceException) {
			// Failures are only logged; the symbol stays uncached and is requested again on the
			// next miss.
			LxLog.e("fail", String.format("Unable to get InstrumentInfo for symbol {%s}. Exception %s",
					symbol, spiceException.toString()));
		}

		@Override
		public void onRequestSuccess(InstrumentInfo instrumentInfo) {
			// Overwrites any entry for the symbol, including one built from the database.
			instrumentInfoHash.put(symbol, instrumentInfo);
		}
	}

}
