/*
 * Declares an empty class with no members or state.
 */
package com.jalralix.threetiles.loose

class LooseHolder
