package app.lifecycle

/**
 * The app store a build is made for.
 */
enum class StoreType {
    Google,
    Amazon,
    Huawei,
    SunsetHuawei,
}
