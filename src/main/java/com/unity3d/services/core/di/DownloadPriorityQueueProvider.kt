package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.work.DownloadPriorityQueue

/**
 * Provider for DownloadPriorityQueue
 */
internal object DownloadPriorityQueueProvider : () -> DownloadPriorityQueue {

    /**
     * Provides an instance of DownloadPriorityQueue
     *
     * @return DownloadPriorityQueue
     */
    override fun invoke(): DownloadPriorityQueue = DownloadPriorityQueue()
}
