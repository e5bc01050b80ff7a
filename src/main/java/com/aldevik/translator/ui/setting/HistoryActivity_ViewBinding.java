/*
 * Connects a HistoryActivity to its layout: it stores the list, the swipe layout and the hint
 * label in the activity's fields, and forwards debounced taps on the back button to OnClick;
 * unbind clears all of these and throws if called twice.
 */
package com.aldevik.translator.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldevik.translator.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  /**
   * The back button is not stored on the activity, so this reference is what lets unbind remove
   * its listener.
   */
  private View view2131296475;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Without a source view, the lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.hisRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recycler_view, "field 'hisRecyclerView'", RecyclerView.class);
    target.hisSwipeView = Utils.findRequiredViewAsType(source, R.id.history_swipe_view, "field 'hisSwipeView'", SwipeRefreshLayout.class);
    target.swipeHint = Utils.findRequiredViewAsType(source, R.id.swipe_hint, "field 'swipeHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_backBtn, "method 'OnClick'");
    view2131296475 = view;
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
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the exception above.
    this.target = null;

    target.hisRecyclerView = null;
    target.hisSwipeView = null;
    target.swipeHint = null;

    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
