/*
 * Opens, swaps and closes the single details fragment tagged DETAILS_FRAGMENT inside
 * R.id.details_container of the host activity. The item is stored in the fragment arguments as
 * Gson JSON plus its class name, so DetailsFragment can rebuild it. Preferences record the
 * selected list position and entity id, with -1 for none, and supply the last viewed tab.
 * showDetails toggles, so choosing the item already shown removes it, while showDetailsHard always
 * replaces the fragment. Each show posts DetailsEvent.ShowDetails on the default EventBus.
 */
package org.fendarel.libertex.navigation.details;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.network.policy.GsonFactory;

@EBean
public class DetailsSegment {
    /**
     * Argument keys shared with DetailsFragment, plus the tag used to find the one details
     * fragment.
     */
    public static final String FLAGS = "flags";
    public static final String CLASS_NAME = "class_name";
    public static final String JSON = "json";
    public static final String CURRENT_TAB = "current_tab";
    public static final String DETAILS_FRAGMENT = "details_fragment";

    private final EventBus bus = EventBus.getDefault();
    /**
     * Must be a FragmentActivity, since every show method casts it; DetailsSegment_ assigns it
     * through init_.
     */
    @RootContext Context mContext;
    private CommonSegment commonSegment;

    public DetailsSegment() {
        commonSegment = CommonSegment_.getInstance_(mContext);
    }

