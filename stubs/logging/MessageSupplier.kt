// Stand-in for Airship's log-message lambda of its preference store (the Airship SDK is not served here): the text UALog writes for a failed operation.
package logging

/** Kind 6: "Failed to <operation>" for the operation that threw. */
class MessageSupplier(private val operation: String, private val kind: Int) : () -> String {
    override fun invoke(): String = "Failed to $operation"
}
