/*
 * Turns an inflated layout_staff_piano tree into a LayoutStaffPianoBinding. The LinearLayout root
 * lands in slot 0 and the connect_state_view and keyboard views land in slots 1 and 2; they are
 * cast for the superclass before the binding is stored on the root and a first rebind is
 * requested. Since nothing is bound, each rebind just clears the locked dirty flag.
 */
package com.hello.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

public class LayoutStaffPianoBindingImpl extends LayoutStaffPianoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.connect_state_view, 1);
        sViewsWithIds.put(R.id.keyboard, 2);
    }

    public LayoutStaffPianoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 = the root plus the two id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutStaffPianoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 must be a PianoKeyBoard, or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.mobileer.miditools.keyboard.PianoKeyBoard) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set until the constructor's invalidateAll writes 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
