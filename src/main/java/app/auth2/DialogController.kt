package app.auth2

import androidx.activity.result.contract.ActivityResultContract

/**
 * RESULT may be a nullable type, so onSuccess can receive null.
 */
interface DialogController<CONTENT, RESULT : Any?> {
  /**
   * Shows the dialog
   *
   * @param content the content of the dialog
   */
  fun show(content: CONTENT)

  /**
   * Whether the dialog can be shown for the specified content
   *
   * @param content the content of the dialog
   * @return whether the dialog can be shown
   */
  fun canShow(content: CONTENT): Boolean

  /**
   * Registers a callback on the provided callback manager
   *
   * @param callbackManager the callback manager
   * @param callback the callback to call
   */
  fun registerCallback(
    callbackManager: ActivityResultHandler,
    callback: ResultCallback<RESULT>,
  )

  /**
   * Registers a callback on the provided callback manager with a request code to use
   *
   * @param callbackManager the callback manager
   * @param callback the callback to call
   * @param requestCode the request code to use
   */
  fun registerCallback(
    callbackManager: ActivityResultHandler,
    callback: ResultCallback<RESULT>,
    requestCode: Int,
  )

  /**
   * The contract takes dialog content as input and returns the raw result parameters. The handler
   * may be null.
   */
  fun createActivityResultContractForShowingDialog(
    activityResultHandler: ActivityResultHandler?,
  ): ActivityResultContract<CONTENT, ActivityResultHandler.ActivityResultParameters>
}
