/*
 * Watches connectivity through the system ConnectivityManager: the constructor registers this
 * object for internet-capable cellular or Wi-Fi networks, onAvailable passes each arrival to the
 * stored callback, and isNetworkAvailable asks for the active network on demand. The manager and
 * the callback are held weakly, so once either has been collected the methods return false or do
 * nothing. Call unregister to stop further notifications.
 */
package com.jaltafen.connectivityutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import java.lang.ref.WeakReference;

public class ConnectionWatcherImpl extends ConnectivityManager.NetworkCallback implements ConnectionWatcher {

    private WeakReference<ConnectivityManager> manager;
    private WeakReference<ConnectionCallback> callback;

    public ConnectionWatcherImpl(Context context) {
        manager = new WeakReference<>((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        manager.get().registerNetworkCallback(request, this);
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm;
        if (manager==null) return false;
        else cm = manager.get();
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network at all counts as unavailable.
        if (activeNetwork==null) return false;
        return activeNetwork.isConnected();
    }

    @Override
    public void onAvailable(Network network) {
        if (callback ==null || callback.get()==null) return;
        callback.get().onNetworkBecomeAvailable();
    }

    @Override
    public void registerCallback(ConnectionCallback pCallback) {
        // A null argument is ignored and keeps any earlier callback; a non-null one replaces it,
        // since only one is held.
        if (pCallback !=null) {
            callback = new WeakReference<>(pCallback);
        }
    }

    @Override
    public void unregister() {
        ConnectivityManager cm = manager.get();
        if (cm != null) {
            cm.unregisterNetworkCallback(this);
        }
    }
}
