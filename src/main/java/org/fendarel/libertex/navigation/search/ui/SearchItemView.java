/*
 * Renders one search result row for either a manager or a trading item. bind stores the query,
 * sets the title and subtitle colours, then branches on the item type. The manager path fills the
 * title, a manager label and a description of the account plus its age in months. The trading path
 * fills the title, a group label and a description label. Both paths load a logo through
 * loadImageLogo, and both titles go through getSpannable to highlight the query, which must be
 * stored before the init methods read it.
 */
package org.fendarel.libertex.navigation.search.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.images.MalevichUtil;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;

@EViewGroup(R.layout.search_list_item)
public class SearchItemView extends BaseItemView {

    /**
     * Prefixes for relative logo names in loadImageLogo: the manager branch passes the image
     * preview name, and the trading branch passes the symbol plus .png.
     */
    private static final String BASE_URL_MANAGERS = "http://secure.images.example/images/ru/avatars/";
    private static final String BASE_URL_TRADING = "http://secure.images.example/images/ru/avatars/icons/";

    @ViewById
    TextView ratingBriefDescription;

    @ViewById
    ImageView ratingLogo;

    @ViewById
    TextView ratingTitle;

    @ViewById
    TextView ratingYield;

    /**
     * Current search text, read by initManagers, initTrading and getSpannable. An empty value
     * means no highlighting.
     */
    private String query;


    public SearchItemView(Context context) {
        super(context);

        this.query = "";
    }

    /**
     * Search rows never carry a quote or a balance, so these base class hooks answer false and
     * null.
     */
    @Override
    protected boolean isHasQuote() {
        return false;
    }

    @Override
    protected BigDecimal getBalance() {
        return null;
    }

    public void bind(RatingBase item, String query) {

        this.query = query;

        int primary = getResources().getColor(R.color.blue);
        ratingTitle.setSelected(true);
        // The colour is reset on every bind, which undoes the white title that the list's click
        // handler puts on a tapped row.
        ratingTitle.setTextColor(primary);

        int secondary = getResources().getColor(R.color.menuGrey);
        ratingYield.setTextColor(secondary);

        // Items must be Managers or Trading, because every other type takes the Trading branch and
        // its cast.
        if (item instanceof Managers) {
            Managers instrumental = (Managers) item.getInstance();
            initManagers(instrumental);
            // Without manager data an empty name is passed, and loadImageLogo does not prefix an
            // empty name.
            loadImageLogo(BASE_URL_MANAGERS, instrumental.getManagerData() != null ? instrumental.getManagerData().getImgPreview() : "");

        } else {
            Trading instrumental = (Trading) item.getInstance();
            initTrading(instrumental);
            // For example, symbol EURUSD becomes EURUSD.png under BASE_URL_TRADING.
            loadImageLogo(BASE_URL_TRADING, instrumental.getTradingData() != null ? instrumental.getTradingData().getSymbol() + ".png" : "");
        }
    }

    private void initManagers(Managers instrumental) {
        ratingYield.setText(mCommonSegment.el(R.string.manager));
        if (instrumental.getManagerData() != null) {
            String str = instrumental.getManagerData().getAlias();
            // The match ignores case. An empty query or an alias without the query shows plain
            // text. Otherwise the first match is highlighted.
            if (query.equals("") || !str.toLowerCase().contains(query.toLowerCase())) {
                ratingTitle.setText(str);
            } else {
                Spannable spannableString = getSpannable(str);
                ratingTitle.setText(spannableString);
            }

            // The description starts as the bill text, a space and the symbol, and
            // initBrifDescription appends the age and writes it out. When manager data is null,
            // the title and description keep their earlier text.
            StringBuilder sb = new StringBuilder();
            sb.append(mCommonSegment.el(R.string.bill));
            sb.append(" ");
            sb.append(instrumental.getSymbol());

            initBrifDescription(instrumental.getManagerData().getCreatedAt().toString(), sb);
        }
    }

