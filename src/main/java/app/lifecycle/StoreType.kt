package app.lifecycle

/**
 * The store the app is built for.
 */
enum class StoreType {
    Google,
    Amazon,
    Huawei,
    SunsetHuawei
}
