/*
 * Binds a chart screen's views to a stock chart view and keeps the chart's axis window, horizontal
 * price lines and rate label in step with the item being shown. The constructor makes sure a theme
 * is set, finds the views, hooks up clicks, and then configures the single chart area and its axes
 * for the current orientation. Callers then drive the chart with several groups of calls: renderer
 * and icon selection, precision and alias lookup, scrolling via shift, keepPosition and
 * autoShiftToast, line drawing via updatePLLines and clean, and the rate text via
 * updateQuoteLabel. The auto-shift and zoom flags are shared between autoShiftToast, shift and the
 * setters. The three Line fields track which lines are on the chart so they can be removed.
 * setChartTab and setSelectIntervalBtn must be called before the chart type icon or the reload
 * button can be tapped.
 */
package org.fendarel.libertex.navigation.details.tabs.chart;

import android.content.res.Configuration;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrorel.stockchart.Area;
import com.welrorel.stockchart.AxisRange;
import com.welrorel.stockchart.Line;
import com.welrorel.stockchart.Side;
import com.welrorel.stockchart.Theme;
import com.welrorel.stockchart.renderers.AbstractRenderer;
import com.welrorel.stockchart.renderers.CandlestickStockRenderer;
import com.welrorel.stockchart.renderers.FastLinearRenderer;
import com.welrorel.stockchart.renderers.LinearRenderer;
import com.welrorel.stockchart.utils.PaintUtils;
import com.welrorel.stockchartpro.StockChartViewPro;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ConcurrentModificationException;

import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.common.LxPreferences_;
import org.fendarel.libertex.common.data.InstrumentIcon;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.position.CurrencyPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.domain.model.rest.entity.reports.Invests;
import org.fendarel.libertex.domain.model.rest.entity.reports.OrderInvestItem;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.ManagerListFragment_;
import org.fendarel.rmng.model.thread.Quote;
import org.json.JSONException;

/**
 * Handles clicks on the two arrow buttons and the reload button itself; the chart type icon gets
 * its own listener that hands off to chartTab.
 */
public class ChartViewHelper implements View.OnClickListener {
    /**
     * Captured once in the constructor from the activity's configuration.
     */
    private boolean isPortrait;
    /**
     * When true, shift scrolls the bottom axis to the newest value; autoShiftToast clears it when
     * the view moves back and sets it again when the view returns to the newest value.
     */
    private boolean flagAutoShift;
    /**
     * Starts true in initChart and is set false by autoShiftToast when auto shift turns off;
     * callers read and reset it through isFlagCanZoom and setFlagCanZoom.
     */
    private boolean flagCanZoom;

    /**
     * Lines currently drawn for the position's start rate, take profit and stop loss; null means
     * no such line, and a non-null line is removed from chart.getLines() before being replaced or
     * cleared.
     */
    private Line startLine;
    private Line tpLine;
    private Line slLine;

    /**
     * Supplies localized strings through el and the class of the current fragment.
     */
    private CommonSegment commonSegment;

    private ProgressBar progressBarRate;
    private ProgressBar progressBarHistory;
    private Button selectIntervalBtn;
    private Button reloadBtn;
    private ImageView chartTypeIcon;

    private TextView alias;
    private TextView rate;

    private ChartTab chartTab;

    private StockChartViewPro chart;
    private Area area;

    private LxPreferences_ mAppPrefs;
    private LinearLayout btnArrowUp;
    private LinearLayout btnArrowDown;
    private View viewContainer;
    private FragmentActivity activity;
    private View leftDivider;
    private View rightDivider;

    /**
     * Resource ids of the interval selector views, handed to callers through getIntervalSelectors.
     */
    private Integer[] intervalSelectors = new Integer[]{
            R.id.chart_minute1, R.id.chart_minute5, R.id.chart_minute15, R.id
            .chart_minute30, R.id.chart_hour1, R.id.chart_hour4, R.id.chart_day1, R.id
            .chart_week1, R.id.chart_month1, R.id.chart_year1,};
    /**
     * Bottom axis range of the single area, configured in initChart.
     */
    private AxisRange range;

