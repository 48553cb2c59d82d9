package com.jalralix.threetiles.dialogs

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import activity.WindowInsetsChangeListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.dialog.plugin.DialogPlugin
import app.sound.SoundEffectPlayer
import app.sound.SoundHost
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.dialogs.wait.BaseLock
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import logging.ErrorLogger
import tile.master.connect.matching.game.R
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * Subclasses supply the layout and the views to animate; every dismiss path plays the exit
 * animation before the real dismissal. The enter animation waits for enterAnimationLock, if any.
 *
 * Built from the older dialog base in core/dialogs, which stays as it was.
 */
abstract class BaseDialogFragment<VM : BaseDialogViewModel<*>>(clazz: KClass<VM>) : DialogFragment(),
        SoundHost, WindowInsetsChangeListener {

    /**
     * Scoped to this fragment's own store, so the view model lives exactly as long as the dialog
     * fragment.
     */
    private val viewModelLazy = createViewModelLazy(clazz, {
        viewModelStore
    })

    lateinit var viewModel: VM

    @Inject
    override lateinit var soundEffectPlayer: SoundEffectPlayer

    @Inject
    lateinit var dialogObserver: DialogObserver

    /**
     * Fragment-side plugins, keyed by their class; each hears this dialog's lifecycle.
     */
    val plugins: MutableMap<KClass<*>, DialogPlugin<*>> = mutableMapOf()

    abstract val layoutId: Int

    open val isDialogCancelable: Boolean = false

    abstract val transitionAnimateViews: List<View>

    open val showDim: Boolean = true

    open val dimView: View? get() = null

    open val lottieIcon: LottieAnimationView? get() = null

    open val closeBtn: View? get() = null

    /**
     * The enter animation starts once this lock opens; null starts it at once.
     */
    open val enterAnimationLock: BaseLock? = null

    open val isPromoDialog: Boolean get() = viewModel.isPromoDialog

    open val callback: DialogCallback? = null

    /**
     * The host activity, or null while the dialog is not attached.
     */
    val lifecycleActivity: FragmentActivity? get() = activity

    private var enterLockDisposable: Disposable? = null

    /**
     * Cleared in onDestroyView, while onStopDisposable is cleared on every onStop.
     */
    val onDestroyViewDisposable = CompositeDisposable()

    val onStopDisposable = CompositeDisposable()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Resolved here so viewModel is set before onViewCreated observes closeDialog; reading it
        // earlier throws, since it is lateinit.
        viewModel = viewModelLazy.value

        val dialogObserver = dialogObserver
        dialogObserver.attachDialog(this)
        plugins.values.forEach { it.onCreate(this) }
    }

    override fun onStart() {
        super.onStart()
        // Without this, the window never takes key input, so back presses would not reach
        // onBackPressed.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        plugins.values.forEach { it.onStart() }
    }

    override fun onResume() {
        super.onResume()
        plugins.values.forEach { it.onResume() }
    }

    override fun onPause() {
        super.onPause()
        plugins.values.forEach { it.onPause() }
    }

    override fun onStop() {
        super.onStop()
        plugins.values.forEach { it.onStop() }
        onStopDisposable.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val dialog = object : Dialog(activity, R.style.Dialog) {
            override fun onBackPressed() {
                this@BaseDialogFragment.onBackPressed()
            }
        }
        // One flag drives back, cancel and outside touch; with the default false, only closeDialog
        // or the view model can close the dialog.
        setCancelable(isDialogCancelable)
        dialog.setCanceledOnTouchOutside(isDialogCancelable)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not focusable until onStart clears the flag
        dialog?.window?.apply {
            setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }

        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(layoutId, container, false)
    }

    private fun configureAnimatedViewPivots() {
        for (view in transitionAnimateViews) {
            // Pivots wait for the first layout, since width and height are zero before it.
            view.addOnLayoutChangeListener(OnLayoutPivotListener(view))
        }
    }

    private fun changeAlpha(alpha: Float) {
        for (view in transitionAnimateViews) {
            view.alpha = alpha
        }
        if (showDim) {
            dimView?.alpha = alpha
        }
    }

    private fun changeScale(scale: Float) {
        for (view in transitionAnimateViews) {
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureAnimatedViewPivots()
        (activity as? MainActivity)?.addWindowInsetsChangeListener(this)

        dimView?.visibility = if (showDim) View.VISIBLE else View.GONE
        closeBtn?.setSoundClickListener { onViewClicked(this, it) }

        viewModel.onViewCreated()
        plugins.values.forEach { it.onViewCreated() }

        // Views get the start state at once, so no frame shows them at full size while the
        // enter lock is closed.
        changeScale(startScale)
        changeAlpha(startAlpha)
        val lock = enterAnimationLock
        if (lock == null) {
            startEnterAnimation()
        } else {
            enterLockDisposable = lock.wait().subscribe { onActionFinished(this) }
        }

        // Bound to the view lifecycle, so close events only act while the view exists.
        viewModel.closeDialog.observe(viewLifecycleOwner) {
            onEventEmitted(this, it)
        }
    }


    private var enterTransitionAnimator: Animator? = null
    private var exitTransitionAnimator: Animator? = null

    /**
     * True while the enter or exit animation runs.
     */
    val isDialogAnimating: Boolean
        get() = enterTransitionAnimator?.isRunning == true || exitTransitionAnimator?.isRunning == true

    private val startScale = 0.6f
    private val endScale = 1f
    private val startAlpha = 0f
    private val endAlpha = 1f
    private val animationDuration = 200L
    private val animationInterpolator = DecelerateInterpolator(1.5f)

    /**
     * Back goes through closeDialog so the exit animation still plays; non-cancelable dialogs
     * ignore back unless a subclass overrides this.
     */
    open fun onBackPressed() {
        if (isDialogCancelable) {
            closeDialog()
        }
    }

    open fun beforeAnimation(enter: Boolean) {
        plugins.values.forEach { it.beforeAnimation(enter) }
    }

    open fun afterAnimation(enter: Boolean) {
        viewModel.afterAnimation(enter)
        plugins.values.forEach { it.afterAnimation(enter) }
        if (enter) {
            lottieIcon?.playAnimation()
        }
    }

    /**
     * The enter animation. By default the transition views grow and fade in; they get the start
     * state here, so no frame shows them at full size.
     */
    open fun buildEnterAnimation(): Animator {
        changeScale(startScale)
        changeAlpha(startAlpha)
        return ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            interpolator = animationInterpolator
            addUpdateListener(BaseDialogAnimatorListener(this@BaseDialogFragment, 0))
        }
    }

    /**
     * The exit animation. By default the transition views shrink and fade out.
     */
    open fun buildExitAnimation(): Animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = animationDuration
        interpolator = animationInterpolator
        addUpdateListener(BaseDialogAnimatorListener(this@BaseDialogFragment, 1))
    }

    private fun startEnterAnimation() {
        enterTransitionAnimator?.cancel()
        val animator = buildEnterAnimation()
        beforeAnimation(true)
        animator.addListener(AnimationEndListener { afterAnimation(true) })
        enterTransitionAnimator = animator
        animator.start()
    }

    private fun startExitAnimation(onExitFinished: () -> Unit) {
        // A second dismiss while the exit runs is ignored, so the dismissal happens once.
        if (exitTransitionAnimator != null) return
        enterLockDisposable?.dispose()
        enterTransitionAnimator?.cancel()
        if (view == null) {
            onExitFinished()
            return
        }
        viewModel.prepareToExit()
        beforeAnimation(false)

        val baseAnimator = buildExitAnimation()
        val animator = plugins.values.firstNotNullOfOrNull { it.composeExitAnimator(baseAnimator) } ?: baseAnimator
        animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                // The only place the real dismissal and onExitComplete run; ValueAnimator.cancel()
                // also reaches onAnimationEnd.
                override fun onAnimationEnd(animator: Animator) {
                    afterAnimation(false)
                    viewModel.onExitComplete()
                    onExitFinished()
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }
            })
        exitTransitionAnimator = animator
        animator.start()
    }

    override fun onWindowInsetsChanged(insets: WindowInsetsCompat) {
    }

    override fun onDestroyView() {
        plugins.values.forEach { it.onDestroyView() }
        (activity as? MainActivity)?.removeWindowInsetsChangeListener(this)
        super.onDestroyView()
        // Stops update listeners from changing views after the view is destroyed.
        enterLockDisposable?.dispose()
        onDestroyViewDisposable.clear()
        enterTransitionAnimator?.cancel()
        viewModel.onViewDestroyed()
    }

    fun closeDialog() {
        try {
            // This override plays the exit animation first; any exception is caught so closeDialog
            // never throws.
            dismissAllowingStateLoss()
        } catch (ex: Exception) {
            ErrorLogger.e(ex)
        }
    }

    /**
     * super.dismiss() runs only when the exit animation ends, about 200 ms later.
     */
    override fun dismiss() {
        startExitAnimation {
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        startExitAnimation {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        viewModel.isCanceledOutside = true
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss; callback defaults to null, so no callback fires by
        // default.
        callback?.onDialogDismissed()
        super.onDismiss(dialog)
    }

    /**
     * What a dialog reports to its host; each dialog extends it with its own events.
     */
    interface DialogCallback {
        fun onDialogDismissed() {
        }
    }

    private class AnimationEndListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {
        private var canceled = false

        override fun onAnimationStart(animator: Animator) {
            canceled = false
        }

        override fun onAnimationEnd(animator: Animator) {
            if (!canceled) {
                onEnd()
            }
        }

        override fun onAnimationCancel(animator: Animator) {
            canceled = true
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    private class OnLayoutPivotListener(private val targetView: View) : View.OnLayoutChangeListener {

        override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
        ) {
            // One-shot: later layouts keep the pivot set here.
            view.removeOnLayoutChangeListener(this)
            // Centre pivot so scaling grows from the middle, e.g. 300×200 gives (150, 100).
            targetView.pivotX = view.width / 2f
            targetView.pivotY = view.height / 2f
        }

    }

    companion object {

        @JvmStatic
        fun onShowAnimationUpdate(fragment: BaseDialogFragment<*>, animator: ValueAnimator) {
            val factor = animator.animatedValue as Float
            with(fragment) {
                // Example: factor 0.5 gives scale 0.6 + 0.4 × 0.5 = 0.8 and alpha 0.5.
                changeScale((endScale - startScale) * factor + startScale)
                changeAlpha((endAlpha - startAlpha) * factor + startAlpha)
            }
        }

        @JvmStatic
        fun onHideAnimationUpdate(fragment: BaseDialogFragment<*>, animator: ValueAnimator) {
            val factor = animator.animatedValue as Float
            with(fragment) {
                // Reverse of the enter curve: factor 0.5 gives scale 0.8 and alpha 0.5; factor 1
                // gives 0.6 and 0.
                changeScale(endScale - (endScale - startScale) * factor)
                changeAlpha(endAlpha - (endAlpha - startAlpha) * factor)
            }
        }

        /**
         * The enter lock opened: the enter animation may start.
         */
        @JvmStatic
        fun onActionFinished(fragment: BaseDialogFragment<*>) {
            if (fragment.view != null) {
                fragment.startEnterAnimation()
            }
        }

        @JvmStatic
        fun onEventEmitted(fragment: BaseDialogFragment<*>, event: Unit?): Unit {
            fragment.closeDialog()
        }

        @JvmStatic
        fun onViewClicked(fragment: BaseDialogFragment<*>, view: View): Unit {
            fragment.viewModel.onCloseClicked()
        }

        @JvmStatic
        fun provideViewModelStore(fragment: BaseDialogFragment<*>): ViewModelStore = fragment.viewModelStore

        @JvmStatic
        fun provideCreationExtras(fragment: BaseDialogFragment<*>): CreationExtras =
            fragment.defaultViewModelCreationExtras

        @JvmStatic
        fun provideViewModelFactory(fragment: BaseDialogFragment<*>): ViewModelProvider.Factory =
            fragment.defaultViewModelProviderFactory

        @JvmStatic
        fun provideLazyValue(fragment: BaseDialogFragment<*>): BaseDialogViewModel<*> = fragment.viewModel
    }
}
