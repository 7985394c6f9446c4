/*
 * Wires three views from AddCategoryActivity's layout into its fields, and unbind clears them
 * again. The constructor looks up each view by id under the given root view and casts it. The
 * one-argument constructor uses the activity's window decor view as that root, so the content view
 * must already be set.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.jdd.R;

public class AddCategoryActivity_ViewBinding implements Unbinder {
  private AddCategoryActivity target;

  @UiThread
  public AddCategoryActivity_ViewBinding(AddCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCategoryActivity_ViewBinding(AddCategoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.ivSelectedIcon = Utils.findRequiredViewAsType(source, R.id.iv_add_category_selected_icon, "field 'ivSelectedIcon'", ImageView.class);
    target.etCategoryName = Utils.findRequiredViewAsType(source, R.id.et_add_category_name, "field 'etCategoryName'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_category, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCategoryActivity target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields makes any later unbind hit the check above.
    this.target = null;

    target.ivSelectedIcon = null;
    target.etCategoryName = null;
    target.mRecyclerView = null;
  }
}
