/*
 * Sets up the invest-amount input: a number field plus a stepped seek bar. The bar's steps and
 * default sum come from the presets row whose range covers the free deposit. init must run first.
 * It takes the form model from the host view, writes the steps and default into the model and the
 * field, then attaches a text watcher and a focus listener bounded by the minimum and maximum
 * sums. The model is shared state: the steps, default sum and minimum sum written here are what
 * the seek bar and both listeners read afterwards.
 */
package org.fendarel.libertex.navigation.invest.ui.segments;

import android.view.View;

import com.elvoro.comboseekbar.ComboSeekBar;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.R;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.terminal.presets.PresetsData;
import org.fendarel.libertex.domain.model.terminal.rating.ManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.TradingData;
import org.fendarel.libertex.navigation.invest.model.InvestIntoModel;
import org.fendarel.libertex.navigation.invest.ui.InvestView;
import org.fendarel.libertex.navigation.invest.ui.listeners.SumChangeListener;
import org.fendarel.libertex.navigation.invest.ui.listeners.SumInvestEditTextWatcher;
import org.fendarel.libertex.navigation.invest.ui.listeners.SumInvestFocusListener;
import org.fendarel.libertex.widgets.IntegerEditText;

@EBean
public class SumInvestEtSegment implements SumChangeListener{

    private InvestView mInvestView;

    private IntegerEditText sumInvestEt;

    private ComboSeekBar sumInvestSeekBar;

    private InvestIntoModel formDataModel;

    /**
     * Order matters here. initSeekBar writes the preset default into the field before
     * initSumInvestEt attaches the text watcher, so that first value does not pass through the
     * watcher. The watcher also receives the step list after it has been trimmed to the free
     * deposit.
     */
    public void init(InvestView investView) {
        mInvestView = investView;
        formDataModel = mInvestView.getFormDataModel();
        sumInvestEt = (IntegerEditText) mInvestView.findViewById(R.id.sumInvestEt);
        sumInvestSeekBar = (ComboSeekBar) investView.findViewById(R.id.sumInvestSeekBar);
        initSeekBar();
        initSumInvestEt();
    }

    private void initSumInvestEt() {
        sumInvestEt.addTextChangedListener(new SumInvestEditTextWatcher(sumInvestSeekBar, formDataModel.getSeekBarStep(), false, this, mInvestView.getmInvestSegment()));
        // 100 stays the minimum for any other entity type, or when the manager or trading data has
        // no offer; in those cases the model's minimum is not updated.
        int min = 100;
        switch (formDataModel.getInvestEntity()){
            case MANAGER:
                ManagerData managerData = formDataModel.getManager().getManagerData();
                if(managerData.getOffer() != null) {
                    // intValueExact throws ArithmeticException when the offer amount does not fit
                    // exactly in an int, and nothing here catches it.
                    min = managerData.getOffer().getMinAmount().intValueExact();
                    formDataModel.setMinSumInv(min);
                }
                break;
            case TRADING:
                TradingData tradingData = formDataModel.getTrading().getTradingData();
                if(tradingData.getOffer() != null){
                    min = tradingData.getOffer().getMinAmount().intValueExact();
                    formDataModel.setMinSumInv(min);
                }
                break;
        }
        sumInvestEt.setOnFocusChangeListener(new SumInvestFocusListener(min, formDataModel.getMaxSumInv()));
    }

    private void initSeekBar() {
        initSeekBarStepsData();
        if(formDataModel.getSeekBarStep() != null)
            sumInvestSeekBar.setAdapter(formDataModel.getSeekBarStep());
        // Picking a step writes that step's number into the field, e.g. position 1 of [100, 500,
        // 750] puts 500.
        sumInvestSeekBar.setOnItemClickListener((parent, view, position, id) -> sumInvestEt.setNumberAsText(Integer.parseInt(formDataModel.getSeekBarStep().get(position))));
        initSeekBarDefaultStep(String.valueOf(formDataModel.getDefaultSumInvest()));
    }

    private void initSeekBarDefaultStep(String defaultSumInvest){
        if(formDataModel == null || formDataModel.getSeekBarStep() == null || formDataModel.getSeekBarStep().size() <= 0)
            sumInvestSeekBar.setVisibility(View.GONE);
        else {
            // The lookup is by string, so a default of 500 matches the step "500"; with no match
            // the selection is left as it is.
            int pos = formDataModel.getSeekBarStep().indexOf(defaultSumInvest);
            if (pos != -1)
                sumInvestSeekBar.setSelection(pos);
        }
    }

