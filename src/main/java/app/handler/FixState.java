/*
 * Holds the shareable state of a ContainerDrawable: a slot array of child drawables, cached
 * padding, size, fade and mirror values, and tint and filter settings. A child sits in one of two
 * forms, a live Drawable in drawables or a ConstantState in constantStates under the same slot
 * index; getChild turns one pending state into a live child on demand, and prepareDrawables
 * converts them all. The copying constructor defers every child that offers a ConstantState so
 * each copy builds its own children, and addChild resets the cached values so they are recomputed.
 */
package app.handler;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;

/**
 * Shared state of a {@link ContainerDrawable}: its children, pending child states and cached sizes.
 */
public abstract class FixState extends Drawable.ConstantState {
    public int opacity;
    /**
     * Screen density in dpi; never 0 after construction because 0 falls back to 160.
     */
    public int density;
    public int changingConfigurations;
    public int baseChangingConfigurations;
    public final ContainerDrawable owner;
    public boolean variablePadding = false;
    public boolean sizeDirty = false;
    public boolean dither = true;
    public boolean hasTintList;
    public boolean autoMirrored;
    public Resources resources;
    public ColorFilter colorFilter;
    public boolean hasColorFilter;
    /**
     * Slots 0..drawableCount-1 are in use; a null slot in that range may still have a pending
     * child in constantStates.
     */
    public Drawable[] drawables;
    public int drawableCount;
    public boolean mutated;
    public ColorStateList tintList;
    public int layoutDirection;
    public boolean hasTintMode;
    public int alpha = 0;
    public PorterDuff.Mode tintMode;
    public boolean mutable;
    /**
     * Pending children keyed by slot index; set to null once none remain, which the lookup methods
     * test for.
     */
    public SparseArray constantStates;
    public boolean hasPadding;
    public Rect padding;

    public boolean hasFadeDuration;

    public boolean hasConstantSize;

    public int constantMinWidth;

    public int constantMinHeight;

    public boolean hasMirrorState;
    public int constantWidth;
    public int constantHeight;
    public int fadeDuration;

    public abstract void growArray();

    public FixState(FixState other, ContainerDrawable owner, Resources resources) {
        this.opacity = 0;
        this.owner = owner;
        this.resources = resources != null ? resources : other != null ? other.resources : null;
        int density;
        if (other != null) {
            density = other.density;
        } else {
            density = 0;
        }
        int flags = ContainerDrawable.flags;
        // Density from resources wins over the copied one; e.g. a source at 480 with null
        // resources keeps 480, while resources at 320 give 320.
        if (resources != null) {
            density = resources.getDisplayMetrics().densityDpi;
        }
        if (density == 0) {
            density = 160;
        }
        this.density = density;
        if (other != null) {
            this.baseChangingConfigurations = other.baseChangingConfigurations;
            this.changingConfigurations = other.changingConfigurations;
            this.mutated = true;
            this.mutable = true;
            this.variablePadding = other.variablePadding;
            this.sizeDirty = other.sizeDirty;
            this.dither = other.dither;
            this.layoutDirection = other.layoutDirection;
            this.alpha = other.alpha;
            this.opacity = other.opacity;
            this.autoMirrored = other.autoMirrored;
            this.colorFilter = other.colorFilter;
            this.hasColorFilter = other.hasColorFilter;
            this.tintList = other.tintList;
            this.tintMode = other.tintMode;
            this.hasTintList = other.hasTintList;
            this.hasTintMode = other.hasTintMode;
            // Padding and size caches hold only at the density they were measured at, so they are
            // copied only when densities match; padding gets its own Rect.
            if (other.density == density) {
                if (other.hasPadding) {
                    this.padding = other.padding != null ? new Rect(other.padding) : null;
                    this.hasPadding = true;
                }
                if (other.hasConstantSize) {
                    this.constantWidth = other.constantWidth;
                    this.constantHeight = other.constantHeight;
                    this.constantMinWidth = other.constantMinWidth;
                    this.constantMinHeight = other.constantMinHeight;
                    this.hasConstantSize = true;
                }
            }
            if (other.hasFadeDuration) {
                this.fadeDuration = other.fadeDuration;
                this.hasFadeDuration = true;
            }
            if (other.hasMirrorState) {
                this.hasMirrorState = true;
            }
            // The new array has the source's capacity but starts empty; slots are filled below or
            // left for lazy creation.
            Drawable[] sourceDrawables = other.drawables;
            this.drawables = new Drawable[sourceDrawables.length];
            this.drawableCount = other.drawableCount;
            SparseArray sourceStates = other.constantStates;
            if (sourceStates != null) {
                // Pending states are cloned so later removals by this copy leave the source's map
                // unchanged.
                this.constantStates = sourceStates.clone();
            } else {
                this.constantStates = new SparseArray(this.drawableCount);
            }
            int count = this.drawableCount;
            for (int i = 0; i < count; i++) {
                Drawable drawable = sourceDrawables[i];
                if (drawable != null) {
                    Drawable.ConstantState constantState = drawable.getConstantState();
                    // A child offering a ConstantState is deferred so this copy creates its own
                    // instance; a child without one is placed in both states as the same object.
                    if (constantState != null) {
                        this.constantStates.put(i, constantState);
                    } else {
                        this.drawables[i] = sourceDrawables[i];
                    }
                }
            }
        } else {
            // A fresh state starts with room for 10 children and no pending map.
            this.drawables = new Drawable[10];
            this.drawableCount = 0;
        }
    }

