package requests

/**
 * One link of a request handler chain: [handle] answers [data] itself or passes it on along
 * [chain] (app.callbacks3.CallbackLambda kind 27 runs it).
 */
interface RequestHandler {
    fun handle(data: RequestData, chain: RequestChain): Any?
}