    private void initSeekBarStepsData() {
        // Both %1s placeholders take the first argument, the free deposit. In SQLite a number
        // always sorts below text, so a null maxValue turned into '' leaves the range open at the
        // top.
        String query = String.format("SELECT seekBarValues, defaultValue FROM presets WHERE (minValue <= %1s AND %1s < coalesce(maxValue, ''))", String.valueOf(formDataModel.getFreeDeposit()), String.valueOf(formDataModel.getFreeDeposit()));
        Dao<PresetsData,String> presets;
        GenericRawResults<String[]> queryRaw;
        try {
            presets = DatabaseManager.getInstance().getHelper().getPresetsDao();
            queryRaw = presets.queryRaw(query);
            List<String[]> results = queryRaw.getResults();
            if (results.size() != 0) {
                // Only the first matching row is used. Column 0 holds the step list text and
                // column 1 the default sum, which Integer.valueOf must be able to parse.
                String seekBarValues = results.get(0)[0];
                formDataModel.setDefaultSumInvest(Integer.valueOf(results.get(0)[1]));
                // The default can't exceed what the user has free, e.g. a default of 1000 with a
                // free deposit of 750 shows 750.
                if (formDataModel.getDefaultSumInvest() > formDataModel.getFreeDeposit()) {
                    formDataModel.setDefaultSumInvest(formDataModel.getFreeDeposit());
                    sumInvestEt.setNumberAsText(formDataModel.getFreeDeposit());
                } else
                    sumInvestEt.setNumberAsText(formDataModel.getDefaultSumInvest());
                // Worked case with a free deposit of 750 and "[100, 500, 1000]": parsing gives
                // three steps, setSeekBarStep drops 1000 and appends 750, giving [100, 500, 750],
                // and the max becomes 750.
                setSeekBarStep(parseStringToList(seekBarValues));
                // Drop steps that exceed the free deposit
                for (int i = formDataModel.getSeekBarStep().size() - 1; i >= 0; i--) {
                    // Walking backwards keeps the indices not yet visited valid after a removal.
                    if (Integer.parseInt(formDataModel.getSeekBarStep().get(i)) > formDataModel.getFreeDeposit()) {
                        formDataModel.getSeekBarStep().remove(i);
                    }
                }
                // A single remaining step gets the free deposit appended so the bar has two ends.
                // Otherwise the last step is the maximum, and with no steps left the bar is
                // hidden.
                if (formDataModel.getSeekBarStep().size() == 1) {
                    formDataModel.getSeekBarStep().add(String.valueOf(formDataModel.getFreeDeposit()));
                    sumInvestSeekBar.setMax(formDataModel.getFreeDeposit());
                } else if (formDataModel.getSeekBarStep().size() - 1 > 0) {
                    sumInvestSeekBar.setMax(Integer.parseInt(formDataModel.getSeekBarStep().get(formDataModel.getSeekBarStep().size() - 1)));
                } else
                    sumInvestSeekBar.setVisibility(View.GONE);
            } else{
                hideSumInvestSeekBar();
            }
        } catch (SQLException e) {
            // On a database error the seek bar is neither filled nor hidden here.
            e.printStackTrace();
        }
    }

    private void hideSumInvestSeekBar(){
        // With no preset row, the default sum falls back to the whole free deposit; the field
        // itself is not written on this path.
        setSeekBarStep(null);
        sumInvestSeekBar.setVisibility(View.GONE);
        formDataModel.setDefaultSumInvest(formDataModel.getFreeDeposit());
    }


    // Adds the free deposit as the last step when it is above the preset steps and trims a last step above it
    private void setSeekBarStep(List<String> seekBarStypsData) {
        try {
            // Null is treated as an empty list, and an empty list is never stored in the model.
            if (seekBarStypsData == null)
                seekBarStypsData = new ArrayList<>();
            int positionOfLatestElement;
            if (seekBarStypsData.size() == 0)
                positionOfLatestElement = 0;
            else positionOfLatestElement = seekBarStypsData.size() - 1;

            // This holds exactly when the list is non-empty. The free deposit is appended only
            // when it is strictly above the last step, e.g. 750 after [100, 500].
            if (seekBarStypsData.size() > positionOfLatestElement) {
                if (!String.valueOf(formDataModel.getFreeDeposit()).equals(seekBarStypsData.get(positionOfLatestElement)) && formDataModel.getFreeDeposit() > Integer.parseInt(seekBarStypsData.get(positionOfLatestElement))) {
                    seekBarStypsData.add(String.valueOf(formDataModel.getFreeDeposit()));
                }
            }
            if(false == seekBarStypsData.isEmpty()) {
                // A last step above the free deposit is replaced: [100, 1000] with 750 drops 1000,
                // then 750 is above 100, giving [100, 750].
                if (Integer.parseInt(seekBarStypsData.get(seekBarStypsData.size() - 1)) > formDataModel.getFreeDeposit()) {
                    seekBarStypsData.remove(seekBarStypsData.size() - 1);
                    try {
                        if (!String.valueOf(formDataModel.getFreeDeposit()).equals(seekBarStypsData.get(seekBarStypsData.size() - 1)) && formDataModel.getFreeDeposit() > Integer.parseInt(seekBarStypsData.get(seekBarStypsData.size() - 1))) {
                            seekBarStypsData.add(String.valueOf(formDataModel.getFreeDeposit()));
                        }
                    } catch (java.lang.ArrayIndexOutOfBoundsException e) {
                        seekBarStypsData.add(String.valueOf(formDataModel.getFreeDeposit()));
                    }
                }
                formDataModel.setSeekBarStep(seekBarStypsData);
            }
        }catch (java.lang.ArrayIndexOutOfBoundsException e){
            // steps are left unchanged
        }
    }

    private ArrayList<String> parseStringToList(String seekBarValues) {
        String str = seekBarValues.replace("[", "");
        // Strips the brackets and splits on a comma plus a space, so "[100, 500]" gives ["100",
        // "500"]. The copy into an ArrayList makes the list resizable for the later removals and
        // additions.
        ArrayList<String> strings = new ArrayList<>(Arrays.asList(str.replace("]", "").split(", ")));
        return strings;
    }

    @Override
    public void onSumChanged() {
        // Changes are forwarded to the limit segment only while the field lacks focus; changes
        // made while the field has focus are not forwarded.
        if(!sumInvestEt.hasFocus())
            mInvestView.getLimitSegment().onSumChanged();
    }
}
