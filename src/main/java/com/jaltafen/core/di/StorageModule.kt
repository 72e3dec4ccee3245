/*
 * Provides one private SharedPreferences instance for injection.
 */
package com.jaltafen.core.di

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Core's storage: the app's default shared preferences.
 */
@Module
class StorageModule {

    @Singleton
    @Provides
    fun providesSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
