/*
 * Fills ActivityPayResultBinding from the activity_pay_result tree (slot 0 is the root, the ids
 * take the slots below); the layout has no variables, so a rebind only clears the dirty flag.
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
 * Filled through the public constructor, which hands the view array from mapBindings to the
 * private one; there are no variables, so the first pending pass ends without setting anything on
 * the views.
 */
public class ActivityPayResultBindingImpl extends ActivityPayResultBinding {

    /**
     * Null because the layout has no include tags, so mapBindings binds no child layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot in the array that mapBindings fills; slots 1 to 4 here, so the
        // size passed at construction must be 5, and a new id needs both a slot and a larger size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resultIcon, 1);
        sViewsWithIds.put(R.id.resultTv, 2);
        sViewsWithIds.put(R.id.methodTv, 3);
        sViewsWithIds.put(R.id.doneTv, 4);
    }
    /**
     * Kept as a field only so its tag can be cleared; the cast fails if the layout's root stops
     * being a LinearLayout.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPayResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPayResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: doneTv sits
        // in slot 4 yet is passed first, then methodTv from 3, resultIcon from 1 and resultTv from
        // 2; 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag that mapBindings read, then storing this binding on the root with
        // setRootTag, lets the binding be found again from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 1 is the only flag; requestRebind runs outside the lock and schedules the pass that
        // reaches executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings clears the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and ignores the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, as no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The whole pass is clearing the flag under the same lock invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
