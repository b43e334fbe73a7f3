/*
 * Connects the views in Main's layout to Main's fields and sends their clicks to Main's handler
 * methods, then undoes all of it in unbind. The constructor finds each view by resource id and
 * casts it to the field's type. Interactive views get a debouncing click listener that calls a
 * method on the target; the start and security buttons also get a long-click listener. Views that
 * carry listeners are also kept in private fields so unbind can detach them. unbind works once per
 * instance; a second call throws.
 */
package com.elsatec.carchabix.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsatec.carchabix.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Holds the Main being bound until unbind runs; a null target is how this class records that
 * bindings were already cleared.
 */
public class Main_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind, so it doubles as the already-unbound
   * guard.
   */
  private Main target;

  /**
   * Each of these View fields keeps a view that received a listener, so unbind can remove that
   * listener without another lookup; views bound without listeners are not kept here.
   */
  private View toolbarTitleView;

  private View lockView;

  private View unlockView;

  private View startView;

  private View securityView;

  private View proxLUView;

  private View proxSSView;

  private View parkLocView;

  private View trunkView;

  private View tryAgainView;

  private View notifyView;

  private View scanView;

  /**
   * Searches the activity's whole window. It must run after the layout is set, because a required
   * id that is absent makes the Utils lookup throw, with the quoted description in its message.
   */
  public Main_ViewBinding(Main target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target is final so the anonymous listeners below can
   * capture it and call its methods.
   */
  public Main_ViewBinding(final Main target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves three uses: the raw view is cast into the field, kept in toolbarTitleView
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.main_toolbar_title, "field 'toolbar_title' and method 'setToolbar_title'");
    target.toolbar_title = Utils.castView(view, R.id.main_toolbar_title, "field 'toolbar_title'", TextView.class);
    toolbarTitleView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's dispatch
    // has finished on the main thread, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setToolbar_title();
      }
    });
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.animationFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_connectionStatus, "field 'status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_Lock, "field 'btnLock' and method 'LockCar'");
    target.btnLock = Utils.castView(view, R.id.btn_Lock, "field 'btnLock'", Button.class);
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Unlock, "field 'btnUnlock' and method 'UnlockCar'");
    target.btnUnlock = Utils.castView(view, R.id.btn_Unlock, "field 'btnUnlock'", Button.class);
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UnlockCar();
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_Status, "field 'tv_status'", TextView.class);
    // Short tap calls AccPower and a long press calls StartCar. StartCar's boolean becomes the
    // long-click result, and a true result consumes the press so the click handler does not also
    // fire.
    view = Utils.findRequiredView(source, R.id.btn_Start, "field 'btnStart', method 'AccPower', and method 'StartCar'");
    target.btnStart = Utils.castView(view, R.id.btn_Start, "field 'btnStart'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AccPower();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.StartCar();
      }
    });
    // Same pairing as the start button: tap runs SecureCar, and a long press runs
    // BothSecurityOnOff, which receives the pressed view and decides whether the press is
    // consumed.
    view = Utils.findRequiredView(source, R.id.btn_Secure, "field 'btnSecurity', method 'SecureCar', and method 'BothSecurityOnOff'");
    target.btnSecurity = Utils.castView(view, R.id.btn_Secure, "field 'btnSecurity'", Button.class);
    securityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SecureCar();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.BothSecurityOnOff(p0);
      }
    });
    // ProximityLU and ProximitySS below receive the clicked view itself, unlike the other click
    // handlers, which take no argument.
    view = Utils.findRequiredView(source, R.id.btnProxLockUnlock, "field 'btnProxLU' and method 'ProximityLU'");
    target.btnProxLU = Utils.castView(view, R.id.btnProxLockUnlock, "field 'btnProxLU'", Button.class);
    proxLUView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ProximityLU(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnProxStartStop, "field 'btnProxSS' and method 'ProximitySS'");
    target.btnProxSS = Utils.castView(view, R.id.btnProxStartStop, "field 'btnProxSS'", Button.class);
    proxSSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ProximitySS(p0);
      }
    });
    target.layoutProxSS = Utils.findRequiredViewAsType(source, R.id.layout_prox_ss, "field 'layoutProxSS'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ParkLoc, "field 'btnParkLoc' and method 'CarParkLoc'");
    target.btnParkLoc = Utils.castView(view, R.id.btn_ParkLoc, "field 'btnParkLoc'", Button.class);
    parkLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CarParkLoc();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Trunk, "field 'btnTrunk' and method 'TrunkPress'");
    target.btnTrunk = Utils.castView(view, R.id.btn_Trunk, "field 'btnTrunk'", Button.class);
    trunkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TrunkPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tryConnectionAgain, "field 'tryAgain' and method 'tryToConnectAgain'");
    target.tryAgain = Utils.castView(view, R.id.tryConnectionAgain, "field 'tryAgain'", Button.class);
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryToConnectAgain();
      }
    });
    // Display-only views are bound without listeners, so unbind only nulls their fields.
    target.Signals = Utils.findRequiredViewAsType(source, R.id.Signals, "field 'Signals'", ImageView.class);
    target.statusProgressBar = Utils.findRequiredViewAsType(source, R.id.status_progressBar, "field 'statusProgressBar'", SmoothProgressBar.class);
    target.tvProxAutoStart = Utils.findRequiredViewAsType(source, R.id.tv_prox_auto_start, "field 'tvProxAutoStart'", TextView.class);
    target.tvAutoSecurity = Utils.findRequiredViewAsType(source, R.id.tv_auto_security, "field 'tvAutoSecurity'", TextView.class);
    target.layoutAutoSecurity = Utils.findRequiredViewAsType(source, R.id.layout_home_security, "field 'layoutAutoSecurity'", LinearLayout.class);
    // img_notify and img_scan have no field on Main; the private View fields here are their only
    // references for later listener removal.
    view = Utils.findRequiredView(source, R.id.img_notify, "method 'notificationClick'");
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'scanClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before any nulling, so a repeat call fails at the
    // check instead of running again.
    Main target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling Main's fields releases the bound views so the activity no longer references the old
    // view hierarchy.
    target.toolbar = null;
    target.toolbar_title = null;
    target.viewFlipper = null;
    target.status = null;
    target.btnLock = null;
    target.btnUnlock = null;
    target.tv_status = null;
    target.btnStart = null;
    target.btnSecurity = null;
    target.btnProxLU = null;
    target.btnProxSS = null;
    target.layoutProxSS = null;
    target.btnParkLoc = null;
    target.btnTrunk = null;
    target.tryAgain = null;
    target.Signals = null;
    target.statusProgressBar = null;
    target.tvProxAutoStart = null;
    target.tvAutoSecurity = null;
    target.layoutAutoSecurity = null;

    // The anonymous listeners capture target, so they are removed from each view. Start and
    // security need their long-click listeners cleared as well.
    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
    startView.setOnClickListener(null);
    startView.setOnLongClickListener(null);
    startView = null;
    securityView.setOnClickListener(null);
    securityView.setOnLongClickListener(null);
    securityView = null;
    proxLUView.setOnClickListener(null);
    proxLUView = null;
    proxSSView.setOnClickListener(null);
    proxSSView = null;
    parkLocView.setOnClickListener(null);
    parkLocView = null;
    trunkView.setOnClickListener(null);
    trunkView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
