// Stand-in for the PhotoEditor fork's ZoomableViewGroup (ja.burhanrashid52.photoeditor), which no registry serves:
// a FrameLayout that the user pinches to zoom and drags to pan while zooming is enabled; reset() returns it to
// scale 1 with no offset.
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
        return getTranslationX();
    }

    private float getContentTranslationY() {
        return getTranslationY();
    }

    /** The group zooms and pans itself, leaving its children's own scale and position alone. */
    private void applyTransform(float tx, float ty) {
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(tx);
        setTranslationY(ty);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (enabledZooming) {
            scaleDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = event.getRawX();
                lastY = event.getRawY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f
                    && event.getPointerCount() == 1) {
                applyTransform(getContentTranslationX() + event.getRawX() - lastX,
                        getContentTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** While zooming is off (an element selected), a touch that no element takes is the group's own. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !enabledZooming || super.onTouchEvent(event);
    }
}
