package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import app.encoding.byteToHex
import java.security.MessageDigest

/**
 * SHA-1 of the first signing certificate of [packageName], as 40 upper-case hex digits without
 * separators; null when the package has no certificate.
 */
fun getCertificateFingerprint(context: Context, packageName: String): String? {
    val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            .signingInfo?.apkContentsSigners
    } else {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }
    val certificate = signatures?.firstOrNull()?.toByteArray() ?: return null
    return MessageDigest.getInstance("SHA-1").digest(certificate)
        .joinToString("") { byteToHex(it) }
}
