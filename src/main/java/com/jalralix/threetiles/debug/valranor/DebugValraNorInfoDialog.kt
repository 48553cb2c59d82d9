/*
 * Renders a text report of race status in a cancelable, dimmed debug dialog. The view model's
 * state flow feeds onViewCreated, which drops the initial null, rebuilds the whole report on each
 * status and writes it into one text view. The close button plays a click sound and asks the view
 * model to close.
 */
package com.jalralix.threetiles.debug.valranor

import android.os.Bundle
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.sound.bindClickSound
import com.jalralix.threetiles.databinding.DialogDebugValraNorBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tile.master.connect.matching.game.R
import valranor.ValraNorStatus

class DebugValraNorInfoDialog : Hilt_DebugValraNorInfoDialog<DebugValraNorInfoViewModel>(DebugValraNorInfoViewModel::class) {

    override val layoutId: Int = R.layout.dialog_debug_tile_race

    /**
     * The getter builds a fresh list on each read and touches binding, so it must only be read
     * while the view exists.
     */
    override val transitionAnimateViews: List<View>
        get() = mutableListOf(binding.root)

    override val dimView: View
        get() = binding.dim

    override val isDialogCancelable: Boolean = true

    override val showDim: Boolean = true

    /**
     * Uses the default locale; "HH" gives a 24-hour clock.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    private val binding: DialogDebugValraNorBinding by viewBinding(DialogDebugValraNorBinding::bind)

    /**
     * The clicked view is ignored; closing is left entirely to the view model.
     */
    private fun onCloseClick(view: View) {
        viewModel.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickSound(binding.closeBtn) {
            onCloseClick(it)
        }
        // filterNotNull skips the null the view model holds until the first status arrives, so the
        // text is first set from a real status.
        viewModel.state.filterNotNull().onEach { status ->
            val text = buildString {
                status.races.forEach { valraNor ->
                    when (valraNor) {
                        is ValraNorStatus.RaceState.ActiveRace -> {
                            // Date takes epoch milliseconds, so startTime is read as milliseconds
                            // and duration is added in the same unit; a start of 1000 with a
                            // duration of 5000 prints an end of 6000.
                            val endTime = valraNor.startTime + valraNor.duration
                            // A null result is printed as Active.
                            appendLine("Race ${valraNor.raceId} : ${valraNor.result ?: "Active"}")
                            appendLine("Start: ${dateFormat.format(Date(valraNor.startTime))}")
                            appendLine("End: ${dateFormat.format(Date(endTime))}")
                            append("\n")
                            append("Time intervals:\n")
                            valraNor.enemies.forEach { enemy ->
                                append("${enemy.name}:")
                                // Each interval is divided by 1000 and printed with an s and a
                                // trailing comma; for an integer value, 1500 prints as 1s, and the
                                // last entry also keeps its comma.
                                enemy.levelIntervals.forEach { interval ->
                                    append(" ${interval / 1000}s,")
                                }
                                append('\n')
                            }
                            append('\n')
                        }
                        is ValraNorStatus.RaceState.ReadyRace -> {
                            appendLine("Race ${valraNor.raceId} is ready to start")
                            appendLine()
                        }
                    }

                }
            }
            // The chain below collects only while the view lifecycle is at least STARTED and runs
            // in the view's scope, so binding is never touched after the view is gone.
            binding.text.text = text
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)
    }


    /**
     * Bound to DialogType.DebugValraNorInfo, and each call builds a new dialog.
     */
    class DebugValraNorInfoDialogFactory : DialogCreator(DialogType.DebugValraNorInfo) {
        override fun getInstance(): DebugValraNorInfoDialog {
            return DebugValraNorInfoDialog()
        }
    }

    companion object {
        const val TAG = "DebugValraNorInfoDialog"
    }
}
