/*
 * Declares methods taking a sub-tag that defaults to null, plus either a throwable or a
 * String-producing function; d accepts only the function.
 */
package app.log

import app.fn.NoArgFunction

interface Logger {
  fun d(subTag: Any? = null, messageBuilder: NoArgFunction<String>)
  fun e(subTag: Any? = null, throwable: Throwable)
  fun e(subTag: Any? = null, messageBuilder: NoArgFunction<String>)
  fun w(subTag: Any? = null, throwable: Throwable)
  fun w(subTag: Any? = null, messageBuilder: NoArgFunction<String>)
}
