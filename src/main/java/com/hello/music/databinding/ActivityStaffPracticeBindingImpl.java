/*
 * Fills the 21 view fields of ActivityStaffPracticeBinding from the activity_staff_practice tree.
 * A static table assigns each id a slot, mapBindings walks the hierarchy to collect those views
 * into an array, and the private constructor casts each slot into its field, including the
 * SeeScore MusicPlayerView and the rhythm CheckBox. With no variables or observable fields in the
 * layout, the invalidateAll, requestRebind and executeBindings cycle only sets and clears one
 * dirty bit.
 */
package com.hello.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;

public class ActivityStaffPracticeBindingImpl extends ActivityStaffPracticeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root ConstraintLayout, so the 21 ids take slots 1 to 21 and
        // mapBindings receives a size of 22. Every slot here must match the cast used for it in
        // the constructor, or the cast fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nor_header_layout, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_replay, 3);
        sViewsWithIds.put(R.id.iv_timbre, 4);
        sViewsWithIds.put(R.id.iv_download, 5);
        sViewsWithIds.put(R.id.iv_setting, 6);
        sViewsWithIds.put(R.id.score_header_layout, 7);
        sViewsWithIds.put(R.id.exit_score_view, 8);
        sViewsWithIds.put(R.id.music_player_view, 9);
        sViewsWithIds.put(R.id.instrument_container, 10);
        sViewsWithIds.put(R.id.option_layout, 11);
        sViewsWithIds.put(R.id.follow_view, 12);
        sViewsWithIds.put(R.id.acco_view, 13);
        sViewsWithIds.put(R.id.speed_view, 14);
        sViewsWithIds.put(R.id.play_view, 15);
        sViewsWithIds.put(R.id.rhythm_view, 16);
        sViewsWithIds.put(R.id.loop_view, 17);
        sViewsWithIds.put(R.id.more_view, 18);
        sViewsWithIds.put(R.id.anim_view, 19);
        sViewsWithIds.put(R.id.data_text, 20);
        sViewsWithIds.put(R.id.note_text, 21);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityStaffPracticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityStaffPracticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order: accoView takes slot 13
        // through acco_view, animView slot 19, musicPlayerView slot 9 and speedView slot 14. The 0
        // means no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (uk.co.braredor.seescoreandroid.MusicPlayerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.CheckBox) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, then setRootTag stores this binding on
        // the root view so it can be retrieved from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; requestRebind schedules the executeBindings pass that clears
                // it again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until executeBindings has run at least once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and every variable id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only zeroes the flags that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
