/*
 * Switches on all four flags of whatever ShowOptions it is given.
 */
package com.jalralix.threetiles.game.view

import display.ShowOptions

internal class DialogOptionsConfigurer : (ShowOptions) -> Unit {

    override fun invoke(options: ShowOptions) {
        options.visible = true
        options.enabled = true
        options.allowed = true
        options.active = true
    }

    companion object {
        /**
         * It holds no state, so one shared instance serves every caller.
         */
        val instance = DialogOptionsConfigurer()
    }
}
