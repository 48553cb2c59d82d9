package process

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessUtils {
    /**
     * True in the process named after the package; also true when the name can't be found.
     */
    fun isMainProcess(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processName = activityManager.runningAppProcesses
            ?.firstOrNull { it.pid == Process.myPid() }
            ?.processName
        return processName == null || processName == context.packageName
    }
}
