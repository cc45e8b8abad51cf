/*
 * Concrete binding for popup_speed with no variables or observable fields, in the form of
 * PopupFollowModeBindingImpl: mapBindings fills one slot per id below (slot 0 is the root) and the
 * constructor casts each slot into its field.
 */
package com.hello.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

public class PopupSpeedBindingImpl extends PopupSpeedBinding {

    /**
     * Null: the layout includes no other layouts, so no nested binding is made.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // sub_view, nor_view and add_view take slots 1, 2 and 3. The constructor then passes them
        // in reverse to match addView, norView, subView.
        sViewsWithIds.put(R.id.sub_view, 1);
        sViewsWithIds.put(R.id.nor_view, 2);
        sViewsWithIds.put(R.id.add_view, 3);
    }
    // views
    @NonNull
    private final com.hello.music.ui.practice.view.BubbleLayout mboundView0;

    public PopupSpeedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 plus the three ids. This count must rise with any new id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PopupSpeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.hello.music.ui.practice.view.BubbleLayout) bindings[0];
        // Removes the layout tag from the root BubbleLayout; setRootTag then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one executeBindings pass, which only clears the flags, since no view value is
        // bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any id and keeps nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (0 local fields), so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock hasPendingBindings uses, which then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
