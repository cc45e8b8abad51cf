/*
 * Concrete binding for fragment_noraml_layout, which has no variables or observable fields.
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

public class FragmentNoramlLayoutBindingImpl extends FragmentNoramlLayoutBinding {

    /**
     * Null, so mapBindings creates no bindings for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen ids take slots 1 to 13; the SmartRefreshLayout root has no entry here and is
        // found as slot 0 instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.childrenCollection, 3);
        sViewsWithIds.put(R.id.childrenSingle, 4);
        sViewsWithIds.put(R.id.collectionLayout, 5);
        sViewsWithIds.put(R.id.collectionMore, 6);
        sViewsWithIds.put(R.id.collectionRly, 7);
        sViewsWithIds.put(R.id.collectionTitle, 8);
        sViewsWithIds.put(R.id.hot, 9);
        sViewsWithIds.put(R.id.hotRly, 10);
        sViewsWithIds.put(R.id.nameTv, 11);
        sViewsWithIds.put(R.id.tips, 12);
        sViewsWithIds.put(R.id.vipLayout, 13);
    }

    public FragmentNoramlLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 = the root plus the thirteen id slots; this count must stay above the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentNoramlLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in slot order except slot 0, the root, which fills the refreshLayout position
        // between slots 11 and 12. A view of another class throws ClassCastException, and the 0
        // means there are no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.youth.banner.Banner) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            );
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]).setTag(null);
        // Runs after the root's tag is cleared above; it stores this binding on the root so that a
        // later lookup from that view finds it.
        setRootTag(root);
        // Sets the flag to 0x1 and asks for the first rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Outside the constructor, the instance lock guards every read and write of the flag.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Only schedules the rebind; executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the lock sees the latest write from invalidateAll or executeBindings.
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
        // No field is ever registered, so nothing observed can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This reset is the whole of a rebind here.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll writes 0x1; any nonzero value reads
     * as a pending rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
