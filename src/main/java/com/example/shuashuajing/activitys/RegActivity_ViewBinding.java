/*
 * Connects RegActivity's annotated fields to the views in its layout and routes clicks on the code
 * button, the register button and the login row to onViewClicked. The constructor looks up each
 * view by id under a root view and fails if one is missing or has the wrong type. unbind undoes
 * this work once: it clears the activity's fields and detaches the listeners.
 */
package com.example.shuashuajing.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shuashuajing.R;
import com.example.shuashuajing.views.TimeButton;

public class RegActivity_ViewBinding implements Unbinder {
  private RegActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after it clears
   * the activity's fields.
   */
  private View btTomsgRegView;

  private View btnRegRegView;

  private View llTologinRegView;

  @UiThread
  public RegActivity_ViewBinding(RegActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the content set by
    // setContentView; this constructor must run after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegActivity_ViewBinding(final RegActivity target, View source) {
    this.target = target;

    View view;
    target.edUsenameReg = Utils.findRequiredViewAsType(source, R.id.ed_usename_reg, "field 'edUsenameReg'", EditText.class);
    target.edYzmReg = Utils.findRequiredViewAsType(source, R.id.ed_yzm_reg, "field 'edYzmReg'", EditText.class);
    // findRequiredView throws when the id is absent, and the message names both the field and the
    // click method it was needed for.
    view = Utils.findRequiredView(source, R.id.bt_tomsg_reg, "field 'btTomsgReg' and method 'onViewClicked'");
    target.btTomsgReg = Utils.castView(view, R.id.bt_tomsg_reg, "field 'btTomsgReg'", TimeButton.class);
    btTomsgRegView = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edPwdReg = Utils.findRequiredViewAsType(source, R.id.ed_pwd_reg, "field 'edPwdReg'", EditText.class);
    target.edYqmReg = Utils.findRequiredViewAsType(source, R.id.ed_yqm_reg, "field 'edYqmReg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reg_reg, "field 'btnRegReg' and method 'onViewClicked'");
    target.btnRegReg = Utils.castView(view, R.id.btn_reg_reg, "field 'btnRegReg'", Button.class);
    btnRegRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tologin_reg, "field 'llTologinReg' and method 'onViewClicked'");
    target.llTologinReg = Utils.castView(view, R.id.ll_tologin_reg, "field 'llTologinReg'", LinearLayout.class);
    llTologinRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The confirm-password field is looked up last, but the order does not matter because each
    // lookup is independent.
    target.edQrpwdReg = Utils.findRequiredViewAsType(source, R.id.ed_qrpwd_reg, "field 'edQrpwdReg'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edUsenameReg = null;
    target.edYzmReg = null;
    target.btTomsgReg = null;
    target.edPwdReg = null;
    target.edYqmReg = null;
    target.btnRegReg = null;
    target.llTologinReg = null;
    target.edQrpwdReg = null;

    // Detaching the listeners drops their references to the activity, which the anonymous
    // listeners capture as target.
    btTomsgRegView.setOnClickListener(null);
    btTomsgRegView = null;
    btnRegRegView.setOnClickListener(null);
    btnRegRegView = null;
    llTologinRegView.setOnClickListener(null);
    llTologinRegView = null;
  }
}
