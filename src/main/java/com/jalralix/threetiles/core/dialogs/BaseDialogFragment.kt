/*
 * Base for modal dialogs: it builds a themed dialog whose back press, cancelling and outside-touch
 * behaviour all follow isDialogCancelable, inflates the subclass layout and animates the
 * subclass's chosen views in and out by scale and alpha. onCreate resolves a fragment-scoped view
 * model and registers the dialog with DialogObserver. onViewCreated then sets pivots, shows or
 * hides the decor view and starts the enter animation. Close requests from back press or the view
 * model's closeDialog event reach closeDialog, and the overridden dismiss methods play the exit
 * animation before calling the real dismiss. When the subclass names a BgDecorType, the decor view
 * restarts its animation, loading the drawable set only when the type changed.
 */
package com.jalralix.threetiles.core.dialogs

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
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import com.jalralix.threetiles.decor.BgDecorRestartAction
import com.jalralix.threetiles.decor.DecorDrawableProvider
import com.jalralix.threetiles.decor.DecorLoadCallback
import com.jalralix.threetiles.decor.DecorResourceSet
import com.jalralix.threetiles.sound.SoundEffectHost
import com.jalralix.threetiles.sound.SoundEffectPlayer
import com.jalralix.threetiles.utils.configureDialogWindow
import com.jalralix.threetiles.view.AnimatedDialogBgView
import p.a.e0.f.e.e.i_2
import tile.master.connect.matching.game.R
import javax.inject.Inject
import kotlin.reflect.KClass

