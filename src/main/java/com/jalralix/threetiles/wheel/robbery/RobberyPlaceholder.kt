/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.jalralix.threetiles.wheel.robbery

class RobberyPlaceholder
