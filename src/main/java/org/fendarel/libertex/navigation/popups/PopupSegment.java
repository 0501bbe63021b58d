/*
 * Builds and shows centered DialogPlus popups for the app's screens by filling one shared
 * DialogPlusBuilder through a fluent chain. The chain starts with createDialog, continues with
 * header, content, footer, width and listener setters, and ends with showDialog. Each specific
 * popup takes its views from an injected per-popup segment bean and adds a click listener that
 * dismisses the dialog and posts an EventBus event or writes state. Error popups go through
 * InitPopup, which turns an ErrorMessage into header, content and footer views. Because builder is
 * instance state, createDialog must run before any setter, and starting a new chain discards the
 * previous one.
 */
package org.fendarel.libertex.navigation.popups;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.backend.persistence.providers.StrategiesResolver;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.db.DatabaseManager;
import org.fendarel.libertex.domain.model.rest.entity.position.CurrencyPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.AuthEvent;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.events.LoginEvents;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.events.SettingEvents;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.registration.models.FillingViewModel;

@EBean
public class PopupSegment {

    /**
     * Shared builder that every setter writes into; it is null until createDialog runs, and each
     * createDialog call replaces it, so settings from an unfinished chain are lost.
     */
    private DialogPlusBuilder builder;
    /**
     * Holds the dialog produced by the most recent showDialog call; each later call overwrites it.
     */
    private DialogPlus dialogPlus;
    /**
     * Root context injected by AndroidAnnotations; createDialog(Activity) uses it only when the
     * passed activity is null.
     */
    @RootContext Context mContext;
    /**
     * Per-popup segments supply the header and content views for their popup; this class only
     * assembles them and wires listeners.
     */
    @Bean ErrorPopupSegment errorPopupSegment;
    @Bean MessagePopupSegment messagePopupSegment;
    @Bean HelpPopupSegment helpPopupSegment;
    @Bean WelcomeBonusPopupSegment welcomeBonusPopupSegment;
    @Bean ContactsPopupSegment contactsPopupSegment;
    @Bean WarningPopupSegment warningPopupSegment;
    @Bean InvestCommissionPopupSegment investCommissionPopupSegment;
    @Bean WarningInvestPopupSegment warningInvestPopupSegment;
    @Bean ProlongationPopupSegment prolongationPopupSegment;
    @Bean SuggestProlongationPopupSegment suggestProlongationPopupSegment;
    @Bean CloseInvestAfterRepaymentPopupSegment closeInvestAfterRepaymentPopupSegment;
    @Bean SettingsDatePickerSegment mSettingsDatePickerSegment;
    @Bean RegistrationDatePickerSegment mRegistrationDatePickerSegment;
    @Bean ConfigPopupSegment configPopupSegment;
    /**
     * Used for button and title strings and, in InitPopup, for the message text.
     */
    @Bean CommonSegment commonSegment;

    /**
     * The annotated fields are injected after construction, so they cannot be used from this
     * constructor.
     */
    public PopupSegment() {
    }

    //Построение диалога
    public PopupSegment createDialog(Activity activity) {
        // Both branches apply the same center gravity and setExpanded(false, 300); only the
        // context differs, with mContext standing in when no activity is given.
        if(activity !=  null) {
            builder = DialogPlus.newDialog(activity)
                    .setGravity(Gravity.CENTER)
                    .setExpanded(false, 300);
        } else {
            builder = DialogPlus.newDialog(mContext)
                    .setGravity(Gravity.CENTER)
                    .setExpanded(false, 300);
        }

        return this;
    }

    /**
     * Java picks this overload at compile time whenever the argument's static type is
     * BaseActivity. It has no null fallback, unlike the Activity version.
     */
    public PopupSegment createDialog(BaseActivity activity) {

        builder = DialogPlus.newDialog(activity)
                .setGravity(Gravity.CENTER)
                .setExpanded(false, 300);

        return this;
    }

    public PopupSegment setHeaderDialog(int header) {
        builder.setHeader(header);
        return this;
    }

    public PopupSegment setHeaderDialog(View header) {
        builder.setHeader(header);
        return this;
    }

