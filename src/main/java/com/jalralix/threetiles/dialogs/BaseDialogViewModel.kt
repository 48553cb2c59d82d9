/*
 * Base view model for dialogs that tracks close state, holds a result and an exit action, and
 * passes lifecycle steps to an optional background manager. Closing sets flags and fires
 * closeDialog. prepareToExit then computes exitAction, and onExitComplete runs it and publishes
 * the result through dialogClosedEvent, so prepareToExit must come first or no action runs.
 * onViewDestroyed reports an interruption unless prepareToExit already ran. After the enter
 * animation, streak progress starts at once, or after confetti is shown when a confetti plugin
 * exists.
 */
package com.jalralix.threetiles.dialogs

import androidx.lifecycle.SavedStateHandle
import app.confetti.getConfettiPlugin
import app.dialog.plugin.ViewModelPlugin
import app.streak.StreakProgressPlugin2
import app.streak.getStreakProgressPlugin
import app.theme.GameThemeHolder
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import kotlin.reflect.KClass

abstract class BaseDialogViewModel<DialogResult>(
        protected val savedState: SavedStateHandle,
        private val dialogBackgroundManager: DialogBackgroundManager? = null,
        protected val gameThemeHolder: GameThemeHolder,
        val dialogManager: DialogManager,
        val dialogObserver: DialogObserver
) : BaseViewModel(null) {

    val closeDialog = SingleLiveEvent<Unit?>()

    val plugins: MutableMap<KClass<*>, ViewModelPlugin> = mutableMapOf()

    protected val onViewDestroyedDisposable = CompositeDisposable()

    var isCloseClicked = false
    var isCanceledOutside = false
    /**
     * Once true, closeWithResult ignores later calls, so the first result wins, although close()
     * itself does not check it.
     */
    var isClosing: Boolean = false
        private set

    protected open val chainBonus: ProductBonus? = null
    open val isChainSupported: Boolean = false
    /**
     * Lazy, so the theme is read on first access: a theme for which isTle() holds yields
     * ThemeDecorType, otherwise the bonus's decor type, or null with no bonus.
     */
    open val chainType: DecorType? by lazy {
        val theme = this.theme
        if (theme != null && theme.isTle()) {
            ThemeDecorType(theme)
        } else {
            chainBonus?.getChainDecorType()
        }
    }

    /**
     * Lets onViewDestroyed tell a prepared exit from an interrupted one.
     */
    private var isPreparedToExit: Boolean = false

    var result: DialogResult? = null
    var exitAction: DialogAction? = null
        private set

    // Saved theme index first, then the current game theme, then the default one
    open val theme: Theme? = Theme.values().getOrNull(savedState.get<Int>("theme") ?: -1)
            ?: gameThemeHolder.theme.value
            ?: Theme.Summer

    open fun afterAnimation(enter: Boolean) {
        if (enter) {
            // With both plugins, the start waits for each confetti-shown emission and the early
            // return skips the immediate start; without confetti it starts at once.
            getStreakProgressPlugin()?.let { streakProgressPlugin ->
                getConfettiPlugin()?.let { confettiShownPlugin ->
                    val disposable = confettiShownPlugin.observeConfettiShown()
                            .subscribe(StreakProgressStarter(streakProgressPlugin))
                    disposable.addTo(onClearedDisposable)
                    return
                }

                streakProgressPlugin.startHandlingStreakProgress()
            }
        }
    }

    open val isPromoDialog: Boolean = false

    open fun close() {
        isClosing = true
        closeDialog.call()
    }

    fun closeWithResult(result: DialogResult?) {
        if (isClosing) return
        this.result = result
        close()
    }

    val isBackgroundDecorationSupported: Boolean
        get() = dialogBackgroundManager != null

    protected open fun prepareExitAction(): DialogAction? = null

    override fun onCleared() {
        super.onCleared()
        // Tells the manager on every clear, however the dialog ended.
        dialogManager.onDialogClosed()
    }

    open fun onCloseClicked() {
        isCloseClicked = true
        close()
    }

    protected open fun onDialogResultReady(result: DialogResult?) {
        // A null result publishes nothing, so dialogClosedEvent observers only see non-null
        // values.
        result?.let {
            dialogClosedEvent.value = it
        }
    }

    open fun onExitComplete() {
        // Cleared after running so a repeated onExitComplete does not execute it again, though the
        // result is published again.
        exitAction?.execute()
        exitAction = null
        onDialogResultReady(result)
        if (isPromoDialog) {
            dialogObserver.onPromoClosedByCloseButton()
        }
    }

    open fun onViewCreated() {
        dialogBackgroundManager?.onDialogViewCreated(isChainSupported, chainType, theme)
    }

    open fun onViewDestroyed() {
        // clear() rather than dispose() keeps the container usable if the view is created again.
        if (!isPreparedToExit) {
            dialogBackgroundManager?.onDialogInterrupted(isChainSupported)
        }
        onViewDestroyedDisposable.clear()
    }

    open fun prepareToExit() {
        exitAction = prepareExitAction()
        isPreparedToExit = true

        // A null exit action counts as not a chain exit.
        dialogBackgroundManager?.onDialogPreparedToExit(isChainSupported, exitAction?.isChain() == true)
    }

    val dialogClosedEvent = SingleLiveEvent<DialogResult?>()

    protected fun streakProgressUpdateCompleteEvent(): Observable<Boolean> {
        val streakProgressPlugin = getStreakProgressPlugin()
        // Without a plugin or a pending update, emits false once right away; otherwise each update
        // completion maps to true.
        return if (streakProgressPlugin != null && streakProgressPlugin.hasPendingUpdate()) {
            streakProgressPlugin.observeUpdateComplete().map(TrueBooleanMapper)
        } else {
            Observable.just(false)
        }
    }

    private class StreakProgressStarter(private val streakProgressPlugin: StreakProgressPlugin2)
        : Consumer<Unit> {

        override fun accept(t: Unit) {
            streakProgressPlugin.startHandlingStreakProgress()
        }
    }

    private object TrueBooleanMapper : Function<Unit, Boolean> {

        override fun apply(t: Unit): Boolean = true
    }
}
