package inappupdate

import androidx.appcompat.app.AppCompatActivity

/**
 * In-app update: bound to the activity once it is created, and asked to start an update flow of a
 * given AppUpdateType.
 */
interface InAppUpdateManager {

    fun init(activity: AppCompatActivity)

    fun startUpdateFlow(updateType: Int)
}
