/*
 * Receives a dialog's outcome as a success with a result, a cancellation, or an error.
 */
package app.auth2

import com.facebook.FacebookException

interface ResultCallback<RESULT> {
  fun onSuccess(result: RESULT)
  fun onCancel()
  fun onError(error: FacebookException)
}