    /**
     * The header comes from getStandardHeader, which inflates the standard title layout with a
     * blue divider.
     */
    public PopupSegment setStandardHeader(String title, Activity activity) {
        builder.setHeader(getStandardHeader(title, activity));
        return this;
    }

    public PopupSegment setContentDialog(int content) {
        // The content is wrapped in a fresh ViewHolder on each call, so a later content setter
        // replaces the earlier one.
        builder.setContentHolder(new ViewHolder(content));
        return this;
    }

    public PopupSegment setContentDialog(View content) {
        builder.setContentHolder(new ViewHolder(content));
        return this;
    }

    /**
     * The message goes into a TextView inflated by getStandardContent.
     */
    public PopupSegment setStandardContent(String message, Activity activity) {
        builder.setContentHolder(new ViewHolder(getStandardContent(message, activity)));
        return this;
    }

    public PopupSegment setFooterDialog(int footer) {
        builder.setFooter(footer);
        return this;
    }

    public PopupSegment setFooterDialog(View footer) {
        builder.setFooter(footer);
        return this;
    }

    public PopupSegment setStandardFooter(String text, Activity activity) {
        // A single text becomes the left button, whose id is R.id.negativeBtn; the right and
        // middle buttons are hidden. This is why one-button popups check negativeBtn in their
        // click listeners.
        builder.setFooter(getStandardFooter(text, null, null, activity));
        return this;
    }

    public PopupSegment setStandardFooter(String leftButtonText, String rightButtonText, Activity activity) {
        // Left text goes on negativeBtn and right text on positiveBtn; the middle button is
        // hidden.
        builder.setFooter(getStandardFooter(leftButtonText, rightButtonText, null, activity));
        return this;
    }

    public PopupSegment setStandardFooter(String leftButtonText, String rightButtonText, String middleButtonText, Activity activity) {
        // Passing null or "" for any text hides that button, as getStandardFooter describes.
        builder.setFooter(getStandardFooter(leftButtonText, rightButtonText, middleButtonText, activity));
        return this;
    }

    private PopupSegment setWidthDialog(int width) {
        // The width is in pixels; callers derive it from getScreenWidth.
        builder.setContentWidth(width);
        return this;
    }

    private PopupSegment setHeightDialog(int height) {
        builder.setContentHeight(height);
        return this;
    }

    public PopupSegment setDismissListener(OnDismissListener listener){
        builder.setOnDismissListener(listener);
        return this;
    }

    private PopupSegment setClickListener(OnClickListener listener){
        // The listener is handed to DialogPlus; the listeners in this class tell buttons apart by
        // view id.
        builder.setOnClickListener(listener);
        return this;
    }

    private PopupSegment setCancelable(boolean flag) {
        builder.setCancelable(flag);
        return this;
    }

    //Отображение диалога
    public DialogPlus showDialog(Activity activity) {
        // If neither a header nor a footer was set, showDefaultDialog replaces the content with
        // the placeholder "Message" text and adds an OK footer. A chain that set only content
        // therefore shows the placeholder, not its own content.
        if(builder.getHeaderView() == null && builder.getFooterView() == null) {
            showDefaultDialog(activity);
        }
        // create() builds from whatever the shared builder holds at this moment, so every setter
        // must run before this call.
        dialogPlus = builder.create();
        dialogPlus.show();
        return dialogPlus;
    }

    //Вывод сообщения об ошибке
    public DialogPlus showErrorPopup(ErrorMessage errorMessage, Activity activity) {
        // A null title makes InitPopup keep its default error title.
        return getErrorPopup(errorMessage, null, activity);
    }

    public DialogPlus showErrorPopup(ErrorMessage errorMessage, Integer title, Activity activity) {
        return getErrorPopup(errorMessage, title, activity);
    }

