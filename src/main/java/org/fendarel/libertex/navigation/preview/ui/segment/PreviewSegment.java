/*
 * Describes one preview page: its text and image resource ids, the fragment class to show and an
 * optional LoginComposer. getInstance creates the fragment with the given arguments, and for
 * LoginFragment_ it registers the fragment with the composer and builds it from the composer's
 * model. As a Parcelable, it carries only the three ids.
 */
package org.fendarel.libertex.navigation.preview.ui.segment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import org.fendarel.libertex.navigation.login.backend.LoginComposer;
import org.fendarel.libertex.navigation.login.ui.LoginFragment_;

public class PreviewSegment implements Parcelable {

    private Class<? extends Fragment> fragmentClass;
    private int largeTvId;
    private int mediumTvId;
    private int imageId;
    /**
     * Holds the most recent instance from getInstance and is overwritten on each call.
     */
    private Fragment fragment;
    /**
     * Only segments for LoginFragment_ need this; the intro segments pass null.
     */
    LoginComposer composer;

    public PreviewSegment(int largeTvId, int mediumTvId, int imageId, Class<? extends Fragment> fragmentClass, LoginComposer composer) {
        this.largeTvId = largeTvId;
        this.mediumTvId = mediumTvId;
        this.imageId = imageId;
        this.fragmentClass = fragmentClass;
        this.composer = composer;
    }

    public Fragment getInstance(Activity activity, Bundle args) {
        try {
            fragment = Fragment.instantiate(activity, fragmentClass.getName(), args);
            // Only a LoginFragment_ touches the composer, so a null composer on an intro segment
            // is never dereferenced.
            if(fragment instanceof LoginFragment_) {
                composer.setCurrentFragment((LoginFragment_) fragment);
                ((LoginFragment_) fragment).buildFragment(composer.getModel());
            }
        } catch (NullPointerException npe) {
            // A NullPointerException, for example from a null composer or a null fragmentClass, is
            // printed and swallowed; the method then returns whatever the field holds, either the
            // new instance or the previous value.
            npe.printStackTrace();
        }
        return fragment;
    }

    public int getLargeTvId() {
        return largeTvId;
    }

    public int getMediumTvId() {
        return mediumTvId;
    }

    public int getImageId() {
        return imageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The ids are written in this order and the parcel constructor must read them in the same
        // order; a segment read back has a null class and composer.
        parcel.writeInt(largeTvId);
        parcel.writeInt(mediumTvId);
        parcel.writeInt(imageId);
    }

    private PreviewSegment(Parcel parcel) {
        largeTvId = parcel.readInt();
        mediumTvId = parcel.readInt();
        imageId = parcel.readInt();
    }

    /**
     * Bundle.getParcelable needs this CREATOR to rebuild the segment from the "arg.item" entry.
     */
    public static final Parcelable.Creator<PreviewSegment> CREATOR = new Parcelable.Creator<PreviewSegment>() {
        @Override
        public PreviewSegment createFromParcel(Parcel parcel) {
            return new PreviewSegment(parcel);
        }

        @Override
        public PreviewSegment[] newArray(int size) {
            return new PreviewSegment[size];
        }
    };
}
