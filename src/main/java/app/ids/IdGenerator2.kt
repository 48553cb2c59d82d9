/*
 * Builds an id by appending a random number to a timestamp.
 */
package app.ids

import clock.Clock
import random.RandomSource

object IdGenerator2 {
    fun generate(): String = Clock().timestamp().toString() + RandomSource.DEFAULT.nextInt(0, 10000)

}
