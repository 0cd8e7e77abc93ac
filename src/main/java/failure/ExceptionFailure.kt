package failure

import app.wrapper.ValueHolder

/**
 * The failure an ErrorResult carries when a use case caught [exception] (ExpressContentUseCase's
 * bad remote config); its value is the exception's message, as the other failures (HttpError,
 * DefaultPathHolder) hold theirs.
 */
class ExceptionFailure(val exception: Exception) : ValueHolder(exception.message)
