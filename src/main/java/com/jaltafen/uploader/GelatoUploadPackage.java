/*
 * Plugs the uploader into React Native: the bridge gets exactly one native module, a
 * GelatoUploadManager built on the given context, and no view managers.
 */
package com.jaltafen.uploader;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class GelatoUploadPackage  implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // singletonList gives an immutable list of one element.
        return Collections.<NativeModule> singletonList(new GelatoUploadManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
