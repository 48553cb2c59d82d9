/*
 * Extension helpers that read and set a request's host and port, and that add URL parameters,
 * headers, auth headers and cookies to the builders. Null values are skipped, not written as text.
 */
package http.request

import http.date.GMTDate
import http.protocol.ContentType
import http.protocol.Cookie
import http.protocol.HttpHeaders
import http.protocol.HttpMessageBuilder
import http.protocol.renderCookieHeader
import http.util.encodeBase64

inline val HttpRequestBuilder.host: String
 get() = url.host

fun HttpRequestBuilder.setHost(value: String) {
    url.host = value
}

inline val HttpRequestBuilder.port: Int
    get() = url.port

fun HttpRequestBuilder.setPort(port: Int) {
    url.port = port
}

/**
 * Example: parameter("page", 2) appends "page=2", while a null value adds nothing.
 */
fun HttpRequestBuilder.parameter(key: String, value: Any?) {
    if (value != null) {
        url.parameters.append(key, value.toString())
    }
}

fun HttpMessageBuilder.header(key: String, value: Any?) {
    if (value != null) {
        headers.append(key, value.toString())
    }
}

fun HttpMessageBuilder.basicAuth(username: String, password: String) {
    // Username and password are joined with a colon before encoding, so "a" and "b" encode "a:b".
    header(HttpHeaders.Authorization, "Basic ${encodeBase64("$username:$password")}")
}

fun HttpMessageBuilder.bearerAuth(token: String) {
    header(HttpHeaders.Authorization, "Bearer $token")
}

fun HttpMessageBuilder.accept(contentType: ContentType) {
    // Uses append, so each call adds another Accept value.
    headers.append(HttpHeaders.Accept, contentType.toString())
}

fun HttpMessageBuilder.cookie(
    name: String,
    value: String,
    maxAge: Int = 0,
    expires: GMTDate? = null,
    domain: String? = null,
    path: String? = null,
    secure: Boolean = false,
    httpOnly: Boolean = false,
    extensions: Map<String, String?> = emptyMap()
) {
    // The rendered header string includes every attribute that was given, such as maxAge, domain
    // and path.
    val header = renderCookieHeader(Cookie(name, value, maxAge = maxAge, expires = expires, domain = domain,
        path = path, secure = secure, httpOnly = httpOnly, extensions = extensions))

    // The first cookie creates the header, and each later one is added after a "; " separator.
    if (!headers.contains(HttpHeaders.Cookie)) {
        headers.append(HttpHeaders.Cookie, header)
    } else {
        // Existing cookies are joined into the single Cookie header
        headers[HttpHeaders.Cookie] = "${headers[HttpHeaders.Cookie]}; $header"
    }
}
