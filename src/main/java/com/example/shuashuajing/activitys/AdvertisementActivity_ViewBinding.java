/*
 * Connects AdvertisementActivity's abWebview field to the view with id ab_webview, and clears it
 * again on unbind.
 */
package com.example.shuashuajing.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shuashuajing.R;

public class AdvertisementActivity_ViewBinding implements Unbinder {
  private AdvertisementActivity target;

  public AdvertisementActivity_ViewBinding(AdvertisementActivity target) {
    // Without an explicit root view, the lookup searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AdvertisementActivity_ViewBinding(AdvertisementActivity target, View source) {
    this.target = target;

    target.abWebview = Utils.findRequiredViewAsType(source, R.id.ab_webview, "field 'abWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    AdvertisementActivity target = this.target;
    // target is nulled just after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abWebview = null;
  }
}