abstract class BaseDialogFragment<VM: BaseDialogViewModel>(clazz: KClass<VM>): DialogFragment(),
        SoundEffectHost {

    /**
     * Resolved from this fragment's own viewModelStore, so the view model is scoped to the
     * fragment rather than shared through the activity.
     */
    private val viewModelLazy = createViewModelLazy(clazz, {
        viewModelStore
    })

    /**
     * Assigned in onCreate from viewModelLazy; reading it before that throws because it is
     * lateinit.
     */
    lateinit var viewModel: VM

    /**
     * Both injected fields must be set before onCreate, which uses dialogObserver straight away.
     */
    @Inject
    override lateinit var soundEffectPlayer: SoundEffectPlayer

    @Inject
    lateinit var dialogObserver: DialogObserver

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * One flag drives back press, setCancelable and touch-outside cancelling together; the default
     * false leaves all three off.
     */
    open fun isDialogCancelable() = false

    open fun getBgDecorType(): BgDecorType? = null

    /**
     * Queried again on every animation frame and during pivot setup, so the views it returns at
     * each call are the ones that get changed; it is first called from onViewCreated, after the
     * layout is inflated.
     */
    abstract fun getTransitionAnimateViews(): Array<View>

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewModel = viewModelLazy.value

        val dialogObserver = dialogObserver
        dialogObserver.attachDialog(this)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val dialog = object : Dialog(activity, R.style.Dialog) {
            // Back is swallowed when the dialog is not cancelable; otherwise it goes through
            // closeDialog, so the exit animation plays before dismissal.
            override fun onBackPressed() {
                if (isDialogCancelable()) {
                    closeDialog()
                }
            }
        }
        setCancelable(isDialogCancelable())
        dialog.setCanceledOnTouchOutside(isDialogCancelable())

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not focusable until onStart clears the flag
        dialog?.window?.apply {
            setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            configureDialogWindow()
        }

        return inflater.inflate(getLayoutId(), container, false)
    }

    private fun configureAnimatedViewPivots() {
        for (view in getTransitionAnimateViews()) {
            // Each view gets a one-shot listener that sets its pivot to its centre once layout has
            // given it a size.
            view.addOnLayoutChangeListener(OnLayoutPivotListener(view))
        }
    }

    private fun changeAlpha(alpha: Float) {
        for (view in getTransitionAnimateViews()) {
            view.alpha = alpha
        }
    }

    private fun changeScale(scale: Float) {
        for (view in getTransitionAnimateViews()) {
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    private var animatedBgView: AnimatedDialogBgView? = null

    open fun getCallback(): DismissCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureAnimatedViewPivots()

        // If the layout lacks this id the lookup gives null, and every decor step below is then
        // skipped.
        animatedBgView = view.findViewById(R.id.dialogDecor)
        animatedBgView?.visibility = if (getBgDecorType() != null) View.VISIBLE else View.GONE

        startEnterAnimation()

        // Tied to viewLifecycleOwner so the observer goes away with the view; each event triggers
        // the animated close.
        viewModel.closeDialog.observe(viewLifecycleOwner) {
            closeDialog()
        }
    }


    private var enterTransitionAnimator: Animator? = null
    private var exitTransitionAnimator: Animator? = null

    /**
     * Enter moves from these start values to the end values and exit moves back, both over 200 ms
     * with deceleration; exit always begins from full scale and alpha even if enter was cut short.
     */
    private val startScale = 0.6f
    private val endScale = 1f
    private val startAlpha = 0f
    private val endAlpha = 1f
    private val animationDuration = 200L
    private val animationInterpolator = DecelerateInterpolator(1.5f)

    private fun startEnterAnimation() {
        // Views are put in their start state before the animator runs, so they are not drawn at
        // full size before the first frame.
        changeScale(startScale)
        changeAlpha(startAlpha)

        // A previous enter animator is stopped so two animators never drive the same views at
        // once.
        enterTransitionAnimator?.cancel()

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            interpolator = animationInterpolator

            addUpdateListener {
                val factor = it.animatedValue as Float

                // Scale runs from 0.6 to 1, so a factor of 0.5 gives 0.4 * 0.5 + 0.6 = 0.8; alpha
                // at the same factor is 0.5.
                val scale = (endScale - startScale) * factor + startScale
                val alpha = (endAlpha - startAlpha) * factor + startAlpha

                changeScale(scale)
                changeAlpha(alpha)
            }

        }.also { enterTransitionAnimator = it }
        animator.start()

        getBgDecorType()?.let { bgDecorType ->
            animatedBgView?.let { bgView ->
                bgView.cancelAnimation()
                val restartAction = BgDecorRestartAction(bgView)

                // The same type is already applied, so the decor restarts without reloading its
                // drawables.
                if (bgView.backgroundConfig == bgDecorType) {
                    restartAction.invoke()
                } else {
                    bgView.backgroundConfig = bgDecorType
                    // Eight drawables per type, two each for the up-left, up-right, down-left and
                    // down-right corners; the when has no else branch, so every BgDecorType value
                    // needs its own branch.
                    val resources = when (bgDecorType) {
                        BgDecorType.HINT -> DecorResourceSet(
                                R.drawable.decor_hint_up_left_1,
                                R.drawable.decor_hint_up_left_2,
                                R.drawable.decor_hint_up_right_1,
                                R.drawable.decor_hint_up_right_2,
                                R.drawable.decor_hint_down_left_1,
                                R.drawable.decor_hint_down_left_2,
                                R.drawable.decor_hint_down_right_1,
                                R.drawable.decor_hint_down_right_2
                        )
                        BgDecorType.UNDO -> DecorResourceSet(
                                R.drawable.decor_undo_up_left_1,
                                R.drawable.decor_undo_up_left_2,
                                R.drawable.decor_undo_up_right_1,
                                R.drawable.decor_undo_up_right_2,
                                R.drawable.decor_undo_down_left_1,
                                R.drawable.decor_undo_down_left_2,
                                R.drawable.decor_undo_down_right_1,
                                R.drawable.decor_undo_down_right_2
                        )
                        BgDecorType.SHUFFLE -> DecorResourceSet(
                                R.drawable.decor_shuffle_up_left_1,
                                R.drawable.decor_shuffle_up_left_2,
                                R.drawable.decor_shuffle_up_right_1,
                                R.drawable.decor_shuffle_up_right_2,
                                R.drawable.decor_shuffle_down_left_1,
                                R.drawable.decor_shuffle_down_left_2,
                                R.drawable.decor_shuffle_down_right_1,
                                R.drawable.decor_shuffle_down_right_2
                        )
                        BgDecorType.REVIVE -> DecorResourceSet(
                                R.drawable.decor_revive_up_left_1,
                                R.drawable.decor_revive_up_left_2,
                                R.drawable.decor_revive_up_right_1,
                                R.drawable.decor_revive_up_right_2,
                                R.drawable.decor_revive_down_left_1,
                                R.drawable.decor_revive_down_left_2,
                                R.drawable.decor_revive_down_right_1,
                                R.drawable.decor_revive_down_right_2
                        )
                        BgDecorType.ADD_CELL -> DecorResourceSet(
                                R.drawable.decor_extra_cell_up_left_1,
                                R.drawable.decor_extra_cell_up_left_2,
                                R.drawable.decor_extra_cell_up_right_1,
                                R.drawable.decor_extra_cell_up_right_2,
                                R.drawable.decor_extra_cell_down_left_1,
                                R.drawable.decor_extra_cell_down_left_2,
                                R.drawable.decor_extra_cell_down_right_1,
                                R.drawable.decor_extra_cell_down_right_2
                        )
                        BgDecorType.MIX -> DecorResourceSet(
                                R.drawable.decor_mix_up_left_1,
                                R.drawable.decor_mix_up_left_2,
                                R.drawable.decor_mix_up_right_1,
                                R.drawable.decor_mix_up_right_2,
                                R.drawable.decor_mix_down_left_1,
                                R.drawable.decor_mix_down_left_2,
                                R.drawable.decor_mix_down_right_1,
                                R.drawable.decor_mix_down_right_2
                        )
                    }

                    // DecorDrawableProvider is built from this set, and DecorLoadCallback gets the
                    // same restartAction and bgView; the resulting handle is kept in
                    // bgView.disposable.
                    bgView.disposable = i_2(DecorDrawableProvider(bgView.resources, resources))
                            .m(p.a.e0.j.a_2.c_3)
                            .j(p.a.e0.a.a.b_2.a())
                            .k(DecorLoadCallback(restartAction, bgView), p.a.e0.f.b.a_2.e, p.a.e0.f.b.a_2.c)
                }
            }
        }
    }

    private fun startExitAnimation(onExitFinished: () -> Unit) {
        // A dismiss request made while the exit animation runs is ignored together with its
        // callback, so only the first request's super call runs.
        if (exitTransitionAnimator?.isRunning == true) return
        exitTransitionAnimator?.cancel()

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            interpolator = animationInterpolator

            addUpdateListener {
                val factor = it.animatedValue as Float

                // Mirror of the enter formula: at factor 0.5 scale is 1 - 0.4 * 0.5 = 0.8 and
                // alpha is 0.5.
                val scale = endScale - (endScale - startScale) * factor
                val alpha = endAlpha - (endAlpha - startAlpha) * factor

                changeScale(scale)
                changeAlpha(alpha)
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                // Runs when the exit animation finishes and also after a cancel, because Animator
                // calls onAnimationEnd after onAnimationCancel; the view model is told first, then
                // the real dismiss runs.
                override fun onAnimationEnd(animator: Animator) {
                    viewModel.onExitComplete()
                    onExitFinished()
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }
            })
        }.also { exitTransitionAnimator = it }
        animator.start()

        animatedBgView?.let { bgView ->
            if (bgView.backgroundConfig != null) {
                bgView.cancelAnimation()

                bgView.animateShow(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops frames that would keep changing views of a destroyed layout; cancelling a running
        // exit animator still reaches its end listener and so the real dismiss.
        enterTransitionAnimator?.cancel()
        exitTransitionAnimator?.cancel()
    }

    /**
     * Used by back press and the view model's close event; it goes through the overridden
     * dismissAllowingStateLoss, so the exit animation plays first.
     */
    fun closeDialog() {
        try {
            dismissAllowingStateLoss()
        } catch (ex: Exception) {
            t.a.a_2.d.c(ex)
        }
    }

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

    override fun onDismiss(dialog: DialogInterface) {
        // The callback is notified before the framework's own dismiss handling.
        getCallback()?.onDismissed()
        super.onDismiss(dialog)
    }

    interface DismissCallback {
        fun onDismissed()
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
            view.removeOnLayoutChangeListener(this)
            // For a 300 x 120 view the pivot becomes (150, 60); the listener removes itself first,
            // so later layouts leave the pivot unchanged.
            targetView.pivotX = view.width / 2f
            targetView.pivotY = view.height / 2f
        }

    }

}
