/*
 * A level's number is its index plus one, so index 0 gives 1.
 */
package app.levels

fun Level.getNumber(): Int {
    return index + 1
}