    /**
     * There are three outcomes. With no details fragment, one is added. If the shown item has the
     * same id, the fragment is removed. With a different id, the fragment is replaced. Example:
     * position 3 with id 42 adds a fragment and stores 3 and 42; tapping id 42 again removes it
     * and stores -1 and -1; then id 7 replaces it.
     */
    public void showDetails(int position, Object item) {
        LxLog.e("details show", "show");
        FragmentActivity fa = (FragmentActivity) mContext;
        FragmentTransaction ft = fa.getSupportFragmentManager().beginTransaction();
        DetailsFragment detailsFragment = (DetailsFragment) fa.getSupportFragmentManager().findFragmentByTag(
                DETAILS_FRAGMENT);
        // Every item passed in must implement UniqueEntity, because its id drives both the
        // preferences and the same-item check.
        UniqueEntity uniqueEntity = (UniqueEntity) item;
        Bundle arguments = new Bundle();
        if (detailsFragment == null) {
            PrefUtils.getLxPref().positionSelectedItem().put(position);
            PrefUtils.getLxPref().positionSelectedId().put(uniqueEntity.getId());
            detailsFragment = new DetailsFragment_();
            Gson gson = GsonFactory.provideGson();
            // The class name is stored alongside the JSON so DetailsFragment can pass the concrete
            // type to Gson when decoding.
            arguments.putString(JSON, !(gson instanceof Gson) ? gson.toJson(item) : GsonInstrumentation.toJson((Gson) gson, item));
            arguments.putString(CLASS_NAME, item.getClass().getName());
            // Carries the last tab the user selected into the new fragment, so successive items
            // open on the same tab.
            arguments.putInt(CURRENT_TAB, PrefUtils.getLxPref().detailsTab().get());
            detailsFragment.setArguments(arguments);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.details_container, detailsFragment, DETAILS_FRAGMENT);
            // The event is posted as soon as the transaction is built, before the commit below.
            bus.post(new DetailsEvent.ShowDetails());
        } else {
            // Rebuilds the item currently on screen from the existing fragment's own arguments,
            // only to compare its id with the new item's.
            Object fragmentItem = null;
            String json = detailsFragment.getArguments().getString(JSON);
            String className = detailsFragment.getArguments().getString(CLASS_NAME);
            Class<?> clazz;
            Gson mGson;
            try {
                clazz = Class.forName(className);
                mGson = GsonFactory.provideGson();
                if (!(mGson instanceof Gson)) {
                    fragmentItem = mGson.fromJson(json, clazz);
                } else {
                    fragmentItem = GsonInstrumentation.fromJson((Gson) mGson, json, clazz);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            UniqueEntity fragmentEntity = (UniqueEntity) fragmentItem;
            // Ids are compared through intValue so two equal boxed numbers match by value, not by
            // reference.
            if (fragmentEntity != null && (fragmentEntity.getId().intValue() == uniqueEntity.getId().intValue())) {
                // Removing the shown item clears the selection in preferences with -1 for both
                // position and id.
                PrefUtils.getLxPref().positionSelectedItem().put(-1);
                PrefUtils.getLxPref().positionSelectedId().put(-1);
                ft.remove(detailsFragment);
            } else {
                PrefUtils.getLxPref().positionSelectedItem().put(position);
                PrefUtils.getLxPref().positionSelectedId().put(uniqueEntity.getId());
                DetailsFragment newDetailsFragment = new DetailsFragment_();
                Gson mGsonNew = GsonFactory.provideGson();
                arguments.putString(JSON,
                        !(mGsonNew instanceof Gson) ? mGsonNew.toJson(item) : GsonInstrumentation.toJson((Gson) mGsonNew, item));
                arguments.putString(CLASS_NAME, item.getClass().getName());
                arguments.putInt(CURRENT_TAB, PrefUtils.getLxPref().detailsTab().get());
                newDetailsFragment.setArguments(arguments);
                // Replace swaps the old fragment for a fresh one under the same tag, so
                // findFragmentByTag keeps finding exactly one details fragment.
                ft.replace(R.id.details_container, newDetailsFragment, DETAILS_FRAGMENT);
                bus.post(new DetailsEvent.ShowDetails());
            }
        }
        // The top back stack entry is popped before this transaction commits. If an
        // IllegalStateException is thrown by either call, it is caught here and the transaction is
        // not committed.
        try {

            if (fa != null) {
                fa.getSupportFragmentManager().popBackStackImmediate();
                ft.commit();
            }

        } catch (IllegalStateException e) {
        }
    }

    /**
     * Works like showDetails, except an existing fragment is always replaced with a new one, even
     * when the item has the same id. This reloads its content instead of closing it.
     */
    public void showDetailsHard(int position, Object item) {
        LxLog.e("details show", "show");
        FragmentActivity fa = (FragmentActivity) mContext;
        FragmentTransaction ft = fa.getSupportFragmentManager().beginTransaction();
        DetailsFragment detailsFragment = (DetailsFragment) fa.getSupportFragmentManager().findFragmentByTag(
                DETAILS_FRAGMENT);
        UniqueEntity uniqueEntity = (UniqueEntity) item;
        Bundle arguments = new Bundle();
        if (detailsFragment == null) {
            PrefUtils.getLxPref().positionSelectedItem().put(position);
            PrefUtils.getLxPref().positionSelectedId().put(uniqueEntity.getId());
            detailsFragment = new DetailsFragment_();
            Gson gson = GsonFactory.provideGson();
            arguments.putString(JSON, !(gson instanceof Gson) ? gson.toJson(item) : GsonInstrumentation.toJson((Gson) gson, item));
            arguments.putString(CLASS_NAME, item.getClass().getName());
            arguments.putInt(CURRENT_TAB, PrefUtils.getLxPref().detailsTab().get());
            detailsFragment.setArguments(arguments);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.details_container, detailsFragment, DETAILS_FRAGMENT);
            bus.post(new DetailsEvent.ShowDetails());
        } else {
            String json = detailsFragment.getArguments().getString(JSON);
            String className = detailsFragment.getArguments().getString(CLASS_NAME);
            Class<?> clazz;
            Gson mGson;
            try {
                clazz = Class.forName(className);
                mGson = GsonFactory.provideGson();
                if (!(mGson instanceof Gson)) {
                    mGson.fromJson(json, clazz);
                } else {
                    GsonInstrumentation.fromJson((Gson) mGson, json, clazz);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Unlike showDetails, the selection is overwritten here without checking whether the
            // item is already shown.
            PrefUtils.getLxPref().positionSelectedItem().put(position);
            PrefUtils.getLxPref().positionSelectedId().put(uniqueEntity.getId());
            DetailsFragment newDetailsFragment = new DetailsFragment_();
            Gson mGsonNew = GsonFactory.provideGson();
            arguments.putString(JSON, !(mGsonNew instanceof Gson) ? mGsonNew.toJson(item) : GsonInstrumentation.toJson((Gson) mGsonNew,
                    item));
            arguments.putString(CLASS_NAME, item.getClass().getName());
            arguments.putInt(CURRENT_TAB, PrefUtils.getLxPref().detailsTab().get());
            newDetailsFragment.setArguments(arguments);
            ft.replace(R.id.details_container, newDetailsFragment, DETAILS_FRAGMENT);
            bus.post(new DetailsEvent.ShowDetails());
        }
        try {

            if (fa != null) {
                fa.getSupportFragmentManager().popBackStackImmediate();
                ft.commit();
            }

        } catch (IllegalStateException e) {
        }
    }

    /**
     * Does nothing when fa is null or no details fragment is present. Otherwise it clears the
     * stored selection to -1, unregisters this segment from the bus and commits the removal at
     * once.
     */
    public void hideDetails(FragmentActivity fa) {
        try {
            if (fa != null) {
                FragmentTransaction ft = fa.getSupportFragmentManager().beginTransaction();
                DetailsFragment detailsFragment = (DetailsFragment) fa.getSupportFragmentManager().findFragmentByTag(
                        DETAILS_FRAGMENT);
                if (detailsFragment != null) {
                    PrefUtils.getLxPref().positionSelectedItem().put(-1);
                    PrefUtils.getLxPref().positionSelectedId().put(-1);
                    bus.unregister(this);
                    ft.remove(detailsFragment).commit();
                }
            }
        } catch (IllegalStateException e) {
        }
    }
}
