/*
 * Declares one read-only headers property that implementers must supply.
 */
package app.http

interface HeadersHolder {
  val headers: Headers
}
