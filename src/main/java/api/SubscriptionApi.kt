package api

/**
 * The app's subscription purchases (Play Billing through SubscriptionManager): the type the
 * purchase side is known by.
 */
interface SubscriptionApi
