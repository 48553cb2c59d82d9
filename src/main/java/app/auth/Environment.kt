package app.auth

import com.talvotix.sdk.utils.Logger2

enum class Environment {

    STAGE, PROD;

    /**
     * A base URL set in the [BASE_URL_PROPERTY] system property, such as a local stand-in of the
     * game's servers in runs and tests, is used in place of either one.
     */
    val url: String
        get() = System.getProperty(BASE_URL_PROPERTY) ?: when (this) {
            STAGE -> "https://api-staging.backend.example"
            PROD -> "https://api.backend.example"
        }

    companion object {
        const val BASE_URL_PROPERTY = "app.backend.url"

        /**
         * valueOf is case-sensitive. Any unknown name is logged and falls back to PROD.
         */
        fun fromValue(enumStr: String): Environment =
            try {
                valueOf(enumStr)
            } catch (e: Exception) {
                Logger2.instance.logError("Unknown environment value: $enumStr", e)
                PROD
            }
    }
}
