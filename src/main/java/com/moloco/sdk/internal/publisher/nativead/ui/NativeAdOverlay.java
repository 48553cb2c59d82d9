/*
 * Exposes one shared Compose overlay lambda taken from OverlayComposables. It runs in a BoxScope
 * with a Boolean and a no-argument callback, plus the Composer and Int that Compose passes to
 * composable lambdas.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

import org.jetbrains.annotations.NotNull;

public final class NativeAdOverlay {
    @NotNull
    public static final Function5<BoxScope, Boolean, Function0<Unit>, Composer, Integer, Unit> OVERLAY = OverlayComposables.Lambdas.getOverlay();

    @NotNull
    public static final Function5<BoxScope, Boolean, Function0<Unit>, Composer, Integer, Unit> getOVERLAY() {
        return OVERLAY;
    }
}
