/*
 * Test Scheduler that returns trampoline for both io and main thread, so work runs on the calling
 * thread and needs no Android Looper.
 */
package com.jaltafen.core.testing

import androidx.annotation.VisibleForTesting
import com.jaltafen.core.networking.Scheduler
import io.reactivex.schedulers.Schedulers

@VisibleForTesting(otherwise = VisibleForTesting.NONE)
class TestScheduler : Scheduler {

    override fun io(): io.reactivex.Scheduler = Schedulers.trampoline()
    override fun mainThread(): io.reactivex.Scheduler = Schedulers.trampoline()
}
