/*
 * Binds LoginActivity's views for ButterKnife. The constructor finds each view by id under the
 * source view and stores it in the activity's field. It also wires the three clickable views to
 * the activity's onViewClicked through debouncing listeners. unbind undoes this: it nulls the
 * fields and detaches the listeners, and it may run only once. The three View fields are kept so
 * that unbind can reach the clicked views again.
 */
package com.example.shuashuajing.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shuashuajing.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  private View tvForgetLaView;

  private View btnLoginLaView;

  private View tvRegLaView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that message.
    target.edUsenameLa = Utils.findRequiredViewAsType(source, R.id.ed_usename_la, "field 'edUsenameLa'", EditText.class);
    target.edPwdLa = Utils.findRequiredViewAsType(source, R.id.ed_pwd_la, "field 'edPwdLa'", EditText.class);
    target.loginRemenberLa = Utils.findRequiredViewAsType(source, R.id.login_remenber_la, "field 'loginRemenberLa'", CheckBox.class);
    // Looked up and cast in two steps, because the raw view is also needed to attach the listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_forget_la, "field 'tvForgetLa' and method 'onViewClicked'");
    target.tvForgetLa = Utils.castView(view, R.id.tv_forget_la, "field 'tvForgetLa'", TextView.class);
    tvForgetLaView = view;
    // A debouncing listener ignores further clicks until the main looper has run again, which is
    // why the tests idle the looper after each tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // One method serves all three views; only the passed view tells them apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_la, "field 'btnLoginLa' and method 'onViewClicked'");
    target.btnLoginLa = Utils.castView(view, R.id.btn_login_la, "field 'btnLoginLa'", Button.class);
    btnLoginLaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg_la, "field 'tvRegLa' and method 'onViewClicked'");
    target.tvRegLa = Utils.castView(view, R.id.tv_reg_la, "field 'tvRegLa'", TextView.class);
    tvRegLaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvLa = Utils.findRequiredViewAsType(source, R.id.rv_la, "field 'rvLa'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edUsenameLa = null;
    target.edPwdLa = null;
    target.loginRemenberLa = null;
    target.tvForgetLa = null;
    target.btnLoginLa = null;
    target.tvRegLa = null;
    target.rvLa = null;

    // The anonymous listeners capture target, so detaching them drops their hold on the activity.
    tvForgetLaView.setOnClickListener(null);
    tvForgetLaView = null;
    btnLoginLaView.setOnClickListener(null);
    btnLoginLaView = null;
    tvRegLaView.setOnClickListener(null);
    tvRegLaView = null;
  }
}
