/*
 * Draws a fixed suffix string over an editable text field, on the text baseline near its right
 * edge. The constructors that take attributes read the suffix and a minimum x offset from the
 * EditTextWithSuffix styled attributes. onFinishInflate styles suffixPaint from the field's own
 * text size, and onDraw paints the suffix after the normal text on every draw.
 */
package com.jaltafen.editor.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.jaltafen.editor.R;

public class EditTextWithSuffix extends androidx.appcompat.widget.AppCompatEditText {

    /**
     * Never null once constructed: a missing attribute becomes an empty string, which draws
     * nothing.
     */
    private String suffix;
    private float suffixPadding;

    public TextPaint suffixPaint = new TextPaint();

    public EditTextWithSuffix(Context context) {
        super(context);
        suffix = "";
    }

    public EditTextWithSuffix(Context context, AttributeSet attrs) {
        super(context, attrs);
        suffix = "";
        getAttributes(context, attrs, 0);
    }

    public EditTextWithSuffix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        suffix = "";
        getAttributes(context, attrs, defStyleAttr);
    }

    private void getAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithSuffix, defStyleAttr, 0);

        if (styledAttributes != null) {
            suffix = styledAttributes.getString(R.styleable.EditTextWithSuffix_suffix);
            if (suffix == null) {
                suffix = "";
            }

            suffixPadding = styledAttributes.getDimension(R.styleable.EditTextWithSuffix_suffixPadding, 0);
        }

        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Start x places the suffix's end at the measured width, less the left padding; e.g. width
        // 400, suffix 60 wide and padding 20 give 320.
        int suffixWidth = (int) (getMeasuredWidth() - suffixPaint.measureText(suffix) - getPaddingLeft());

        // suffixPadding keeps the suffix from starting left of that offset whenever the computed x
        // is smaller.
        canvas.drawText(suffix, Math.max(suffixWidth, suffixPadding), getBaseline(), suffixPaint);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        suffixPaint.setColor(ContextCompat.getColor(getContext(), R.color.black_500));
        // Suffix text is drawn 6 pixels smaller than the input text, since getTextSize returns
        // pixels.
        suffixPaint.setTextSize(getTextSize() - 6);
        suffixPaint.setTextAlign(Paint.Align.LEFT);
    }
}
