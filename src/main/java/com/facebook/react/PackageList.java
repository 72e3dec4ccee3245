/*
 * Builds the list of React packages that the app's React Native host loads at startup. The host
 * passes itself to the constructor, which keeps nothing. The host then calls getPackages to get
 * one fresh instance of each package.
 */
package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import com.github.telronex.RNStartupTimePackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.zoontek.rnbootsplash.RNBootSplashPackage;

import io.branch.rnbranch.RNBranchPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The packages of the npm libraries that the app links, which React Native's autolinking would
 * generate here: React Native's own, gesture handler, bootsplash, Branch and startup time.
 */
public class PackageList {
  /** The host whose getPackages() asks: none of these packages needs anything from it. */
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  /** A new, modifiable list on each call: the host adds its own packages to it. */
  public ArrayList<ReactPackage> getPackages() {
    // Arrays.asList alone gives a fixed-size list on which add throws, so it is copied into an
    // ArrayList.
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new RNGestureHandlerPackage(),
      new RNBootSplashPackage(),
      new RNBranchPackage(),
      new RNStartupTimePackage()
    ));
  }
}
