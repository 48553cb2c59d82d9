package http.request

import http.engine.HttpClientCapability

/**
 * Capability for unix socket support.
 */
public data object UnixSocketCapability : HttpClientCapability<SocketPath>
