package requests

/** The rest of the handler chain a [RequestHandler] may pass a [RequestData] on to. */
interface RequestChain
