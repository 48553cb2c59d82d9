/*
 * Dependency-injection interface for the sessions objects, held in singleton scope. The nested
 * builder takes the context, two dispatchers, the app, the installations API and the transport
 * provider. Each setter returns the builder so calls can be chained before build.
 */
package com.google.firebase.sessions

import app.factories.h
import android.content.Context
import i50.g_2
import javax.inject.Singleton
import wi.d0_2
import wi.h0_2
import wi.k
import wi.m0_2

@Singleton
public interface b_2 {

    val firebaseSessions: k

    val sessionGenerator: h0_2

    val sharedSessionRepository: m0_2

    val sessionFirelogPublisher: d0_2

    val sessionsSettings: h

    interface a_2 {

        fun appContext(context: Context): a_2

        /**
         * The two dispatchers share type g_2 and are told apart only by their qualifier
         * annotations.
         */
        fun backgroundDispatcher(
            @ih.a_2
            backgroundDispatcher: g_2
        ): a_2

        fun blockingDispatcher(
            @ih.b_2
            blockingDispatcher: g_2
        ): a_2

        fun firebaseApp(firebaseApp: eh.f): a_2

        fun firebaseInstallationsApi(
            firebaseInstallationsApi: ki.c
        ): a_2

        fun transportFactoryProvider(
            transportFactoryProvider: ji.b_2<ed.k>
        ): a_2

        fun build(): b_2
    }
}
