package auth

/**
 * The account manager that Dispatcher2's kind 6 holds as its target (its only use in the tree:
 * Dispatcher2(authManager) keeps it and calls nothing on it).
 */
interface AuthManager
