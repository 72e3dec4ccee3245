// Stand-in for the PhotoEditor fork's ZoomableViewGroup (ja.burhanrashid52.photoeditor), which no registry serves:
// a FrameLayout whose content the user pinches to zoom and drags to pan while zooming is enabled; reset() returns
// it to scale 1 with no offset.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

public class ZoomableViewGroup extends FrameLayout {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private boolean enabledZooming = true;
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public ZoomableViewGroup(Context context) {
        this(context, null);
    }

    public ZoomableViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                applyTransform(getContentTranslationX(), getContentTranslationY());
                return true;
            }
        });
    }

    public boolean isEnabledZooming() {
        return enabledZooming;
    }

    public void setEnabledZooming(boolean enabled) {
        enabledZooming = enabled;
    }

    public void reset() {
        scale = 1f;
        applyTransform(0f, 0f);
    }

    private float getContentTranslationX() {
        return getChildCount() > 0 ? getChildAt(0).getTranslationX() : 0f;
    }

    private float getContentTranslationY() {
        return getChildCount() > 0 ? getChildAt(0).getTranslationY() : 0f;
    }

    private void applyTransform(float tx, float ty) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
            getChildAt(i).setTranslationX(tx);
            getChildAt(i).setTranslationY(ty);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (enabledZooming) {
            scaleDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = event.getX();
                lastY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f
                    && event.getPointerCount() == 1) {
                applyTransform(getContentTranslationX() + event.getX() - lastX,
                        getContentTranslationY() + event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
