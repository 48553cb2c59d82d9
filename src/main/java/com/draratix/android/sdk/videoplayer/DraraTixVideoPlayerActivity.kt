package com.draratix.android.sdk.videoplayer

import android.os.Bundle
import android.view.MotionEvent

import androidx.fragment.app.FragmentActivity

import com.draratix.android.R
import com.draratix.android.sdk.analytics.AdProgressState
import com.draratix.android.sdk.utility.DraraTixLog
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import tracking.DefaultAdProgressTracker

import viewcontroller.DefaultViewControllerProvider
import viewcontroller.ViewControllerRegistry

/**
 * A [FragmentActivity] that hosts a [VideoPlayerFragment]
 */
internal class DraraTixVideoPlayerActivity : FragmentActivity(), CoroutineScope by MainScope() {

    private var firstResume: Boolean = true


    /**
     * Overridden dispatchTouchEvent for safedk
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The touch is reported before normal dispatch, and the result of super is returned
        // unchanged.
        DetectTouchUtils.activityOnTouch("com.draratix", ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Check if we were given a url in our intent. If we were not, then finish the activity
     * and log the error
     * If we are able to get the url from the intent, then read in the url and pass it into the
     * [DraraTixVideoPlayerFragmentFactory], configure the fragment factory and add the
     * [VideoPlayerFragment] to the container using that [DraraTixVideoPlayerFragmentFactory]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("com.draratix.android.VIDEO_URL")
        if (url == null) {
            DraraTixLog.d("URL argument was not passed to DraraTixVideoPlayerActivity")
            // super.onCreate is still required on this early-exit path, or Android throws when the
            // activity is created.
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        // The factory must be set before super.onCreate, because that call restores any saved
        // fragments through the current factory. Restored fragments would otherwise be built
        // without the URL.
        supportFragmentManager.fragmentFactory = DraraTixVideoPlayerFragmentFactory(url)
        super.onCreate(savedInstanceState)

        // Finish the activity if it is being recreated from a saved instance state.
        if (savedInstanceState != null) {
            finish()
        }

        // Set the content layout
        setContentView(R.layout.draratix_fragment_main)

        // Check if the VideoPlayerFragment has already been added (as a result of setting up the content layout),
        // If we don't find one, add it to the container
        if ((supportFragmentManager.findFragmentByTag(VideoPlayerFragment::class.java.simpleName) as VideoPlayerFragment?) == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(
                VideoPlayerFragment::class.java.classLoader!!,
                VideoPlayerFragment::class.java.name
            )
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container_view,
                    fragment,
                    VideoPlayerFragment::class.java.simpleName
                )
                .commit()
            fragment as VideoPlayerFragment
        }
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // A pause caused by finishing is not the ad going to the background, so no BACKGROUNDED
        // state is sent.
        if (isFinishing) {
            return
        }

        launch {
            ((ViewControllerRegistry.provider as DefaultViewControllerProvider?)?.viewController?.adProgressTracker as DefaultAdProgressTracker?)?.sendProgressState(AdProgressState.BACKGROUNDED)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onCreate and not a return from the background, so INPROGRESS is
        // only sent after an earlier pause.
        if (firstResume) {
            firstResume = false
            return
        }

        launch {
            ((ViewControllerRegistry.provider as DefaultViewControllerProvider?)?.viewController?.adProgressTracker as DefaultAdProgressTracker?)?.sendProgressState(AdProgressState.INPROGRESS)
        }
    }
}
