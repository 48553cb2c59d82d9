/*
 * Plays a repeating micro-animation on the page a map pager is showing, but only while the screen
 * is started, animation is enabled and the pager is not scrolling. bind stores the pager, tracks
 * its scroll state, and follows the lifecycle's start and stop. Those three flags are combined to
 * pick the source that calls animateCurrentPage. animateCurrentPage does nothing until bind has
 * set the pager.
 */
package com.jalralix.threetiles.christmas.map.view

import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.jalralix.threetiles.utils.doOnDestroy
import com.jalralix.threetiles.utils.doOnStart
import com.jalralix.threetiles.utils.doOnStop
import po.a
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class XmasItemAnimationController @Inject constructor() {

    private var viewPager: ViewPager2? = null
    private val isScrollingSubject = to.a_2.D0<Boolean>(false)
    private val isStartedSubject = to.a_2.D0<Boolean>(false)
    private val isEnabledSubject = to.a_2.D0<Boolean>(false)
    private val disposables = wn.b_2()

    /**
     * Does nothing if no pager is bound or its adapter is not an XmasMapAdapter.
     */
    fun animateCurrentPage() {
        (viewPager?.adapter as? XmasMapAdapter)?.startMicroAnimation(viewPager?.currentItem ?: return)
    }

    fun bind(lifecycle: Lifecycle,viewPager: ViewPager2) {
        this.viewPager = viewPager
        // Scroll state 0 means idle and any other value means scrolling, so a pager that is
        // already mid-scroll counts from the start.
        isScrollingSubject.onNext(viewPager.scrollState != 0)
        doOnStart(lifecycle) { isStartedSubject.onNext(true) }
        doOnStop(lifecycle) { isStartedSubject.onNext(false) }
        doOnDestroy(lifecycle) { disposables.d() }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                isScrollingSubject.onNext(state != 0)
            }
        })

        // Ticks only while the screen is started, animation is enabled and the pager is idle
        po.b_2
            .b(
                isScrollingSubject.u(),
                isStartedSubject.u(),
                isEnabledSubject.u()
            )
            .j0 {
                val (isScrolling, isStarted, isEnabled) = it
                // All three must hold. For example, started and enabled while scrolling falls
                // through to the second branch.
                return@j0 if (isStarted && isEnabled && isScrolling.not()) {
                    vn.m_2.J(1_000L, 500L, TimeUnit.MILLISECONDS)
                } else {
                    vn.m_2.y()
                }
            }
            .d0 { animateCurrentPage() }
            .a(disposables)
    }

    fun setAnimationEnabled(enabled: Boolean) {
        isEnabledSubject.onNext(enabled)
    }
}