    /**
     * On ParseException the description shows the bill text without the age suffix.
     */
    private void initBrifDescription(String date, StringBuilder sb) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The T of an ISO-style timestamp becomes the space the pattern expects. parse(String)
        // need not consume the whole text, so trailing fractions or zones after the seconds do not
        // fail it.
        String createdAt = date.replace("T", " ");

        Date date2 = null;
        try {
            date2 = formatter.parse(createdAt);

            Calendar cal = new GregorianCalendar();
            cal.setTime(date2);

            // Only year and month count, not days. Created in November (MONTH 10) of year Y and
            // viewed in February (MONTH 1) of Y+1 gives (Y+1)*12+1 - (Y*12+10) = 3.
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);

            Calendar now = Calendar.getInstance();
            int yearNow = now.get(Calendar.YEAR);
            int monthNow = now.get(Calendar.MONTH);

            // age in whole months
            int result = (yearNow * 12 + monthNow) - (year * 12 + month);

            sb.append(", ");
            sb.append(mCommonSegment.el(R.string.age));
            sb.append(" ");
            sb.append(result);
            sb.append(" ");
            sb.append(mCommonSegment.el(R.string.month));

            ratingBriefDescription.setText(sb.toString());
        } catch (ParseException e) {
            ratingBriefDescription.setText(sb.toString());
            e.printStackTrace();
        }
    }

    private void initTrading(Trading instrumental) {
        if(instrumental.getTradingData() != null) {
            String str = instrumental.getTradingData().getAlias();
            if(!query.isEmpty() && str.toLowerCase().contains(query.toLowerCase())) {
                Spannable spannableString = getSpannable(str);
                ratingTitle.setText(spannableString);
            } else {
                ratingTitle.setText(str);
            }
        }

        // The label is cleared first, so a row without trading data also shows no group label.
        ratingYield.setText("");
        if(instrumental.getTradingData() != null) {
            // Only group ids 2 to 6 set a label. Any other id leaves ratingYield empty.
            switch (instrumental.getTradingData().getGroupId()) {
                case 2:
                    ratingYield.setText(mCommonSegment.el(R.string.curency_type));
                    break;
                case 3:
                    ratingYield.setText(mCommonSegment.el(R.string.metals_type));
                    break;
                case 4:
                    ratingYield.setText(mCommonSegment.el(R.string.indices_type));
                    break;
                case 5:
                    ratingYield.setText(mCommonSegment.el(R.string.stock_type));
                    break;
                case 6:
                    ratingYield.setText(mCommonSegment.el(R.string.energetics_type));
                    break;
            }
        }

        // The label is shown only when both the description data and its label exist; otherwise
        // the text is blank.
        if (instrumental.getDescriptionData() != null && instrumental.getDescriptionData().getLabel() != null) {
            ratingBriefDescription.setText(instrumental.getDescriptionData().getLabel());
        } else {
            ratingBriefDescription.setText("");
        }

    }

    /**
     * An empty name stays empty and a value containing http is used as a full URL. Anything else
     * gets the base URL prepended, so abc.png becomes BASE_URL_MANAGERS + abc.png for a manager.
     * The request always sets the placeholder drawable.
     */
    private void loadImageLogo(String baseUrl, String imgPreview) {

        String path = imgPreview;
        if (!path.isEmpty() && !path.contains("http")) {
            path = baseUrl + imgPreview;
        }
        MalevichUtil.getInstance()
                .load(path)
                .placeholder(R.drawable.ic_inst_big_manager)
                .into(ratingLogo);
    }

    private Spannable getSpannable(String str) {
        Spannable spannableString = new SpannableString(str);

        // Only the first case-insensitive match is marked. Both callers run a contains check
        // first, so indexOf finds a match. For example, alias EURUSD with query eu gives start 0
        // and end 2, so EU is drawn white on blue.
        int start = str.toLowerCase().indexOf(query.toLowerCase());
        int end = start + query.length();

        spannableString.setSpan(new BackgroundColorSpan(getContext().getResources().getColor(R.color.blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.white)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
