/*
 * Four qualifiers let one CoroutineDispatcher type be injected in several roles; BINARY retention
 * keeps them in class files for the annotation processor.
 */
package app.di2

import javax.inject.Qualifier

/** Qualifiers of the coroutine dispatchers DispatcherModule provides. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainImmediateDispatcher
