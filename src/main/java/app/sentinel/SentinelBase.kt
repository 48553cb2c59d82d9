/*
 * An empty abstract base extended by the sentinel singletons; it declares no members of its own.
 */
package app.sentinel

abstract class SentinelBase {
}
