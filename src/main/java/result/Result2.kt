package result

/**
 * Outcome of a repository call: a SuccessResult with its value, or an ErrorResult with its error.
 */
sealed class Result2 {
    /** A success with its value mapped by [transform]; an error as it is. */
    fun map(transform: (Any?) -> Any?): Result2 = when (this) {
        is SuccessResult -> SuccessResult(transform(value))
        is ErrorResult -> this
    }
}

data class SuccessResult(val value: Any?) : Result2()

data class ErrorResult(val error: Any?) : Result2()
