package base

/**
 * The common type of the live-events layer's repository holders (les.mapping.RepositoryHolder,
 * NetworkRepositoryHolder): a holder only carries its repository to the feed view model.
 */
abstract class BaseRepositoryHolder
