package com.jalrevex.jalrevex.data.cache

/**
 * Logic for AuthorizationCache DAO.
 */
interface AuthorizationCache {

    /**
     * Save arc id
     * @param email - String
     * @param arcId - String
     */
    fun saveArcId(email: String, arcId: String)

    /**
     * Gets arc id
     * @return [String] The arc id
     * @param email - String
     */
    fun getArcId(email: String): String?
}
