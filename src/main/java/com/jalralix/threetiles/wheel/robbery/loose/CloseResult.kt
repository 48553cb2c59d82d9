/*
 * Result object the view model closes with when close is clicked.
 */
package com.jalralix.threetiles.wheel.robbery.loose

object CloseResult : RobberyLooseResult()
