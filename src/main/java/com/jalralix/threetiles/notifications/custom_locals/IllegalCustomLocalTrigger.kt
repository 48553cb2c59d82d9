/*
 * An unchecked exception type that carries no message or cause of its own.
 */
package com.jalralix.threetiles.notifications.custom_locals

class IllegalCustomLocalTrigger : RuntimeException()
