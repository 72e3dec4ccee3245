/*
 * Registers the image code with React Native as one native module, GelatoImageView, which exposes
 * preload to JavaScript, and one view manager, GelatoImageManager, both built from the same
 * application context.
 */
package com.jaltafen.image;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class GelatoImagePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList((NativeModule) new GelatoImageView(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new GelatoImageManager(reactContext));
    }
}
