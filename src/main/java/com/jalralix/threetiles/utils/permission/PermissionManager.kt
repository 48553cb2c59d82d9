/*
 * Collects permission requests and reports one Boolean that is true only if every requested
 * permission is granted. init must run first so the result launcher exists; request adds to a
 * shared list and checkPermission starts the check with a callback. Permissions already granted
 * report at once, rationale cases report denial without asking, and otherwise the system dialog is
 * launched. Every reported result clears the list and callback, so the next check starts fresh.
 */
package com.jalralix.threetiles.utils.permission

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.permissions.PermissionRequest
import app.permissions.isGranted
import app.permissions.requiresRationale
import com.jalralix.threetiles.ads.ActivityDepended
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PermissionManager @Inject constructor() : ActivityDepended() {
  
  private val requiredPermissions = mutableListOf<PermissionRequest>()
  
  private var callback: (Boolean) -> Unit = {}
  private var permissionCheck: ActivityResultLauncher<Array<String>>? = null
  
  
  override fun init(activity: AppCompatActivity) {
    super.init(activity)
    // The system answer arrives later in this lambda and goes through the same reporting path as
    // the immediate cases.
    permissionCheck = activity.registerForActivityResult(
      ActivityResultContracts.RequestMultiplePermissions(),
    ) { grantResults ->
      sendResultAndCleanUp(grantResults)
    }
  }
  
  
  fun request(vararg permission: PermissionRequest): PermissionManager {
    // Requests pile up across calls until a reported result clears them.
    requiredPermissions.addAll(permission)
    return this
  }
  
  
  fun checkPermission(callback: (Boolean) -> Unit) {
    this.callback = callback
    handlePermissionRequest()
  }
  
  
  private fun handlePermissionRequest() {
    val activity = activity ?: return
    if (areAllPermissionsGranted(activity)) {
      onSuccessResult()
    } else if (!shouldShowPermissionRationale(activity)) {
      requestPermissions()
    } else {
      // When any request needs a rationale nothing is launched and every permission maps to false,
      // so the callback gets false.
      sendResultAndCleanUp(getPermissionList().associateWith { false })
    }
  }
  
  
  private fun requestPermissions() {
    permissionCheck?.launch(getPermissionList())
  }
  
  
  private fun shouldShowPermissionRationale(activity: Activity): Boolean {
    return requiredPermissions.any { permission ->
      permission.requiresRationale(activity)
    }
  }
  
  
  private fun onSuccessResult() {
    val successMap = getPermissionList().associateWith { true }
    sendResultAndCleanUp(successMap)
  }
  
  
  private fun sendResultAndCleanUp(grantResults: Map<String, Boolean>) {
    // An empty map gives true, since all holds over no values.
    callback(grantResults.values.all { it })
    cleanUp()
  }
  
  
  private fun areAllPermissionsGranted(activity: Activity): Boolean {
    return requiredPermissions.all { permission ->
      permission.isGranted(activity)
    }
  }
  
  
  private fun cleanUp() {
    requiredPermissions.clear()
    callback = {}
  }
  
  
  private fun getPermissionList(): Array<String> {
    return requiredPermissions.flatMap {
      it.permissions.toList()
    }.toTypedArray()
  }
}
