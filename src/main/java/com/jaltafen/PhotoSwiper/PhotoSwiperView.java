/*
 * Shows one page per entry of a React images array in a ViewPager and reports the visible index to
 * JS. The adapter is built once, after setImages, setCurrentIndex and a positive-sized layout have
 * all supplied their data. Each of these calls tryToSetAdapter, which posts the setup to the UI
 * queue. The inner Adapter creates PhotoViewController pages, while a separate buttons view lives
 * in the pager's parent and is slid by changeZoomedState. PageChangeListener reports index changes
 * while scrolling, and again 500 ms after a selection, and shares _lastReportedIndex with the
 * pager so that an index equal to the last one reported is not sent again.
 */
package com.jaltafen.PhotoSwiper;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public class PhotoSwiperView extends ViewPager implements Config {
    private ReactContext _ReactContext;
    private Executor _DecodeExecutor;
    private View _buttonsView;
    private boolean _adapterIsSet = false;
    @Nullable
    private ReadableArray _photoDataArray = null;
    /**
     * -1 means no index has arrived yet; setCurrentIndex uses this to accept only the first index.
     */
    private int _currentItem = -1;
    private int _prevItem = -1;
    private int _lastReportedIndex = -1;
    /**
     * Stays -1 until onLayout stores the measured size.
     */
    private int _viewWidth = -1;
    private int _viewHeight = -1;
    private int _buttonsViewHeight = -1;
    private boolean _isZoomed = false;

    public PhotoSwiperView(ReactContext reactContext, Executor decodeExecutor) {
        super(reactContext);
        _ReactContext = reactContext;
        _DecodeExecutor = decodeExecutor;

        setOnPageChangeListener(new PageChangeListener());
        // Leaves a 20 pixel gap between neighbouring pages.
        setPageMargin(20);
    }

    private void tryToSetAdapter() {
        if (_adapterIsSet) {
            return;
        }
        // All four inputs are required. If images arrive before layout, the width is still -1, so
        // nothing is built until onLayout calls this again.
        if (_viewWidth != -1 && _viewHeight != -1 && _photoDataArray != null && _currentItem != -1) {
            final PhotoSwiperView photoSwiper = this;
            // The flag is set before the posted task runs, so calls made in the meantime do not
            // queue a second adapter.
            PhotoSwiperView.this.post(new Runnable() {
                @Override
                public void run() {
                    PhotoSwiperView.this.setAdapter(new Adapter(_ReactContext, photoSwiper, _photoDataArray, _viewWidth, _viewHeight));
                    // The pager jumps to the start page without animation. setAdapterItem then
                    // lets the adapter build pages: instantiateItem returns null while the
                    // adapter's current item is -1, and POSITION_NONE makes notifyDataSetChanged
                    // recreate the pages.
                    PhotoSwiperView.this.setCurrentItem(_currentItem, false);
                    ((Adapter)PhotoSwiperView.this.getAdapter()).setAdapterItem(_currentItem);
                    // Keeps up to three pages on each side of the current page alive.
                    PhotoSwiperView.this.setOffscreenPageLimit(3);
                    Log.d("PhotoSwiper", "setAdapter ");
                }
            });
            _adapterIsSet = true;
        }
    }

    // -------------------------- interface from the manager and params --------------------------
    public void setButtonsViewHeight(int buttonsViewHeight) {
        _buttonsViewHeight = buttonsViewHeight;
    }

    public void setCurrentIndex(int index) {
        // Later currentIndex props are ignored, so the prop cannot move the pager once it has been
        // set.
        if (_currentItem == -1) {
            _currentItem = index;
            _prevItem = index;
            _lastReportedIndex = index;
            tryToSetAdapter();
        }
    }

    public void setImages(ReadableArray images) {
        _photoDataArray = images;
        tryToSetAdapter();
    }

    public void addButtonsView(View child) {
        Log.d("PhotoSwiper", "addButtonsView");
        _buttonsView = child;
        // If the pager is not attached yet, onAttachedToWindow adds the view to the parent later.
        if (this.getParent() != null) {
            ((ViewGroup)this.getParent()).addView(_buttonsView);
        }
    }

    public void removeButtonsView(View parent) {
        Log.d("PhotoSwiper", "removeButtonsView");
        if (this.getParent() != null) {
            ((ViewGroup)this.getParent()).removeView(parent);
        }
        _buttonsView = null;
    }

    public void changeZoomedState(boolean isZoomed) {
        if (isZoomed != _isZoomed) {
            _isZoomed = isZoomed;
            // Zooming slides the buttons view down by its own height, for example translationY 200
            // when the height is 200, and unzooming returns it to 0.
            int height = 0;
            if (_isZoomed) {
                height = _buttonsViewHeight;
            }
            _buttonsView.animate().setDuration(400).translationY(height).start();
        }
    }

    // ---------------------- extend methods of the different interfaces or classes ----------------------
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("PhotoSwiper", "onAttachedToWindow ");
        // Adds the buttons view to the current parent. Any error from addView, such as the view
        // already having a parent, is swallowed.
        if (_buttonsView != null) {
            try {
                ((ViewGroup) this.getParent()).addView(_buttonsView);
            } catch (Throwable error) {

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("PhotoSwiper", "onLayout PSV");

        super.onLayout(changed, l, t, r, b);
        _viewWidth = r - l;
        _viewHeight = b - t;
        if (_viewWidth > 0 && _viewHeight > 0) {
            Log.d("PhotoSwiper", "beforeTryToSetAdapter PSV");
            tryToSetAdapter();
            Log.d("PhotoSwiper", "tryToSetAdapter PSV");

            // Places the buttons view in a strip along the bottom of the pager's bounds. For
            // example, l=0, r=1080, b=1920 with a height of 200 gives a box from 0,1720 to
            // 1080,1920.
            if (_buttonsView != null && _buttonsViewHeight != -1) {
                _buttonsView.layout(l, b - _buttonsViewHeight, r, b);
            }
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        Log.d("PhotoSwiper", "requestLayout PSV");
        // Run a full measure and layout pass on the next frame
        post(measureAndLayout);
    }

    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            // EXACTLY specs with the current size keep the pager at the size React assigned while
            // its pages get measured and laid out.
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the pager takes over a gesture, React is told so that JS touch handling for it
        // ends; otherwise the touch stays with the children.
        if (super.onInterceptTouchEvent(ev)) {
            NativeGestureUtil.notifyNativeGestureStarted(this, ev);
            return true;
        }
        return false;
    }

    @Override
    public Adapter getAdapter() {
        return (Adapter) super.getAdapter();
    }

    public void onLeavePage(int pageIndex) {
        Log.d("PhotoSwiper", "leaved " + Integer.toString(pageIndex));

        // Each child is treated as a PhotoViewController, as the Adapter creates them. Only the
        // first page with a matching index gets onLeave.
        for(int i = 0; i < PhotoSwiperView.this.getChildCount(); i++){
            final PhotoViewController viewController = (PhotoViewController)((PhotoSwiperView.this).getChildAt(i));
            if (viewController.getIndex() == pageIndex) {
                viewController.onLeave();
                break;
            }
        }
    }

    // ---------------------- native adapter ----------------------
    public class Adapter extends PagerAdapter{
        private ReactContext _ReactContext;
        private PhotoSwiperView _photoSwiper;
        @Nullable
        private ReadableArray _photoDataArray = null;
        private int _itemsCount = 0;
        private int _viewWidth = -1;
        private int _viewHeight = -1;
        private int _currentItem = -1;
        private boolean mIsViewPagerInIntentionallyInconsistentState = false;

        public Adapter(ReactContext reactContext, PhotoSwiperView photoSwiper, ReadableArray photoDataArray, int width, int height) {
            _ReactContext = reactContext;
            _photoSwiper = photoSwiper;
            _photoDataArray = photoDataArray;
            // The count is fixed here; the adapter is built only once, so later images props do
            // not change it.
            _itemsCount = photoDataArray.size();
            Log.d("PhotoSwiper", "Create Adapter " + Integer.toString(width) + " x " + Integer.toString(height));
            _viewWidth = width;
            _viewHeight = height;
        }

        @Override
        public int getItemPosition(Object object) {
            Log.d("PhotoSwiper", "getItemPosition ");
            // POSITION_NONE makes each notifyDataSetChanged destroy and recreate every existing
            // page.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d("PhotoSwiper", "instantiateItem " + Integer.toString(position));

            if (_currentItem == -1) {
                return null;
            }
            ReadableMap photoData = _photoDataArray.getMap(position);
            // The boolean marks the page that matches the start index.
            PhotoViewController mPhotoViewContainer = new PhotoViewController(_ReactContext, _photoSwiper, photoData, _viewWidth, _viewHeight, position == _currentItem, position);
            container.addView(mPhotoViewContainer);
            return mPhotoViewContainer;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.d("PhotoSwiper", "destroyItem " + Integer.toString(position));
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return _itemsCount;
        }

        public void setScreenSize(int width, int height) {
            _viewWidth = width;
            _viewHeight = height;
        }

        public void setAdapterItem(int currentItem) {
            Log.d("PhotoSwiper", "setAdapterItem ");
            _currentItem = currentItem;
            this.notifyDataSetChanged();
        }
    }

    // ---------------------- listener for different view page events ----------------------
    public class PageChangeListener implements OnPageChangeListener {
        private Timer pageIndexCheckTimer;

        private PageChangeListener() {}

        private void reportIndex(int index) {
            WritableMap params = Arguments.createMap();
            params.putInt("index", index);
            ((RCTEventEmitter)_ReactContext.getJSModule(RCTEventEmitter.class))
                    .receiveEvent(PhotoSwiperView.this.getId(), "onIndexChanged", params);
        }

        public void onPageSelected(final int position) {
            // Cancelling the pending timer restarts the delay, so the timer reports only a
            // selection that lasts 500 ms. The task runs on the Timer's own thread.
            if (this.pageIndexCheckTimer != null) {
                this.pageIndexCheckTimer.cancel();
                this.pageIndexCheckTimer = null;
            }
            this.pageIndexCheckTimer = new Timer();
            this.pageIndexCheckTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (position != _lastReportedIndex) {
                        Log.d("PhotoSwiper", "onPageSelected " + Integer.toString(position));
                        reportIndex(position);
                        _lastReportedIndex = position;
                    }
                }
            }, 500);
            // Notifies the page being left only on a real change; for example, moving from 2 to 3
            // calls onLeavePage(2).
            if (position != _prevItem) {
                onLeavePage(_prevItem);
                _prevItem = position;
            }
        }

        public void onPageScrollStateChanged(int state) {
            // Only the idle, dragging and settling states are accepted; any other state throws.
            if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
            } else {
                throw new IllegalStateException("Unsupported pageScrollState");
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.d("PhotoSwiper", "onPageScrolled1 " + Integer.toString(position) + " . " + Float.toString(positionOffset));
            // Rounding picks the page that covers most of the screen. For example, position 2 with
            // offset 0.6 gives 3, and offset 0.4 gives 2.
            int index = Math.round(position + positionOffset);
            Log.d("PhotoSwiper", "onPageScrolled2 " + Integer.toString(index));
            if (index != _lastReportedIndex) {
                Log.d("PhotoSwiper", "onPageScrolled ->> " + Integer.toString(index));
                reportIndex(index);
                _lastReportedIndex = index;
            }
        }
    }
}
