/*
 * Adapts a preference's RxJava 2 observable into a coroutine Flow or, through toRxV3, into an
 * RxJava 3 Observable; the bound limits values to non-null types.
 */
package app.prefs

import app.rx.toRxV3
import com.f2prateek.rx.preferences2.Preference
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

fun <T : Any> Preference<T>.asFlow(): Flow<T> {
  return asObservable().asFlow()
}

fun <T : Any> Preference<T>.asObservableRx3(): Observable<T> {
  return asObservable().toRxV3()
}
