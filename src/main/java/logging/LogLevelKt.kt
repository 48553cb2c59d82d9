/*
 * Exposes Logger's debug and trace enabled flags as function calls.
 */
package logging

import logging.Logger

public fun Logger.isDebugEnabled(): Boolean = this.isDebugEnabled

public fun Logger.isTraceEnabled(): Boolean = this.isTraceEnabled
