/*
 * Connects CropImageActivity's annotated view fields and its OnClick handler to the views of the
 * inflated layout, and undoes that in unbind. The constructor looks up each id, assigns the typed
 * view to the activity field, and for the five clickable ids installs a listener that forwards to
 * target.OnClick. The views carrying listeners are also kept here, so unbind can detach them after
 * the activity fields have been cleared.
 */
package com.aldevik.translator.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldevik.translator.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private CropImageActivity target;

  /**
   * Kept apart from the activity fields because unbind nulls those first and still needs these to
   * remove the listeners.
   */
  private View backBtnView;
  private View rotateRightBtnView;
  private View recognizeBtnView;
  private View translateBtnView;
  private View cancelBtnView;

  @UiThread
  public CropImageActivity_ViewBinding(CropImageActivity target) {
    // Uses the window's decor view as the lookup root, so it only finds views after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception raised when the id is missing from the
    // layout or the view has another type.
    view = Utils.findRequiredView(source, R.id.tb_backBtn, "field 'backBtn' and method 'OnClick'");
    target.backBtn = Utils.castView(view, R.id.tb_backBtn, "field 'backBtn'", TextView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores clicks arriving before the main thread has handled the
    // current one, so quick repeat taps on a button reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recognizeBtn, "field 'recognizeBtn' and method 'OnClick'");
    target.recognizeBtn = Utils.castView(view, R.id.recognizeBtn, "field 'recognizeBtn'", TextView.class);
    recognizeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Display-only views are just assigned to their fields and get no listener.
    target.tranWayText = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tranWayText'", TextView.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.translateLayer = Utils.findRequiredViewAsType(source, R.id.translateLayer, "field 'translateLayer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.translateBtn, "field 'translateBtn' and method 'OnClick'");
    target.translateBtn = Utils.castView(view, R.id.translateBtn, "field 'translateBtn'", TextView.class);
    translateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'OnClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.fromText = Utils.findRequiredViewAsType(source, R.id.fromText, "field 'fromText'", EditText.class);
    target.toText = Utils.findRequiredViewAsType(source, R.id.toText, "field 'toText'", EditText.class);
    // This button has no activity field; only its View is kept here, so unbind can still remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.rotateRightBtn, "method 'OnClick'");
    rotateRightBtnView = view;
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
    CropImageActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backBtn = null;
    target.recognizeBtn = null;
    target.tranWayText = null;
    target.cropImageView = null;
    target.translateLayer = null;
    target.translateBtn = null;
    target.cancelBtn = null;
    target.fromText = null;
    target.toText = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    recognizeBtnView.setOnClickListener(null);
    recognizeBtnView = null;
    translateBtnView.setOnClickListener(null);
    translateBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    rotateRightBtnView.setOnClickListener(null);
    rotateRightBtnView = null;
  }
}
