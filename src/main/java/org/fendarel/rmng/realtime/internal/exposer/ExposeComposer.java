/*
 * Keeps a buffer of realtime candles for one series and rebuilds it from tick history on each poll
 * and from history candles on each balancing pass. composeTicks drops candles already fixed by
 * history and folds the ticks inside the current candle window into open, close, high and low. It
 * then replaces or appends the live candle and returns the window start for the caller to store.
 * composeEqualizing merges a history batch with the buffered candles by date and sorts them. Both
 * end by sending a snapshot of the buffer to the handler.
 */
package org.fendarel.rmng.realtime.internal.exposer;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.fendarel.libertex.utils.AnchorExpandableArray;
import org.fendarel.libertex.utils.LocalDateFormatUtils;
import org.fendarel.rmng.model.history.CandleGraph;
import org.fendarel.rmng.model.history.CandleHist;
import org.fendarel.rmng.model.history.CandleInterval;
import org.fendarel.rmng.model.history.Candles;
import org.fendarel.rmng.model.history.RealtimeCandle;
import org.fendarel.rmng.model.thread.Quotes;
import org.fendarel.rmng.realtime.IRealtimeHandler;
import org.fendarel.rmng.realtime.RealtimeSignature;

final class ExposeComposer implements ICandlesComposer {

    private final AnchorExpandableArray<RealtimeCandle> fRealtimeData;

    private final IRealtimeHandler mExposableHandler;

    ExposeComposer(@NonNull IRealtimeHandler exposable) {
        fRealtimeData = new AnchorExpandableArray<>();
        mExposableHandler = exposable;
    }

    @Override
    public Date composeTicks(Quotes quotes, CandleHist[] ticksHistory, @NonNull RealtimeSignature signature) {

        Date beforeRtCandle = signature.getCandleBefore();

        CandleInterval mSelectedInterval;
        mSelectedInterval = CandleInterval.getByName(signature.getInterval());

        Date startDt = beforeRtCandle;
        // The window is open at both ends: with a start of 10:00 and a one-minute increment, a
        // tick at 10:00:30 is in range, while ticks at 10:00:00 or 10:01:00 are not.
        Date endDt = mSelectedInterval.getIncrementDate(startDt);

        ArrayList<CandleHist> inRange = new ArrayList<>();
        ArrayList<CandleHist> noInRange = new ArrayList<>();


        // Walking from the end reverses the order, so inRange and noInRange hold ticks from the
        // highest array index down.
        for (int i = ticksHistory.length - 1; i >= 0; i--) {
            CandleHist ch = ticksHistory[i];
            if (isInDateRange(startDt, endDt, ch.getDate())) {
                inRange.add(ch);
            } else {
                noInRange.add(ch);
            }
        }
        // The last entry of noInRange is the lowest-indexed tick outside the window; if it is
        // later than the stored start, the start moves to that tick's time with its seconds field
        // set to zero, e.g. a tick at 10:02:41 moves a 10:00 start to 10:02.
        if (!noInRange.isEmpty() && beforeRtCandle.before(noInRange.get(noInRange.size() - 1).getDate())) {
            Calendar c = Calendar.getInstance();
            c.setTime(noInRange.get(noInRange.size() - 1).getDate());
            c.set(Calendar.SECOND, 0);
            beforeRtCandle = c.getTime();
        }
        int numToRemove = 0;
        // Counts every candle flagged as fixed in history, wherever it sits, but removes that many
        // from the front, which matches only while all fixed candles precede the live ones.
        for (int i = 0; i < fRealtimeData.size(); i++) {
            if (fRealtimeData.get(i) != null) {
                RealtimeCandle candle = fRealtimeData.get(i);
                if (candle.getIsFixedInHistory()) {
                    numToRemove++;
                }
            }
        }
        if (numToRemove > 0) {
            fRealtimeData.removeFromStart(numToRemove);
        }
        if (!inRange.isEmpty()) {
            double chOpen, chClose, chHeight, chLow;
            // Open comes from the earliest in-range tick and close from the latest; the open is
            // replaced below when the candle continues.
            chOpen = inRange.get(inRange.size() - 1).getR();
            chClose = inRange.get(0).getR();
            chHeight = inRange.get(0).getR();
            chLow = inRange.get(0).getR();

            for (CandleHist ch : inRange) {
                chHeight = StrictMath.max(ch.getR(), chHeight);
                chLow = StrictMath.min(ch.getR(), chLow);
            }

            Date lastItemDate = signature.getCandleBefore();

            CandleGraph rtCandle = new CandleGraph();
            rtCandle.setO(chOpen);
            rtCandle.setC(chClose);
            rtCandle.setH(chHeight);
            rtCandle.setL(chLow);
            rtCandle.setDt(LocalDateFormatUtils.format(beforeRtCandle));

            RealtimeCandle realtimeCandle = new RealtimeCandle();
            realtimeCandle.setCoherenceCandle(rtCandle);
            realtimeCandle.setSymbol(signature.getSymbol());
            realtimeCandle.setInterval(CandleInterval.getByName(signature.getInterval()));
            realtimeCandle.setIsFixedInHistory(false);
            realtimeCandle.setIsProcessingRealtime(true);
            // While the window start is unchanged, or the new candle still falls in the window,
            // the live candle replaces the last one and inherits its open, so the open survives
            // across polls.
            if (beforeRtCandle.equals(lastItemDate) || isInDateRange(startDt, endDt, rtCandle.getDate())) {
                if (!fRealtimeData.isEmpty()) {
                    realtimeCandle.getCoherenceCandle().setO(fRealtimeData.getLast().getCoherenceCandle().getOpen());
                    fRealtimeData.popLast();
                }
                fRealtimeData.addLast(realtimeCandle);
            }

            // The start has moved past the old one, so the new candle takes its high and low from
            // the ticks outside the old window and is appended as a new live candle.
            if (lastItemDate.before(rtCandle.getDate())) {
                if (!isInDateRange(startDt, endDt, rtCandle.getDate())) {
                    if (!noInRange.isEmpty()) {
                        chHeight = chLow = noInRange.get(0).getR();
                        for (CandleHist ch : noInRange) {
                            chHeight = StrictMath.max(ch.getR(), chHeight);
                            chLow = StrictMath.min(ch.getR(), chLow);
                        }
                        realtimeCandle.getCoherenceCandle().setH(chHeight);
                        realtimeCandle.getCoherenceCandle().setL(chLow);
                    }
                    fRealtimeData.addLast(realtimeCandle);
                }
            }
        }

        // Raw quotes go out before the buffer snapshot; a RemoteException is dropped and the
        // method still returns the start.
        try {
            RealtimeCandle[] data = fRealtimeData.asArray(RealtimeCandle[]::new);
            mExposableHandler.notifyTicks(quotes);
            mExposableHandler.notify(data);
        } catch (RemoteException e) {

        }

        // The transport stores this as the signature's candle start, so the next poll measures its
        // window from here.
        return beforeRtCandle;
    }

