/*
 * Turns an inflated View into a FragmentDebugTweaksBinding by calling the generated bind. The
 * arity, owner, name and JVM signature passed to FunctionReferenceImpl make it act as a reference
 * to bind, and companion binder holds the single shared instance.
 */
package com.jalralix.threetiles.debug

import android.view.View
import com.jalralix.threetiles.databinding.FragmentDebugTweaksBinding
import kotlin.jvm.internal.FunctionReferenceImpl

class BindingFactory : FunctionReferenceImpl, (View) -> FragmentDebugTweaksBinding {
    public constructor(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : super(arity, owner, name, signature, flags)

    public override fun invoke(p0: View): FragmentDebugTweaksBinding {
        return FragmentDebugTweaksBinding.bind(p0)
    }

    companion object {
        @JvmField
        val binder: BindingFactory = BindingFactory(1, FragmentDebugTweaksBinding::class.java, "bind", "bind(Landroid/view/View;)Lcom/jalralix/threetiles/databinding/FragmentDebugTweaksBinding;", 0)
    }
}
