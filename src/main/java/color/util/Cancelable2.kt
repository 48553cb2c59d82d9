/*
 * Exposes a read-write canceled flag through a getter and setter pair.
 */
package color.util

interface Cancelable2 {
  fun isCanceled(): Boolean
  fun setCancel(value: Boolean)
}
