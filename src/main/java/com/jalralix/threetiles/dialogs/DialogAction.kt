/*
 * A runnable dialog step that also reports whether it is chained.
 */
package com.jalralix.threetiles.dialogs

interface DialogAction {
    fun execute()
    fun isChain(): Boolean

}
