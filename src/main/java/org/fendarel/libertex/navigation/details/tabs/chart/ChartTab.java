/*
 * Builds the chart in afterViews, ending with a reload of the saved interval. It sets up the view
 * helper and one series on the area, with axis providers that call back into labelProviderOX,
 * labelProviderOY and the scale methods. It also creates the history and realtime loaders and
 * wires the interval buttons. A history answer reaches onConsume, is parked in history and drawn
 * by showHistory on the handler, which then starts the live stream; live candles come through
 * onRealtimeCandles and addCandles. dates and the series points change together and stay the same
 * length, with dates strictly ascending. onResume and onPause start and stop the live stream.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.welrorel.stockchart.Area;
import com.welrorel.stockchart.Axis;
import com.welrorel.stockchart.PaintInfo;
import com.welrorel.stockchart.Series;
import com.welrorel.stockchart.points.Point4;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxPreferences_;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.ChartEvent;
import org.fendarel.libertex.navigation.details.tabs.DetailsTab;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.rmng.model.history.CandleCharger;
import org.fendarel.rmng.model.history.CandleGraph;
import org.fendarel.rmng.model.history.CandleInterval;
import org.fendarel.rmng.model.history.Candles;
import org.fendarel.rmng.model.history.RealtimeCandle;
import org.fendarel.rmng.model.thread.Quote;
import org.fendarel.rmng.realtime.RealtimeSignature;

/**
 * The price chart of the item: the history of the chosen interval from the server, then kept live
 * by the realtime service, whose candles replace the last ones and add new ones. Point i of the
 * series is the candle of dates[i].
 */
@EFragment(R.layout.tab_chart)
public class ChartTab extends DetailsTab implements ChartComposer.RequestConsumer<ChartEvent.GetQuotesHistoryResult> {

    /**
     * Candles asked for at each load; the view shows up to 120 of them.
     */
    private static final int HISTORY_COUNT = 120;

    /**
     * 1 for a position's chart, which also draws the position's open, take-profit and stop-loss
     * levels.
     */
    @FragmentArg
    protected int mFlags;
    @Pref
    protected LxPreferences_ mAppPrefs;

    /**
     * Date of each series point at the same index; only addCandles adds to it, and only dates
     * later than the last, so it never holds duplicates.
     */
    private final List<Date> dates = new ArrayList<>();
    private ChartViewHelper helper;
    private ChartComposer composer;
    private RealtimeComposer realtimeComposer;
    private Series series;
    private CandleInterval interval;
    private String symbol;
    private int precision;
    /**
     * True while the live stream is composed, so start and stop each act once.
     */
    private boolean realtime;
    /**
     * Handed from onConsume to showHistory, which runs from handler; volatile makes the write
     * visible across threads.
     */
    private volatile Candles history;

    @AfterViews
    void afterViews() {
        Object item = getItem();
        symbol = ((UniqueEntity) item).getSymbol();
        // getView is already set when afterViews runs, so the helper can look up the chart's
        // views.
        helper = new ChartViewHelper(getView(), getActivity(), mAppPrefs);
        helper.setChartTab(this);
        precision = helper.getInstrumentPrecision(item);
        helper.getAlias().setText(helper.getItemAlias(item));

        Area area = helper.getArea();
        series = helper.getChart().addSeries(area);
        series.setRenderer(helper.getRenderer(mAppPrefs.rendererType().get()));
        // The bottom axis counts candle indexes, not times; its labels and scale values map an
        // index back into dates.
        area.getBottomAxis().setLabelFormatProvider(ChartTabOxLabelProvider.forTab(this));
        area.getBottomAxis().setScaleValuesProvider(ChartTabScaleValuesProvider.forTab(this));
        area.getRightAxis().setLabelFormatProvider(ChartTabOyLabelProvider.forTab(this));
        area.getRightAxis().setScaleValuesProvider(ChartTabStaticScaleValuesProvider.forChartTab());
        if (mFlags == 1) {
            helper.updatePLLines(item);
        }

        composer = new ChartComposer(this);
        // The realtime loader is made and organized once per view; startRealtime and stopRealtime
        // only bind a signature and compose or decompose it.
        realtimeComposer = new RealtimeComposer(getActivity()).bindObserver(ChartTabRealtimeObserver.forTab(this));
        realtimeComposer.organize();

        Integer[] selectors = helper.getIntervalSelectors();
        for (Integer id : selectors) {
            getView().findViewById(id).setOnClickListener(ChartTabIntervalClickListener.forTab(this));
        }
        int selected = intervalPref().get();
        // A saved index out of range, such as -1, or 5 with five buttons, falls back to the first
        // button.
        callIntervalReload(getView().findViewById(selectors[selected >= 0 && selected < selectors.length ? selected : 0]));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration delivers at once any event kept as sticky for a type this tab
        // handles.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until a history has filled dates; showHistory starts it then.
        startRealtime();
        EventBus.getDefault().post(new AccountEvent.To.GetQuotesBySymbol(symbol));
    }

