/*
 * Registers a React Native view group named "PhotoSwiper" that creates PhotoSwiperView pagers,
 * passes the buttonsViewHeight, currentIndex and images props to them, and exports the
 * onIndexChanged direct event. React children are not kept as pager children: addView hands each
 * one to the pager as its buttons view and records it in a weak map, so removeViewAt can find it
 * again. getChildCount reports zero and getChildAt null. One executor supplier is created on the
 * first view and shared by every later view from this manager.
 */
package com.jaltafen.PhotoSwiper;

import android.view.View;

import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

public class PhotoSwiperManager extends ViewGroupManager<PhotoSwiperView> {

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name to the JS prop of the same name, so receiveEvent with
        // "onIndexChanged" reaches the onIndexChanged callback.
        return MapBuilder.of("onIndexChanged", MapBuilder.of("registrationName", "onIndexChanged"));
    }

    private ExecutorSupplier executorSupplier;
    /**
     * Weak keys let a discarded pager drop out of the map, and the weak value holds no strong
     * reference to the child. Each pager has one entry, so a second addView replaces the first
     * child.
     */
    private final Map<PhotoSwiperView, WeakReference<View>> buttonsViews = new WeakHashMap<>();
    @ReactProp(name = "buttonsViewHeight")
    public void setButtonsViewHeight(PhotoSwiperView view, int height) {
        view.setButtonsViewHeight(height);
    }

    @ReactProp(name = "currentIndex")
    public void setCurrentIndex(PhotoSwiperView view, int index) {
        view.setCurrentIndex(index);
    }

    @ReactProp(name = "images")
    public void setImages(PhotoSwiperView view, ReadableArray images) {
        view.setImages(images);
    }

    @Override
    public void addView(PhotoSwiperView parent, View child, int index) {
        buttonsViews.put(parent, new WeakReference<>(child));
        parent.addButtonsView(child);
    }

    @Override
    public PhotoSwiperView createViewInstance(ThemedReactContext reactContext) {
        if (executorSupplier == null) {
            // The thread count comes from the flex byte array pool of a default pool config and
            // sizes the executor supplier.
            int numCPUCores =new PoolFactory(PoolConfig.newBuilder().build()).getFlexByteArrayPoolMaxNumThreads();
            executorSupplier = new DefaultExecutorSupplier(numCPUCores);
        }
        return new PhotoSwiperView(reactContext, executorSupplier.forDecode());
    }

    @Override
    public void removeViewAt(PhotoSwiperView parent, int index) {
        // The index is ignored and the single tracked child is removed. If no child was recorded,
        // or it has already been collected, nothing happens.
        WeakReference<View> ref = buttonsViews.remove(parent);
        View child = ref == null ? null : ref.get();
        if (child != null) {
            parent.removeButtonsView(child);
        }
    }

    @Override
    public View getChildAt(PhotoSwiperView viewPager, int index) {
        return null;
    }

    @Override
    public int getChildCount(PhotoSwiperView viewPager) {
        return 0;
    }

    @Override
    public String getName() {
        return "PhotoSwiper";
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // Returning true makes React leave child layout to the view, so PhotoSwiperView.onLayout
        // positions the buttons view.
        return true;
    }
}
