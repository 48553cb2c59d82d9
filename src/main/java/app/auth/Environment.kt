package app.auth

import com.talvotix.sdk.utils.Logger2

enum class Environment {

    STAGE, PROD;

    val url: String
        get() = when (this) {
            STAGE -> "https://api-staging.backend.example"
            PROD -> "https://api.backend.example"
        }

    companion object {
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
