/*
 * Exposes Jetpack's WindowInfoTracker factory as a static method that Java code can call through
 * @JvmStatic.
 */
package app.windowinfo

import android.content.Context
import androidx.window.layout.WindowInfoTracker

object WindowInfoTrackerProvider {

    @JvmStatic
    fun getOrCreate(context: Context): WindowInfoTracker {
        return WindowInfoTracker.getOrCreate(context)
    }
}
