/*
 * Pairs an integer error code with an optional exception, null by default.
 */
package io.oblatec.internal.player

internal data class PlayerErrorData(
    val errorCode: Int,
    val error: Exception? = null,
)
