/*
 * Concrete binding for activity_choose_instrument, which has no variables or observable fields.
 * The constructor takes the views from the array that mapBindings fills (slot 0 is the root).
 */
package com.hello.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

/**
 * Construction finds the views and schedules one rebind. Since the layout binds no expressions, a
 * rebind only clears the dirty flag.
 */
public class ActivityChooseInstrumentBindingImpl extends ActivityChooseInstrumentBinding {

    /**
     * null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps a view id to its slot in the array that mapBindings fills. Slot 0 holds the root,
        // so the ids start at slot 1, and each slot number must match the index the private
        // constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.piano, 2);
        sViewsWithIds.put(R.id.drum_kit, 3);
    }

    public ActivityChooseInstrumentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 is the root slot plus three ids. A smaller size would leave out slots
        // the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityChooseInstrumentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout, or construction fails with
        // ClassCastException. A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Runs after the layout tag has been cleared from the root. It records this binding on the
        // root so the binding can be found from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings. Instance initializers
        // have already run, so this 0x1L overwrites the field's starting value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1L is the single "rebind everything" bit; the layout has no per-field bits.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations close
        // together lead to one rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to write into the views, so clearing the flag is the whole
            // rebind.
            mDirtyFlags = 0;
        }
    }
    /**
     * Java runs this initializer right after the superclass constructor returns. invalidateAll
     * then sets the field to 0x1L, so it holds 0x1L by the end of construction.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
