/*
 * Creates a logger for the given name through slf4j's LoggerFactory.
 */
package logging

import logging.Logger
import org.slf4j.LoggerFactory

public fun KtorSimpleLogger(name: String): Logger = LoggerFactory.getLogger(name)
