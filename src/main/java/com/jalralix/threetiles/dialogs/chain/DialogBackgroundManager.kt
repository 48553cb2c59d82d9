package com.jalralix.threetiles.dialogs.chain

import androidx.appcompat.app.AppCompatActivity
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.dialogs.BoosterMixDecorType
import com.jalralix.threetiles.dialogs.DecorType
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.view.DialogDecorView
import com.jalralix.threetiles.view.DialogDimView
import javax.inject.Inject
import javax.inject.Singleton
import tile.master.connect.matching.game.R

/**
 * Dim follows every open dialog, while decor follows only chain dialogs. Both stay up while a
 * chain waits for its next dialog.
 */
@Singleton
class DialogBackgroundManager @Inject constructor() : ActivityDepended() {

    private var decorView: DialogDecorView? = null
    private var dimView: DialogDimView? = null

    /**
     * Set when a chain dialog exits with its chain continued. It keeps both layers up in the gap
     * until the next chain dialog's view is created.
     */
    private var waitingNextChainDialog: Boolean = false

    /**
     * Сколько произвольных диалогов показано сейчас
     */
    private var allDialogCount = 0

    /**
     * Сколько цепочных диалогов показано сейчас
     */
    private var chainDialogCount = 0


    override fun init(activity: AppCompatActivity) {
        super.init(activity)

        decorView = activity.findViewById(R.id.dialogDecor)
        dimView = activity.findViewById(R.id.dialogDim)

        // A tap hides layers only when no dialog is open, and even then a pending chain wait keeps
        // them up.
        decorView?.setOnClickListener {
            if (allDialogCount == 0) {
                hideBackground()
            }
        }
        dimView?.setOnClickListener {
            if (allDialogCount == 0) {
                hideBackground()
            }
        }
    }

    override fun onActivityStop() {
        super.onActivityStop()

        // если нет новых показываемых диалогов
        // то темный фон неактуален, скрываем без анимации
        if (allDialogCount == 0) {
            // Reset so that a stale chain wait cannot keep layers up on the next start.
            waitingNextChainDialog = false
            chainDialogCount = 0

            hideBackground(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        decorView = null
        dimView = null

        allDialogCount = 0
        chainDialogCount = 0
        waitingNextChainDialog = false
    }

    /**
     * Диалог был прерван во время анимации не успев полностью инициализироваться
     */
    fun onDialogInterrupted(isChainSupported: Boolean) {
        // Clamped at zero so that an extra exit or interrupt call cannot push the count negative
        // and block hiding.
        allDialogCount = (allDialogCount - 1).coerceAtLeast(0)
        if (isChainSupported) {
            chainDialogCount = (chainDialogCount - 1).coerceAtLeast(0)
        }
        // An interruption ends any chain wait, so layers can drop at once without animation.
        waitingNextChainDialog = false

        // во время анимации появления фон уже в любом случае показан
        // поэтому будем скрывать его только если больше нет открытых диалогов
        hideBackground(false)
    }

    /**
     * Диалог закрыт, на него больше никакой UI не был нетривиально завязан в плане его
     * показа или размещении поверх других слоев UI
     */
    fun onDialogPreparedToExit(isChainSupported: Boolean, isChainContinued: Boolean) {
        allDialogCount = (allDialogCount - 1).coerceAtLeast(0)
        if (isChainSupported) {
            chainDialogCount = (chainDialogCount - 1).coerceAtLeast(0)
        }

        // если диалог в цепочке, то он ожидает следующие диалоги,
        // поэтому видимость фона будет обрабатыватся не уподобленно
        if (isChainSupported) {
            // Non-chain dialogs leave the flag untouched, so a pending chain wait survives their
            // exit.
            waitingNextChainDialog = isChainContinued
        }

        hideBackground()
    }

    /**
     * View диалога создана
     */
    fun onDialogViewCreated(isChainSupported: Boolean, decorType: DecorType?, theme: Theme?) {
        allDialogCount++
        if (isChainSupported) {
            chainDialogCount++
            waitingNextChainDialog = false
        }

        showBackground(decorType, theme)
    }

    private fun hideBackground(animate: Boolean = true) {
        // если больше нет показанных диалогов и нет ожидания следующего диалога в цепочке
        // то скрываем тень
        if (allDialogCount == 0) {
            // "!= false" also passes when the view is null, and the hide call is then skipped by
            // the safe call.
            if (!waitingNextChainDialog && dimView?.isViewShown != false) {
                dimView?.hide(animate)
            }
        }

        // если больше нет цепочных диалогов и нет ожидания следующего диалога в цепочке
        // то скрываем декорации
        if (!waitingNextChainDialog && chainDialogCount == 0 && decorView?.isViewShown != false) {
            decorView?.hide(animate)
        }
    }

    private fun showBackground(decorType: DecorType?, theme: Theme?) {
        // затемнение показываем не смотря на chainDialogCount
        if (allDialogCount > 0 && dimView?.isViewShown != true) {
            dimView?.show(theme)
        }

        if (chainDialogCount > 0 && decorView?.isViewShown != true) {
            // Chain decor falls back to BoosterMixDecorType when no type is given.
            decorView?.show(decorType ?: BoosterMixDecorType)
        }
    }

}
