/*
 * Base swipeable row view for one entity type. bind attaches tap handlers to the invest, close and
 * edit frames and marks the row selected when its entity id matches the stored selected id. Each
 * tap first closes the currently open swiped item through the manager, then posts an event on the
 * default EventBus for other code to handle. Subclasses supply the balance and the quote flag used
 * in those events, and may override the single-argument bind, which does nothing here. mViewModel
 * is set by either updateModel or bind.
 */
package org.fendarel.libertex.navigation.internal.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.order.Order;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.entity.reports.BasicClosedItem;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.ui.utils.GestureHelper;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.adapters.managers.RecyclerSwipeItemManagerImpl;

@EViewGroup
public abstract class BaseItemView<InvestEntity extends UniqueEntity> extends FrameLayout {

    @Bean
    protected CommonSegment mCommonSegment;

    @ViewById
    protected TextView symbol;

    @ViewById
    protected ImageView instrumentImage;
    @ViewById
    protected ImageView nonTradingTimeIndicator;

    @ViewById
    protected FrameLayout frameInvest;
    @ViewById
    protected FrameLayout frameClose;
    @ViewById
    protected FrameLayout frameEdit;


    protected MainModel mViewModel;
    /**
     * Starts true; this class only stores and returns the flag, so callers and subclasses decide
     * what it suppresses.
     */
    protected boolean ignoreUpdates = true;

    public boolean isIgnoreUpdates() {
        return ignoreUpdates;
    }

    public void setIgnoreUpdates(boolean ignoreUpdates) {
        this.ignoreUpdates = ignoreUpdates;
    }

    public BaseItemView(Context context) {
        super(context);
        // The row fills its parent's width and wraps its content height, so a view created in code
        // lays out without extra params.
        setLayoutParams(new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void updateModel(MainModel viewModel) {
        mViewModel = viewModel;
    }

    public void bind(final InvestEntity entity) {
        // do nothing
    }

    public void bind(final InvestEntity entity, final RecyclerSwipeItemManagerImpl manager, final MainModel viewModel) {
        mViewModel = viewModel;
        // Each frame is optional; a layout without one simply gets no handler for that action.
        if (frameInvest != null) {
            // The same gesture is set on the frame and on its inner button, so a touch on either
            // one triggers the action.
            final GestureHelper reinvestGesture = new GestureHelper(frameInvest.getContext()) {
                @Override
                public void onClick() {
                    manager.closeItem(manager.getOpenPosition());

                    // The event is chosen by runtime type. Closed report items reinvest at the
                    // subclass balance, positions and orders reinvest at their current rate, and
                    // any other entity gets a plain Invest event carrying the balance and quote
                    // flag. The BasicClosedItem check comes first, so it wins if a type would
                    // match more than one branch.
                    if (entity instanceof BasicClosedItem) {
                        EventBus.getDefault().post(new MainEvents.Gui.Reinvest(entity, getBalance(), null));
                    } else if (entity instanceof Position) {
                        EventBus.getDefault().post(new MainEvents.Gui.Reinvest(entity, ((Position) entity).getCurrentRate(), null));
                    } else if (entity instanceof Order) {
                        EventBus.getDefault().post(new MainEvents.Gui.Reinvest(entity, ((Order) entity).getCurrentRate(), null));
                    } else {
                        EventBus.getDefault().post(new MainEvents.Gui.Invest(entity, getBalance(), isHasQuote()));
                    }
                }
            };
            frameInvest.setOnTouchListener(reinvestGesture);
            (frameInvest.findViewById(R.id.button_invest)).setOnTouchListener(reinvestGesture);
        }
        if (frameClose != null) {
            final GestureHelper closeGesture = new GestureHelper(frameClose.getContext()) {
                @Override
                public void onClick() {
                    manager.closeItem(manager.getOpenPosition());
                    EventBus.getDefault().post(new MainEvents.Gui.Close(entity));
                }
            };
            frameClose.setOnTouchListener(closeGesture);
            (frameClose.findViewById(R.id.buttonClose)).setOnTouchListener(closeGesture);
        }
        if (frameEdit != null) {
            // The edit frame's background is set to blue on every bind.
            frameEdit.setBackgroundColor(getContext().getResources().getColor(R.color.blue));
            final GestureHelper editGesture = new GestureHelper(frameEdit.getContext()) {
                @Override
                public void onClick() {
                    manager.closeItem(manager.getOpenPosition());
                    EventBus.getDefault().post(new MainEvents.Gui.Edit(entity));
                }
            };
            frameEdit.setOnTouchListener(editGesture);
            (frameEdit.findViewById(R.id.buttonEdit)).setOnTouchListener(editGesture);
        }
        // Both ids are compared as strings, and each must be non-null because toString is called
        // on it. A match marks the row selected with white symbol text; otherwise the row is
        // unselected with blue text.
        if (TextUtils.equals(PrefUtils.getLxPref().positionSelectedId().get().toString(), entity.getId().toString())) {
            symbol.setTextColor(getResources().getColor(R.color.white));
            setSelected(true);
        } else {
            setSelected(false);
            symbol.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Passed as the quote flag of the Invest event.
     */
    protected abstract boolean isHasQuote();

    /**
     * Used as the amount of the Invest event and of the Reinvest event for closed items.
     */
    protected abstract BigDecimal getBalance();

}
