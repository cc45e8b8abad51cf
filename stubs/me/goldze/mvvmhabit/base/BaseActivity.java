/*
 * Stand-in for MVVMHabit's BaseActivity as this project customised it (not served by any registry
 * here). onCreate runs initParam, inflates the layout of initContentView through data binding,
 * makes the ViewModel (initViewModel, else a BaseViewModel), binds it under initVariableId, and then
 * runs initBar, initData and initViewObservable.
 */
package me.goldze.mvvmhabit.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private Dialog dialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this).get(BaseViewModel.class);
        }
        binding.setVariable(initVariableId(), viewModel);
        initBar();
        initData();
        initViewObservable();
    }

    /** The layout id to bind. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** The data-binding variable id the ViewModel is bound under. */
    public abstract int initVariableId();

    /** Reads the intent before anything is inflated. */
    public void initParam() {
    }

    /** A screen's own ViewModel; null gives a BaseViewModel. */
    public VM initViewModel() {
        return null;
    }

    /** Status and navigation bar set-up; screens call it again when a dialog brought the bars back. */
    public void initBar() {
    }

    /** Lets the layout draw under the status bar, for screens whose header is a picture. */
    public void initBarEnable() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        startActivity(new Intent(this, clz).putExtras(bundle));
    }

    /** A modal message that stays until dismissDialog. */
    public void showDialog(String title) {
        dismissDialog();
        dialog = new AlertDialog.Builder(this).setMessage(title).setCancelable(false).show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
