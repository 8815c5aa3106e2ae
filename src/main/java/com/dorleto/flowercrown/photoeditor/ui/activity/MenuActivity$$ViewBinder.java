/*
 * Copies three required views from the MenuActivity layout into the activity's fields on bind, and
 * sets those fields back to null on unbind so the activity keeps no view references afterwards.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorleto.flowercrown.R;

public class MenuActivity$$ViewBinder<T extends MenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field in the error ButterKnife raises when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.list_slider_menu, "field 'mDrawerList'");
    target.mDrawerList = finder.castView(view, R.id.list_slider_menu, "field 'mDrawerList'");
    view = finder.findRequiredView(source, R.id.loading_ads, "field 'mLoadingAds'");
    target.mLoadingAds = finder.castView(view, R.id.loading_ads, "field 'mLoadingAds'");
  }

  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mDrawerList = null;
    target.mLoadingAds = null;
  }
}
