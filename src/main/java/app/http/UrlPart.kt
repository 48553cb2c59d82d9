/*
 * Returns one piece of an HttpUrl's string form when invoked, chosen by the part code: 1 path, 2
 * username, 3 password, 0 query, any other value fragment. Each case finds delimiter positions in
 * urlString, starting past the scheme name and "://".
 */
package app.http

import app.fn.NoArgFunction

class UrlPart(
  private val url: HttpUrl,
  private val part: Int
) : NoArgFunction<String?> {

  override fun invoke(): String? {
    val urlString = url.urlString

    return when (part) {
      1 -> {
        // Path: from the first '/' after "scheme://" up to '?' or '#'
        val index = urlString.indexOf('/', url.scheme.name.length + 3)
        if (index != -1) {
          val indexDelimiter = urlString.indexOfAny(charArrayOf('?', '#'), index)
          if (indexDelimiter == -1) urlString.substring(index)
          else urlString.substring(index, indexDelimiter)
        } else ""
      }
      2 -> {
        val username = url.username
        // A null username yields null and an empty one yields "", keeping absent and blank apart.
        if (username != null) {
          if (username.isEmpty()) "" else {
            val startIndex: Int = url.scheme.name.length + 3
            // The username stops at the first ':' or '@', index 11 in the example, giving bob.
            val endIndex: Int = urlString.indexOfAny(charArrayOf(':', '@'), startIndex)
            urlString.substring(startIndex, endIndex)
          }
        } else null
      }
      3 -> {
        val password = url.password
        if (password != null) {
          if (password.isEmpty()) "" else {
            // Adding 1 skips the ':'; the password runs to the first '@', so 12 to 14 gives pw.
            val startIndex: Int = urlString.indexOf(':', url.scheme.name.length + 3) + 1
            val endIndex: Int = urlString.indexOf('@')
            urlString.substring(startIndex, endIndex)
          }
        } else null
      }
      0 -> {
        // Query: text between '?' and '#'
        val index = urlString.indexOf('?') + 1
        if (index != 0) {
          val indexDelimiter = urlString.indexOf('#', index)
          if (indexDelimiter == -1) urlString.substring(index)
          else urlString.substring(index, indexDelimiter)
        } else ""
      }
      else -> {
        // Fragment: text after '#'
        val index = urlString.indexOf('#') + 1
        if (index != 0) urlString.substring(index)
        else ""
      }
    }
  }
}
