/*
 * Implements a single zoomable photo page inside the swiper. The constructor sizes the page,
 * starts a Glide load of the photo into a centered ImageView, and wires a pinch detector and a
 * tap/drag detector. onTouchEvent feeds every event to both detectors. All zoom changes go through
 * setScale, which clamps the scale and resets panning at 1x. It also tells the parent whether to
 * stop intercepting drags and reports the zoomed state to the swiper.
 */
package com.jaltafen.PhotoSwiper;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

/**
 * One page of the PhotoSwiper: the photo of {uri} fitted into the pager's size. A pinch or a double
 * tap zooms it (up to MAX_SCALE), a drag pans it while zoomed, and the swiper is told whenever the
 * page becomes zoomed or not, so it can slide its buttons away. Leaving the page resets the zoom.
 */
@SuppressLint("ViewConstructor")
public class PhotoViewController extends FrameLayout {
    private static final float MAX_SCALE = 4f;
    /**
     * A double tap from 1x jumps straight to this scale, which lies within the clamp range.
     */
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final PhotoSwiperView _photoSwiper;
    private final int _index;
    private final ImageView _imageView;
    private final ScaleGestureDetector _scaleDetector;
    private final GestureDetector _gestureDetector;
    /**
     * Kept between 1 and MAX_SCALE by setScale; 1 means unzoomed.
     */
    private float _scale = 1f;

    public PhotoViewController(ReactContext reactContext, PhotoSwiperView photoSwiper, ReadableMap photo,
                               int width, int height, boolean isInitial, int index) {
        super(reactContext);
        _photoSwiper = photoSwiper;
        _index = index;
        setLayoutParams(new ViewGroup.LayoutParams(width, height));

        _imageView = new ImageView(reactContext);
        _imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(_imageView, new LayoutParams(width, height));

        // The page the swiper opens on loads first; the neighbours kept offscreen follow.
        Glide.with(reactContext.getApplicationContext())
                .load(photo.getString("uri"))
                .apply(new RequestOptions().priority(isInitial ? Priority.IMMEDIATE : Priority.NORMAL))
                .into(_imageView);

        _scaleDetector = new ScaleGestureDetector(reactContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Factors compound: at 2x a pinch factor of 1.5 gives 3x, while a factor of 2.5
                // would give 5x and is clamped to 4x.
                setScale(_scale * detector.getScaleFactor());
                return true;
            }
        });
        _gestureDetector = new GestureDetector(reactContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom above 1x returns to 1x, otherwise the page zooms to 2.5x.
                setScale(_scale > 1f ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (_scale <= 1f) {
                    return false;
                }
                // distanceX/Y are the old position minus the new one, so a finger moving 10 px
                // right gives distanceX -10 and shifts the image 10 px right.
                _imageView.setTranslationX(_imageView.getTranslationX() - distanceX);
                _imageView.setTranslationY(_imageView.getTranslationY() - distanceY);
                return true;
            }
        });
    }

    public int getIndex() {
        return _index;
    }

    /** Called by the swiper when another page is selected. */
    public void onLeave() {
        setScale(1f);
    }

    private void setScale(float scale) {
        _scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        _imageView.setScaleX(_scale);
        _imageView.setScaleY(_scale);
        // At 1x any leftover pan offset is cleared, so the unzoomed photo sits centered again.
        if (_scale == 1f) {
            _imageView.setTranslationX(0f);
            _imageView.setTranslationY(0f);
        }
        boolean isZoomed = _scale > 1f;
        // While zoomed a drag pans the photo instead of turning the page.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(isZoomed);
        }
        // Reported on every call, including onLeave at 1x, so the swiper may receive the same
        // state repeatedly.
        _photoSwiper.changeZoomedState(isZoomed);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pager forgets at every new gesture that a zoomed page keeps the drags.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && _scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        _scaleDetector.onTouchEvent(event);
        _gestureDetector.onTouchEvent(event);
        // Returning true claims the gesture, so later move and up events keep arriving for the
        // detectors.
        return true;
    }
}
