/*
 * Declares an empty abstract base shared by the holder objects.
 */
package exitdialog

abstract class BaseSingletonHolder {
}
