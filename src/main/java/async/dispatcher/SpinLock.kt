/*
 * Works as a ticket lock: each acquire takes the next number and busy-waits until served reaches
 * it, and release advances served to admit the next ticket.
 */
package async.dispatcher

import com.usercentrics.sdk.errors.UsercentricsTimeoutException
import time.timeInMillis

class SpinLock: Lock {

    @Volatile
    private var ticket = 0

    @Volatile
    private var served = 0

    internal var timeout: Int = 15000

    override fun acquire() {
        val myTicket = synchronized(this) {
            // On the very first acquire, served starts at 1, so ticket 1 proceeds immediately.
            if (ticket == 0) {
                served = 1
            }
            ticket++
            ticket
        }
        val startTime = timeInMillis
        // Busy-waits for this ticket's turn until the timeout elapses
        while (timeInMillis - startTime < timeout) {
            if (myTicket == served) {
                return
            }
        }
        release()
        throw UsercentricsTimeoutException()
    }

    override fun release() {
        served++
    }
}
