/*
 * Turns button configuration into rows of fully resolved button styles for a consent screen,
 * merging per-button overrides with theme defaults. The first map picks the row shape from the
 * layout variant and falls back to the default buttons when no custom buttons are given. Each
 * overload then looks up the theme colours for one button by its state; the custom-button overload
 * also takes its label from the supplied labels.
 */
package app.ui

import android.graphics.Typeface
import app.ui.theme.ConsentTheme
import model.ButtonConfig
import model.ButtonLabels
import app.ui2.ButtonLayout
import app.ui2.CustomButton
import app.ui2.LabelKind
import util.emptyToNull

data class ButtonSettings(val label: String,
                          val backgroundColor: Int?,
                          val cornerRadius: Int,
                          val textColor: Int?,
                          val textSizeInSp: Float,
                          val isAllCaps: Boolean,
                          val type: AutoShowState,
                          val font: Typeface) {
    companion object {
        fun map(isCCPA: Boolean,
                buttonLayout: ButtonLayout?,
                defaultButtons: List<List<ButtonConfig>>,
                theme: ConsentTheme,
                buttonLabels: ButtonLabels): List<List<ButtonSettings>> {

            // Default rows, used for CCPA and when no layout is configured
            val rows by lazy {
                defaultButtons.map {
                    it.map {
                        map(it, theme)
                    }
                }
            }

            // For CCPA, any configured layout is ignored.
            if (isCCPA) return rows

            return when (buttonLayout) {
                is ButtonLayout.Stacked -> {
                    // Each button gets its own row. When emptyToNull gives null, all default
                    // buttons are flattened in order, so defaults [[A,B],[C]] become
                    // [[A],[B],[C]].
                    val rowList = (buttonLayout.buttons.emptyToNull()?.map { map(it, theme, buttonLabels) } ?: defaultButtons.flatten().map {
                        map(it, theme)
                    }).map {
                        listOf(it)
                    }

                    rowList
                }
                is ButtonLayout.SingleRow -> {
                    // All buttons share one row, so defaults [[A,B],[C]] become [[A,B,C]].
                    listOf(buttonLayout.buttons.emptyToNull()?.map { map(it, theme, buttonLabels) } ?: defaultButtons.flatten().map {
                                map(it, theme)
                            })
                }
                is ButtonLayout.Grid -> {
                    // A grid keeps the row structure of either the custom buttons or the defaults.
                    buttonLayout.buttons.emptyToNull()?.map { it.map { map(it, theme, buttonLabels) } } ?: defaultButtons.map {
                        it.map {
                            map(it, theme)
                        }
                    }
                }
                null -> rows
            }
        }

        fun map(predefinedUIButton: ButtonConfig, theme: ConsentTheme): ButtonSettings {
            val state = AutoShowState.from(predefinedUIButton.type)

            // This when must list every AutoShowState to compile, so a new state means updating
            // both overloads.
            val buttonTheme = when (state) {
                AutoShowState.ACCEPT_ALL -> theme.buttonTheme.acceptAll
                AutoShowState.DENY_ALL -> theme.buttonTheme.denyAll
                AutoShowState.MANAGE -> theme.buttonTheme.manage
                AutoShowState.SAVE -> theme.buttonTheme.save
                AutoShowState.OK -> theme.buttonTheme.ok
            }

            // Predefined buttons take all styling from the theme, are never all caps and always
            // use the bold theme font.
            return ButtonSettings(
                label = predefinedUIButton.label,
                backgroundColor = buttonTheme.background,
                cornerRadius = buttonTheme.cornerRadius,
                textColor = buttonTheme.text,
                textSizeInSp = theme.fonts.sizes.body,
                isAllCaps = false,
                type = state,
                font = theme.fonts.fontBold
            )
        }


        fun map(button: CustomButton, theme: ConsentTheme, buttonLabels: ButtonLabels): ButtonSettings {
            val state = AutoShowState.from(button.type)

            val buttonTheme = when (state) {
                AutoShowState.ACCEPT_ALL -> theme.buttonTheme.acceptAll
                AutoShowState.DENY_ALL -> theme.buttonTheme.denyAll
                AutoShowState.MANAGE -> theme.buttonTheme.manage
                AutoShowState.SAVE -> theme.buttonTheme.save
                AutoShowState.OK -> theme.buttonTheme.ok
            }

            // The label is chosen by the button's LabelKind rather than by its state, and the text
            // comes from buttonLabels; MORE uses the more label.
            val label = when (button.type) {
                LabelKind.ACCEPT_ALL -> buttonLabels.acceptAll
                LabelKind.DENY_ALL -> buttonLabels.denyAll
                LabelKind.MORE -> buttonLabels.more
                LabelKind.SAVE -> buttonLabels.save
            }

            // Each non-null override on the button wins over the theme value, and isAllCaps is
            // false when unset.
            return ButtonSettings(
                label = label,
                backgroundColor = button.backgroundColor ?: buttonTheme.background,
                cornerRadius = button.cornerRadius ?: buttonTheme.cornerRadius,
                textColor = button.textColor ?: buttonTheme.text,
                textSizeInSp = button.textSizeInSp ?: theme.fonts.sizes.body,
                isAllCaps = button.isAllCaps ?: false,
                type = state,
                font = button.font ?: theme.fonts.fontBold
            )
        }
    }
}
