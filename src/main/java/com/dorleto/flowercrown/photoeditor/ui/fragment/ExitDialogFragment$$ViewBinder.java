/*
 * Wires ExitDialogFragment's six annotated fields to views in its inflated layout. Taps on the
 * cancel, rate and close buttons and on the app image all go to the dialog's one onClick, which
 * tells them apart by view id. unbind clears the same six fields once the binding is released,
 * leaving the dialog no view references.
 */
package com.dorleto.flowercrown.photoeditor.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorleto.flowercrown.R;

public class ExitDialogFragment$$ViewBinder<T extends ExitDialogFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails when the id is absent and names the field in its error; castView
        // fails the same way when the view has another type.
        view = (View) finder.findRequiredView(source, R.id.linear_ads, "field 'mLinearAds'");
        target.mLinearAds = (LinearLayout) finder.castView(view, R.id.linear_ads, "field 'mLinearAds'");
        view = (View) finder.findRequiredView(source, R.id.linear_top, "field 'mLayoutTop'");
        target.mLayoutTop = (LinearLayout) finder.castView(view, R.id.linear_top, "field 'mLayoutTop'");
        view = (View) finder.findRequiredView(source, R.id.button_cancel, "field 'mButtonCancel' and method 'onClick'");
        target.mButtonCancel = (Button) finder.castView(view, R.id.button_cancel, "field 'mButtonCancel'");
        // The debouncing listener drops a tap that comes too soon after another, so a quick double
        // press runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.button_rate, "field 'mButtonRate' and method 'onClick'");
        target.mButtonRate = (Button) finder.castView(view, R.id.button_rate, "field 'mButtonRate'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.button_close, "field 'mButtonClose' and method 'onClick'");
        target.mButtonClose = (Button) finder.castView(view, R.id.button_close, "field 'mButtonClose'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });

        // The image is both a field and a tap target; the dialog opens its ad's target from that
        // tap.
        view = (View) finder.findRequiredView(source, R.id.image_app_default, "field 'mImageApp' and method 'onClick'");
        target.mImageApp = (ImageView) finder.castView(view, R.id.image_app_default, "field 'mImageApp'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        // Afterwards any access to these fields sees null.
        target.mLinearAds = null;
        target.mLayoutTop = null;
        target.mButtonCancel = null;
        target.mButtonRate = null;
        target.mButtonClose = null;
        target.mImageApp = null;
    }
}
