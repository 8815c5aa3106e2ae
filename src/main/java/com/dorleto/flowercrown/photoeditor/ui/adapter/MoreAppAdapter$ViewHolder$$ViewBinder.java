/*
 * Binds the container, icon and title views of one MoreAppAdapter item into its ViewHolder, and
 * nulls all three on unbind. Each lookup is required, so an item layout without one of these ids
 * fails in bind, and castView checks that each view fits its field's type.
 */
package com.dorleto.flowercrown.photoeditor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorleto.flowercrown.R;

public class MoreAppAdapter$ViewHolder$$ViewBinder<T extends MoreAppAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.image_app_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.image_app_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.text_app_name, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.text_app_name, "field 'textViewTitle'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.icon = null;
    target.textViewTitle = null;
  }
}
