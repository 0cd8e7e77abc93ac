package flow

/**
 * A task that child scopes hang on; [onCompletion] registers the handler told when the task ends
 * (app.mixed.CompositeAdapter registers an app.handler.TaggedHandler of kind 12).
 */
interface ParentTask {
    fun onCompletion(handler: Any)
}
