package com.jaltafen.core.di

import android.content.Context
import com.jaltafen.core.networking.AppScheduler
import com.jaltafen.core.networking.Scheduler
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val context: Context) {

    /**
     * Provides application context to core, use this as a global injectable instance
     */
    @Singleton
    @Provides
    fun providesContext(): Context = context

    /**
     * Provides the app scheduler
     */
    @Singleton
    @Provides
    fun scheduler(): Scheduler = AppScheduler()
}
