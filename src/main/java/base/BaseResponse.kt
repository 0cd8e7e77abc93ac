package base

/** The common base of the live-events API's response bodies (LESInfoResponse). */
open class BaseResponse
