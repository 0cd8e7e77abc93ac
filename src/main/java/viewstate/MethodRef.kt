package viewstate

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound reference to a no-argument method (`viewModel::checkRefreshTimer`) as the compiled form
 * builds it: [arity], the bound receiver, the declaring [owner], the method's [name] and JVM
 * [signature], the reference [flags], and the compiled lambda's [kind] (its index among the
 * file's references; not needed to call it). Invoking it calls the method on the receiver.
 */
class MethodRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    private val method = owner.getMethod(name)

    override fun invoke(): Any? = try {
        method.invoke(boundReceiver)
    } catch (e: java.lang.reflect.InvocationTargetException) {
        throw e.targetException
    }
}
