package app.file

import app.prefs.GamePrefs
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VersionChecker @Inject constructor(
    private val generalPrefs: GamePrefs,
) {
    val currentVersionInt: Int by lazy { app.file.getCurrentVersionInt(generalPrefs) }

    /**
     * Read once; later changes to initialAppVersionName are not seen.
     */
    private val versionLimit: Int by lazy {
        generalPrefs.initialAppVersionName.get().parseVersion()
    }

    fun isAppInstalledFrom(version: String): Boolean {
        return versionLimit >= version.parseVersion()
    }

    companion object {
        /** Encodes "major.minor.patch" as major * 1_000_000 + minor * 1_000 + patch. */
        fun String.parseVersion(): Int {
            if (this.isEmpty()) return 0
            val split = split(".", limit = 3)
            val major = (split.getOrNull(0)?.toIntOrNull() ?: 0) * 1_000_000
            val minor = (split.getOrNull(1)?.toIntOrNull() ?: 0) * 1_000
            val patch = split.getOrNull(2)?.toIntOrNull() ?: 0
            return major + minor + patch
        }
    }
}

/** The version stored in the prefs (set on the first start), encoded as [VersionChecker.parseVersion] does. */
fun getCurrentVersionInt(prefs: GamePrefs): Int =
    with(VersionChecker) { prefs.initialAppVersionName.get().parseVersion() }
