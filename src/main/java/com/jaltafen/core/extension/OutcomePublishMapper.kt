package com.jaltafen.core.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltafen.core.networking.Outcome
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Emits a success Outcome with the given data
 */
fun <T> PublishSubject<Outcome<T>>.success(t: T) {
    // Loading is cleared first, so subscribers see loading(false) before the result.
    loading(false)
    onNext(Outcome.success(t))
}

/**
 * Emits a failure Outcome with the given throwable
 */
fun <T> PublishSubject<Outcome<T>>.failed(e: Throwable) {
    loading(false)
    onNext(Outcome.failure(e))
}

/**
 * Emits a loading Outcome
 */
fun <T> PublishSubject<Outcome<T>>.loading(isLoading: Boolean) {
    onNext(Outcome.loading(isLoading))
}

/**
 * use in view model to move data from Rx to LiveData
 */
fun <T> PublishSubject<T>.toLiveData(compositeDisposable: CompositeDisposable): LiveData<T> {
    val data = MutableLiveData<T>()

    compositeDisposable.add(
        subscribe {
            // Setting value needs the main thread, and this runs on whichever thread emits.
            data.value = it
        }
    )

    return data
}
