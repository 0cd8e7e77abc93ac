/*
 * Prepares query on the owner's database, runs block on it, then closes the statement.
 */
package app.lambdas

import app.database.SqlStatement

class ResourceLambda(
    private val owner: DbCache,
    private val query: String,
    private val block: Function1<SqlStatement, Any?>,
) {
    suspend operator fun invoke(): Any? = owner.database.prepare(query).use(block)
}