    @Override
    public void composeEqualizing(Candles candles) {
        List<CandleGraph> incoming = candles.getRates();
        // An empty batch leaves the buffer as it is, yet the handler is still notified below.
        if (!incoming.isEmpty()) {
            if (fRealtimeData.isEmpty()) {
                // With nothing buffered, history candles go in as they are, fixed and not live,
                // with no symbol or interval set.
                for (CandleGraph inc : incoming) {
                    RealtimeCandle rc = new RealtimeCandle();
                    rc.setCoherenceCandle(inc);
                    rc.setIsFixedInHistory(true);
                    rc.setIsProcessingRealtime(false);
                    fRealtimeData.addLast(rc);
                }
            } else {
                String symbol = "";
                CandleInterval interval = CandleInterval.MIN1;
                ArrayList<RealtimeCandle> realtimeCandles = new ArrayList<>();
                // Symbol and interval are taken from the last buffered candle and copied onto
                // every history candle.
                for (int i = 0; i < fRealtimeData.size(); i++) {
                    realtimeCandles.add(fRealtimeData.get(i));
                    symbol = fRealtimeData.get(i).getSymbol();
                    interval = fRealtimeData.get(i).getInterval();
                }

                ArrayList<RealtimeCandle> temp = new ArrayList<>();
                for (CandleGraph ii : incoming) {
                    RealtimeCandle rtc = new RealtimeCandle();
                    rtc.setCoherenceCandle(ii);
                    rtc.setSymbol(symbol);
                    rtc.setInterval(interval);
                    rtc.setIsFixedInHistory(true);
                    rtc.setIsProcessingRealtime(false);
                    temp.add(rtc);
                }
                // A buffered candle whose date matches a history candle keeps the history open but
                // supplies the close, high and low, and the merged candle is flagged both fixed
                // and live; unmatched buffered candles are appended unchanged. E.g. history 10:00
                // and 10:01 with buffered 10:01 and 10:02 yields 10:00, a merged 10:01 and the
                // buffered 10:02.
                for (RealtimeCandle rr : realtimeCandles) {
                    boolean contain = false;
                    for (int i = 0; i < temp.size(); i++) {
                        if (rr.getCoherenceCandle().getDate().compareTo(temp.get(i).getCoherenceCandle().getDate()) == 0) {
                            RealtimeCandle tempCandle = temp.get(i);
                            tempCandle.getCoherenceCandle().setC(rr.getCoherenceCandle().getClose());
                            tempCandle.getCoherenceCandle().setH(rr.getCoherenceCandle().getHigh());
                            tempCandle.getCoherenceCandle().setL(rr.getCoherenceCandle().getLow());
                            tempCandle.setIsFixedInHistory(true);
                            tempCandle.setIsProcessingRealtime(true);
                            temp.set(i, tempCandle);
                            contain = true;
                            break;
                        }
                    }
                    if (!contain) {
                        temp.add(rr);
                    }
                }
                // Ordering follows RealtimeCandle's natural order; the buffer is then rebuilt from
                // the sorted list.
                Collections.sort(temp);
                fRealtimeData.clear();
                Stream.of(temp).forEach(fRealtimeData::addLast);
            }
        }
        try {
            RealtimeCandle[] data = fRealtimeData.asArray(RealtimeCandle[]::new);
            mExposableHandler.notifyBalance(candles);
            mExposableHandler.notify(data);
        } catch (RemoteException e) {

        }
    }

    private boolean isInDateRange(@NonNull Date beforeDate, @NonNull Date afterDate, @NonNull Date dateToCheck) {
        return dateToCheck.after(beforeDate) && dateToCheck.before(afterDate);
    }

}
