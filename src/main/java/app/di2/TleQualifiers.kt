package app.di2

import javax.inject.Qualifier

/** Qualifiers of the two long-event providers TleProviderModule builds. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FullTleProvider

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AdventProvider

/** Qualifiers of the two remote-state stores RemoteStateModule builds. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FullTleRemoteStateStorage

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AdventTleRemoteStateStorage
