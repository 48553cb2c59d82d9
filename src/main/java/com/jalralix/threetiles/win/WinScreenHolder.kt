/*
 * Declares an empty class that has no members or behavior.
 */
package com.jalralix.threetiles.win

class WinScreenHolder
