/*
 * Assigns TtsSettingActivity's annotated fields from views under a source view and routes
 * back-button clicks to its OnClick. Each lookup fails fast with an exception that names the field
 * if the id is missing or the view has another type. unbind clears those fields and the click
 * listener so the views no longer reach the activity, and it may run only once per binding.
 */
package com.aldevik.translator.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldevik.translator.R;

/**
 * Binds TtsSettingActivity's spinners, seek bars and back button click; unbind reverses it.
 */
public class TtsSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TtsSettingActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view.
   */
  private View backBtnView;

  @UiThread
  public TtsSettingActivity_ViewBinding(TtsSettingActivity target) {
    // The decor view is the search root, so the content view must be set before.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TtsSettingActivity_ViewBinding(final TtsSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, if the id is absent or the view
    // has the wrong type.
    target.chinaVoicerSpn = Utils.findRequiredViewAsType(source, R.id.chinaVoicer, "field 'chinaVoicerSpn'", Spinner.class);
    target.englishVoicerSpn = Utils.findRequiredViewAsType(source, R.id.englishVoicer, "field 'englishVoicerSpn'", Spinner.class);
    target.iatLngSpn = Utils.findRequiredViewAsType(source, R.id.iatLng, "field 'iatLngSpn'", Spinner.class);
    target.ttsPitchSeek = Utils.findRequiredViewAsType(source, R.id.ttsPitchSeek, "field 'ttsPitchSeek'", SeekBar.class);
    target.ttsSpeedSeek = Utils.findRequiredViewAsType(source, R.id.ttsSpeedSeek, "field 'ttsSpeedSeek'", SeekBar.class);
    // The description names both the field and the method, so an error about a missing back button
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.tb_backBtn, "field 'backBtn' and method 'OnClick'");
    target.backBtn = Utils.castView(view, R.id.tb_backBtn, "field 'backBtn'", TextView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main looper runs again, so a fast
    // double tap reaches OnClick once.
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
    TtsSettingActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity holds no view references after this, so these fields must not be used once
    // unbound.
    target.chinaVoicerSpn = null;
    target.englishVoicerSpn = null;
    target.iatLngSpn = null;
    target.ttsPitchSeek = null;
    target.ttsSpeedSeek = null;
    target.backBtn = null;

    // Removing the listener drops the view's reference to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
