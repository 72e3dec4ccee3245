/*
 * Supplies RxJava schedulers for background and main-thread work; AppScheduler and TestScheduler
 * implement it.
 */
package com.jaltafen.core.networking

interface Scheduler {

    fun io(): io.reactivex.Scheduler

    fun mainThread(): io.reactivex.Scheduler
}