    /**
     * The container must hold every view id looked up in initView, because listeners are set on
     * them right away.
     */
    public ChartViewHelper(View viewContainer, FragmentActivity activity, LxPreferences_ mAppPrefs) {
        this.viewContainer = viewContainer;
        this.activity = activity;
        this.mAppPrefs = mAppPrefs;

        commonSegment = CommonSegment_.getInstance_(activity);

        isPortrait = activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT;
        // Loads the dark theme from raw resources only when no theme is current, so a theme set
        // earlier is kept; a load failure is printed and construction still goes on to initView.
        try {
            if (Theme.getCurrentTheme() == null) {
                Theme.setCurrentThemeFromResources(activity, R.raw.dark);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        initView();
    }

    /**
     * selectIntervalBtn is not looked up here; it stays null until setSelectIntervalBtn is called.
     */
    private void initView() {
        chart = (StockChartViewPro) viewContainer.findViewById(R.id.chart);
        chartTypeIcon = (ImageView) viewContainer.findViewById(R.id.chart_type);
        alias = (TextView) viewContainer.findViewById(R.id.alias);
        rate = (TextView) viewContainer.findViewById(R.id.rate);

        progressBarRate = (ProgressBar) viewContainer.findViewById(R.id.progressBarRate);
        progressBarHistory = (ProgressBar) viewContainer.findViewById(R.id.progressBarHistory);

        reloadBtn = (Button) viewContainer.findViewById(R.id.reloadBtn);

        btnArrowUp = (LinearLayout) viewContainer.findViewById(R.id.btnArrowUp);
        btnArrowDown = (LinearLayout) viewContainer.findViewById(R.id.btnArrowDown);

        // chartTab is read when the icon is tapped, not when this listener is set, so setChartTab
        // only has to happen before the first tap.
        chartTypeIcon.setOnClickListener(v -> {
            chartTab.changeTypeRenderer(v, chartTypeIcon);
        });
        // Shows the icon for the renderer type saved in preferences, using the same numbering as
        // getRenderer.
        setChartTypeIcon(mAppPrefs.rendererType().get(), chartTypeIcon);
        reloadBtn.setOnClickListener(this);
        reloadBtn.setText(commonSegment.el(R.string.try_load));
        btnArrowUp.setOnClickListener(this);
        btnArrowDown.setOnClickListener(this);
        leftDivider = viewContainer.findViewById(R.id.leftDivider);
        rightDivider = viewContainer.findViewById(R.id.rightDivider);
        leftDivider.setBackgroundColor(activity.getResources().getColor(R.color.blue));
        rightDivider.setBackgroundColor(activity.getResources().getColor(R.color.blue));
        initChart();
    }

    /**
     * The dimension resource is returned in pixels and is converted back to dips, because the
     * chart's font and size setters take dips.
     */
    private float getScaleFontSize() {
        return PaintUtils.pixelsToDips(viewContainer.getResources().getDimension(R.dimen
                .chartScale_textSize));
    }

    /**
     * Creates the only area; every axis setting below and every line added later refers to it.
     */
    @UiThread
    private void initChart() {
        try {
            flagAutoShift = true;
            flagCanZoom = true;
            chart.setCacheEnabled(false);

            area = chart.addArea();

            area.setAutoHeight(true);
            area.setGlobalMargins(0, 0);
            range = area.getBottomAxis().getAxisRange();
            // Bounds how much of the bottom axis can be shown at once, with 120 and 12 passed as
            // the maximum and minimum view lengths.
            range.setMaxMinViewLength(120d, 12d);

            float fontSize = getScaleFontSize();
            // In portrait the bottom range is fixed, with zoom and move turned off, and the bottom
            // axis gets a fixed 20 dip height. In landscape the user can zoom and drag it.
            if (viewContainer.getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_PORTRAIT) {
                range.setZoomable(false);
                range.setMovable(false);
                area.getRightAxis().getScaleAppearance().getFont().setSizeInDips(fontSize);
                area.getBottomAxis().getScaleAppearance().getFont().setSizeInDips(fontSize);
                area.getBottomAxis().setSizeInDips(20f);
                area.getBottomAxis().setScaleSizeInDips(0);
                area.getBottomAxis().setScaleLabelSpacingInDips(5);
            } else {
                range.setZoomable(true);
                range.setMovable(true);
                area.getBottomAxis().getScaleAppearance().getFont().setSizeInDips(fontSize);
                area.getBottomAxis().setScaleSizeInDips(0);
                area.getBottomAxis().setScaleLabelSpacingInDips(4);
                area.getRightAxis().getScaleAppearance().getFont().setSizeInDips(fontSize);
            }
            // A zero-width left axis hides it; the right axis carries the price scale, sized
            // automatically, with a 0.05 range margin.
            area.getLeftAxis().setSizeInDips(0f);
            area.getTopAxis().setSizeInDips(5f);
            area.getRightAxis().getAxisRange().setMargin(0.05, false);
            area.getRightAxis().setScaleSizeInDips(1f);
            area.getRightAxis().setScaleLabelSpacingInDips(2);
            area.getRightAxis().setAutoSize(true);
            area.getBottomAxis().setDrawMin(false);
            // Turn off hw acceleration for this view
            chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (ConcurrentModificationException ignored) {
        }


    }


    /**
     * Maps the stored renderer type to a new renderer: 0 is linear, 1 is candlestick and 2 is fast
     * linear. Any other value falls back to linear, so a stale preference still yields a chart.
     */
    AbstractRenderer getRenderer(int type) {
        AbstractRenderer renderer;
        switch (type) {
            case 0:
                renderer = new LinearRenderer();
                break;
            case 1:
                renderer = new CandlestickStockRenderer();
                break;
            case 2:
                renderer = new FastLinearRenderer();
                break;
            default:
                renderer = new LinearRenderer();
        }
        return renderer;
    }

    /**
     * Uses the same type numbers as getRenderer. Type 1 shows the ic_chart_type3 drawable and type
     * 2 shows ic_chart_type2. An unknown type leaves the icon as it was.
     */
    void setChartTypeIcon(int type, ImageView chartTypeIcon) {
        switch (type) {
            case 0:
                chartTypeIcon.setImageResource(R.drawable.ic_chart_type1);
                break;
            case 1:
                chartTypeIcon.setImageResource(R.drawable.ic_chart_type3);
                break;
            case 2:
                chartTypeIcon.setImageResource(R.drawable.ic_chart_type2);
                break;
            default:
        }
    }

    /**
     * Returns the number of price digits for the item. It falls back to 2 when the item is null,
     * of an unlisted type, or has no instrument data, e.g. a Trading with trading data of 5 digits
     * gives 5, and one with null trading data gives 2. For Invests and OrderInvestItem,
     * setClosedInvestType runs on the item before its precision is read.
     */
    int getInstrumentPrecision(Object item) {
        if (item != null) {
            if (item instanceof Trading) {
                return ((Trading) item).getTradingData() == null ? 2 : ((Trading) item).getTradingData().getNumDigit();
            } else if (item instanceof Managers) {
                return ((Managers) item).getManagerData() == null ? 2 : ((Managers) item).getManagerData().getNumDigit();
            } else if (item instanceof CurrencyPosition) {
                return ((CurrencyPosition) item).getInstrumentInfo() == null || ((CurrencyPosition) item).getInstrumentInfo().getNumDigit() == null ? 2 : ((CurrencyPosition) item).getInstrumentInfo().getNumDigit();
            } else if (item instanceof ManagerPosition) {
                return ((ManagerPosition) item).getInstrumentInfo() == null || ((ManagerPosition) item).getInstrumentInfo().getNumDigit() == null ? 2 : ((ManagerPosition) item).getInstrumentInfo().getNumDigit();
            } else if (item instanceof Invests) {
                InstrumentIcon.setClosedInvestType((Invests) item);
                return ((Invests) item).getPrecision();
            } else if (item instanceof OrderInvestItem) {
                InstrumentIcon.setClosedInvestType((OrderInvestItem) item);
                return ((OrderInvestItem) item).getPrecision();
            }
        }
        return 2;
    }

    /**
     * Compares the new bottom-axis maximum with the current one. If they are equal while auto
     * shift is off, auto shift is turned back on with a toast. If the new one is lower while it is
     * on, auto shift and zooming are turned off with a toast. For example, a current max of 500
     * and a new max of 480 switches it off, while a higher new max changes nothing.
     */
    @UiThread
    void autoShiftToast(double newMaxValue) {
        try {
            double oldMaxValue = area.getBottomAxis().getAxisRange().getMaxOrAutoValue();
            if (newMaxValue == oldMaxValue && !flagAutoShift) {
                Toast toast = Toast.makeText(activity, commonSegment.el(R.string.chart_auto_shift_on), Toast.LENGTH_SHORT);
                // Moves the toast 50 pixels above its default position.
                toast.setGravity(toast.getGravity(), toast.getXOffset(), toast.getYOffset() - 50);
                toast.show();
                flagAutoShift = true;
            }
            if (newMaxValue < oldMaxValue && flagAutoShift) {
                Toast toast = Toast.makeText(activity, commonSegment.el(R.string.chart_auto_shift_off), Toast.LENGTH_SHORT);
                toast.setGravity(toast.getGravity(), toast.getXOffset(), toast.getYOffset() - 50);
                toast.show();
                flagAutoShift = false;
                flagCanZoom = false;
            }
        } catch (ConcurrentModificationException ignored) {
        }
    }

    /**
     * A null item gives an empty string. A non-null item is cast to UniqueEntity for its symbol,
     * so it must be one. A type-specific alias then replaces the symbol when that alias is
     * present. For BasicClosedItem, its alias is taken even if null.
     */
    String getItemAlias(Object item) {
        String itemAlias;
        if (item == null) {
            itemAlias = "";
        } else {
            itemAlias = ((UniqueEntity) item).getSymbol();
            if (item instanceof Managers) {
                Managers m = (Managers) item;
                if (m.getManagerData() != null && m.getManagerData().getAlias() != null) {
                    itemAlias = m.getManagerData().getAlias();
                }
            } else if (item instanceof Trading) {
                Trading t = (Trading) item;
                if (t.getTradingData() != null && t.getTradingData().getAlias() != null) {
                    itemAlias = t.getTradingData().getAlias();
                }
            } else if (item instanceof CurrencyPosition) {
                CurrencyPosition cp = (CurrencyPosition) item;
                if (cp.getInstrumentInfo() != null && cp.getInstrumentInfo().getAlias() != null) {
                    itemAlias = cp.getInstrumentInfo().getAlias();
                }
            } else if (item instanceof ManagerPosition) {
                ManagerPosition mp = (ManagerPosition) item;
                if (mp.getInstrumentInfo() != null && mp.getInstrumentInfo().getAlias() != null) {
                    itemAlias = mp.getInstrumentInfo().getAlias();
                }
            } else if (item instanceof BasicClosedItem) {
                BasicClosedItem closedItem = (BasicClosedItem) item;
                itemAlias = closedItem.getAlias();
            }
        }
        return itemAlias;
    }


    /**
     * Scrolls only while auto shift is on, so a view the user moved back is left alone.
     */
    @UiThread
    void shift() {
        try {
            if (flagAutoShift)
                area.getBottomAxis().getAxisRange().setViewValues(AxisRange.ViewValues.SCROLL_TO_LAST);
        } catch (ConcurrentModificationException ignored) {
        }
    }

    /**
     * Reads the view window before recalc and then offsets both ends by count. For example, a
     * window of 100..200 with count 30 becomes 130..230, keeping its width.
     */
    @UiThread
    void keepPosition(int count) {
        try {
            AxisRange ar = area.getBottomAxis().getAxisRangeOrGlobalAxisRange();
            double oldMax = ar.getMaxViewValueOrAutoValue();
            double oldMin = ar.getMinViewValueOrAutoValue();
            chart.recalc();
            ar.setViewValues(count + oldMax, count + oldMin);
        } catch (ConcurrentModificationException ignored) {
        }


    }

    /**
     * Only a Position gets lines; for any other item the existing lines are left untouched.
     */
    @UiThread
    void updatePLLines(Object item) {
        if (item instanceof Position) {
            Position position = (Position) item;
            initPl(position);
            updateTpSlLine(position);
        }

    }

    /**
     * An existing start line whose value differs from the start rate is removed. A new white line
     * is then added only when the rate is above zero. For example, a line at 1.2300 with a start
     * rate of 1.2345 is redrawn at 1.2345.
     */
    @UiThread
    private void initPl(Position item) {
        try {
            BigDecimal startRate = item.getStartRate();

            if (startLine != null && startLine.getValue() != startRate.doubleValue()) {
                LxLog.e("qa ", "updating rateTP " + startRate);
                if (chart.getLines() != null) {
                    chart.getLines().remove(startLine);
                }
                startLine = null;
            }
            if (startLine == null) {
                // compareTo returning 1 means the start rate is greater than zero.
                if (startRate.compareTo(BigDecimal.ZERO) == 1) {
                    LxLog.e("qa ", "rateTp null");
                    startLine = chart.addLine(area, Side.RIGHT, startRate.doubleValue());

                    startLine.getAppearance().setFillColors(activity.getResources().getColor(R.color.white));
                    startLine.getAppearance().setOutlineColor(activity.getResources().getColor(R.color.white));
                    setFontLine(startLine);
                }

            }
        } catch (ConcurrentModificationException ignored) {
        }
    }

    /**
     * Removes all three lines and nulls their fields, so the next updatePLLines call draws them
     * fresh.
     */
    @UiThread
    public void clean() {
        if (tpLine != null) {
            if (chart.getLines() != null) {
                chart.getLines().remove(tpLine);
            }
            tpLine = null;
        }
        if (slLine != null) {
            if (chart.getLines() != null) {
                chart.getLines().remove(slLine);
            }
            slLine = null;
        }

        if (startLine != null) {
            if (chart.getLines() != null) {
                chart.getLines().remove(startLine);
            }
            startLine = null;
        }
    }


    /**
     * Take profit uses a non-zero limitTP first, else a non-zero take profit price; stop loss
     * follows the same order. The result is false on every path.
     */
    @UiThread
    boolean updateTpSlLine(Position position) {
        try {
            LxLog.e("qa ", "start updating");

            BigDecimal tp = BigDecimal.ZERO;
            BigDecimal sl = BigDecimal.ZERO;

            if (position.getLimitTP() != null && !position.getLimitTP().equals(BigDecimal.ZERO)) {
                tp = position.getLimitTP();
            } else if (position.getTakeProfitPrice() != null && !position.getTakeProfitPrice().equals(BigDecimal.ZERO)) {
                tp = position.getTakeProfitPrice();
            }

            if (position.getLimitSL() != null && !position.getLimitSL().equals(BigDecimal.ZERO))
                sl = position.getLimitSL();
            else if (position.getStopLossPrice() != null && !position.getStopLossPrice().equals(BigDecimal.ZERO))
                sl = position.getStopLossPrice();

            double rateTP;
            double rateSL;


            // A value that came from the limit, with no price set, is turned into a rate by
            // calculateProfitRate; stop loss passes a negated amount. A price is drawn as given.
            if (tp != null && !tp.equals(BigDecimal.ZERO) && (position.getTakeProfitPrice() == null || position.getTakeProfitPrice().equals(BigDecimal.ZERO))) {
                rateTP = LxMathematica.calculateProfitRate(position, tp.doubleValue());
            } else {
                rateTP = tp.doubleValue();
            }
            if (sl != null && !sl.equals(BigDecimal.ZERO) && (position.getStopLossPrice() == null || position.getStopLossPrice().equals(BigDecimal.ZERO))) {
                rateSL = LxMathematica.calculateProfitRate(position, -sl.doubleValue());
            } else {
                rateSL = sl.doubleValue();
            }

            // A changed value removes the old line. A line is drawn only for a rate above zero, so
            // a rate of 0 leaves none; take profit is green and stop loss red.
            if (tpLine != null && tpLine.getValue() != rateTP) {
                LxLog.e("qa ", "updating rateTP " + rateTP);
                if (chart.getLines() != null) {
                    chart.getLines().remove(tpLine);
                }
                tpLine = null;
            }
            if (tpLine == null) {
                if (rateTP > 0d) {
                    LxLog.e("qa ", "rateTp null");
                    tpLine = chart.addLine(area, Side.RIGHT, rateTP);

                    tpLine.getAppearance().setFillColors(activity.getResources().getColor(R.color.green));
                    tpLine.getAppearance().setOutlineColor(activity.getResources().getColor(R.color.green));
                    setFontLine(tpLine);
                }

            }

            if (slLine != null && slLine.getValue() != rateSL) {
                LxLog.e("qa ", "updating rateSL " + rateSL);
                if (chart.getLines() != null) {
                    chart.getLines().remove(slLine);
                }
                slLine = null;
            }
            if (slLine == null) {
                if (rateSL > 0d) {
                    LxLog.e("qa ", "rateSl null");
                    slLine = chart.addLine(area, Side.RIGHT, rateSL);

                    slLine.getAppearance().setFillColors(activity.getResources().getColor(R.color.red));
                    slLine.getAppearance().setOutlineColor(activity.getResources().getColor(R.color.red));
                    setFontLine(slLine);
                }

            }
        } catch (ConcurrentModificationException ignored) {
        }

        return false;

    }


    /**
     * Gives line labels the same font size as the axis scales.
     */
    @UiThread
    void setFontLine(Line line) {
        line.setScaleSizeInDips(3);
        line.getAppearance().getFont().setSizeInDips(getScaleFontSize());
    }

    /**
     * Builds the label by item type. For a Position, the profit plus inv is floored to 2 decimals
     * and summInv is subtracted. For example, a profit of 12.347 with inv and summInv both 100
     * gives 112.347, floored to 112.34, minus 100, which is "$ 12.34" in green.
     */
    @UiThread
    void updateQuoteLabel(Quote quote, Object item) {
        if (item != null) {
            boolean isPositive = false;
            String rateStr = quote.getRate().toEngineeringString();
            if (item instanceof Position) {
                BigDecimal pl = LxMathematica.positionPL(((Position) item), quote);
                pl = pl
                        .add(((Position) item).getInv())
                        .setScale(2, RoundingMode.FLOOR)
                        .subtract(((Position) item).getSummInv());
                isPositive = pl.compareTo(BigDecimal.ZERO) >= 0;
                rateStr = "$ ".concat(NumberFormatter.decimalFormatter(pl, 2));
            } else if (item instanceof Invests) {
                // An invest's yield is its equity minus its starting investment, shown in dollars.
                BigDecimal yield = ((Invests) item).getEquityInv().subtract(((Invests) item).getStartInv());
                rateStr = "$ ".concat(NumberFormatter.decimalFormatter(yield, 2));
                isPositive = yield.compareTo(BigDecimal.ZERO) >= 0;
            } else if (item instanceof Managers) {
                Double yield = LxMathematica.calculateYield(quote.getRate(), ((RatingBase) item).getAllRate());
                rateStr = FormatterBuilder.getPercentage(2, 2).format(yield);
                isPositive = yield >= 0;
            } else if (item instanceof Trading) {
                Double yield;

                // Trading yield is measured against the all-time rate while the manager list
                // fragment is current, and against the day rate otherwise.
                if (commonSegment.getCurrentFragmentClass().equals(ManagerListFragment_.class)) {
                    yield = LxMathematica.calculateYield(quote.getRate(), ((RatingBase) item).getAllRate());
                } else {
                    yield = LxMathematica.calculateYield(quote.getRate(), ((RatingBase) item).getDayRate());
                }
                rateStr = FormatterBuilder.getPercentage(2, 2).format(yield);
                isPositive = yield >= 0;
            }

            // A negative value has every minus sign stripped and one placed in front, so "$ -5.00"
            // becomes "-$ 5.00", coloured red.
            if (!isPositive) {
                rateStr = rateStr.replace("-", "");
                rateStr = "-".concat(rateStr);
                rate.setTextColor(activity.getResources().getColor(R.color.red));
            } else
                rate.setTextColor(activity.getResources().getColor(R.color.green));
            if (item != null) {
                String symbol = ((UniqueEntity) item).getSymbol();
                // Writes only when the quote's symbol matches the item's symbol, so quotes for
                // another instrument don't overwrite the label. The rate progress bar is hidden
                // only once the text is actually on screen.
                if (quote.getSymbol().equals(symbol)) {
                    rate.setText(rateStr);
                    rate.setVisibility(View.VISIBLE);
                    if (rate.isShown()) progressBarRate.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * The arrows post Down and Up events to the default EventBus. Reload repeats the interval
     * button's click, so setSelectIntervalBtn must have been called first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnArrowDown:
                EventBus.getDefault().post(new DetailsEvent.ChangeItemDetails.Down());
                break;
            case R.id.btnArrowUp:
                EventBus.getDefault().post(new DetailsEvent.ChangeItemDetails.Up());
                break;
            case R.id.reloadBtn:
                selectIntervalBtn.performClick();
                break;
        }
    }

    public StockChartViewPro getChart() {
        return chart;
    }

    public Area getArea() {
        return area;
    }

    public TextView getRate() {
        return rate;
    }

    public TextView getAlias() {
        return alias;
    }

    public boolean isFlagCanZoom() {
        return flagCanZoom;
    }

    public ProgressBar getProgressBarHistory() {
        return progressBarHistory;
    }

    public ProgressBar getProgressBarRate() {
        return progressBarRate;
    }

    public Integer[] getIntervalSelectors() {
        return intervalSelectors;
    }

    public Button getSelectIntervalBtn() {
        return selectIntervalBtn;
    }

    public Button getReloadBtn() {
        return reloadBtn;
    }

    /**
     * Must be set before the chart type icon is tapped.
     */
    public void setChartTab(ChartTab chartTab) {
        this.chartTab = chartTab;
    }

    public void setFlagCanZoom(boolean flagCanZoom) {
        this.flagCanZoom = flagCanZoom;
    }

    public void setFlagAutoShift(boolean flagAutoShift) {
        this.flagAutoShift = flagAutoShift;
    }

    /**
     * Needed by the reload button, which clicks this button.
     */
    public void setSelectIntervalBtn(Button selectIntervalBtn) {
        this.selectIntervalBtn = selectIntervalBtn;
    }
}
