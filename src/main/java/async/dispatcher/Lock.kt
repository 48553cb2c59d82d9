/*
 * Declares paired acquire and release calls, which SpinLock implements.
 */
package async.dispatcher

interface Lock {

    fun acquire()

    fun release()
}
