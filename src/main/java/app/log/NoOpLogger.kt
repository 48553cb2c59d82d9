package app.log

import app.fn.NoArgFunction

open class NoOpLogger : Logger {

  /**
   * Never invokes the builder, so no message text is ever produced.
   */
  override fun d(subTag: Any?, messageBuilder: NoArgFunction<String>) {
    // Nothing to do
  }

  override fun e(subTag: Any?, throwable: Throwable) {
    // Nothing to do
  }

  override fun w(subTag: Any?, throwable: Throwable) {
    // Nothing to do
  }

  override fun e(subTag: Any?, messageBuilder: NoArgFunction<String>) {
    // Nothing to do
  }

  override fun w(subTag: Any?, messageBuilder: NoArgFunction<String>) {
    // Nothing to do
  }

  companion object {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    val INSTANCE: Logger = NoOpLogger()
  }
}
