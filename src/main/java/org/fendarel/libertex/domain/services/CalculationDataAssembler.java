/*
 * Updates cached account data with the latest quotes from a DataContext. Positions are repriced
 * first, then the account totals are recomputed from those positions, then orders take the current
 * rates. Each position or order whose symbol has a quote also stores the quotes' server time in
 * preferences. Items with no matching quote keep their previous values.
 */
package org.fendarel.libertex.domain.services;

import java.math.BigDecimal;

import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.order.Orders;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.entity.position.Positions;
import org.fendarel.rmng.model.thread.Quote;
import org.fendarel.rmng.model.thread.Quotes;

public class CalculationDataAssembler implements DataAssembler {

    @Override
    public void contextUpdated(DataContext context) {
        if (context.getUserProfile().getInvPosList() != null) {
            populatePositions(context.getUserProfile().getInvPosList(), context.getQuotes());
        }
        // Account totals are recalculated only when a position list exists, because they are
        // derived from the positions, after these take the new quotes.
        if (context.getUserProfile().getInvPosList() != null) {
            populateAccountInfo(context.getUserProfile().getAccInfo(), context.getUserProfile().getInvPosList(),
                    context.getQuotes());
        }

        if (context.getUserProfile().getInvOrderList() != null) {
            populateOrders(context.getUserProfile().getInvOrderList(), context.getQuotes());
        }
    }


    /**
     * Requires a non-null account info whenever a position list exists, since the setters below
     * are called on it.
     */
    private void populateAccountInfo(AccountInfo accountInfo, Positions positions, Quotes quotes) {
        BigDecimal PL = LxMathematica.fullPL(accountInfo, positions);

        accountInfo.setFullPL(PL);
        accountInfo.setFullDeposit(LxMathematica.fullDeposit(accountInfo, positions));
        // Used margin is computed last, from an account info that already holds the new PL and
        // deposit.
        accountInfo.setUsedMargin(LxMathematica.usedMargin(accountInfo));
    }

    /**
     * Positions are matched to quotes by symbol, one lookup per position.
     */
    private void populatePositions(Positions positions, Quotes quotes) {
        for (Position position : positions.getAll()) {
            Quote quote = quotes.getQuoteBySymbol(position.getSymbol());

            // A position without a quote is skipped, keeping its old equity, rate and server time.
            if (quote != null) {
                BigDecimal pl = LxMathematica.calculatePL(position, quote.getRate());

                LxLog.d("count pl ", "result after  LxMathematica pl " +pl.toString());
                // Equity is the invested amount plus the computed PL; for example, an investment
                // of 100 with a PL of -12.5 gives 87.5.
                position.setEquityInv(position.getInv().add(pl));
                position.setCurrentRate(quote.getRate());
                position.setIw(quote.getIw());
                position.setOm(quote.getOm());

                position.setServerTime(quotes.getTime());
                // The same quotes time is written once per matched item, and nothing is written
                // when no symbol matches.
                updateServerTime(quotes.getTime());
            }

        }
    }

    private void updateServerTime(String time) {
        PrefUtils.getLxPref().setServerTime().put(time);
    }

    /**
     * Orders get the quote's iw, om and rate but no PL or equity, unlike positions.
     */
    private void populateOrders(Orders orders, Quotes quotes) {
        for (Order order : orders.getOrders()) {
            Quote quote = quotes.getQuoteBySymbol(order.getSymbol());

            if (quote != null) {
                order.setIw(quote.getIw());
                order.setOm(quote.getOm());
                order.setCurrentRate(quote.getRate());

                order.setServerTime(quotes.getTime());
                updateServerTime(quotes.getTime());
            }
        }
    }
}
