/*
 * Pages a fixed number of child fragments inside one parent fragment, each in its own
 * FragmentContainerView tagged by tagFor, and slides between them horizontally. Calls must come in
 * order: onFragmentCreate first (fragmentManager is lateinit), then onFragmentViewCreated to build
 * containers and select a page, then setCurrentPage. Fragments are built lazily by
 * fragmentBuilder; the active one may reach RESUMED while the previous one is capped at STARTED.
 * When the parent's view is destroyed, only the current page's fragment is kept.
 */
package com.jalralix.threetiles.menu.view.tools

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jalralix.threetiles.menu.view.MenuSectionFragment
import tile.master.connect.matching.game.R

class FragmentSwitcher(
    val pagesCount: Int,
    val fragmentBuilder: (page: Int) -> MenuSectionFragment<*>
) {
    lateinit var parentFragment: Fragment
    lateinit var fragmentManager: FragmentManager
    var container: ViewGroup? = null
    /**
     * Renames the generated setter so it doesn't clash on the JVM with the setCurrentPage(Int)
     * function below; -1 means no page is selected yet.
     */
    @set:JvmName("assignCurrentPage")
    var currentPage = -1

    var animator: Animator? = null

    // region Helpers

    fun getPageContainer(pageIndex: Int): ViewGroup? {
        // The child index equals the page number because onFragmentViewCreated appends one
        // container per page in order. The result is null before that, after view destruction, or
        // for an index with no child.
        return container?.getChildAt(pageIndex) as? ViewGroup
    }

    fun getPageFragment(pageIndex: Int): MenuSectionFragment<*>? {
        return fragmentManager.findFragmentByTag(tagFor(pageIndex)) as? MenuSectionFragment<*>
    }

    /**
     * Caps the current fragment at STARTED, then either adds a new fragment for the target page or
     * lifts its cap back to RESUMED. With currentPage at -1, the tag "-1_tab_fragment" matches
     * nothing, so nothing is capped.
     */
    fun setActivePage(pageIndex: Int) {
        val currentPageTag = tagFor(currentPage)
        val nextPageTag = tagFor(pageIndex)
        val currentPageFragment = fragmentManager.findFragmentByTag(currentPageTag)
        val nextPageFragment = fragmentManager.findFragmentByTag(nextPageTag)

        fragmentManager.beginTransaction().apply {
            currentPageFragment?.let { setMaxLifecycle(it, Lifecycle.State.STARTED) }
            if (nextPageFragment == null) {
                // Added with a tag but no container id, so its view has no parent; the callback
                // from onFragmentCreate attaches it to the container with the same tag.
                add(fragmentBuilder(pageIndex), nextPageTag)
            } else {
                setMaxLifecycle(nextPageFragment, Lifecycle.State.RESUMED)
            }
            // Runs synchronously, so the target fragment can be found by tag as soon as this
            // returns.
            commitNowAllowingStateLoss()
        }

        this.currentPage = pageIndex
    }

    fun findCurrentFragment(): Fragment? {
        return fragmentManager.findFragmentByTag(tagFor(currentPage))
    }

    // endregion


    // region Lifecycle stuff

    fun onFragmentCreate(fragment: Fragment) {
        this.parentFragment = fragment
        this.fragmentManager = fragment.childFragmentManager

        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, view: View, savedInstanceState: Bundle?) {
                // Only views without a parent are placed; -1, -1 mean MATCH_PARENT width and
                // height.
                if (view.parent == null) {
                    val fragmentContainer = container?.children?.firstOrNull { it.tag == fragment.tag } as? ViewGroup
                    fragmentContainer?.addView(view, -1, -1)
                }
            }
        }, false)
    }

    fun onFragmentViewCreated(defaultPageIndex: Int) {
        container = parentFragment.view?.findViewById(R.id.fragmentContainer)

        val context = parentFragment.requireContext()
        repeat(pagesCount) { page ->
            val pageContainer = FragmentContainerView(context)
            pageContainer.visibility = View.INVISIBLE
            pageContainer.tag = tagFor(page)
            container?.addView(pageContainer, -1, -1)
        }

        parentFragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {}
            override fun onStart(owner: LifecycleOwner) {}
            override fun onResume(owner: LifecycleOwner) {}
            override fun onPause(owner: LifecycleOwner) {}
            override fun onStop(owner: LifecycleOwner) {}

            // Keeps only the current page's fragment across view recreation. That fragment is
            // marked hidden, while every other page's views are detached and its fragment removed,
            // to be rebuilt by fragmentBuilder when selected again.
            override fun onDestroy(owner: LifecycleOwner) {
                animator?.cancel()
                animator = null

                val transaction = fragmentManager.beginTransaction()
                repeat(pagesCount) { page ->
                    if (page == currentPage) {
                        getPageFragment(page)?.onHidden()
                    } else {
                        getPageContainer(page)?.removeAllViews()
                        fragmentManager.findFragmentByTag(tagFor(page))?.let(transaction::remove)
                    }
                }
                if (!transaction.isEmpty) {
                    transaction.commitNowAllowingStateLoss()
                }

                container = null
            }
        })

        // A page survives from before view recreation, so it is shown again instead of selecting
        // the default.
        if (currentPage >= 0) {
            getPageFragment(currentPage)?.onShown()
            getPageContainer(currentPage)?.visibility = View.VISIBLE
        } else {
            setCurrentPage(defaultPageIndex)
        }
    }

    // endregion


    fun setCurrentPage(pageIndex: Int) {
        if (currentPage == pageIndex) {
            return
        }
        if (currentPage == -1) {
            getPageContainer(pageIndex)?.visibility = View.VISIBLE
            getPageContainer(currentPage)?.visibility = View.INVISIBLE
            setActivePage(pageIndex)
            getPageFragment(pageIndex)?.onShown()
        } else {
            // Ending the running slide first runs its end listeners before a new slide is built.
            animator?.end()

            val isNextRight = pageIndex > currentPage

            // Example: width 1080 and a move from page 0 to 2 give outgoing +1080 and incoming
            // -1080. With a null container both are 0, and the pages don't move.
            val containerWidth = container?.measuredWidth?.toFloat() ?: 0f

            val outgoingViewAdditionalTranslation = if (isNextRight) {
                containerWidth
            } else {
                -containerWidth
            }

            val incomingViewAdditionalTranslation = if (isNextRight) {
                -containerWidth
            } else {
                containerWidth
            }

            val currentPageContainer = getPageContainer(currentPage)
            val nextPageContainer = getPageContainer(pageIndex)

            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 150
                addListener(TranslateStartListener(currentPageContainer, 0f, nextPageContainer, outgoingViewAdditionalTranslation))
                addListener(TranslateResetListener(currentPageContainer, nextPageContainer))
                // With the numbers above, the start listener puts the next page at +1080 and the
                // current page at 0. Each frame then sets the current page to value × -1080 and
                // the next page to 1080 + value × -1080, so over 150 ms linear the current page
                // leaves to the left and the next enters from the right.
                addUpdateListener(TranslateUpdateListener(currentPageContainer, incomingViewAdditionalTranslation, nextPageContainer, outgoingViewAdditionalTranslation))
            }

            // Captured before setActivePage overwrites currentPage with the target.
            val oldCurrentPage = currentPage

            animator?.addListener(SectionEndListener(this@FragmentSwitcher, pageIndex))
            animator?.addListener(SectionSwitchListener(this@FragmentSwitcher, oldCurrentPage, pageIndex))

            setActivePage(pageIndex)

            animator?.start()
        }
    }

    companion object {
        /**
         * Example: page 2 gives "2_tab_fragment". The same string tags both the page container and
         * its fragment, which is how the view callback pairs them.
         */
        fun tagFor(pageIndex: Int): String {
            return "${pageIndex}_tab_fragment"
        }
    }
}
