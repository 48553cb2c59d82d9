/*
 * Typed key object that ties an EventBus event to its value type T.
 */
package events

open class EventDefinition<T>
