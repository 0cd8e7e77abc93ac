/*
 * Wraps one SessionStore, exposed publicly as localDataSource.
 */
package app.holder

import app.session2.SessionStore

class LocalDataHolder(
    val localDataSource: SessionStore
)
