/*
 * Turns typed text into an image. onClick closes the dialog and passes the result of textToBitmap
 * to the IBitmap callback.
 */
package com.dorleto.flowercrown.photoeditor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.ui.interfaces.IBitmap;

/**
 * Asks for a text; OK draws it on one line into a bitmap just big enough for it and hands that to
 * IBitmap. Empty text hands null.
 */
public class DialogInputText extends Dialog implements View.OnClickListener {
    /**
     * Text size in dp, converted to pixels with the screen density, so the text looks the same
     * size on any screen.
     */
    static final int TEXT_SIZE_DP = 40;
    Activity activity;
    IBitmap iBitmap;
    EditText edtInputText;

    public DialogInputText(Activity activity, IBitmap iBitmap) {
        super(activity);
        this.activity = activity;
        this.iBitmap = iBitmap;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_text);
        edtInputText = (EditText) findViewById(R.id.edtInputText);
        findViewById(R.id.btnOkInputText).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        iBitmap.onCompleted(textToBitmap(edtInputText.getText().toString()));
    }

    Bitmap textToBitmap(String text) {
        // Text made only of spaces also gives null, so the callback must handle null.
        if (text.trim().isEmpty()) return null;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // For example, a density of 2 gives 80 px text.
        paint.setTextSize(TEXT_SIZE_DP * activity.getResources().getDisplayMetrics().density);
        paint.setColor(activity.getResources().getColor(R.color.color_text_item));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // A margin of a quarter of the text size keeps the glyphs off the edges.
        int margin = (int) (paint.getTextSize() / 4) + 1;
        // With 80 px text the margin is 21, so a text 300 px wide gives w = 342.
        int w = (int) Math.ceil(paint.measureText(text)) + margin * 2;
        // ascent is negative, so descent minus ascent is the full line height.
        int h = (int) Math.ceil(fm.descent - fm.ascent) + margin * 2;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Placing the baseline at margin minus ascent puts the top of the tallest glyph at the
        // margin.
        new Canvas(bitmap).drawText(text, margin, margin - fm.ascent, paint);
        return bitmap;
    }
}
