/*
 * Counts the dialogs on screen, with a separate count for promo dialogs, and publishes changes to
 * those counts. attachDialog ties a dialog fragment's lifecycle to the counters: creation calls
 * onDialogShown and destruction calls onDialogHidden, both on the main thread. The overall count
 * drives an Rx subject that emits true on the step from 0 to 1 and false on reaching 0. A
 * coroutine flow fires once per attach, and a separate subject reports promo dialogs closed with
 * their close button.
 */
package com.jalralix.threetiles.dialogs

import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import appscope.AppScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DialogObserver @Inject constructor(private val appScope: AppScope) {

    /**
     * Never goes below zero, since onDialogHidden clamps each decrement.
     */
    var dialogsCount = 0
        private set

    private var promoDialogsCount = 0

    private val promoDialogClosedSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<Unit>()
    val promoDialogClosedByUser: io.reactivex.rxjava3.core.Observable<Unit> = promoDialogClosedSubject

    private val dialogAttachedMutableFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val dialogAttachedEvent: SharedFlow<Unit> = dialogAttachedMutableFlow.asSharedFlow()

    /**
     * Seeded from the count at construction, which is still 0, so the subject starts with false.
     */
    private val dialogOnScreenSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(isDialogOnScreen())

    @MainThread
    fun attachDialog(fragment: BaseDialogFragment<*>) {
        val lifecycle = fragment.lifecycle
        val isPromo = fragment.isPromoDialog

        // Adding an observer to a lifecycle already at CREATED replays onCreate, so this flag
        // keeps such a dialog from being counted twice.
        val alreadyCreated = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        if (alreadyCreated) {
            onDialogShown(isPromo)
        }

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                if (!alreadyCreated) {
                    onDialogShown(isPromo)
                }
            }
        })

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                onDialogHidden(isPromo)
            }
        })

        // Emitted on the app scope because emit suspends; with no subscriber the event is dropped.
        appScope.launch {
            dialogAttachedMutableFlow.emit(Unit)
        }
    }

    fun isDialogOnScreen() = dialogsCount > 0

    fun isPromoDialogOnScreen() = promoDialogsCount > 0

    /**
     * onDialogHidden pushes false whenever the count is 0, even if it already was, so
     * distinctUntilChanged filters out the repeats.
     */
    fun observeIsDialogOnScreen(): io.reactivex.rxjava3.core.Observable<Boolean> = dialogOnScreenSubject.distinctUntilChanged()

    @MainThread
    fun onDialogHidden(isPromo: Boolean) {
        dialogsCount = (dialogsCount - 1).coerceAtLeast(0)
        if (isPromo) {
            promoDialogsCount = (promoDialogsCount - 1).coerceAtLeast(0)
        }
        if (dialogsCount == 0) {
            dialogOnScreenSubject.onNext(false)
        }
        timber.log.Timber.Forest.d("onDialogHidden: visible count = %d", dialogsCount)
    }

    @MainThread
    fun onDialogShown(isPromo: Boolean) {
        ++dialogsCount
        if (isPromo) {
            promoDialogsCount++
        }
        if (dialogsCount == 1) {
            dialogOnScreenSubject.onNext(true)
        }
        timber.log.Timber.Forest.d("onDialogShown: visible count = %d", dialogsCount)
    }

    fun onPromoClosedByCloseButton() {
        promoDialogClosedSubject.onNext(Unit)
    }
}
