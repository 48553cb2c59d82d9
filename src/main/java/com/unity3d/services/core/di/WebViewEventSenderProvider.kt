package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.core.webview.bridge.SharedInstances

/**
 * Provider for IEventSender
 */
internal object WebViewEventSenderProvider : () -> IEventSender {

    /**
     * Provides an instance of IEventSender
     *
     * @return IEventSender
     */
    override fun invoke(): IEventSender = SharedInstances.getWebViewEventSender()
}
