/*
 * Binds the photo pager and four toolbar icons of PhotoDetailActivity, and routes clicks on all
 * four icons to the activity's single OnClick method, which tells them apart by view id. Unbind
 * clears the five fields but leaves the click listeners attached to the views.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorleto.flowercrown.R;

public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_photo, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager_photo, "field 'mPager'");
    // The id is looked up once, and that one view is both stored in the field and given the click
    // listener, so the description mentions both.
    view = finder.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'OnClick'");
    target.mImageBack = finder.castView(view, R.id.image_back, "field 'mImageBack'");
    // DebouncingOnClickListener, from ButterKnife, ignores further clicks until the current one
    // has been handled, so a double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_share_photo, "field 'mImageShare' and method 'OnClick'");
    target.mImageShare = finder.castView(view, R.id.image_share_photo, "field 'mImageShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper' and method 'OnClick'");
    target.mImageSetWallpaper = finder.castView(view, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_delete_photo, "field 'mImageDelete' and method 'OnClick'");
    target.mImageDelete = finder.castView(view, R.id.image_delete_photo, "field 'mImageDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPager = null;
    target.mImageBack = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageDelete = null;
  }
}
