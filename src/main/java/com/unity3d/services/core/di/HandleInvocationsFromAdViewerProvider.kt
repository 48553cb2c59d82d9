/*
 * A provider object with no fields and no registry that constructs a new
 * HandleInvocationsFromAdViewer on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer

/**
 * Provide a new instance of HandleInvocationsFromAdViewer
 */
internal object HandleInvocationsFromAdViewerProvider: () -> HandleInvocationsFromAdViewer {
    override fun invoke(): HandleInvocationsFromAdViewer {
        return HandleInvocationsFromAdViewer()
    }
}
