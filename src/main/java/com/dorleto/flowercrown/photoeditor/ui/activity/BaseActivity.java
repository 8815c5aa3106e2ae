/*
 * Base screen that asks the utility library for full screen right after the standard create step,
 * so every subclass starts full screen before it sets its content.
 */
package com.dorleto.flowercrown.photoeditor.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import mylibsutil.util.UtilActivity;

/**
 * Base of the app's plain screens: full screen like the splash and the engine screens.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilActivity.requestFullScreen(this);
    }
}
