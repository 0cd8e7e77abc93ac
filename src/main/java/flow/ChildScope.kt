package flow

/** The scope of a child task, made for [parent] by a [ScopeFactory]. */
class ChildScope(val parent: ParentTask)
