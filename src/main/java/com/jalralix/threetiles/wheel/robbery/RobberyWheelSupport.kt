/*
 * Declares an empty sealed base type, whose subclasses Kotlin restricts to its own module.
 */
package com.jalralix.threetiles.wheel.robbery

sealed class RobberyWheelSupport
