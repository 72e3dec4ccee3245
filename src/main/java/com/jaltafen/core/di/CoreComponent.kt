/*
 * Dagger singleton graph built from the app, network and storage modules, exposing the context,
 * shared preferences and scheduler to code that depends on core.
 */
package com.jaltafen.core.di

import android.content.Context
import android.content.SharedPreferences
import com.jaltafen.core.networking.Scheduler
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, NetworkModule::class, StorageModule::class])
interface CoreComponent {
    fun context(): Context
    fun sharedPreferences(): SharedPreferences
    fun scheduler(): Scheduler
}
