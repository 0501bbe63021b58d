/*
 * Renders one open position as a list row. bind fills the instrument alias and icon, a direction
 * arrow (none for a ManagerPosition), a line built from the invested sum and multiplier, and the
 * non-trading indicator. setPrev separately rebuilds the pl RateView from the previous and current
 * P/L. The constructor loads a UserSettingPref from the local database so that setPrev can read
 * its quote-animation flag. The view fields are looked up by PositionItemView_ after inflation, so
 * bind and setPrev rely on that having happened first.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.viewitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.data.InstrumentIcon;
import org.fendarel.libertex.common.network.bansetting.UserSettingPref;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.rest.entity.invest.InvestmentDirection;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.internal.ui.utils.NumberFormatter;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.managers.RecyclerSwipeItemManagerImpl;
import org.fendarel.libertex.widgets.rateview.QuoteModel;
import org.fendarel.libertex.widgets.rateview.RateView;

@EViewGroup(R.layout.position_list_item)
public class PositionItemView extends BaseItemView<Position> {
    /**
     * Used only inside the constructor; pref keeps the row it read, which setPrev consults later.
     */
    private Dao<UserSettingPref, String> dao;
    private UserSettingPref pref;

    /**
     * Reads the first stored user-settings row once per view, and falls back to a default
     * UserSettingPref when the table is empty or the query throws SQLException.
     */
    public PositionItemView(Context context) {
        super(context);
        try {
            dao = DatabaseManager.getInstance().getHelper().getUserSettingDao();
            List<UserSettingPref> listSetting = dao.queryForAll();
            // When several settings rows exist, only the first one returned is used.
            if (listSetting.size() > 0) {
                pref = dao.queryForAll().get(0);
            } else {
                pref = new UserSettingPref();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            pref = new UserSettingPref();
        }
    }

    @ViewById
    RateView pl;
    @ViewById
    TextView invSubinfo;

    @Override
    public void bind(Position object, RecyclerSwipeItemManagerImpl swipeItemManager, MainModel mainModel) {
        super.bind(object, swipeItemManager, mainModel);
        Drawable img = null;
        if(object instanceof ManagerPosition){
            // Clearing the drawables removes an arrow left over from an earlier bind of this same
            // view to a non-manager position.
            invSubinfo.setCompoundDrawables(null, null, null, null);
        }else{
            // Only growth gets the up arrow; any other direction, null included, gets the down
            // arrow.
            if (object.getDirection() == InvestmentDirection.growth) {
                img = ContextCompat.getDrawable(getContext(), R.drawable.arrow_up);
            } else {
                img = ContextCompat.getDrawable(getContext(), R.drawable.arrow_down);
            }
            if (img != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its intrinsic size first; otherwise the arrow would have empty bounds and not
                // appear.
                int h = img.getIntrinsicHeight();
                int w = img.getIntrinsicWidth();
                img.setBounds(0, 0, w, h);
                invSubinfo.setCompoundDrawables(null, null, img, null);
            }
        }
        symbol.setText(object.getInstrumentInfo().getAlias());
        NumberFormat formatter = FormatterBuilder.getCurrency();
        String currency = formatter.format(object.getSummInv());
        // Drops the last three characters of the formatted sum, so a result such as "1,250.00"
        // becomes "1,250"; the formatted text must be at least three characters long.
        currency = currency.substring(0, currency.length() - 3);
        String mult = NumberFormatter.getDecimalMinFraction(0).format(object.getMult());
        // The sub_info pattern gets the shortened sum as its first argument and the multiplier as
        // its second.
        String subInf = String.format(mCommonSegment.el(R.string.sub_info), currency, mult);
        invSubinfo.setText(subInf);

        instrumentImage.setImageResource(InstrumentIcon.getForPosition(object));
        // The indicator is hidden only when isOm and isIw are both true; every other combination
        // shows it.
        if (object.isOm() && object.isIw()) {
            nonTradingTimeIndicator.setVisibility(View.GONE);
        } else {
            nonTradingTimeIndicator.setVisibility(View.VISIBLE);
        }
        pl.setTag(false);
        invSubinfo.setTag(true);

    }

    @Override
    protected boolean isHasQuote() {
        return true;
    }

    @Override
    protected BigDecimal getBalance() {
        return null;
    }


    /**
     * Rebuilds pl from the previous and current P/L. Animation follows the stored user setting.
     * Any NullPointerException during the build is caught and the
     * view keeps its earlier state.
     */
    public void setPrev(BigDecimal prev, BigDecimal currentPl, String symbol){
        // pref is never null here because the constructor assigns it on every path, so the
        // animation flag always comes from either a stored row or a default UserSettingPref.
        try {
            pl.config()
                    .initPrevValue(prev)
                    .initValue(currentPl)
                    .showColor(true)
                    .showDrawable(false)
                    .showAnimation(pref.isTurnAnimationQuote())
                    .initQuoteModel(new QuoteModel(symbol, 2, true))
                    .initFormat(RateView.Format.FORMAT_DOLLAR)
                    .build()
                    .buildView();
        }catch (NullPointerException e){

        }
    }
}
