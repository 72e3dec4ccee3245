/*
 * Sets up the app process: it loads native libraries, forces light mode, configures Blueshift,
 * gives the boot receiver its application, schedules a periodic JS thread check, enlarges React's
 * storage database and starts Branch. It also owns the single ReactNativeHost. That host combines
 * the autolinked packages with the native packages added by hand and loads the "index" bundle
 * without developer support. Memory-pressure callbacks are passed on to Glide's image cache.
 */
package com.jaltafen.Optimalprint;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.blueshift.Blueshift;
import com.blueshift.model.Configuration;
import com.bumptech.glide.Glide;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.storage.ReactDatabaseSupplier;
import com.facebook.soloader.SoLoader;
import com.jaltafen.NativeEditor.RNNativeEditorPackage;
import com.jaltafen.PhotoSwiper.PhotoSwiperPackage;
import com.jaltafen.adyen.AdyenNativePackage;
import com.jaltafen.designeditor.DesignEditorPackage;
import com.jaltafen.draganddrop.DragAndDropPackage;
import com.jaltafen.image.GelatoImagePackage;
import com.jaltafen.photobook.PhotobookNativePackage;
import com.jaltafen.photosfiltering.RNPhotosFilteringPackage;
import com.jaltafen.uploader.GelatoUploadPackage;
import com.jaltafen.utils.JSThreadCheckerJobService;
import com.jaltafen.utils.NativeUtilsPackage;
import com.jaltafen.windowutils.WindowUtilPackage;
import com.jaltafen.zendesk.ZendeskNativePackage;

import io.branch.referral.Branch;

import java.util.List;

public class MainApplication extends MultiDexApplication implements ReactApplication {

  /**
   * Builds the Blueshift configuration from app resources, with the API key read from a string
   * resource, and then initializes the shared Blueshift instance. It enables the in-app messages
   * that MainActivity registers for in onResume.
   */
  private void configureBlueshift() {
    Configuration configuration  = new Configuration();
    configuration.setAppIcon(R.drawable.ic_stat_onesignal_default);
   configuration.setApiKey(getString(R.string.blueshift_api_key));
    configuration.setEnableAutoAppOpenFiring(true);
    configuration.setDeviceIdSource(Blueshift.DeviceIdSource.INSTANCE_ID_PKG_NAME);
    configuration.setInAppEnabled(true);
    configuration.setJavaScriptForInAppWebViewEnabled(true);

    Blueshift.getInstance(this).initialize(configuration);
  }

  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          // Always false, so the host runs the bundled JavaScript and never connects to a
          // development server.
          return false;
        }

        @Override
        public List<ReactPackage> getPackages() {
          // Starts from the autolinked package list and appends the native packages that
          // autolinking does not supply, including this app's BlueshiftPackage.
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          // Packages that cannot be autolinked yet are added manually here
           packages.add(new NativeUtilsPackage());
           packages.add(new DragAndDropPackage());
          packages.add(new PhotoSwiperPackage());
          packages.add(new PhotobookNativePackage());
          packages.add(new GelatoUploadPackage());
          packages.add(new GelatoImagePackage());
          packages.add(new AdyenNativePackage());
          packages.add(new ZendeskNativePackage());
          packages.add(new DesignEditorPackage());
          packages.add(new RNPhotosFilteringPackage());
          packages.add(new WindowUtilPackage());
          packages.add(new BlueshiftPackage());
          packages.add(new RNNativeEditorPackage());

          return packages;
        }

        @Override
        public String getJSMainModuleName() {
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    // SoLoader is initialized before super.onCreate and before any React setup below, because
    // React Native's native code needs it to load its libraries.
    SoLoader.init(this, /* native exopackage */ false);
    super.onCreate();

		// Keeps the whole app in light mode whatever the system theme is.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

    configureBlueshift();

    // Fills the receiver's static field; broadcasts that arrive before this line are only logged.
    BootBroadcastReceiver.init(this);

    JSThreadCheckerJobService.schedulePeriodicJSThreadCheck(this);
    // 209715200 bytes is 200 × 1024 × 1024, which caps React Native's storage database at 200 MiB.
    ReactDatabaseSupplier.getInstance(getApplicationContext()).setMaximumSize(209715200L);

    // Sets up Branch's automatic instance before any activity calls RNBranchModule.initSession.
    Branch.getAutoInstance(this);
  }

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees Glide's entire in-memory image cache when the system reports low memory.
		Glide.get(this).clearMemory();
	}

	@Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
		// Passes the trim level straight to Glide, so how much it frees follows how severe the
		// system's request is.
		Glide.get(this).trimMemory(level);
  }

  private static void initializeFlipper(
      Context context, ReactInstanceManager reactInstanceManager) {
  }
}