    public DialogPlus showConfigWasChangedPopup(final Activity activity, ErrorMessage errorMessage) {
        // The views come from the same InitPopup used for error popups, with no custom title.
        InitPopup initPopup = new InitPopup(errorMessage, null).invoke(activity);
        final View header = initPopup.getHeader();
        final View content = initPopup.getContent();
        final View footer = initPopup.getFooter();

        // The width is three quarters of the screen, for example 1080 - 1080/4 = 810 px. Cancel is
        // off, so the dialog closes only through the listeners, and both of them end the activity
        // and the process.
        return createDialog(activity)
                .setHeaderDialog(header)
                .setContentDialog(content)
                .setFooterDialog(footer)
                .setWidthDialog(getScreenWidth(activity) - getScreenWidth(activity) / 4)
                .setCancelable(false)
                .setDismissListener(dialog -> {
                    dialog.dismiss();
                    activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid()); //принудительно завершаем процесс
                })
                .setClickListener((dialog, view) -> {
                            // This listener does not check the view id, so any click it receives
                            // finishes the activity and kills the process.
                            dialog.dismiss();
                            activity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                )
                .showDialog(activity);
    }

    //Вывод сообщения об ошибке
    public DialogPlus showErrorPopup(String message, Integer cod, Activity activity) {
        // The message and code are wrapped into an ErrorMessage. Because a non-null code is given,
        // the popup shows an error-code line.
        ErrorMessage errorMessage = new ErrorMessage(message, cod);
        return getErrorPopup(errorMessage, null, activity);
    }

    public DialogPlus showErrorNetworkPopup(Activity activity) {
        // 6101 is passed as the code, so InitPopup adds a line ending in ": 6101" under the
        // network error text.
        return showErrorPopup(commonSegment.el(R.string.network_connection_error), 6101, activity);
    }

    //Вывод сообщения об ошибке
    private DialogPlus getErrorPopup(ErrorMessage errorMessage, Integer title, final Activity activity) {
        // invoke builds all three views. The error code is read separately because the dismiss
        // listener needs it after InitPopup is gone.
        InitPopup initPopup = new InitPopup(errorMessage, title).invoke(activity);
        final View header = initPopup.getHeader();
        final View content = initPopup.getContent();
        final View footer = initPopup.getFooter();
        final Integer errorCode = initPopup.getErrorCode();

        return showErrorPopup(header, content, footer, errorCode, activity);
    }

    /**
     * Shared by all error popups: three-quarter screen width and not cancelable. No click listener
     * is set.
     */
    private DialogPlus showErrorPopup(View header, View content, View footer, final Integer errorCode, Activity activity) {
        //Вывод сообщения об ошибке
        return createDialog(activity)
                .setHeaderDialog(header)
                .setContentDialog(content)
                .setFooterDialog(footer)
                .setWidthDialog(getScreenWidth(activity) - getScreenWidth(activity) / 4)
                .setCancelable(false)
                .setDismissListener(dialog -> {
                    // Comparing the string form with "-211" gives the same result as an integer
                    // comparison with -211. The event is posted on every dismiss of such a popup,
                    // however it was closed.
                    if (errorCode!= null && TextUtils.equals(errorCode.toString(), "-211")) {
                        EventBus.getDefault().post(new AuthEvent.From.Login.NoAccount.StartCreateAccount());
                    }
                })
                .showDialog(activity);
    }

    //Вывод сообщения
    public DialogPlus showMessagePopup(String title, String message, Activity activity) {
        // The footer has cancel on negativeBtn and ok on positiveBtn. No click listener is
        // attached here, and the caller gets the shown DialogPlus back.
        return
            createDialog(activity)
            .setHeaderDialog(messagePopupSegment.getMessagePopupHeader(title, activity))
            .setStandardContent(message, activity)
            .setStandardFooter(commonSegment.el(R.string.cancel), commonSegment.el(R.string.ok), activity)
            .showDialog(activity);
    }

    /**
     * Same as the overload above, but the caller supplies the right-hand button text.
     */
    public DialogPlus showMessagePopup(String title, String message, String positiveBtnText, Activity activity) {
        return
                createDialog(activity)
                        .setHeaderDialog(messagePopupSegment.getMessagePopupHeader(title, activity))
                        .setStandardContent(message, activity)
                        .setStandardFooter(commonSegment.el(R.string.cancel), positiveBtnText, activity)
                        .showDialog(activity);
    }

    //Попап Помощь
    public DialogPlus showHelpPopup(String type, String popupLabel, String centerText, Activity activity) {
        // The help header depends on type, and the content gets both the label and the center
        // text; the footer is a single ok button.
        return
            createDialog(activity)
            .setHeaderDialog(helpPopupSegment.getHelpPopupHeader(type, activity))
            .setContentDialog(helpPopupSegment.getHelpPopupContent(popupLabel, centerText, activity))
            .setStandardFooter(commonSegment.el(R.string.ok), activity)
            .showDialog(activity);
    }

