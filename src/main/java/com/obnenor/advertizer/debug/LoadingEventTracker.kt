/*
 * Times ad load attempts and publishes one LoadingEvent on eventSubject each time an attempt
 * finishes. trackStart opens an attempt and records its source, event and start time.
 * trackComplete or trackError closes it and emits the elapsed time and the running count. The
 * count carries across attempts until reset or release clears it.
 */
package com.obnenor.advertizer.debug

import io.reactivex.subjects.PublishSubject

class LoadingEventTracker {

    /**
     * A PublishSubject gives subscribers only the events emitted after they subscribe, and earlier
     * ones are not replayed.
     */
    val eventSubject: PublishSubject<LoadingEvent> = PublishSubject.create()

    private var isLoading = false
    private var loadCounter = 0
    private var startTime = 0L
    private var requestSource: RequestSource? = null
    private var sourceEvent: String? = null

    fun release() {
        loadCounter = 0
        isLoading = false
    }

    /**
     * Clears only the count, so a load still open reports count 0 when it finishes.
     */
    fun reset() {
        loadCounter = 0
    }

    fun trackStart(
        source: RequestSource,
        event: String? = null
    ) {
        // A load already in progress keeps its original start data
        if (isLoading)
            return
        isLoading = true
        // Counts accepted starts: start, error, start, complete emits count 1 and then count 2.
        loadCounter++
        startTime = System.currentTimeMillis()
        this.requestSource = source
        this.sourceEvent = event
    }

    fun trackComplete() {
        isLoading = false
        eventSubject.onNext(
            LoadingEvent(
                timeMillis = System.currentTimeMillis() - startTime,
                count = loadCounter,
                event = sourceEvent,
                requestSource = requestSource,
                isSuccess = true,
            )
        )
    }

    fun trackError(message: String) {
        isLoading = false
        eventSubject.onNext(
            LoadingEvent(
                timeMillis = System.currentTimeMillis() - startTime,
                count = loadCounter,
                event = sourceEvent,
                requestSource = requestSource,
                isSuccess = false,
                errorMessage = message
            )
        )
    }

}
