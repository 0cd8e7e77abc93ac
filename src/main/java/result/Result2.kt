package result

/**
 * Outcome of a repository call: a SuccessResult with its value, or an ErrorResult with its error.
 */
sealed class Result2

data class SuccessResult(val value: Any?) : Result2()

data class ErrorResult(val error: Any?) : Result2()