    //Попап приветственного бонуса
    public PopupSegment getWelcomeBonusPopup(Activity activity) {
        // The chain is returned unshown, so the caller must call showDialog. Another createDialog
        // on this bean before that replaces the shared builder and loses this setup.
        return
            createDialog(activity)
            .setHeaderDialog(welcomeBonusPopupSegment.getWelcomeBonusHeader(activity))
            .setContentDialog(welcomeBonusPopupSegment.getWelcomeBonusContent(activity))
            .setFooterDialog(welcomeBonusPopupSegment.getWelcomeBonusFooter(activity))
            .setWidthDialog(getScreenWidth(activity) - getScreenWidth(activity) / 4);
    }

    //Попап контактной информации
    public DialogPlus showContactsPopup(Activity activity) {
        // The width is five sixths of the screen, for example 1080 - 1080/6 = 900 px.
        return
            createDialog(activity)
            .setHeaderDialog(contactsPopupSegment.getContactsPopupHeader(activity))
            .setContentDialog(contactsPopupSegment.getContactsPopupContent(activity))
            .setStandardFooter(commonSegment.el(R.string.ok), activity)
            .setWidthDialog(getScreenWidth(activity) - getScreenWidth(activity) / 6)
            .showDialog(activity);
    }

    public DialogPlus showWarningPopup(String text, Activity activity) {

        // add_money is the left button (negativeBtn) and close is the right one (positiveBtn). The
        // listener dismisses only on positiveBtn, so pressing add_money does nothing here. No
        // width is set, so DialogPlus applies its own.
        return
            createDialog(activity)
            .setHeaderDialog(warningPopupSegment.getWarningHeader(activity))
            .setStandardContent(text, activity)
            .setStandardFooter(commonSegment.getUiElement(R.string.add_money), commonSegment.getUiElement(R.string.close), activity)
            .setClickListener((dialog, view) -> {
                switch (view.getId()) {
                    case R.id.positiveBtn:
                        dialog.dismiss();
                }
            })
            .showDialog(activity);


    }

    public DialogPlus showWarningPopupDemo(String text, Activity activity) {
        // The single close button is negativeBtn, which is the only id the listener reacts to.
        return createDialog(activity)
                .setHeaderDialog(warningPopupSegment.getWarningHeader(activity))
                        .setContentDialog(warningPopupSegment.getWarningContent(text, activity))
                        .setStandardFooter(commonSegment.getUiElement(R.string.close), activity)
                        .setWidthDialog(getScreenWidth(activity) - getScreenWidth(activity) / 4)
                        .setClickListener((dialog, view) -> {
                            switch (view.getId()) {
                                case R.id.negativeBtn:
                                    dialog.dismiss();
                            }
                                }
                        )
                        .showDialog(activity);


    }

    public DialogPlus showWarningInvestPopup(String text, Activity activity) {
        // Uses the invest-warning header and content with a single close button on negativeBtn
        // that dismisses the dialog.
        PopupSegment builderWarning = createDialog(activity)
                .setHeaderDialog(warningInvestPopupSegment.getWarningInvestHeader(activity))
                .setContentDialog(warningInvestPopupSegment.getWarningInvestContent(text, activity))
                .setStandardFooter(commonSegment.getUiElement(R.string.close), activity)
                .setWidthDialog(getScreenWidth(activity) - getScreenWidth(activity) / 4)
                .setClickListener((dialog, view) -> {
                    switch (view.getId()) {
                        case R.id.negativeBtn:
                            dialog.dismiss();
                    }
                });
        return builderWarning
                .showDialog(activity);
    }

