/*
 * Drives the current pager item's animations from three BehaviorSubject flags, fed by lifecycle
 * start and stop, the pager scroll state and setEnabled. combineLatest joins the flags, and
 * switchMap turns each combination into either a 500ms tick stream or nothing, so any change
 * restarts the tick count at zero. Ticks are handled on the main thread against whichever pager is
 * held at that moment. No ticks can run until onViewCreated subscribes, and onDestroy clears that
 * subscription and drops the pager.
 */
package com.jalralix.threetiles.tle.map.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.jalralix.threetiles.tle.map.view.adapter.TleMapAdapter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Runs the animations of the current tles map item every 500ms
 * while the screen is started, animations are enabled and the pager is not scrolling.
 */
class TleItemAnimationController @Inject constructor() {

    private val disposables = CompositeDisposable()

    private var pager: ViewPager2? = null
    private val scrolling = BehaviorSubject.createDefault(false)
    private val started = BehaviorSubject.createDefault(false)
    /**
     * All flags are seeded so combineLatest emits at once. Because started and enabled begin
     * false, nothing ticks until the screen starts and setEnabled(true) is called.
     */
    private val enabled = BehaviorSubject.createDefault(false)

    fun onViewCreated(lifecycle: Lifecycle, pager: ViewPager2) {
        this.pager = pager
        // Seeds the real scroll state in case the pager is already moving when it is attached.
        scrolling.onNext(pager.scrollState != ViewPager2.SCROLL_STATE_IDLE)

        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onStart(owner: LifecycleOwner) {
                started.onNext(true)
            }
        })

        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onStop(owner: LifecycleOwner) {
                started.onNext(false)
            }
        })

        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onDestroy(owner: LifecycleOwner) {
                // clear, rather than dispose, keeps the CompositeDisposable reusable if
                // onViewCreated runs again later.
                disposables.clear()
                this@TleItemAnimationController.pager = null
            }
        })

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                scrolling.onNext(state != ViewPager2.SCROLL_STATE_IDLE)
            }
        })

        Observables.combineLatest(
                scrolling.distinctUntilChanged(),
                started.distinctUntilChanged(),
                enabled.distinctUntilChanged()
        )
                .switchMap(IntervalMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    // The pager may already have been nulled by onDestroy, in which case the tick
                    // is skipped.
                    val pager = this.pager ?: return@subscribe
                    val adapter = (pager.adapter as? TleMapAdapter<*, *>) ?: return@subscribe

                    val currentItem = pager.currentItem

                    // the micro animation starts only once at least a second of ticks has passed
                    if (it * 500L >= 1000L) {
                        // Ticks 0 and 1 (0ms and 500ms) run only the level animation, and from
                        // tick 2 (1000ms) both animations run.
                        adapter.startMicroAnimation(currentItem)
                    }
                    adapter.startCurrentLevelAnimation(currentItem)
                }
                .addTo(disposables)
    }

    fun setEnabled(isEnabled: Boolean) {
        enabled.onNext(isEnabled)
    }

    // Ticks every 500ms while started, enabled and not scrolling, otherwise emits nothing
    private object IntervalMapper : Function<Triple<Boolean, Boolean, Boolean>, ObservableSource<out Long>> {
        override fun apply(it: Triple<Boolean, Boolean, Boolean>): ObservableSource<out Long> {
            val (scrolling, started, enabled) = it
            return if (started && enabled && !scrolling) {
                // An initial delay of 0 makes tick 0 fire immediately, so the level animation
                // starts as soon as the conditions hold.
                Observable.interval(0, 500L, TimeUnit.MILLISECONDS)
            } else {
                Observable.empty()
            }
        }
    }
}
