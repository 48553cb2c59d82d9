/*
 * A singleton engine factory: each create call makes a fresh EngineConfig, lets the caller's block
 * fill it in, then wraps it in an AutoShowState engine; all AndroidFactory references compare
 * equal.
 */
package app.platform

import app.fn.UnaryFunction
import http.engine.ClientEngine
import http.engine.EngineFactory

object AndroidFactory : EngineFactory<EngineConfig> {

    override fun toString(): String = "Android"

    override fun create(block: UnaryFunction<EngineConfig, Unit>): ClientEngine {
        val outputHandler = EngineConfig()
        block.invoke(outputHandler)
        return AutoShowState(outputHandler)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidFactory) return false
        return true
    }

    override fun hashCode(): Int = 885084173
}