    public final int addChild(Drawable drawable) {
        int count = this.drawableCount;
        // When full, capacity grows by 10 (10 slots become 20); growth casts this to PanelHolder
        // and also extends its stateSets, so a full array requires the state to be a PanelHolder.
        if (count >= this.drawables.length) {
            int newLength = count + 10;
            PanelHolder holder = (PanelHolder) this;
            Drawable[] newDrawables = new Drawable[newLength];
            Drawable[] oldDrawables = holder.drawables;
            if (oldDrawables != null) {
                System.arraycopy(oldDrawables, 0, newDrawables, 0, count);
            }
            holder.drawables = newDrawables;
            int[][] newArrays = new int[newLength][];
            System.arraycopy(holder.stateSets, 0, newArrays, 0, count);
            holder.stateSets = newArrays;
        }
        // Each child is mutated so its state is its own, hidden, and set to report to the owner
        // drawable before it takes the next slot, whose index is returned.
        drawable.mutate();
        drawable.setVisible(false, true);
        drawable.setCallback(this.owner);
        this.drawables[count] = drawable;
        this.drawableCount++;
        int changing = this.changingConfigurations;
        this.changingConfigurations = drawable.getChangingConfigurations() | changing;
        // A new child changes what the cached fade, mirror, padding and size values would be, so
        // they are marked for recomputation.
        this.hasFadeDuration = false;
        this.hasMirrorState = false;
        int zero = 5 & 0;
        this.padding = null;
        this.hasPadding = false;
        this.hasConstantSize = false;
        this.mutated = false;
        return count;
    }

    public final void computeConstantSize() {
        this.hasConstantSize = true;
        // Every pending child must exist first because the loop calls methods on each slot
        // directly.
        prepareDrawables();
        int count = this.drawableCount;
        Drawable[] array = this.drawables;
        // Widths and heights start at -1 so a child reporting -1 does not raise them: widths 24
        // and -1 give 24, and the result stays -1 only if every child reports -1. Minimums start
        // at 0.
        this.constantHeight = -1;
        this.constantWidth = -1;
        int index = 0;
        int zero = 0 << 0;
        this.constantMinHeight = 0;
        this.constantMinWidth = 0;
        for ( ; index < count; ++index) {
            Drawable drawable = array[index];
            int intrinsicWidth = drawable.getIntrinsicWidth();
            if (intrinsicWidth > this.constantWidth) {
                this.constantWidth = intrinsicWidth;
            }
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicHeight > this.constantHeight) {
                this.constantHeight = intrinsicHeight;
            }
            int minimumWidth = drawable.getMinimumWidth();
            if (minimumWidth > this.constantMinWidth) {
                this.constantMinWidth = minimumWidth;
            }
            int minimumHeight = drawable.getMinimumHeight();
            if (minimumHeight > this.constantMinHeight) {
                this.constantMinHeight = minimumHeight;
            }
        }
    }

    public final void prepareDrawables() {
        SparseArray states = this.constantStates;
        if (states != null) {
            int size = states.size();
            for (int index = 0; index < size; index++) {
                int keyAt = this.constantStates.keyAt(index);
                Drawable.ConstantState state = (Drawable.ConstantState) this.constantStates.valueAt(index);
                Drawable[] array = this.drawables;
                // Each pending state yields a new mutated drawable built with the current
                // resources, given the layout direction from API 23 on and the owner as callback,
                // and stored at its slot index.
                Drawable drawable = state.newDrawable(this.resources);
                if (Build.VERSION.SDK_INT >= 23) {
                    app.graphics.ColorTables.setLayoutDirection(drawable, this.layoutDirection);
                }
                Drawable prepared = drawable.mutate();
                prepared.setCallback(this.owner);
                array[keyAt] = prepared;
            }
            // Dropping the map afterwards marks every child as live.
            this.constantStates = null;
        }
    }

    @Override
    public final boolean canApplyTheme() {
        int count = this.drawableCount;
        Drawable[] array = this.drawables;
        int zero = 0 | 0;
        // Returns on the first child that can apply a theme: a live child is asked through
        // ColorTables, an empty slot through its pending ConstantState.
        for (int index = 0; index < count; ++index) {
            Drawable drawable = array[index];
            if (drawable != null) {
                if (app.graphics.ColorTables.canApplyTheme(drawable)) {
                    return true;
                }
            } else {
                Drawable.ConstantState state = (Drawable.ConstantState) this.constantStates.get(index);
                if (state != null && state.canApplyTheme()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final Drawable getChild(int index) {
        Drawable drawable = this.drawables[index];
        if (drawable != null) {
            return drawable;
        }
        // On a miss the pending state for this slot is built once, stored in the slot and removed
        // from the map, which is dropped when it empties; returns null if the slot has neither
        // form.
        SparseArray states = this.constantStates;
        if (states != null) {
            int indexOfKey = states.indexOfKey(index);
            if (indexOfKey >= 0) {
                Drawable created = ((Drawable.ConstantState) this.constantStates.valueAt(indexOfKey)).newDrawable(this.resources);
                if (Build.VERSION.SDK_INT >= 23) {
                    app.graphics.ColorTables.setLayoutDirection(created, this.layoutDirection);
                }
                Drawable prepared = created.mutate();
                prepared.setCallback(this.owner);
                this.drawables[index] = prepared;
                this.constantStates.removeAt(indexOfKey);
                if (this.constantStates.size() == 0) {
                    this.constantStates = null;
                }
                return prepared;
            }
        }
        return null;
    }

    @Override
    public final int getChangingConfigurations() {
        // Combines the base value with the flags merged from children in addChild.
        return this.baseChangingConfigurations | this.changingConfigurations;
    }
}
