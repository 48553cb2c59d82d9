/*
 * Declares a single shared holder instance built on the common base.
 */
package exitdialog

object ReturnHolder: BaseSingletonHolder()
