/*
 * Wraps a lambda as a DialogAction: chain marks it as chained, notChain as not chained.
 */
package com.jalralix.threetiles.dialogs

fun chain(action: () -> Unit): DialogAction = object : DialogAction {
    override fun execute() = action.invoke()


    override fun isChain(): Boolean = true
}

fun notChain(action: () -> Unit): DialogAction = object : DialogAction {
    override fun execute() = action.invoke()


    override fun isChain(): Boolean = false
}
