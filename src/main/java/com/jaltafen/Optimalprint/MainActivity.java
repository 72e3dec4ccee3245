/*
 * Hosts the React Native component "Optimalprint" inside a gesture-handler-enabled root view and
 * ties other services to the activity lifecycle. The boot splash is set up after creation, and a
 * Branch session starts on every onStart from the current intent's data. Blueshift in-app messages
 * are registered only between onResume and onPause.
 */
package com.jaltafen.Optimalprint;

import android.content.Intent;
import android.os.Bundle;

import com.blueshift.Blueshift;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.zoontek.rnbootsplash.RNBootSplash;

import io.branch.rnbranch.RNBranchModule;

public class MainActivity extends ReactActivity {
	private void setupBranch() {
		RNBranchModule.initSession(getIntent().getData(), this);
	}

	/**
	 * Returns the name of the main component registered from JavaScript. This is used to schedule
	 * rendering of the component.
	 */
	@Override
	public String getMainComponentName() {
		return "Optimalprint";
	}

	@Override public ReactActivityDelegate createReactActivityDelegate() {
		return new ReactActivityDelegate(this, getMainComponentName()) {
			@Override
			public ReactRootView createRootView() {
				// Gesture handling works only within this root view, so every React screen is
				// rendered inside it.
				return new RNGestureHandlerEnabledRootView(MainActivity.this);
			}
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Passing null rather than savedInstanceState means the superclass never restores saved
		// state, so a recreated activity starts fresh.
		super.onCreate(null);

		RNBootSplash.init(R.drawable.background_splash, this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

    // Replacing the stored intent lets setupBranch, run from onStart, read the new intent's link
    // data instead of the intent that first launched the activity.
    setIntent(intent);
  }

	@Override
	public void onPause() {
		// Unregisters before pausing so that in-app messages are not shown while the activity is
		// in the background.
		Blueshift.getInstance(getApplicationContext()).unregisterForInAppMessages(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Blueshift.getInstance(getApplicationContext()).registerForInAppMessages(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		setupBranch();
	}
}
