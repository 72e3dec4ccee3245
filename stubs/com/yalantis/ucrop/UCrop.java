// Stand-in for the uCrop fork's UCrop builder (com.yalantis.ucrop), which no registry serves. Only what the
// editor calls: of(Bitmap), withAspectRatio, getIntent and getFragment. The bitmap stays in memory (like the
// fork's of(Bitmap)); the options travel in the intent's extras.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

public class UCrop {
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";

    /** The bitmap being cropped, handed to the fragment in memory. */
    static Bitmap sourceBitmap;

    private final Bundle options = new Bundle();

    private UCrop(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    public static UCrop of(Bitmap bitmap) {
        return new UCrop(bitmap);
    }

    public UCrop withAspectRatio(float x, float y) {
        options.putFloat(EXTRA_ASPECT_RATIO_X, x);
        options.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /**
     * The context is ignored and the intent names no activity in this stub, unlike uCrop, whose
     * getIntent sets UCropActivity as the target.
     */
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.putExtras(options);
        return intent;
    }

    public UCropFragment getFragment(Bundle bundle) {
        return UCropFragment.newInstance(bundle == null ? new Bundle(options) : bundle);
    }
}
