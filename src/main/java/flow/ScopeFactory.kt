package flow

/**
 * Makes the scope of a child task: [create] gives a scope tied to [ParentTask] (app.mixed.CompositeAdapter
 * builds a [ChildScope] and has the parent report its completion to it).
 */
interface ScopeFactory {
    fun create(job: ParentTask): Any
}
