/*
 * Wires ExitAndAdsDialog's annotated fields to views in its inflated layout, and sends taps on the
 * cancel, rate and close buttons to the dialog's single onClick, which tells them apart by view
 * id. bind runs once the layout exists; unbind clears the same five fields so the dialog keeps no
 * view references after teardown.
 */
package com.dorleto.flowercrown.photoeditor.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorleto.flowercrown.R;

public class ExitAndAdsDialog$$ViewBinder<T extends ExitAndAdsDialog> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the text names the
        // field in that error; castView likewise fails on a view of the wrong type.
        view = (View) finder.findRequiredView(source, R.id.linear_top, "field 'mLinearTop'");
        target.mLinearTop = (LinearLayout) finder.castView(view, R.id.linear_top, "field 'mLinearTop'");
        view = (View) finder.findRequiredView(source, R.id.fragment_more_app, "field 'mPager'");
        target.mPager = (ViewPager) finder.castView(view, R.id.fragment_more_app, "field 'mPager'");

        view = (View) finder.findRequiredView(source, R.id.button_cancel, "field 'mButtonCancel' and method 'onClick'");
        target.mButtonCancel = (Button) finder.castView(view, R.id.button_cancel, "field 'mButtonCancel'");
        // The debouncing listener drops a tap that follows another too closely, so a quick double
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
    }

    /**
     * Called when the binding is released; after it the dialog's view fields are all null.
     */
    @Override
    public void unbind(T target)
    {
        target.mLinearTop = null;
        target.mPager = null;
        target.mButtonCancel = null;
        target.mButtonRate = null;
        target.mButtonClose = null;
    }
}
