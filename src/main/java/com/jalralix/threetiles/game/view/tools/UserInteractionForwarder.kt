/*
 * Forwards each user interaction callback to the helper's onUserInteraction.
 */
package com.jalralix.threetiles.game.view.tools

import app.di.UserInteractionListener

class UserInteractionForwarder(private val helper: AddCellBubbleViewHelper) : UserInteractionListener {
    override fun onUserInteraction() = helper.onUserInteraction()
}
