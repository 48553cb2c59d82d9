/*
 * Installs a global RxJava error handler as soon as this module is constructed, not when
 * initialize runs.
 */
package app.initializers

import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import javax.inject.Inject
import moduleinit.InitializableModule

class ErrorHandlerInitializer @Inject constructor(): InitializableModule() {

    init {
        RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler())
    }

    private class UndeliverableErrorHandler : Consumer<Throwable> {
        /**
         * Drops UndeliverableException, which RxJava raises for errors that no subscriber is left
         * to receive, and rethrows every other error.
         */
        override fun accept(it: Throwable) {
            if (it !is UndeliverableException) {
                throw it
            }
        }
    }
}
