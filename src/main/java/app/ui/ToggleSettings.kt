/*
 * Holds a switch's starting value, enabled flag, group and optional label; the secondary
 * constructor copies them from SwitchSettings, inverting disabled into isEnabled.
 */
package app.ui

import model.SwitchSettings
import toggle.SwitchGroup

class ToggleSettings(
    val initialStatus: Boolean,
    val isEnabled: Boolean,
    val group: SwitchGroup?,
    val label: String? = null
) {
    constructor(switchSettings: SwitchSettings, group: SwitchGroup?) : this(
        switchSettings.currentValue,
        !switchSettings.disabled,
        group,
        switchSettings.label
    )
}
