/*
 * Image view that carries a GlideUrl and a flag for forcing original-size loading. Both are plain
 * holders with no logic in this class.
 */
package com.jaltafen.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.model.GlideUrl;

public class ImageViewWithUrl extends AppCompatImageView {

    /**
     * Public and unassigned, so it stays null until other code sets it.
     */
    public GlideUrl glideUrl;
    private Boolean forceOriginalSize = false;

    public ImageViewWithUrl(Context context) {
        super(context);
    }

    public Boolean getForceOriginalSize() {
        return forceOriginalSize;
    }

    public void setForceOriginalSize(Boolean forceOriginalSize) {
        this.forceOriginalSize = forceOriginalSize;
    }

    public ImageViewWithUrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWithUrl(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

}
