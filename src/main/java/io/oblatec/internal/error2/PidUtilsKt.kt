/*
 * Accepts a pid only if it is non-empty and all digits.
 */
package io.oblatec.internal.error2

import android.text.TextUtils

internal fun String.isPidValid() = TextUtils.isDigitsOnly(this) && length > 0
