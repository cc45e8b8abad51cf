/*
 * Concrete binding for activity_music_detail_layout, which has no variables or observable fields.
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
 * Holds no state but the dirty flag, and no view is written by executeBindings.
 */
public class ActivityMusicDetailLayoutBindingImpl extends ActivityMusicDetailLayoutBinding {

    /**
     * Null, since there are no included layouts with bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nullable by type, but the static block below always fills it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-seven ids take slots 1 to 27 in the order the parent constructor lists its views,
        // from R.id.scroll_view in slot 1 to R.id.comment_lly in slot 27; adding a view means a
        // new slot here, a higher mapBindings count and a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.share, 5);
        sViewsWithIds.put(R.id.input_edit_view, 6);
        sViewsWithIds.put(R.id.local_rank, 7);
        sViewsWithIds.put(R.id.rank, 8);
        sViewsWithIds.put(R.id.all_rank, 9);
        sViewsWithIds.put(R.id.collection_rly, 10);
        sViewsWithIds.put(R.id.kala_card_view, 11);
        sViewsWithIds.put(R.id.introduction, 12);
        sViewsWithIds.put(R.id.score_practice_view, 13);
        sViewsWithIds.put(R.id.download_tv, 14);
        sViewsWithIds.put(R.id.top_bg, 15);
        sViewsWithIds.put(R.id.avatar, 16);
        sViewsWithIds.put(R.id.cover, 17);
        sViewsWithIds.put(R.id.user_avatar, 18);
        sViewsWithIds.put(R.id.name, 19);
        sViewsWithIds.put(R.id.compose, 20);
        sViewsWithIds.put(R.id.like_num_tv, 21);
        sViewsWithIds.put(R.id.comment_num_tv, 22);
        sViewsWithIds.put(R.id.play_num_tv, 23);
        sViewsWithIds.put(R.id.music_name, 24);
        sViewsWithIds.put(R.id.user_name, 25);
        // R.id.like maps to slot 26, which is passed on as a plain View.
        sViewsWithIds.put(R.id.like, 26);
        sViewsWithIds.put(R.id.comment_lly, 27);
    }

    public ActivityMusicDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 = the 27 views with ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityMusicDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match each view's class in the layout; a mismatch throws
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (com.allen.library.SuperTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.allen.library.SuperTextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Stores the binding in the root's tag so that DataBindingUtil.getBinding(root) returns
        // it.
        setRootTag(root);
        // Sets the flag to 0x1 and requests the first rebind, which here only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * True for any variable id, even though the layout declares none.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is dropped.
        return true;
    }

    /**
     * Nothing was registered, since the local field count is 0, so there is no change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag; the views keep whatever callers set on them.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set means pending, and the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
