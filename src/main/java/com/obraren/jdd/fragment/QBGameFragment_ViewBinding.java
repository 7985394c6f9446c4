/*
 * Looks up the root layout and game view of QBGameFragment in an inflated view and stores them in
 * its fields, and clears those fields again on unbind.
 */
package com.obraren.jdd.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcm.cmgame.GameView;
import com.obraren.jdd.R;

public class QBGameFragment_ViewBinding implements Unbinder {
  private QBGameFragment target;

  @UiThread
  public QBGameFragment_ViewBinding(QBGameFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field name
    // goes into the message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.gameView = Utils.findRequiredViewAsType(source, R.id.gameView, "field 'gameView'", GameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QBGameFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.gameView = null;
  }
}
