package com.unity3d.services.core.di

import com.unity3d.services.core.network.domain.CleanupDirectory

/**
 * Provider for CleanupDirectory
 */
internal object CleanupDirectoryProvider : () -> CleanupDirectory {

    /**
     * Provides an instance of CleanupDirectory
     *
     * @return CleanupDirectory
     */
    override fun invoke(): CleanupDirectory = CleanupDirectory()
}
