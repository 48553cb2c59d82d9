package utils

/**
 * [count] distinct elements picked at random; all of them, shuffled, when there are fewer.
 */
fun <T> List<T>.random(count: Int): List<T> = shuffled().take(count)
