/*
 * Value type for a position with a length, an optional file name and packageHash.
 */
package source.location

data class SourceLocation(
    val lineNumber: Int,
    val offset: Int,
    val length: Int,
    val sourceFile: String?,
    val packageHash: Int,
)