    public DialogPlus showWithDraw(String text, Activity activity) {
        // Uses the same views as showWarningInvestPopup; only the button label differs, and
        // pressing it just dismisses the dialog.
        PopupSegment builderWithDraw = createDialog(activity)
                .setHeaderDialog(warningInvestPopupSegment.getWarningInvestHeader(activity))
                .setContentDialog(warningInvestPopupSegment.getWarningInvestContent(text, activity))
                .setStandardFooter(commonSegment.getUiElement(R.string.withdraw_button), activity)
                .setWidthDialog(getScreenWidth(activity) - getScreenWidth(activity) / 4)
                .setClickListener((dialog, view) -> {
                    switch (view.getId()) {
                        case R.id.negativeBtn:
                            dialog.dismiss();
                    }
                });
        return builderWithDraw.showDialog(activity);
    }

    public DialogPlus showPaymentPopup(String text, OnClickListener dialogClickListener, Activity activity) {
        // Click handling is left entirely to the caller's listener. The single change button has
        // the id negativeBtn.
        return createDialog(activity)
                .setHeaderDialog(warningInvestPopupSegment.getWarningInvestHeader(activity))
                .setContentDialog(warningInvestPopupSegment.getWarningInvestContent(text, activity))
                .setStandardFooter(commonSegment.getUiElement(R.string.change), activity)
                .setWidthDialog(getScreenWidth(activity) - getScreenWidth(activity) / 4)
                .setClickListener(dialogClickListener)
                .showDialog(activity);
    }

    public DialogPlus showInvestPopup(String text, Activity activity) {
        // No header is set, but the footer is not null, so showDialog does not apply the default
        // placeholder content.
        PopupSegment builderInvest = createDialog(activity)
                .setContentDialog(investCommissionPopupSegment.getComissionInvestContent(text, activity))
                .setStandardFooter(commonSegment.getUiElement(R.string.ok_commission), activity)
                .setWidthDialog(getScreenWidth(activity) - getScreenWidth(activity) / 4)
                .setClickListener((dialog, view) -> {
                    switch (view.getId()) {
                        case R.id.negativeBtn:
                            dialog.dismiss();
                    }
                });
        return builderInvest
                .showDialog(activity);
    }

    public DialogPlus showProlongationPopup(final CurrencyPosition position, final Activity activity) {
        // On save, the event carries the negation of the position's current flag. A position with
        // prolongation on is sent false, and one with it off is sent true.
        return
            createDialog(activity)
            .setHeaderDialog(prolongationPopupSegment.getProlongationPopupHeader(activity))
            .setContentDialog(prolongationPopupSegment.getProlongationPopupContent(position, activity))
            .setStandardFooter(commonSegment.el(R.string.cancel), commonSegment.el(R.string.save), activity)
            .setClickListener((dialog, view) -> {
                switch (view.getId()) {
                    case R.id.negativeBtn:
                        dialog.dismiss();
                        break;
                    case R.id.positiveBtn:
                        dialog.dismiss();
                        EventBus.getDefault().post(new AccountEvent.To.SetProlongation(position.getId(), !position.getIsProlongation()));
                        break;
                }
            })
            .showDialog(activity);
    }

    /**
     * Here positive always sends true instead of toggling. It first stores the checkbox state as
     * the auto-prolongation setting.
     */
    public DialogPlus showSuggestProlongationPopup(final BaseActivity activity, final int positionId, String expirationDateStr) {
        return
            createDialog(activity)
            .setHeaderDialog(suggestProlongationPopupSegment.getSuggestProlongationPopupHeader(positionId, activity))
            .setContentDialog(suggestProlongationPopupSegment.getSuggestProlongationPopupContent(expirationDateStr, activity))
            .setStandardFooter(commonSegment.el(R.string.no), commonSegment.el(R.string.prolongation), activity)
            .setClickListener((dialog, view) -> {
                switch (view.getId()) {
                    case R.id.negativeBtn:
                        dialog.dismiss();
                        break;
                    case R.id.positiveBtn:
                        dialog.dismiss();
                        // The checkbox is looked up in the holder view, so the
                        // suggest-prolongation content must contain R.id.checkBox, or the cast and
                        // isChecked fail.
                        CheckBox checkBox = (CheckBox) dialog.getHolderView().findViewById(R.id.checkBox);
                        final boolean autoProlongation = checkBox.isChecked();
                        AuthDataContext.getInstance().setAutoProlongation(autoProlongation);
                        EventBus.getDefault().post(new AccountEvent.To.SetProlongation(positionId, true));
                        break;
                }
            })
            .showDialog(activity);

    }