    @Override
    public void onPause() {
        stopRealtime();
        super.onPause();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The loaders belong to the view: a view made again (the pager drops far pages) makes new
     * ones.
     */
    @Override
    public void onDestroyView() {
        if (composer != null) {
            // composer is set only in afterViews, so a view that never got that far skips this.
            EventBus.getDefault().unregister(composer);
            realtimeComposer._finalize();
        }
        super.onDestroyView();
    }

    /**
     * Managers keep an interval of their own, apart from the instruments'.
     */
    private IntPrefField intervalPref() {
        Object item = getItem();
        return item instanceof Managers || item instanceof ManagerPosition
                ? mAppPrefs.selectedManagerInterval() : mAppPrefs.selectedTradingInterval();
    }

    /**
     * An interval button: remembers it, drops the points and the live candles, and loads the
     * history of that interval anew.
     */
    void callIntervalReload(View view) {
        Integer[] selectors = helper.getIntervalSelectors();
        // The button's position in the selectors is both the saved index and the CandleInterval
        // ordinal, so the two lists must be in the same order; an unknown id changes nothing.
        int index = Arrays.asList(selectors).indexOf(view.getId());
        if (index < 0) {
            return;
        }
        intervalPref().put(index);
        for (Integer id : selectors) {
            getView().findViewById(id).setSelected(id == view.getId());
        }
        helper.setSelectIntervalBtn((Button) view);
        interval = CandleInterval.values()[index];
        // The old interval's stream stops before the points go; showHistory opens a new one from
        // the new history.
        stopRealtime();
        dates.clear();
        series.getPoints().clear();
        helper.setFlagAutoShift(true);
        helper.getReloadBtn().setVisibility(View.GONE);
        helper.getProgressBarHistory().setVisibility(View.VISIBLE);
        helper.getChart().post(ChartViewInvalidatorA.forChartView(helper.getChart()));
        // Asks the loader for the last 120 candles of the new interval; the answer comes back
        // through onConsume.
        composer.post(new ChartComposer.Request<>(
                new ChartEvent.GetQuotesHistory(symbol, interval, HISTORY_COUNT, null, null),
                CandleCharger.Mode.LOAD_REFRESH));
    }

    /**
     * The chart type icon: line, candles, fast line, and round again.
     */
    void changeTypeRenderer(View view, ImageView chartTypeIcon) {
        // Cycles 0, 1, 2: type 2 gives (2 + 1) % 3 = 0.
        int type = (mAppPrefs.rendererType().get() + 1) % 3;
        mAppPrefs.rendererType().put(type);
        series.setRenderer(helper.getRenderer(type));
        helper.setChartTypeIcon(type, chartTypeIcon);
        helper.getChart().post(ChartViewInvalidatorD.forChartView(helper.getChart()));
    }

    @Override
    public void onConsume(ChartEvent.GetQuotesHistoryResult response, CandleCharger.Stage loadMode) {
        // A later response overwrites one not yet drawn; its task then finds null and returns.
        history = response.getCandles();
        handler.post(ChartTabRefreshTask.forTab(this));
    }

    public void onEventMainThread(ChartEvent.GetQuotesHistoryFail event) {
        // Acts only when nothing is drawn: a failure with points on screen keeps them and shows no
        // reload button.
        if (helper != null && dates.isEmpty()) {
            helper.getProgressBarHistory().setVisibility(View.GONE);
            helper.getReloadBtn().setVisibility(View.VISIBLE);
        }
    }

    public void onEvent(AccountEvent.From.QuotesBySymbol event) {
        if (event.getQuote() != null && event.getQuote().getSymbol().equals(symbol)) {
            handler.post(ChartTabQuoteTask.forTab(this, event.getQuote()));
        }
    }

    /**
     * A position's levels follow its limits as the account's positions change.
     */
    public void onEvent(AccountEvent.From.PositionsUpdate event) {
        // Only position charts (flag 1) track levels, and only once the helper exists.
        if (mFlags != 1 || helper == null || event.getPositions() == null) {
            return;
        }
        Optional<Position> position = Stream.of(event.getPositions().getAll())
                .filter(ChartTabPositionPredicate.forTab(this))
                .findFirst();
        if (position.isPresent()) {
            helper.updatePLLines(position.get());
            helper.getChart().post(ChartViewInvalidatorC.forChartView(helper.getChart()));
        }
    }

    /**
     * Opens the live candles from the last candle of the history on.
     */
    private void startRealtime() {
        if (realtimeComposer == null || realtime || dates.isEmpty()) {
            return;
        }
        // The live candles resume from the last history date with the same count.
        Date last = new Date(dates.get(dates.size() - 1).getTime());
        realtimeComposer.bindSignature(new RealtimeSignature(symbol, interval.getName(), last, HISTORY_COUNT));
        realtimeComposer.compose();
        realtime = true;
    }

    private void stopRealtime() {
        if (realtime) {
            realtimeComposer.decompose();
            realtime = false;
        }
    }

    boolean matchesItem(Position position) {
        return position.getId().equals(((UniqueEntity) getItem()).getId());
    }

    /**
     * Bottom scale: whole candle indexes, at most maxCount of them.
     */
    void addIndexScaleValues(PaintInfo info, int maxCount, ArrayList values) {
        // Step is at least 1 so the loop ends on a flat range. With Min 10.3, Max 100 and maxCount
        // 10, step = ceil(89.7 / 10) = 9 and the start is ceil(10.3 / 9) * 9 = 18. That gives 18,
        // 27 up to 99, each kept only if it indexes dates.
        int step = (int) Math.max(1, Math.ceil((info.Max - info.Min) / Math.max(1, maxCount)));
        for (long i = (long) Math.ceil(info.Min / step) * step; i <= info.Max; i += step) {
            if (i >= 0 && i < dates.size()) {
                //noinspection unchecked
                values.add((double) i);
            }
        }
    }

    /**
     * Price scale: maxCount values evenly between the lowest and the highest price in view.
     */
    static void addPriceScaleValues(PaintInfo info, int maxCount, ArrayList values) {
        // maxCount + 1 gaps keep the ends out: Min 1.10, Max 1.11 and maxCount 4 give step 0.002
        // and the values 1.102 to 1.108; a zero or negative step adds nothing.
        double step = (info.Max - info.Min) / (maxCount + 1);
        for (int i = 1; i <= maxCount && step > 0; i++) {
            //noinspection unchecked
            values.add(info.Min + i * step);
        }
    }

    /**
     * Live candles, on the service's thread, oldest last: handed to the main thread oldest first,
     * with the quote they were built from.
     */
    void onRealtimeCandles(List incoming) {
        List<CandleGraph> candles = new ArrayList<>();
        // Walked from the end so the list comes out oldest first; candles without a coherence
        // candle are dropped.
        for (int i = incoming.size() - 1; i >= 0; i--) {
            CandleGraph candle = ((RealtimeCandle) incoming.get(i)).getCoherenceCandle();
            if (candle != null) {
                candles.add(candle);
            }
        }
        handler.post(ChartTabListTask.forTab(this, candles));
        // The loader's current quote, when it has one, updates the quote label after the candles.
        Quote quote = realtimeComposer.provideWorkingQuote();
        if (quote != null) {
            handler.post(ChartTabQuoteTask.forTab(this, quote));
        }
    }

    void showQuote(Quote quote) {
        if (helper != null) {
            helper.updateQuoteLabel(quote, getItem());
        }
    }

    /**
     * The history arrived: it replaces the points, and the live candles start from its end.
     */
    void showHistory() {
        // Taking and clearing history makes each response draw once.
        Candles candles = history;
        history = null;
        if (candles == null || series == null) {
            return;
        }
        helper.getProgressBarHistory().setVisibility(View.GONE);
        dates.clear();
        series.getPoints().clear();
        try {
            addCandles(candles.getRates());
        } catch (NullPointerException e) {
            // A history without rates leaves the chart empty.
        }
        // startRealtime needs the dates just filled; with an empty history it stays off.
        startRealtime();
    }

    /**
     * Each candle replaces the point of its date, or follows the last one when it is newer.
     */
    void addCandles(List list) {
        if (series == null) {
            return;
        }
        if (!dates.isEmpty()) {
            // Runs only when points exist, with the axis's view maximum read before the new
            // candles are added.
            helper.autoShiftToast(helper.getArea().getBottomAxis().getAxisRange().getMaxViewValueOrAutoValue());
        }
        for (Object o : list) {
            CandleGraph candle = (CandleGraph) o;
            Date date = candle.getDate();
            if (date == null) {
                continue;
            }
            Point4 point = new Point4(candle.getOpen(), candle.getHigh(), candle.getLow(), candle.getClose());
            // With dates 10:00 and 10:05, a 10:05 candle replaces point 1 and a 10:10 candle is
            // appended. A 09:55 candle, neither present nor newer, is dropped.
            int index = dates.lastIndexOf(date);
            if (index >= 0) {
                series.getPoints().set(index, point);
            } else if (dates.isEmpty() || date.after(dates.get(dates.size() - 1))) {
                dates.add(date);
                series.getPoints().add(point);
            }
        }
        helper.shift();
        helper.getChart().post(ChartViewInvalidatorB.forChartView(helper.getChart()));
    }

    String labelProviderOX(Axis axis, double value) {
        // Scale values are indexes; a value outside dates gets no label.
        int index = (int) Math.round(value);
        if (index < 0 || index >= dates.size()) {
            return null;
        }
        String pattern;
        // Day and week candles show day.month, month and year candles show month.year, and all
        // others show hours:minutes.
        switch (interval) {
            case DAY1:
            case WEEK1:
                pattern = "dd.MM";
                break;
            case MONTH1:
            case YEAR1:
                pattern = "MM.yyyy";
                break;
            default:
                pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(dates.get(index));
    }

    String labelProviderOY(Axis axis, double value) {
        // precision is the instrument's digit count taken in afterViews.
        return NumberFormatter.getDecimal(precision).format(value);
    }
}
