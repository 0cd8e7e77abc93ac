package requests

/** The request a [RequestHandler] is handed (app.callbacks3.CallbackLambda kind 27). */
interface RequestData