    /**
     * Like prolongation, OK posts the negation of the item's current close-after-repayment flag
     * for that id.
     */
    public DialogPlus showCloseInvestAfterRepaymentPopup(final ManagerPosition item, final Activity activity) {
        return createDialog(activity)
                .setHeaderDialog(closeInvestAfterRepaymentPopupSegment.getCloseInvestAfterRepaymentPopupHeader(activity))
                .setContentDialog(closeInvestAfterRepaymentPopupSegment.getCloseInvestAfterRepaymentPopupContent(item, activity))
                .setStandardFooter(commonSegment.el(R.string.cancel), commonSegment.el(R.string.ok), activity)
                .setClickListener((dialog, view) -> {
                    switch (view.getId()) {
                        case R.id.negativeBtn:
                            dialog.dismiss();
                            break;
                        case R.id.positiveBtn:
                            dialog.dismiss();
                            EventBus.getDefault().post(new AccountEvent.To.SetCloseInvestAfterRepayment(item.getId(), !item.getIsCloseAfterRepayment()));
                            break;
                    }
                })
                .showDialog(activity);
    }

    // попап для выбора даты
    public DialogPlus showSettingsDatePickerPopup(final String changedDate, Calendar calendar, Date toDate, Date fromDate, boolean isTo, final Activity activity) {
        // No header is set and the footer is present, so the picker content is shown as is.
        return createDialog(activity)
                .setContentDialog(mSettingsDatePickerSegment.getDatePickerPopupContent(calendar, toDate, fromDate, isTo, activity))
                .setStandardFooter(commonSegment.el(R.string.cancel), commonSegment.el(R.string.ok), activity)
                .setClickListener((dialog, view) -> {
                    switch (view.getId()) {
                        case R.id.negativeBtn:
                            dialog.dismiss();
                            break;
                        case R.id.positiveBtn:
                            dialog.dismiss();
                            // changedDate must be one of the two field keys for an event to be
                            // posted; any other value just closes the dialog. A null value throws
                            // NullPointerException at this switch on OK, because switching on a
                            // null String does.
                            switch (changedDate){
                                case "field_date_from":
                                    // The chosen date is read from the picker segment through
                                    // getDateOfBirth for both the from and to fields.
                                    EventBus.getDefault().post(new SettingEvents.Gui.DateChanged.DateFrom(mSettingsDatePickerSegment.getDateOfBirth()));
                                    break;
                                case "field_date_to":
                                    EventBus.getDefault().post(new SettingEvents.Gui.DateChanged.DateTo(mSettingsDatePickerSegment.getDateOfBirth()));
                                    break;
                            }
                            break;
                    }
                })
                .showDialog(activity);
    }

    /**
     * The chain is returned unshown, and the caller must call showDialog before starting another
     * chain on this bean.
     */
    public PopupSegment showRegistrationDatePickerPopup(final FillingViewModel viewModel, final Activity activity) {
        return createDialog(activity)
                .setContentDialog(mRegistrationDatePickerSegment.getDatePickerPopupContent(viewModel, activity))
                .setStandardFooter(commonSegment.el(R.string.cancel), commonSegment.el(R.string.ok), activity)
                .setClickListener((dialog, view) -> {
                    switch (view.getId()) {
                        case R.id.negativeBtn:
                            dialog.dismiss();
                            break;
                        case R.id.positiveBtn:
                            dialog.dismiss();
                            // The date is written into the view model before the update event is
                            // posted, so subscribers see the new value. The second event argument
                            // is null.
                            viewModel.setDateOfBirth(mRegistrationDatePickerSegment.getDateOfBirth());
                            EventBus.getDefault().post(new RegistrationEvent.UpdateViewModel.UpdateUiBirtday(viewModel, null));
                            break;
                    }
                });
    }

