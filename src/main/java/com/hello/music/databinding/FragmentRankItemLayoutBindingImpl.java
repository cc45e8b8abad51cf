/*
 * Concrete binding for fragment_rank_item_layout, which has no variables or observable fields.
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

public class FragmentRankItemLayoutBindingImpl extends FragmentRankItemLayoutBinding {

    /**
     * Null: no included layouts get bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten ids take slots 1 to 10 in the same order as the superclass parameters, so the casts
        // below read the array front to back.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rank_rly, 1);
        sViewsWithIds.put(R.id.avatar1, 2);
        sViewsWithIds.put(R.id.avatar2, 3);
        sViewsWithIds.put(R.id.avatar3, 4);
        sViewsWithIds.put(R.id.rank1_tv, 5);
        sViewsWithIds.put(R.id.rank2_tv, 6);
        sViewsWithIds.put(R.id.rank3_tv, 7);
        sViewsWithIds.put(R.id.rank1_name, 8);
        sViewsWithIds.put(R.id.rank2_name, 9);
        sViewsWithIds.put(R.id.rank3_name, 10);
    }

    public FragmentRankItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 = the LinearLayout root at slot 0 plus ten id slots; this count must stay above the
        // highest slot in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRankItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots 1 to 10 in order and casts each to its field type, throwing
        // ClassCastException on a mismatch; the 0 means there are no observed fields. The root is
        // cast to LinearLayout only to clear its tag.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.allen.library.SuperTextView) bindings[5]
            , (com.allen.library.SuperTextView) bindings[6]
            , (com.allen.library.SuperTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so that a later lookup from that view finds this
        // instance.
        setRootTag(root);
        // Leaves the flag at 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // After construction, every access to the flag holds this lock.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until the next executeBindings.
        synchronized(this) {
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
        // With zero observed fields, this never has a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; the rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set until the constructor's invalidateAll writes 0x1; executeBindings then
     * brings it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
