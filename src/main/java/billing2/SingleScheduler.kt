/*
 * Shared RxJava single-thread scheduler; SubscriptionStatusTask builds its results on it.
 */
package billing2

val scheduler = io.reactivex.schedulers.Schedulers.single()
