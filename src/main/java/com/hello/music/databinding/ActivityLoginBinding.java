/*
 * Typed binding for the activity_login layout: the login form, bound to a LoginViewModel (the
 * layout's viewModel variable).
 */
package com.hello.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;
import com.hello.music.ui.login.LoginViewModel;
import com.hjq.bar.TitleBar;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull public final TitleBar titleBar;
  @NonNull public final TextView preFix;
  @NonNull public final EditText etPhone;
  /**
   * passwordLayout and codeLayout are shown one at a time; the Impl toggles them from the view
   * model's codeLogin.
   */
  @NonNull public final LinearLayout passwordLayout;
  @NonNull public final EditText etPassword;
  /**
   * ivSwichPasswrod is the view whose clicks the Impl sends to the view model's switchPassword.
   */
  @NonNull public final ImageView ivSwichPasswrod;
  @NonNull public final LinearLayout codeLayout;
  @NonNull public final EditText etCode;
  @NonNull public final TextView tvGetCode;
  /**
   * The Impl sets loginWay's text from codeLogin, and its click calls switchLoginWay.
   */
  @NonNull public final TextView loginWay;
  @NonNull public final TextView login;
  /**
   * agreement is bound both ways with the view model's agreement field.
   */
  @NonNull public final CheckBox agreement;
  @NonNull public final TextView agreementText;
  @NonNull public final TextView weChat;
  @NonNull public final TextView qq;
  @NonNull public final TextView agreementLink;
  @NonNull public final TextView privacyLink;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The Impl passes 6 as the local field count, one per observable field it registers.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar, TextView preFix, EditText etPhone, LinearLayout passwordLayout,
      EditText etPassword, ImageView ivSwichPasswrod, LinearLayout codeLayout, EditText etCode,
      TextView tvGetCode, TextView loginWay, TextView login, CheckBox agreement,
      TextView agreementText, TextView weChat, TextView qq, TextView agreementLink,
      TextView privacyLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.preFix = preFix;
    this.etPhone = etPhone;
    this.passwordLayout = passwordLayout;
    this.etPassword = etPassword;
    this.ivSwichPasswrod = ivSwichPasswrod;
    this.codeLayout = codeLayout;
    this.etCode = etCode;
    this.tvGetCode = tvGetCode;
    this.loginWay = loginWay;
    this.login = login;
    this.agreement = agreement;
    this.agreementText = agreementText;
    this.weChat = weChat;
    this.qq = qq;
    this.agreementLink = agreementLink;
    this.privacyLink = privacyLink;
  }

  /**
   * The Impl stores the model and requests a rebind; null is accepted and leaves the views as they
   * were.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_login with the default component; the binding comes back with its view
    // model still null.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the root and sets a view model.
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Binds a root already inflated from activity_login; setViewModel must still be called before
    // any data appears.
    return (ActivityLoginBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login);
  }
}
