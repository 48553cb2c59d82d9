/*
 * Holds an app-wide flag for whether the company video is playing, starting as false. Subscribers
 * get the latest value when they subscribe, and after that only changes.
 */
package com.jalralix.threetiles.companypromo

import androidx.annotation.MainThread
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompanyVideoShowingState @Inject constructor() {

    val videoShowingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Repeated identical calls therefore produce no duplicate emissions.
     */
    fun observeCompanyVideoShowing(): Observable<Boolean> =
        videoShowingSubject.distinctUntilChanged()

    @MainThread
    fun onCompanyVideoCompleted() {
        videoShowingSubject.onNext(false)
    }

    @MainThread
    fun onCompanyVideoStarted() {
        videoShowingSubject.onNext(true)
    }
}
