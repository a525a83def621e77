/*
 * Recreates a saved view state from a Parcel whose super-state must be null and returns the shared
 * empty state. It also creates typed arrays for this state.
 */
package app.state.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {

    @Override
    public final Object createFromParcel(Parcel source) {
        // Any non-null super-state is rejected with IllegalStateException, and a null one maps to
        // AbsSavedState.EMPTY_STATE.
        Parcelable superState = source.readParcelable(null);
        if (superState != null) {
            throw new IllegalStateException("superState must be null");
        }
        return AbsSavedState.EMPTY_STATE;
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        // Applies the same check, resolving the nested Parcelable with the given class loader.
        Parcelable superState = source.readParcelable(loader);
        if (superState != null) {
            throw new IllegalStateException("superState must be null");
        }
        return AbsSavedState.EMPTY_STATE;
    }

    @Override
    public final Object[] newArray(int size) {
        return new AbsSavedState[size];
    }
}
