/*
 * Wires SelectCar's views to its fields and handlers. The constructor finds each required view
 * under the source root, casts it and assigns it to a SelectCar field. For four views, it
 * registers listeners that forward to SelectCar methods, and it keeps those views so unbind can
 * detach the listeners. unbind may run once: it clears the fields and listeners, and a second call
 * throws.
 */
package com.elsatec.carchabix.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsatec.carchabix.R;

/**
 * Binds SelectCar's views, click and item-click handlers by resource id, in the form of
 * Main_ViewBinding, and releases them in unbind.
 */
public class SelectCar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there is what detects a repeated unbind.
   */
  private SelectCar target;

  /**
   * This and the other view fields below are kept only so unbind can remove their listeners.
   */
  private View scanView;

  private View myCarsView;

  private View newCarsView;

  private View buyView;

  public SelectCar_ViewBinding(SelectCar target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCar_ViewBinding(final SelectCar target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.selectCarToolbar, "field 'toolbar'", Toolbar.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.selectCar_status, "field 'tv_status'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.selectCar_viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.layoutMyCars = Utils.findRequiredViewAsType(source, R.id.layoutMyCars, "field 'layoutMyCars'", LinearLayout.class);
    target.layoutNewCars = Utils.findRequiredViewAsType(source, R.id.layoutNew, "field 'layoutNewCars'", LinearLayout.class);
    // A single lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_scanAgain, "field 'btn_scan' and method 'scanClick'");
    target.btn_scan = Utils.castView(view, R.id.iv_scanAgain, "field 'btn_scan'", ImageView.class);
    scanView = view;
    // The debouncing listener ignores a click that follows the previous one too closely, so one
    // tap does not start two scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.myCarsList, "field 'myCarsListView' and method 'makeConnectionWithMyCar'");
    target.myCarsListView = Utils.castView(view, R.id.myCarsList, "field 'myCarsListView'", ListView.class);
    myCarsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // p2 is the tapped row's position, which SelectCar uses to pick from its own list.
        target.makeConnectionWithMyCar(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.newCarsList, "field 'newCarsListView' and method 'makeConnectionWithNewCar'");
    target.newCarsListView = Utils.castView(view, R.id.newCarsList, "field 'newCarsListView'", ListView.class);
    newCarsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.makeConnectionWithNewCar(p2);
      }
    });
    // txt_buy gets only a handler, with no field.
    view = Utils.findRequiredView(source, R.id.txt_buy, "method 'setBuyDevice'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBuyDevice();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCar target = this.target;
    // A second unbind fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the activity holds no views after unbinding.
    target.toolbar = null;
    target.tv_status = null;
    target.viewFlipper = null;
    target.layoutMyCars = null;
    target.layoutNewCars = null;
    target.btn_scan = null;
    target.myCarsListView = null;
    target.newCarsListView = null;

    // Listeners are removed so the views stop referring to the target.
    scanView.setOnClickListener(null);
    scanView = null;
    ((AdapterView<?>) myCarsView).setOnItemClickListener(null);
    myCarsView = null;
    ((AdapterView<?>) newCarsView).setOnItemClickListener(null);
    newCarsView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
