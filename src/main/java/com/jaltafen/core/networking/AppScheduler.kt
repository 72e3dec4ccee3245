/*
 * Production Scheduler that supplies RxJava's shared io pool for background work and Android's
 * main-thread scheduler.
 */
package com.jaltafen.core.networking

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppScheduler : Scheduler {

    override fun io(): io.reactivex.Scheduler = Schedulers.io()
    override fun mainThread(): io.reactivex.Scheduler = AndroidSchedulers.mainThread()
}
