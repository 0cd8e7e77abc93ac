/*
 * Wraps a NetworkDataRepository in a BaseRepositoryHolder subtype as a read-only property.
 */
package les.mapping

import base.BaseRepositoryHolder
import repository.NetworkDataRepository

class NetworkRepositoryHolder(val networkDataRepository: NetworkDataRepository) : BaseRepositoryHolder()
