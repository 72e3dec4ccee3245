/*
 * Registers the native BlueshiftModule with React Native and supplies no view managers;
 * MainApplication appends an instance of this package to its package list.
 */
package com.jaltafen.Optimalprint;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BlueshiftPackage implements ReactPackage {
	@Override
	public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
		return Collections.emptyList();
	}

	@Override public List<NativeModule> createNativeModules(
		ReactApplicationContext reactContext) {
		// A new module is built on each call, bound to the React context passed in.
		return Arrays.<NativeModule>asList(new BlueshiftModule(reactContext));
	}
}
