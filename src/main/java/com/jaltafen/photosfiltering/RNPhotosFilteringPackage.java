/*
 * Registers the photo filtering bridge module with React Native. createNativeModules returns a
 * list holding one new RNPhotosFilteringManager for the given context. createViewManagers returns
 * an empty list, since the package supplies no views.
 */
package com.jaltafen.photosfiltering;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNPhotosFilteringPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new RNPhotosFilteringManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
