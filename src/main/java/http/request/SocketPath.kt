package http.request

/**
 * Client path for unix socket.
 */
public class SocketPath(public val path: String)
