/*
 * Binds the views of PhotoGalleryActivity's layout to its fields, wires the back and more-app
 * images to its onClick, and nulls those fields on unbind. bind looks every view up in source, so
 * the activity's content view must already be set when it runs.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorleto.flowercrown.R;
import com.viewpagerindicator.CirclePageIndicator;

public class PhotoGalleryActivity$$ViewBinder<T extends PhotoGalleryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and castView checks the view against
   * the field's type; the quoted string names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutTopBar, "field 'mLayoutTop'");
    target.mLayoutTop = finder.castView(view, R.id.layoutTopBar, "field 'mLayoutTop'");
    view = finder.findRequiredView(source, R.id.frame_container_ads, "field 'mLayoutAds'");
    target.mLayoutAds = finder.castView(view, R.id.frame_container_ads, "field 'mLayoutAds'");
    view = finder.findRequiredView(source, R.id.pager_list_photo, "field 'mListPhoto'");
    target.mListPhoto = finder.castView(view, R.id.pager_list_photo, "field 'mListPhoto'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.circle_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onClick'");
    target.mImageBack = finder.castView(view, R.id.image_back, "field 'mImageBack'");
    // Back and more-app taps both go through a debouncing listener into target.onClick, which
    // tells them apart by view id; the debounce drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_more_app, "field 'mImageMoreApp' and method 'onClick'");
    target.mImageMoreApp = finder.castView(view, R.id.image_more_app, "field 'mImageMoreApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_top_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_top_title, "field 'mTextTitle'");
  }

  /**
   * Clears every field set in bind; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mLayoutTop = null;
    target.mLayoutAds = null;
    target.mListPhoto = null;
    target.mIndicator = null;
    target.mImageBack = null;
    target.mImageMoreApp = null;
    target.mTextTitle = null;
  }
}
