/*
 * Concrete binding for activity_login with its one variable, the LoginViewModel. It observes the
 * view model's six fields (userName, password, code, getCondeStr, agreement, codeLogin) and, on
 * any change, rebinds the views: the texts, the agreement box, which of the password and code rows
 * shows, and each button's click to its command. What the user types or ticks goes back to the
 * fields (two-way binding).
 */
package com.hello.music.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;
import com.hello.music.ui.login.LoginViewModel;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {
    /** The viewModel variable's id (BR.viewModel), which LoginActivity.initVariableId returns. */
    private static final int VARIABLE_VIEW_MODEL = 3;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot i + 1 holds ids[i], so R.id.titleBar lands in slot 1 and R.id.privacyLink in slot
        // 17; this order must stay in step with the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        int[] ids = {R.id.titleBar, R.id.preFix, R.id.etPhone, R.id.passwordLayout, R.id.etPassword,
                R.id.ivSwichPasswrod, R.id.codeLayout, R.id.etCode, R.id.tvGetCode, R.id.loginWay,
                R.id.login, R.id.agreement, R.id.agreementText, R.id.weChat, R.id.qq,
                R.id.agreementLink, R.id.privacyLink};
        for (int i = 0; i < ids.length; i++) {
            sViewsWithIds.put(ids[i], i + 1);
        }
    }

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at 0 plus the 17 views listed in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, indices 0 to 5, one for each observable field that executeBindings
        // registers.
        super(bindingComponent, root, 6
            , (com.hjq.bar.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The inverse bindings of @={...}.
        etPhone.addTextChangedListener(inverse(viewModel -> viewModel.userName));
        etPassword.addTextChangedListener(inverse(viewModel -> viewModel.password));
        etCode.addTextChangedListener(inverse(viewModel -> viewModel.code));
        // The box writes its state straight into the view model's agreement field and skips the
        // write while no view model is set.
        agreement.setOnCheckedChangeListener((button, checked) -> {
            if (mViewModel != null) {
                mViewModel.agreement.set(checked);
            }
        });
        // Requests the first rebind; until setViewModel is called, that pass only clears
        // registrations and returns early.
        invalidateAll();
    }

    /**
     * Builds a watcher that copies the edited text into the field the accessor picks from
     * mViewModel, so typing into etCode sets viewModel.code; only afterTextChanged does any work.
     */
    private TextWatcher inverse(Function<LoginViewModel, ObservableField<String>> field) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input made while no view model is set is not stored anywhere.
                if (mViewModel != null) {
                    // Setting the field triggers onFieldChange and a rebind; setText then sees
                    // equal text and leaves the EditText alone, which ends the loop.
                    field.apply(mViewModel).set(s.toString());
                }
            }
        };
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
        // Only the viewModel id is handled; a value of the wrong type under that id fails at the
        // cast.
        if (VARIABLE_VIEW_MODEL == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        // False tells the caller that this layout has no variable with that id.
        return false;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // The new model's fields are registered on the next executeBindings, not here.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    /**
     * Called when any of the six registered fields changes; since there is a single dirty bit,
     * every change leads to a full rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Returning true makes the base class request the rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing before reading lets a change that arrives mid-rebind set the flag again and
        // cause another pass instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;
        // updateRegistration replaces the listener held under each index with one on the current
        // model's field, or removes it when the model is null, so a model that has been swapped
        // out no longer drives these views.
        updateRegistration(0, viewModel == null ? null : viewModel.userName);
        updateRegistration(1, viewModel == null ? null : viewModel.password);
        updateRegistration(2, viewModel == null ? null : viewModel.code);
        updateRegistration(3, viewModel == null ? null : viewModel.getCondeStr);
        updateRegistration(4, viewModel == null ? null : viewModel.agreement);
        updateRegistration(5, viewModel == null ? null : viewModel.codeLogin);
        // With no model, the views keep their last values.
        if (viewModel == null) {
            return;
        }
        setText(etPhone, viewModel.userName.get());
        setText(etPassword, viewModel.password.get());
        setText(etCode, viewModel.code.get());
        setText(tvGetCode, viewModel.getCondeStr.get());
        // Writes to the box only when it disagrees with the model, so a rebind started by the
        // box's own listener stops here.
        if (agreement.isChecked() != viewModel.agreement.get()) {
            agreement.setChecked(viewModel.agreement.get());
        }
        // For example, codeLogin true hides passwordLayout, shows codeLayout and sets loginWay to
        // R.string.login_by_password; false does the reverse with R.string.login_by_code.
        boolean byCode = viewModel.codeLogin.get();
        passwordLayout.setVisibility(byCode ? View.GONE : View.VISIBLE);
        codeLayout.setVisibility(byCode ? View.VISIBLE : View.GONE);
        loginWay.setText(byCode ? R.string.login_by_password : R.string.login_by_code);
        // The click listeners capture this pass's model and are replaced on each rebind that has
        // one, so after a model swap they call the new model.
        login.setOnClickListener(v -> viewModel.login());
        tvGetCode.setOnClickListener(v -> viewModel.sendCode());
        ivSwichPasswrod.setOnClickListener(v -> viewModel.switchPassword());
        loginWay.setOnClickListener(v -> viewModel.switchLoginWay());
        weChat.setOnClickListener(v -> viewModel.weChatLogin());
        qq.setOnClickListener(v -> viewModel.qqLogin());
        agreementLink.setOnClickListener(v -> viewModel.jumpAgreement());
        privacyLink.setOnClickListener(v -> viewModel.jumpPrivacy());
    }

    /** Sets the text only when it differs, so that a rebind neither loops nor moves the cursor. */
    private static void setText(TextView view, String text) {
        // Compares contents, not identity: an Editable holding "abc" matches the String "abc", so
        // the call is skipped.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
    /**
     * A single bit is used, so any nonzero value means a rebind is pending, whichever field
     * changed.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
