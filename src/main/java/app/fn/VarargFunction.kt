package app.fn

import kotlin.jvm.internal.FunctionBase

/**
 * Represents a function with vararg arguments.
 */
interface VarargFunction<R> : kotlin.Function<R>, FunctionBase<R> {
  /**
   * Vararg invoke hides the parameter count, so arity must report it.
   */
  override val arity: Int

  fun invoke(vararg arg1: Any): R
}
