/*
 * Connects an AppSettingActivity to its layout: it looks up the required views, stores three of
 * them in the activity's fields, and gives all five clickable views a debouncing listener that
 * forwards to the activity's OnClick. The clickable views are also kept here so unbind can remove
 * their listeners and release the activity.
 */
package com.aldevik.translator.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldevik.translator.R;

public class AppSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private AppSettingActivity target;

  /**
   * Kept only so unbind can clear the back button's listener; the four fields below do the same
   * for the other clickable views.
   */
  private View view2131296475;

  private View view2131296503;

  private View view2131296314;

  private View view2131296453;

  private View view2131296347;

  @UiThread
  public AppSettingActivity_ViewBinding(AppSettingActivity target) {
    // With no explicit source view, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSettingActivity_ViewBinding(final AppSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_backBtn, "field 'backBtn' and method 'OnClick'");
    target.backBtn = Utils.castView(view, R.id.tb_backBtn, "field 'backBtn'", TextView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ttsSetting, "field 'ttsSetting' and method 'OnClick'");
    target.ttsSetting = Utils.castView(view, R.id.ttsSetting, "field 'ttsSetting'", LinearLayout.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The version label is only stored and gets no click listener, so no view field is kept for
    // it.
    target.versionText = Utils.findRequiredViewAsType(source, R.id.versiontextview, "field 'versionText'", TextView.class);
    // The remaining three views get click listeners but are not stored on the activity, which has
    // no fields for them.
    view = Utils.findRequiredView(source, R.id.clearHistory, "method 'OnClick'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_me, "method 'OnClick'");
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_me, "method 'OnClick'");
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingActivity target = this.target;
    // A second unbind call throws rather than running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.ttsSetting = null;
    target.versionText = null;

    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
