/*
 * Binds the icon and title views of one ListAppMenuAdapter row into its ViewHolder, and clears
 * both on unbind. Both lookups are required, so a row layout missing either id fails in bind
 * rather than leaving a null field.
 */
package com.dorleto.flowercrown.photoeditor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorleto.flowercrown.R;

public class ListAppMenuAdapter$ViewHolder$$ViewBinder<T extends ListAppMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_app, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon_app, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title_app, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.title_app, "field 'textViewTitle'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.textViewTitle = null;
  }
}
