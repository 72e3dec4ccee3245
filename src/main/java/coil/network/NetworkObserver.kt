/*
 * Defines a connectivity observer and a factory that chooses its implementation. Calling
 * NetworkObserver(context, isEnabled, listener, logger) returns EmptyNetworkObserver in four
 * cases: observation is disabled, ConnectivityManager is unavailable, ACCESS_NETWORK_STATE is not
 * granted, or constructing the observer throws. Otherwise it returns an observer chosen by SDK
 * level and bound to the listener. Callers read isOnline, receive changes through Listener, whose
 * callback is annotated for the main thread, and can end observation with shutdown.
 */
package coil.network

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.ConnectivityManager
import android.os.Build.VERSION.SDK_INT
import android.util.Log
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.core.content.ContextCompat.getSystemService
import coil.util.Logger
import coil.util.log

/**
 * An observer that listens for connectivity changes and allows querying for the current connectivity.
 */
internal interface NetworkObserver {

    fun isOnline(): Boolean

    fun shutdown()

    interface Listener {
        @MainThread
        fun onConnectivityChange(isOnline: Boolean)
    }

    companion object {
        private const val TAG = "NetworkObserver"

        operator fun invoke(
            context: Context,
            isEnabled: Boolean,
            listener: Listener,
            logger: Logger?,
        ): NetworkObserver {
            // Return early if network observation is disabled.
            if (!isEnabled) return EmptyNetworkObserver

            // Check if we have permission to observe the network.
            val connectivityManager = getSystemService(context, ConnectivityManager::class.java)
            // A missing service or a missing permission is not an error for the caller: a warning
            // is logged if the logger's level allows WARN, and the empty observer is returned.
            if (connectivityManager == null ||
                checkSelfPermission(context, ACCESS_NETWORK_STATE) != PERMISSION_GRANTED
            ) {
                if (logger != null && logger.level <= Log.WARN) {
                    logger.log(TAG, Log.WARN, "Unable to register network observer.", null)
                }
                return EmptyNetworkObserver
            }

            return try {
                if (SDK_INT >= 21) {
                    NetworkObserverApi21(connectivityManager, listener)
                } else {
                    NetworkObserverApi14(context, connectivityManager, listener)
                }
            } catch (e: Exception) {
                logger?.log(TAG, RuntimeException("Failed to register network observer.", e))
                EmptyNetworkObserver
            }
        }
    }
}
