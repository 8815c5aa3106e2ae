/*
 * Binds MenuFragment's seven views to its fields and sends clicks on five of them to
 * target.OnClick, while unbind clears the same fields again. ButterKnife.bind calls bind with the
 * inflated root as source, and it must run before the fragment reads any of these fields. Each
 * lookup is required, so a layout without one of these ids fails at bind time instead of leaving a
 * null field.
 */
package com.dorleto.flowercrown.photoeditor.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorleto.flowercrown.R;

public class MenuFragment$$ViewBinder<T extends com.dorleto.flowercrown.photoeditor.ui.fragment.MenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, findRequiredView fails with an error that quotes the description
    // string, so that text should keep naming the field it fills.
    view = (View) finder.findRequiredView(source, R.id.image_bg_menu, "field 'mImageBackground'");
    target.mImageBackground = (ImageView) finder.castView(view, R.id.image_bg_menu, "field 'mImageBackground'");
    view = (View) finder.findRequiredView(source, R.id.layoutTop, "field 'mLayoutTop'");
    target.mLayoutTop = (FrameLayout) finder.castView(view, R.id.layoutTop, "field 'mLayoutTop'");
    // The description names both the field and the click method because this single lookup serves
    // both bindings.
    view = (View) finder.findRequiredView(source, R.id.image_menu, "field 'mImageMenu' and method 'OnClick'");
    target.mImageMenu = (ImageView) finder.castView(view, R.id.image_menu, "field 'mImageMenu'");
    // The listener goes on the looked-up view, not on the cast field, and it passes the clicked
    // view on so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same pattern as the menu icon: bind the field, then route its clicks to the shared OnClick.
    view = (View) finder.findRequiredView(source, R.id.image_menu_frame, "field 'mImageFrame' and method 'OnClick'");
    target.mImageFrame = (ImageView) finder.castView(view, R.id.image_menu_frame, "field 'mImageFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.image_menu_photo, "field 'mImagePhoto' and method 'OnClick'");
    target.mImagePhoto = (ImageView) finder.castView(view, R.id.image_menu_photo, "field 'mImagePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The rate and more icons are also wired to OnClick, which tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.image_menu_rate_us, "field 'mImageRate' and method 'OnClick'");
    target.mImageRate = (ImageView) finder.castView(view, R.id.image_menu_rate_us, "field 'mImageRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.image_menu_more, "field 'mImageMore' and method 'OnClick'");
    target.mImageMore = (ImageView) finder.castView(view, R.id.image_menu_more, "field 'mImageMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views and go
    // away with them.
    target.mImageBackground = null;
    target.mLayoutTop = null;
    target.mImageMenu = null;
    target.mImageFrame = null;
    target.mImagePhoto = null;
    target.mImageRate = null;
    target.mImageMore = null;
  }
}
