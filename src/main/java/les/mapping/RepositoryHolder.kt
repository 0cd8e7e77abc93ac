/*
 * Wraps a DataRepository in a BaseRepositoryHolder subtype as a read-only property.
 */
package les.mapping

import base.BaseRepositoryHolder
import repository.DataRepository

class RepositoryHolder(val repository: DataRepository) : BaseRepositoryHolder()
