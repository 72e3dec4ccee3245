// Stand-in for the Blueshift Android SDK's com.blueshift.model.Configuration (no public registry serves the SDK):
// a holder of the settings that the app gives, with only the setters it calls.
package com.blueshift.model;

import com.blueshift.Blueshift;

public class Configuration {
  private int appIcon;
  private String apiKey;
  private boolean enableAutoAppOpenFiring;
  private Blueshift.DeviceIdSource deviceIdSource;
  private boolean inAppEnabled;
  private boolean javaScriptForInAppWebViewEnabled;

  public void setAppIcon(int appIcon) {
    this.appIcon = appIcon;
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  public void setEnableAutoAppOpenFiring(boolean enableAutoAppOpenFiring) {
    this.enableAutoAppOpenFiring = enableAutoAppOpenFiring;
  }

  public void setDeviceIdSource(Blueshift.DeviceIdSource deviceIdSource) {
    this.deviceIdSource = deviceIdSource;
  }

  public void setInAppEnabled(boolean inAppEnabled) {
    this.inAppEnabled = inAppEnabled;
  }

  public void setJavaScriptForInAppWebViewEnabled(boolean javaScriptForInAppWebViewEnabled) {
    this.javaScriptForInAppWebViewEnabled = javaScriptForInAppWebViewEnabled;
  }
}
