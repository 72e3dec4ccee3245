/*
 * Plugs the photo swiper into React Native: it adds no native modules and exactly one view
 * manager.
 */
package com.jaltafen.PhotoSwiper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the "PhotoSwiper" view manager with React Native. It has no native modules.
 */
public class PhotoSwiperPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new PhotoSwiperManager on each call, inside an immutable one-element list.
        return Collections.singletonList(new PhotoSwiperManager());
    }
}
