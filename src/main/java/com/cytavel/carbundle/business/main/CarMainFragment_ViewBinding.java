/*
 * Wires CarMainFragment to its layout. It looks up two fields and two clickable views by id,
 * casting the fields to their types, and routes the clicks to the fragment's handlers. unbind
 * reverses all of it and may run only once.
 */
package com.cytavel.carbundle.business.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.carbundle.R;

public class CarMainFragment_ViewBinding implements Unbinder {
  private CarMainFragment target;

  private View mapCurPosView;
  private View rightMapMenuView;

  @UiThread
  public CarMainFragment_ViewBinding(final CarMainFragment target, View source) {
    this.target = target;

    // These lookups throw if the id is absent from the source view; the quoted text names the
    // field or method in that error.
    target.targetCenterView = Utils.findRequiredViewAsType(source, R.id.targetsite, "field 'targetCenterView'", TargetCenterView.class);
    target.topLltView = Utils.findRequiredViewAsType(source, R.id.main_top_llt, "field 'topLltView'", LinearLayout.class);
    mapCurPosView = Utils.findRequiredView(source, R.id.map_cur_pos, "method 'onMapPositionClick'");
    // The debouncing listener drops rapid repeated clicks before calling the handler.
    mapCurPosView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMapPositionClick();
      }
    });
    rightMapMenuView = Utils.findRequiredView(source, R.id.right_map_menu, "method 'onRightMapMenu'");
    rightMapMenuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRightMapMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMainFragment target = this.target;
    // A second unbind fails here, before it can touch the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the fragment's null checks skip work after unbinding.
    target.targetCenterView = null;
    target.topLltView = null;

    mapCurPosView.setOnClickListener(null);
    mapCurPosView = null;
    rightMapMenuView.setOnClickListener(null);
    rightMapMenuView = null;
  }
}
