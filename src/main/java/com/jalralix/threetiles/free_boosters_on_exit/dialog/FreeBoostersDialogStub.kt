/*
 * Declares an empty class with no members or behaviour.
 */
package com.jalralix.threetiles.free_boosters_on_exit.dialog

class FreeBoostersDialogStub
