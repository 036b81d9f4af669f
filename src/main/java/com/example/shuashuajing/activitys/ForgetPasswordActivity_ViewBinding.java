/*
 * Wires the reset layout into ForgetPasswordActivity. The constructor looks up each required view
 * by id and casts it into the matching activity field. The three clickable views also get a
 * debouncing listener that forwards the clicked view to onViewClicked. Those three views are kept
 * here as well, so unbind can detach their listeners after clearing the activity fields. unbind
 * may run once only.
 */
package com.example.shuashuajing.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shuashuajing.R;
import com.example.shuashuajing.views.TimeButton;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * These three are held only for unbind, since the matching activity fields are nulled before the
   * listeners are removed.
   */
  private View btTomsgFpView;

  private View btnRegFpView;

  private View llTologinFpView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Without an explicit root view, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view or one of the wrong class makes the lookup throw, with the quoted field
   * description in the message.
   */
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.edUsenameFp = Utils.findRequiredViewAsType(source, R.id.ed_usename_fp, "field 'edUsenameFp'", EditText.class);
    target.edYzmFp = Utils.findRequiredViewAsType(source, R.id.ed_yzm_fp, "field 'edYzmFp'", EditText.class);
    // findRequiredView and castView are split here, because the same view also needs the click
    // listener attached.
    view = Utils.findRequiredView(source, R.id.bt_tomsg_fp, "field 'btTomsgFp' and method 'onViewClicked'");
    target.btTomsgFp = Utils.castView(view, R.id.bt_tomsg_fp, "field 'btTomsgFp'", TimeButton.class);
    btTomsgFpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    target.edPwdFp = Utils.findRequiredViewAsType(source, R.id.ed_pwd_fp, "field 'edPwdFp'", EditText.class);
    target.edQrpwdFp = Utils.findRequiredViewAsType(source, R.id.ed_qrpwd_fp, "field 'edQrpwdFp'", EditText.class);
    target.edYqmFp = Utils.findRequiredViewAsType(source, R.id.ed_yqm_fp, "field 'edYqmFp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reg_fp, "field 'btnRegFp' and method 'onViewClicked'");
    target.btnRegFp = Utils.castView(view, R.id.btn_reg_fp, "field 'btnRegFp'", Button.class);
    btnRegFpView = view;
    // The submit and login-link listeners forward to the same onViewClicked, which tells the three
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tologin_fp, "field 'llTologinFp' and method 'onViewClicked'");
    target.llTologinFp = Utils.castView(view, R.id.ll_tologin_fp, "field 'llTologinFp'", LinearLayout.class);
    llTologinFpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target is set to null right after this check, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edUsenameFp = null;
    target.edYzmFp = null;
    target.btTomsgFp = null;
    target.edPwdFp = null;
    target.edQrpwdFp = null;
    target.edYqmFp = null;
    target.btnRegFp = null;
    target.llTologinFp = null;

    // Removing the listeners drops the anonymous classes, which capture target, from the views.
    btTomsgFpView.setOnClickListener(null);
    btTomsgFpView = null;
    btnRegFpView.setOnClickListener(null);
    btnRegFpView = null;
    llTologinFpView.setOnClickListener(null);
    llTologinFpView = null;
  }
}
