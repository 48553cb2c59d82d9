/*
 * Single-method interface reporting whether a view is obstructed, usable as a lambda.
 */
package io.oblatec.internal.viewability

import android.view.View

internal fun interface ObstructionDetector {
    fun isObstructed(view: View): Boolean
}
