/*
 * Connects HomeActivity's view fields and its single OnClick handler to the views of its layout,
 * and undoes that in unbind. Eleven views forward clicks to target.OnClick through debouncing
 * listeners, among them the fromText and toText edit fields. The engine radio group with its four
 * radio buttons, the two language spinners and the ad container are only assigned to fields.
 * unbind clears the nineteen activity fields, then removes each listener through the view
 * references kept here.
 */
package com.aldevik.translator.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldevik.translator.R;

/**
 * HomeActivity's view fields are assigned directly from this class, so none of them can be
 * private.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings are already released.
   */
  private HomeActivity target;

  /**
   * These eleven references exist only so unbind can remove the listeners after it has cleared the
   * activity fields.
   */
  private View historyBtnView;
  private View settingBtnView;
  private View voiceBtnView;
  private View cameraBtnView;
  private View translateBtnView;
  private View exchangeBtnView;
  private View copyBtnView;
  private View readBtnView;
  private View fromTextView;
  private View toTextView;
  private View clearTxtBtnView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view is the lookup root, so this only works after HomeActivity has called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The "field ... and method ..." text is used only in the exception thrown when the id is
    // missing or the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.settingBtn, "field 'settingBtn' and method 'OnClick'");
    target.settingBtn = Utils.castView(view, R.id.settingBtn, "field 'settingBtn'", ImageButton.class);
    settingBtnView = view;
    // Quick repeat taps arriving before the main thread has handled the previous one are dropped
    // rather than passed to OnClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyBtn, "field 'historyBtn' and method 'OnClick'");
    target.historyBtn = Utils.castView(view, R.id.historyBtn, "field 'historyBtn'", ImageButton.class);
    historyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // No listener is attached to the radio group or its buttons here, so HomeActivity has to
    // observe the engine choice itself.
    target.lngEngineRg = Utils.findRequiredViewAsType(source, R.id.lngEngineRg, "field 'lngEngineRg'", RadioGroup.class);
    target.googleRb = Utils.findRequiredViewAsType(source, R.id.googleRb, "field 'googleRb'", RadioButton.class);
    target.bingRb = Utils.findRequiredViewAsType(source, R.id.bingRb, "field 'bingRb'", RadioButton.class);
    target.baiduRb = Utils.findRequiredViewAsType(source, R.id.baiduRb, "field 'baiduRb'", RadioButton.class);
    target.youdaoRb = Utils.findRequiredViewAsType(source, R.id.youdaoRb, "field 'youdaoRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.voiceBtn, "field 'voiceBtn' and method 'OnClick'");
    target.voiceBtn = Utils.castView(view, R.id.voiceBtn, "field 'voiceBtn'", ImageButton.class);
    voiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraBtn, "field 'cameraBtn' and method 'OnClick'");
    target.cameraBtn = Utils.castView(view, R.id.cameraBtn, "field 'cameraBtn'", ImageButton.class);
    cameraBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.translateBtn, "field 'translateBtn' and method 'OnClick'");
    target.translateBtn = Utils.castView(view, R.id.translateBtn, "field 'translateBtn'", ImageButton.class);
    translateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeBtn, "field 'exchangeBtn' and method 'OnClick'");
    target.exchangeBtn = Utils.castView(view, R.id.exchangeBtn, "field 'exchangeBtn'", ImageButton.class);
    exchangeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyBtn, "field 'copyBtn' and method 'OnClick'");
    target.copyBtn = Utils.castView(view, R.id.copyBtn, "field 'copyBtn'", ImageButton.class);
    copyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.readBtn, "field 'readBtn' and method 'OnClick'");
    target.readBtn = Utils.castView(view, R.id.readBtn, "field 'readBtn'", ImageButton.class);
    readBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The edit fields also forward clicks, so OnClick receives fromText and toText ids besides the
    // button ids and has to tell them apart.
    view = Utils.findRequiredView(source, R.id.fromText, "field 'fromText' and method 'OnClick'");
    target.fromText = Utils.castView(view, R.id.fromText, "field 'fromText'", EditText.class);
    fromTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toText, "field 'toText' and method 'OnClick'");
    target.toText = Utils.castView(view, R.id.toText, "field 'toText'", EditText.class);
    toTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The layout ids fromLng and toLng differ from the field names fromLngSpn and toLngSpn;
    // renaming either side means changing this lookup.
    target.fromLngSpn = Utils.findRequiredViewAsType(source, R.id.fromLng, "field 'fromLngSpn'", Spinner.class);
    target.toLngSpn = Utils.findRequiredViewAsType(source, R.id.toLng, "field 'toLngSpn'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.clearTxtBtn, "field 'clearTxtBtn' and method 'OnClick'");
    target.clearTxtBtn = Utils.castView(view, R.id.clearTxtBtn, "field 'clearTxtBtn'", ImageButton.class);
    clearTxtBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The ad container gets no listener; its layout view has to be a LinearLayoutCompat or the
    // cast fails.
    target.admobLayout = Utils.findRequiredViewAsType(source, R.id.admobLayout, "field 'admobLayout'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields lets the views be collected even while the activity object is still
    // reachable.
    target.settingBtn = null;
    target.historyBtn = null;
    target.lngEngineRg = null;
    target.googleRb = null;
    target.bingRb = null;
    target.baiduRb = null;
    target.youdaoRb = null;
    target.voiceBtn = null;
    target.cameraBtn = null;
    target.translateBtn = null;
    target.exchangeBtn = null;
    target.copyBtn = null;
    target.readBtn = null;
    target.fromText = null;
    target.toText = null;
    target.fromLngSpn = null;
    target.toLngSpn = null;
    target.clearTxtBtn = null;
    target.admobLayout = null;

    // Each listener is removed through the kept reference, because the matching activity fields
    // were cleared just above.
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    historyBtnView.setOnClickListener(null);
    historyBtnView = null;
    voiceBtnView.setOnClickListener(null);
    voiceBtnView = null;
    cameraBtnView.setOnClickListener(null);
    cameraBtnView = null;
    translateBtnView.setOnClickListener(null);
    translateBtnView = null;
    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
    copyBtnView.setOnClickListener(null);
    copyBtnView = null;
    readBtnView.setOnClickListener(null);
    readBtnView = null;
    fromTextView.setOnClickListener(null);
    fromTextView = null;
    toTextView.setOnClickListener(null);
    toTextView = null;
    clearTxtBtnView.setOnClickListener(null);
    clearTxtBtnView = null;
  }
}
