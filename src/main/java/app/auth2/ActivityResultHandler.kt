package app.auth2

import android.content.Intent

interface ActivityResultHandler {
  /**
   * Called from [Activity.onActivityResult]. If handled, should return `true`; `false`
   * otherwise.
   *
   * @param requestCode the request code
   * @param resultCode  the result code
   * @param data        the result data
   * @return `true` if result was handled, `false` otherwise
   */
  fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ): Boolean

  /**
   * Holds the three onActivityResult arguments as one value, for example as the output of an
   * ActivityResultContract.
   */
  data class ActivityResultParameters(val requestCode: Int, val resultCode: Int, val data: Intent?)

  object DialogHandlerFactory {
    @JvmStatic
    fun create(): ActivityResultHandler = com.facebook.internal.e()
  }
}
