/*
 * Base fragment that logs each lifecycle callback, forwards it to the view model's matching hook
 * and reports it to the injected FragmentObserver, after calling super. From onViewCreated to
 * onDestroyView it is registered with the host MainActivity as a window-insets listener, and it
 * sizes the safe-top view to the top display cutout. Two disposable containers are emptied at
 * onStop and onDestroyView. The enter-transition helpers are started from onViewCreated. The sound
 * listener extensions hand their receiver to the app.sound binding functions.
 */
package com.jalralix.threetiles.core.fragments

import observer.FragmentObserver
import activity.WindowInsetsChangeListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.LayoutRes
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import app.sound.SoundHost
import app.sound.bindCheckedSound
import app.sound.bindClickSound
import app.sound.bindSingleClickSound
import app.sound.bindThrottledClickSound
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.core.fragments.tools.EnterTransitionListenerHelper
import com.jalralix.threetiles.utils.entertransition.EnterTransitionHelper
import javax.inject.Inject
import kotlin.math.max
import io.reactivex.rxjava3.disposables.CompositeDisposable
import tile.master.connect.matching.game.R
import timber.log.Timber

/**
 * Both injected fields must be set before onCreate, because onCreate calls fragmentObserver at
 * once. Reading an unset lateinit field throws.
 */
abstract class BaseFragment<out VM : BaseViewModel> @JvmOverloads constructor(
    @LayoutRes contentLayoutId: Int = 0,
) : Fragment(contentLayoutId), WindowInsetsChangeListener, SoundHost {

    @Inject
    lateinit var fragmentObserver: FragmentObserver

    @Inject
    override lateinit var soundEffectPlayer: SoundEffectPlayer

    /**
     * Cleared in onDestroyView before super, so subscriptions tied to the view end there. clear()
     * leaves the container usable for the next view.
     */
    val onDestroyViewDisposable = CompositeDisposable()

    /**
     * Cleared in onStop after viewModel.onStop, so anything added after onStart lives only until
     * the fragment stops.
     */
    val onStopDisposable = CompositeDisposable()

    val enterTransitionListenerHelper = EnterTransitionListenerHelper()

    /**
     * Null by default, and then onViewCreated skips it. Subclasses override it to opt in.
     */
    open val enterTransitionHelper: EnterTransitionHelper? = null

    abstract val viewModel: VM
    abstract val screenKey: String?

    open fun isSyncSuccessDialogAllowed(): Boolean = true

    open fun onBackPressed(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        logLifecycle("onCreate")
        super.onCreate(savedInstanceState)
        fragmentObserver.onFragmentCreated(this)
    }

    override fun onDestroy() {
        logLifecycle("onDestroy")
        super.onDestroy()
        fragmentObserver.onFragmentDestroyed(this)
    }

    override fun onDestroyView() {
        logLifecycle("onDestroyView")
        onDestroyViewDisposable.clear()
        (requireActivity() as MainActivity).removeWindowInsetsChangeListener(this)
        super.onDestroyView()
        fragmentObserver.onFragmentViewDestroyed(this)
    }

    open fun onEnterTransitionComplete() {
    }

    override fun onPause() {
        logLifecycle("onPause")
        super.onPause()
        // This empties the view model's pause disposables and replaces its onPauseScope,
        // cancelling coroutines launched there.
        viewModel.onPause()
        fragmentObserver.onFragmentPaused(this)
    }

    override fun onResume() {
        logLifecycle("onResume")
        super.onResume()
        viewModel.onResume()
        fragmentObserver.onFragmentResumed(this)
    }

    override fun onStart() {
        logLifecycle("onStart")
        super.onStart()
        viewModel.onStart()
        fragmentObserver.onFragmentStarted(this)
    }

    override fun onStop() {
        logLifecycle("onStop")
        super.onStop()
        // The view model's stop cleanup runs before this fragment's own onStopDisposable is
        // cleared.
        viewModel.onStop()
        onStopDisposable.clear()
        fragmentObserver.onFragmentStopped(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logLifecycle("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).addWindowInsetsChangeListener(this)
        enterTransitionListenerHelper.onViewCreated(this) { onEnterTransitionComplete() }
        enterTransitionHelper?.onViewCreated(this)
        fragmentObserver.onFragmentViewCreated(this)
    }

    private fun logLifecycle(msg: String) {
        // Logs under the tag "Fragment", prefixed with the runtime subclass's simple name, e.g.
        // "HomeFragment: onStart".
        Timber.tag("Fragment").d("${javaClass.simpleName}: $msg")
    }

    /**
     * Each sound extension below passes its receiver, sound and listener unchanged to the matching
     * app.sound bind function.
     */
    override fun CompoundButton.setSoundCheckedChangeListener(
        sound: SoundEffect,
        listener: (View, Boolean) -> Unit,
    ) {
        bindCheckedSound(button = this, soundEffect = sound, listener = listener)
    }

    override fun View.setSoundClickListener(
        sound: SoundEffect,
        listener: (View) -> Unit,
    ) {
        bindClickSound(view = this, soundEffect = sound, listener = listener)
    }

    override fun View.setSoundSingleClickListener(
        sound: SoundEffect,
        listener: (View) -> Unit,
    ) {
        bindSingleClickSound(view = this, soundEffect = sound, listener = listener)
    }

    override fun View.setSoundThrottledClickListener(
        sound: SoundEffect,
        listener: (View) -> Unit,
    ) {
        bindThrottledClickSound(view = this, soundEffect = sound, listener = listener)
    }

    /**
     * The host activity, or null while the fragment is not attached.
     */
    val lifecycleActivity: FragmentActivity? get() = activity

    /**
     * Returns null before the view exists or when the layout has no safeTopView, and then
     * onWindowInsetsChanged changes nothing.
     */
    open fun getSafeTopView(): View? {
        return view?.findViewById(R.id.safeTopView)
    }

    override fun onWindowInsetsChanged(insets: WindowInsetsCompat) {
        val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        // The height is never below 1 px. With no cutout (top 0) it is 1, and with an 80 px cutout
        // it is 80.
        val safeTopPadding = max(1, cutoutInsets.top)
        // Returns early when the height already matches, so layoutParams, and with it a layout
        // request, is not set again.
        if (getSafeTopView()?.layoutParams?.height == safeTopPadding) return
        getSafeTopView()?.run {
            // The cast throws if the view has no layout params yet.
            val params = layoutParams as ViewGroup.LayoutParams
            params.height = safeTopPadding
            layoutParams = params
        }
    }
}
