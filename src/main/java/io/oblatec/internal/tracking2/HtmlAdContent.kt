/*
 * Holds ad content whose data is a single string.
 */
package io.oblatec.internal.tracking2

internal data class HtmlAdContent(override val data: String) : AdContent
