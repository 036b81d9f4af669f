/*
 * Looks up button_first, stores it in FirstActivity.buttonFirst and routes its clicks to
 * onViewClicked; unbind undoes both steps in reverse.
 */
package com.example.shuashuajing.activitys;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shuashuajing.R;

public class FirstActivity_ViewBinding implements Unbinder {
  private FirstActivity target;

  /**
   * Kept here so unbind can still detach the listener after the activity field is cleared.
   */
  private View buttonFirstView;

  public FirstActivity_ViewBinding(FirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstActivity_ViewBinding(final FirstActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_first, "field 'buttonFirst' and method 'onViewClicked'");
    target.buttonFirst = Utils.castView(view, R.id.button_first, "field 'buttonFirst'", Button.class);
    buttonFirstView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start
    // SpalashActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FirstActivity target = this.target;
    // target is set to null right after this check, so calling unbind twice fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonFirst = null;

    // Removing the listener drops the anonymous class, and with it the captured target, from the
    // view.
    buttonFirstView.setOnClickListener(null);
    buttonFirstView = null;
  }
}
