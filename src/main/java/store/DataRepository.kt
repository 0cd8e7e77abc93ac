package store

/**
 * The repository that Dispatcher2's kind 12 holds as its target (its only use in the tree:
 * Dispatcher2(repository) keeps it and calls nothing on it).
 */
interface DataRepository
