package data

/**
 * A data repository that app.dispatch8.ResponseHandler's kind 19 keeps as its target; no caller
 * reaches a member of it.
 */
interface Repository
