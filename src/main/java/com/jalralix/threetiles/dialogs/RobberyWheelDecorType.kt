/*
 * Stateless singleton decor type; data object supplies equality and toString.
 */
package com.jalralix.threetiles.dialogs

data object RobberyWheelDecorType : DecorType()
