package wrapping

/**
 * The (non-null) delegate that app.dispatch8.ResponseHandler's kind 26 keeps as its target; no
 * caller reaches a member of it.
 */
interface DynamicDelegate
