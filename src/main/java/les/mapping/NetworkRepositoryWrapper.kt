/*
 * Carries a NetworkDataRepositoryBase as its single read-only property, with no other behaviour.
 */
package les.mapping

import repository.NetworkDataRepositoryBase

class NetworkRepositoryWrapper(val networkDataRepository: NetworkDataRepositoryBase)
