/*
 * Groups the customizations for the accept-all, deny-all, manage, save and ok buttons into one
 * theme value.
 */
package theme

import settings.ThemeColor

internal data class UCButtonTheme(
    val acceptAll: UCButtonCustomization,
    val denyAll: UCButtonCustomization,
    val manage: UCButtonCustomization,
    val save: UCButtonCustomization,
    val ok: UCButtonCustomization
) {
    companion object {
        /**
         * Builds each entry from the matching ThemeColor button through
         * UCButtonCustomization.createFrom, so all five buttons are parsed the same way.
         */
        fun createFrom(customization: ThemeColor): UCButtonTheme {
            return UCButtonTheme(
                acceptAll = UCButtonCustomization.createFrom(customization.acceptAllButton),
                denyAll = UCButtonCustomization.createFrom(customization.denyAllButton),
                manage = UCButtonCustomization.createFrom(customization.manageButton),
                save = UCButtonCustomization.createFrom(customization.saveButton),
                ok = UCButtonCustomization.createFrom(customization.okButton)
            )
        }
    }
}
