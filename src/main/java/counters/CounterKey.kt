/*
 * Sets the contract for naming a counter: the string a tracker passes to storage as the counter
 * key.
 */
package counters

interface CounterKey {
    val key: String
}
