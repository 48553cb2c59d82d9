/*
 * Picks one of several caller-supplied values according to the configured store. The five-argument
 * form also splits the Huawei case by isFireOs.
 */
package app.di

import app.lifecycle.StoreType

inline fun <T> AppConfig.forStore(
    googlePlay: T,
    amazon: T,
    huawei: T,
    sunsetHuawei: T
): T {
    return when (store) {
        StoreType.Google -> googlePlay
        StoreType.Amazon -> amazon
        StoreType.Huawei -> huawei
        StoreType.SunsetHuawei -> sunsetHuawei
    }
}

inline fun <T> AppConfig.forStore(
    googlePlay: T,
    amazon: T,
    huaweiAlpha: T,
    huawei: T,
    sunsetHuawei: T
): T {
    return when (store) {
        StoreType.Google -> googlePlay
        StoreType.Amazon -> amazon
        // With isFireOs true, Huawei gets huawei; otherwise it gets huaweiAlpha.
        StoreType.Huawei -> if (isFireOs) huawei else huaweiAlpha
        StoreType.SunsetHuawei -> sunsetHuawei
    }
}
