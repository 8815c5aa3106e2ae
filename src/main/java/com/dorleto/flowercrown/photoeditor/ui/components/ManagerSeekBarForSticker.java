/*
 * Drives the sticker opacity panel. findID binds the panel, seek bar and label, and registers this
 * object as the seek bar listener. setSticker picks the sprite and syncs the controls to its
 * current alpha, and each later progress change writes the new alpha back to that sprite. Showing
 * or hiding the panel fades it in or out. findID must run before any other call, since the other
 * methods use the views it looks up.
 */
package com.dorleto.flowercrown.photoeditor.ui.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.activity.MainActivity;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;

public class ManagerSeekBarForSticker implements SeekBar.OnSeekBarChangeListener  {
    RelativeLayout layoutSeekBarForSticker;
    SeekBar seekBarAlpha;
    TextView txtAlpha;
    /**
     * Sprite whose alpha the seek bar edits; while it is null, progress changes update nothing.
     */
    Sprite mSticker;
    MainActivity mainActivity;
    public ManagerSeekBarForSticker(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }
    public void findID(View mView)
    {
            layoutSeekBarForSticker = (RelativeLayout)mView.findViewById(R.id.layoutSeekBarForSticker);
            seekBarAlpha =(SeekBar)layoutSeekBarForSticker.findViewById(R.id.seekBarAlphaForSticker);
            txtAlpha = (TextView)layoutSeekBarForSticker.findViewById(R.id.txtAlphaForSticker);
            seekBarAlpha.setOnSeekBarChangeListener(this);
    }
    public void setVisibleManagerSeekBarForSticker(final  int visible)
    {
        // Skips the work when the panel already has the requested visibility, so repeated calls do
        // not replay the fade animation.
        if(layoutSeekBarForSticker.getVisibility() != visible){
            UtilLib.handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    layoutSeekBarForSticker.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
                        layoutSeekBarForSticker.startAnimation(mAnimation);
                    } else {
                        Animation mAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
                        layoutSeekBarForSticker.startAnimation(mAnimation);
                    }
                }
            });

        }
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(mSticker != null){
            // Progress is read as a percent, so 40 becomes alpha 0.4f and the label shows 40%.
            float alpha = ((float)progress/100);
            mSticker.setAlpha(alpha);
            txtAlpha.setText(progress+"%");
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public Sprite getSticker() {
        return mSticker;
    }

    public void setSticker(Sprite mSticker) {
        this.mSticker = mSticker;
        // Dereferences the sprite, so it must be non-null; the cast truncates, so alpha 0.456
        // gives 45.
        final int alpha = (int)(this.mSticker.getAlpha()*100);
        // The label and seek bar updates go through UtilLib.handlerDoWork, as the panel visibility
        // changes do.
        UtilLib.handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                txtAlpha.setText(alpha+"%");
                seekBarAlpha.setProgress(alpha);
            }
        });
    }
}
