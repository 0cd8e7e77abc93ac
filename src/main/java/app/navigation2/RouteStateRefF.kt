package app.navigation2

import app.screens.getExtraArgs
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.navigation.NavHostController

/**
 * Bound reference that reads the extra arguments of its receiver.
 */
class RouteStateRefF(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    boundReceiver: Any?,
    name: String,
    signature: String
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {
    /**
     * Throws unless the bound receiver is a non-null NavHostController; the result is returned unchecked.
     */
    override fun invoke(): Any? = (receiver as NavHostController).getExtraArgs()
}
