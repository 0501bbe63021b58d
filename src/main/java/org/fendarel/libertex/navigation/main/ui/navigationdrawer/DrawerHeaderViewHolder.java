/*
 * Header of the drawer that shows the user's name and two account buttons, styled for either a
 * demo or a real account. The constructor looks up the views and applies demo styling as the
 * default. bind then reads the sticky GetAccountData event from the default EventBus and sets the
 * name. It also wires the search and account-switch clicks to bus events. It restyles only when
 * the event matches the account type held by AuthDataContext. Names fall back from account data,
 * to AuthDataContext values, to the login.
 */
package org.fendarel.libertex.navigation.main.ui.navigationdrawer;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.fendarel.libertex.R;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.MainEvents;

public class DrawerHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Default bus: it is the source of the sticky account event and the target of the click
     * events.
     */
    private EventBus mBus;
    private Context mContext;

    private ImageButton btnBill;
    private ImageButton btnBillGo;
    private ImageView imageViewSearch;
    private TextView username;
    private TextView tvBill;
    private TextView tvBillGo;

    /**
     * el() on this segment supplies the button captions from string resources.
     */
    private CommonSegment mCommonSegment;

    public DrawerHeaderViewHolder(View itemView) {
        super(itemView);
        this.mContext = itemView.getContext();
        this.mCommonSegment = CommonSegment_.getInstance_(mContext);
        mBus = EventBus.getDefault();

        initViews(itemView);
    }

    private void initViews(View itemView) {
        username = (TextView) itemView.findViewById(R.id.username);
        tvBill = (TextView) itemView.findViewById(R.id.tvBill);
        tvBillGo = (TextView) itemView.findViewById(R.id.tvBillGo);
        btnBill = (ImageButton) itemView.findViewById(R.id.btnBill);
        btnBillGo = (ImageButton) itemView.findViewById(R.id.btnBillGo);
        imageViewSearch = (ImageView) itemView.findViewById(R.id.imageViewSearch);

        // Demo styling stays as the default until bind finds matching account data.
        initDemoAcc();
    }

    private void initDemoAcc() {
        btnBillGo.setBackgroundColor(mContext.getResources().getColor(R.color.green));
        tvBillGo.setTextColor(mContext.getResources().getColor(R.color.white));
        tvBill.setTextColor(mContext.getResources().getColor(R.color.red));
        setBackgroundDrawable(btnBill, R.drawable.red_button_bill);

        tvBill.setText(mCommonSegment.el(R.string.demo_bill_btn));
        tvBillGo.setText(mCommonSegment.el(R.string.go_real_bill));
    }

    public void bind() {
        // A sticky lookup returns the last posted GetAccountData, even one posted before this
        // holder existed, and null if none was posted.
        AccountEvent.From.GetAccountData event = mBus.getStickyEvent(AccountEvent.From.GetAccountData.class);
        String firstName = (event != null) ? event.getAccountInfo().getFirstName() : "";
        // First name wins; an empty or missing one falls back to the login.
        username.setText(TextUtils.isEmpty(firstName) ? AuthDataContext.getInstance().getLogin() : firstName);

        // Listeners are attached again on each bind, and clicks only post events to the bus.
        imageViewSearch.setOnClickListener(v -> mBus.post(new MainEvents.Gui.ShowSearch()));
        btnBillGo.setOnClickListener(v -> mBus.post(new MainEvents.Gui.SwitchAccount()));
        initOpenBill(event);
    }

    private void initOpenBill(AccountEvent.From.GetAccountData event) {
        // Stops when no account data is at hand, or when the data belongs to a different account
        // type than the active one. In that case the styling already applied stays untouched.
        if (event == null || event.getAccountInfo() == null || !AuthDataContext.getInstance().getAccountType().equals(event.getAccountInfo().getAccountType())) {
            return;
        }
        // Full name replaces the first name set in bind; a blank full name falls back to the
        // login.
        username.setText((event.getAccountInfo().getFullName().trim().isEmpty()) ? AuthDataContext.getInstance().getLogin() : event.getAccountInfo().getFullName());
        // Both branches below set tvBillGo's text again, replacing this placeholder.
        tvBillGo.setText(mCommonSegment.el(R.string.info_is_loading));

        // The demo branch reapplies the default styling, which undoes real styling left on a
        // reused holder.
        if (AuthDataContext.getInstance().getAccountType() == AccountType.Demo) {
            initDemoAcc();
        } else {
            initRealView(event);
        }
    }

    private void initRealView(AccountEvent.From.GetAccountData event) {
        String accName = null;
        if (event != null) {
            accName = event.getAccountInfo().getFullName();
        }
        String fullName = AuthDataContext.getInstance().getFullName();
        // Name priority is the account event's full name, then AuthDataContext's full name, then
        // the login. Whitespace-only values count as empty.
        username.setText((accName == null || TextUtils.isEmpty(accName.trim())) ?
                (!TextUtils.isEmpty(fullName.trim())) ? fullName : AuthDataContext.getInstance().getLogin() : accName);

        // Real styling: a grey switch button, a blue account button, and captions for the real
        // account and for switching to demo.
        setBackgroundDrawable(btnBillGo, R.drawable.grey_button);
        tvBillGo.setTextColor(mContext.getResources().getColor(R.color.grey_filter));
        tvBill.setTextColor(mContext.getResources().getColor(R.color.blue));
        setBackgroundDrawable(btnBill, R.drawable.blue_button);
        tvBill.setText(mCommonSegment.el(R.string.real_bill_btn));

        tvBill.setTextColor(mContext.getResources().getColor(R.color.blue));
        tvBillGo.setText(mCommonSegment.el(R.string.go_demo_bill));
    }

    private void setBackgroundDrawable(View view, int drawableRes) {
        // View.setBackground exists only from API 16, so older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(ContextCompat.getDrawable(mContext, drawableRes));
        } else {
            view.setBackground(ContextCompat.getDrawable(mContext, drawableRes));
        }
    }
}
