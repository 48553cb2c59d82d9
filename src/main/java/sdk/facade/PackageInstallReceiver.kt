/*
 * Broadcast receiver that takes a package name from the intent's data URI and reports the new
 * install to the LTO and product controllers.
 */
package sdk.facade

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvotix.sdk.utils.Logger2

class PackageInstallReceiver(private val owner: TalvotixSdk) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        // For a URI such as package:com.example.app, the scheme-specific part is com.example.app;
        // a missing intent or missing data yields null, and nothing is reported.
        val packageName = intent?.data?.encodedSchemeSpecificPart
        if (packageName != null) {
            Logger2.log("New package added: $packageName")
            owner.ltoController.onNewPackageInstall(packageName)
            owner.productController.onNewPackageInstall(packageName)
        }
    }
}