    //#region Configure popup
    public DialogPlus showConfigPopup(BaseActivity activity) {
        // The config header and content come from configPopupSegment; the content must include the
        // configPairSelector spinner that OK reads.
        return createDialog(activity)
                .setHeaderDialog(configPopupSegment.getConfigPopupHeader(activity))
                .setContentDialog(configPopupSegment.getConfigPopupContent(activity))
                .setStandardFooter(commonSegment.el(R.string.cancel), commonSegment.el(R.string.ok), activity)
                .setClickListener((dialog, view) -> {
                    switch (view.getId()) {
                        case R.id.negativeBtn:
                            dialog.dismiss();
                            break;
                        case R.id.positiveBtn:
                            // Runs before the try, so the strategy reset happens even if the table
                            // work below fails.
                            StrategiesResolver.reset();
                            try {
                                //удаляем настройки из shared prefs
                                PrefUtils.clearDictPref();

                                //progress
                                activity.showProgress(activity.getString(R.string.restart));

                                //clear tables
                                DatabaseManager.getInstance().getHelper().removeTables(
                                        DatabaseManager.getInstance().getHelper().getConnectionSource());
                                //recreate tables
                                DatabaseManager.getInstance().getHelper().makeTables(
                                        DatabaseManager.getInstance().getHelper().getConnectionSource());
                            } catch (SQLException e) {
                                // A failure while dropping or recreating tables is only printed.
                                // The spinner is still read and SaveConfig is still posted
                                // afterwards.
                                e.printStackTrace();
                            }

                            // The spinner is read from the dialog's holder view before dismiss,
                            // and its selected index (0 for the first entry) is what SaveConfig
                            // carries.
                            Spinner configPairSelector = (Spinner) dialog.getHolderView().findViewById(R.id.configPairSelector);
                            int position = configPairSelector.getSelectedItemPosition();

                            EventBus.getDefault().post(new LoginEvents.SaveConfig(position));
                            dialog.dismiss();
                            break;
                    }
                })
                .showDialog(activity);
    }
    //#endregion

    private void showDefaultDialog(Activity activity) {
        // This mutates the shared builder, replacing any content set earlier with the placeholder
        // text and a single ok button.
        setStandardContent("Message", activity);
        setStandardFooter(commonSegment.el(R.string.ok), activity);
    }

    private View getStandardHeader(String title, Activity activity) {
        // Each call inflates a new view with no parent and attachToRoot false, so the view can be
        // given to DialogPlus, which places it.
        LayoutInflater li = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = li.inflate(R.layout.layout_dialog_header, null, false);

        TextView titleTv = (TextView) header.findViewById(R.id.titleTv);
        View divider = header.findViewById(R.id.divider);
        // The divider color is resolved from R.color.blue through the activity's resources on
        // every call.
        divider.setBackgroundColor(
                activity.getResources().getColor(R.color.blue));

        titleTv.setText(title);

        return header;
    }

    private View getStandardContent(String message, Activity activity) {
        LayoutInflater li = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated detached, like the header; only contentTv is filled.
        View content = li.inflate(R.layout.layout_dialog_content, null, false);

        TextView contentTv = (TextView) content.findViewById(R.id.contentTv);
        contentTv.setText(message);

        return content;
    }

    private View getStandardFooter(String leftBtnText, String rightBtnText, String middleBtnText, Activity activity) {
        LayoutInflater li = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View footer;
        Button cancelBtn, positiveBtn, anyBtn;
        View leftDivider, rightDivider;

        // The layout provides three buttons, negativeBtn on the left, positiveBtn on the right and
        // anyBtn in the middle, plus two dividers.
        footer = li.inflate(R.layout.layout_dialog_some_buttons, null, false);
        cancelBtn = (Button) footer.findViewById(R.id.negativeBtn);
        positiveBtn = (Button) footer.findViewById(R.id.positiveBtn);
        anyBtn = (Button) footer.findViewById(R.id.anyBtn);

        leftDivider = footer.findViewById(R.id.leftDivider);
        rightDivider = footer.findViewById(R.id.rightDivider);

        //пустая строка или null скрывает соответствующую кнопку
        if(TextUtils.isEmpty(leftBtnText)) {
            cancelBtn.setVisibility(View.GONE);
            leftDivider.setVisibility(View.GONE);
        } else {
            cancelBtn.setText(leftBtnText);
        }
        if(TextUtils.isEmpty(rightBtnText)) {
            positiveBtn.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
        } else {
            positiveBtn.setText(rightBtnText);
        }
        // Hiding the middle button also hides leftDivider. So ("Cancel", "OK", null) shows both
        // outer buttons with only rightDivider, and ("Close", null, null) shows one button with no
        // dividers.
        if(TextUtils.isEmpty(middleBtnText)) {
            anyBtn.setVisibility(View.GONE);
            leftDivider.setVisibility(View.GONE);
        } else {
            anyBtn.setText(middleBtnText);
        }

        return footer;
    }

