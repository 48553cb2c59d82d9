/*
 * Gathers hardware figures once into a DeviceSpecification, then derives a PerformanceClass and a
 * Quality tier from them. Each of the three values is computed on first access and then cached.
 * Reading metaQuality forces performanceClass, which forces deviceSpecification, so callers may
 * read any of them in any order.
 */
package app.file

import dagger.hilt.android.qualifiers.ApplicationContext
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import logging.ErrorLogger
import java.io.RandomAccessFile
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.ceil

@Singleton
class DevicePerformance @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    class DeviceSpecification(
        val ram: Long?,
        val cpuCount: Int,
        val maxCpuFrequency: Int?,
        val memoryClass: Int,
        val soc: String?,
    ) {
        /**
         * Converts bytes to GiB by dividing by 1024 three times, so 4294967296 gives 4.0, and
         * gives null when ram is unknown.
         */
        val ramGb = ram?.let { it.toFloat() / 1024 / 1024 / 1024 }
    }

    /**
     * Kotlin's default lazy is synchronized, so the system queries and sysfs reads run once even
     * with concurrent first readers.
     */
    private val deviceSpecificationLazy: Lazy<DeviceSpecification> = lazy {
        val availableProcessors = Runtime.getRuntime().availableProcessors()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryClass = activityManager.largeMemoryClass
        // An exception while opening or parsing any one core's file ends the whole block, so
        // maxCpuFrequency becomes null for all cores instead of skipping that core.
        val maxCpuFrequency = runCatching {
            val cpuFrequencies = (0 until availableProcessors).asSequence()
                .map {
                    val raf = RandomAccessFile(
                        "/sys/devices/system/cpu/cpu$it/cpufreq/cpuinfo_max_freq",
                        "r",
                    )
                    val readLine = raf.readLine()
                    raf.close()
                    // cpuinfo_max_freq is in kHz, so integer division by 1000 gives MHz, for
                    // example 2400000 becomes 2400.
                    readLine?.toInt()?.div(1000)
                }
                .filterNotNull()
                .toList()
            // Averages the per-core maxima and rounds up: cores at 1800 and 2401 give 4201 / 2 =
            // 2100.5, so 2101.
            if (cpuFrequencies.isEmpty()) null else {
                ceil(cpuFrequencies.sum().toFloat() / cpuFrequencies.size).toInt()
            }
        }.getOrNull()
        // totalMem is in bytes, and a failing call leaves ram null.
        val ram = runCatching {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            memoryInfo.totalMem
        }.getOrNull()
        DeviceSpecification(
            ram = ram,
            cpuCount = availableProcessors,
            maxCpuFrequency = maxCpuFrequency,
            memoryClass = memoryClass,
            soc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Build.SOC_MODEL else null,
        )
    }
    val deviceSpecification get() = deviceSpecificationLazy.value

    private val performanceClassLazy = lazy {
        // hash codes of upper-cased SoC models that are always treated as low-end
        val lowPerformanceSocHashes = intArrayOf(
            -1775228513,
            802464304,
            802464333,
            802464302,
            2067362118,
            2067362060,
            2067362084,
            2067362241,
            2067362117,
            2067361998,
            -1853602818,
        )

        // A local val is stable, which lets the null checks below smart-cast the nullable fields
        // for the numeric comparisons.
        val deviceSpecification = deviceSpecification
        // Upper-casing with Locale.ROOT keeps the hash independent of the device language; a null
        // or empty model counts as not matched.
        val isNotGoodSoc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            deviceSpecification.soc
                ?.takeIf(String::isNotEmpty)
                ?.uppercase(Locale.ROOT)
                ?.let { it.hashCode() in lowPerformanceSocHashes } == true
        } else false

        if (isNotGoodSoc) {
            PerformanceClass.Low
        } else {
            // The first matching branch wins, so all Low rules are tested before High.
            when {
                deviceSpecification.cpuCount <= 2 -> PerformanceClass.Low
                // largeMemoryClass is the heap limit in MB, so 100 MB or less is Low.
                deviceSpecification.memoryClass <= 100 -> PerformanceClass.Low
                // An unknown frequency never triggers this rule or the next.
                deviceSpecification.cpuCount <= 4 &&
                        deviceSpecification.maxCpuFrequency != null &&
                        deviceSpecification.maxCpuFrequency <= 1250 -> PerformanceClass.Low
                // Only applies on API 24 or lower.
                deviceSpecification.cpuCount <= 4 &&
                        deviceSpecification.maxCpuFrequency != null &&
                        deviceSpecification.maxCpuFrequency <= 1300 &&
                        deviceSpecification.memoryClass <= 128 &&
                        Build.VERSION.SDK_INT <= Build.VERSION_CODES.N -> PerformanceClass.Low
                // Below 2 GiB of total RAM is Low, and unknown RAM skips this rule.
                deviceSpecification.ram != null && deviceSpecification.ram < 2L * 1024 * 1024 * 1024 -> PerformanceClass.Low
                // In effect High needs at least 8 cores, memoryClass over 160, a known frequency
                // above 2055 MHz and known RAM: 8 cores, 512, 2400 MHz and 6 GiB give High, while
                // the same device with unknown frequency falls to Medium.
                deviceSpecification.cpuCount >= 8 &&
                        deviceSpecification.memoryClass > 160 &&
                        (deviceSpecification.maxCpuFrequency == null || deviceSpecification.maxCpuFrequency > 2055) &&
                        (deviceSpecification.maxCpuFrequency != null || (deviceSpecification.cpuCount != 8 || Build.VERSION.SDK_INT > Build.VERSION_CODES.M)) &&
                        deviceSpecification.maxCpuFrequency != null && deviceSpecification.ram != null
                -> PerformanceClass.High
                else -> PerformanceClass.Medium
            }.also {
                // Only the rule-based path is logged; a Low result from the SoC list is not.
                ErrorLogger.d("Performance class: $it")
            }
        }
    }

    val performanceClass by performanceClassLazy

    /**
     * Low performance always gives Lowest; otherwise RAM picks the tier, for example 4.0 GiB is
     * Low, 6.0 is Normal and 8.0 is High. The 0.2 margins above 3, 4 and 6 GiB let totals reported
     * just over a nominal size stay in that size's tier.
     */
    private val metaQualityLazy = lazy {
        val ram = deviceSpecification.ramGb
        when {
            performanceClass == PerformanceClass.Low -> Quality.Lowest
            // Unknown RAM falls back to Low, not Lowest.
            ram == null -> Quality.Low
            ram <= 3.2f -> Quality.Lowest
            ram <= 4.2f -> Quality.Low
            ram <= 6.2f -> Quality.Normal
            else -> Quality.High
        }
    }
    val metaQuality by metaQualityLazy
}
