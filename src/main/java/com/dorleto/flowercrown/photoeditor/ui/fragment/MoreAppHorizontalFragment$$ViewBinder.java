/*
 * Binds the header text and the horizontal list of MoreAppHorizontalFragment to their fields,
 * failing at bind time if either id is missing. No click listeners are set here; unbind only
 * clears the two fields.
 */
package com.dorleto.flowercrown.photoeditor.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorleto.flowercrown.R;

public class MoreAppHorizontalFragment$$ViewBinder<T extends com.dorleto.flowercrown.photoeditor.ui.fragment.MoreAppHorizontalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_more_frame, "field 'mTextMoreFrame'");
    target.mTextMoreFrame = (TextView) finder.castView(view, R.id.text_more_frame, "field 'mTextMoreFrame'");
    view = (View) finder.findRequiredView(source, R.id.recycler_more_app, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_more_app, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTextMoreFrame = null;
    target.mRecyclerView = null;
  }
}