    /**
     * Returns the default display's width in pixels. Callers shrink it with integer division, for
     * example 1080 - 1080/4 = 810.
     */
    private int getScreenWidth(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Same lookup as getScreenWidth but returns the height (size.y).
     */
    private int getScreenHeigh(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public DialogPlusBuilder showDialogSaveLogs(final Activity activity) {
        // SaveLogsPopupSegment is built with new here rather than injected, and its views are used
        // as they come back.
        SaveLogsPopupSegment initPopup = new SaveLogsPopupSegment();
        final View header = initPopup.getPopupHeader();
        final View content = initPopup.getPopupContent();
        final View footer = getStandardFooter(commonSegment.el(R.string.cancel), commonSegment.el(R.string.ok), null, activity);

        // A local builder is used, so this popup does not touch the shared builder field or an
        // ongoing chain.
        DialogPlusBuilder builderSetting = DialogPlus.newDialog(activity)
                .setGravity(Gravity.CENTER)
                .setExpanded(false, 300);

        // The builder is returned without create or show; the caller must call create().show().
        // Any click reported to the listener dismisses the dialog.
        return builderSetting.setHeader(header)
                .setContentHolder(new ViewHolder(content))
                .setFooter(footer)
                .setContentWidth(getScreenWidth(activity) - getScreenWidth(activity) / 4)
                .setCancelable(false)
                .setOnDismissListener(dialog -> dialog.dismiss())
                .setOnClickListener((dialog, view) -> {
                    dialog.dismiss();
                });
    }

    /**
     * Inner, not static, so invoke can use the outer instance's commonSegment and
     * errorPopupSegment beans. The getters return null until invoke has run.
     */
    private class InitPopup {
        private ErrorMessage errorMessage;
        private Integer title;
        private Integer errorCode;
        private View header;
        private View content;
        private View footer;

        public InitPopup(ErrorMessage errorMessage, Integer title) {
            this.errorMessage = errorMessage;
            this.title = title;
        }

        public Integer getErrorCode() {
            return errorCode;
        }

        public View getHeader() {
            return header;
        }

        public View getContent() {
            return content;
        }

        public View getFooter() {
            return footer;
        }

        public InitPopup invoke(Activity activity) {
            // Defaults are the generic error title and a close footer button; both are overridden
            // below when the input calls for it.
            String titleStr = commonSegment.el(R.string.error_dialog_title, R.string.error_dialog_title_ru);
            String message = null;
            String cod = null;
            String footerBtn = commonSegment.getUiElement(R.string.close, R.string.close_ru);
            // Reset on each invoke, so the code reported never comes from an earlier ErrorMessage.
            errorCode = null;

            // A caller-supplied title resource replaces the default title text.
            if(title != null) {
                titleStr = commonSegment.el(title);
            }
            if(errorMessage != null) {
                // An empty or null text leaves message null, and that null is passed on to
                // getErrorContent.
                if(!TextUtils.isEmpty(errorMessage.getText())) {
                    message = commonSegment.getMessage(errorMessage.getText());
                }
                if(errorMessage.getCode() != null) {
                    errorCode = errorMessage.getCode();
                    // For example, code 6101 produces the error-code label followed by ": 6101".
                    cod = commonSegment.getUiElement(R.string.error_code, R.string.error_code_ru) + ": " + errorMessage.getCode();
                }
                // The null check comes first, because comparing a null Integer with an int would
                // throw NullPointerException on unboxing.
                if(errorMessage.getCode() != null && errorMessage.getCode() == -211) {
                    footerBtn = commonSegment.el(R.string.ok);
                }
            }
            header = errorPopupSegment.getErrorHeader(titleStr, activity);
            content = errorPopupSegment.getErrorContent(message, cod, activity);
            // The single button is the left negativeBtn; the right and middle buttons are hidden.
            footer = getStandardFooter(footerBtn, null, null, activity);
            return this;
        }
    }
}
