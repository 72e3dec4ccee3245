/*
 * Holds the app-wide core component that initDI builds. Call initDI before reading coreComponent,
 * because reading the lateinit property earlier throws.
 */
package com.jaltafen.core.application

import android.content.Context
import com.jaltafen.core.di.AppModule
import com.jaltafen.core.di.CoreComponent
import com.jaltafen.core.di.DaggerCoreComponent

object CoreDaggerInitiator {
    lateinit var coreComponent: CoreComponent

    fun initDI(context: Context) {
        // Builds the core component
        coreComponent = DaggerCoreComponent
            .builder()
            .appModule(AppModule(context))
            .build()
    }
}
