/*
 * Binds SpalashActivity's ad image, countdown text and version text to views from its layout, and
 * sends clicks on the image and the countdown text to onViewClicked. unbind clears those fields
 * and listeners and may run only once.
 */
package com.example.shuashuajing.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shuashuajing.R;

public class SpalashActivity_ViewBinding implements Unbinder {
  private SpalashActivity target;

  /**
   * Kept so unbind can detach the click listeners; the version text has no listener and so needs
   * no such field.
   */
  private View imAdView;

  private View tvTimerView;

  @UiThread
  public SpalashActivity_ViewBinding(SpalashActivity target) {
    // The decor view is the root for every lookup, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpalashActivity_ViewBinding(final SpalashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_ad, "field 'imAd' and method 'onViewClicked'");
    target.imAd = Utils.castView(view, R.id.im_ad, "field 'imAd'", ImageView.class);
    imAdView = view;
    // Debouncing ignores repeat clicks until the main thread has run again, so a double tap on the
    // ad does not open it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timer, "field 'tvTimer' and method 'onViewClicked'");
    target.tvTimer = Utils.castView(view, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    tvTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVercode = Utils.findRequiredViewAsType(source, R.id.tv_vercode, "field 'tvVercode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpalashActivity target = this.target;
    // A second call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imAd = null;
    target.tvTimer = null;
    target.tvVercode = null;

    imAdView.setOnClickListener(null);
    imAdView = null;
    tvTimerView.setOnClickListener(null);
    tvTimerView = null;
  }
}
