/*
 * Concrete CatalogDatabase whose overrides build their results from the passed config and fixed
 * values; it keeps no fields of its own. f assembles an object chain from config and returns what
 * config.c.d makes of it. d passes this database, two empty maps and seven names to o_2. n maps
 * six DAO classes each to an empty list, while h and l return new empty collections.
 */
package com.lanvinix.dravino.android.data.database

import ab.m_2
import gw.CategoryCrossRefDao
import gw.CategoryDao
import gw.FavoriteDao
import gw.IssueDao
import gw.PublicationDao
import gw.RecentlyReadDao
import i9.g_2
import i9.i_2
import java.util.Collections
import y8.d_2
import y8.n0_2
import y8.o_2

class CatalogDatabase_Impl: CatalogDatabase() {
    override fun f(config: d_2): i_2 {
        // Every call builds a fresh chain and nothing is cached, so repeated calls yield separate
        // objects.
        val helper = n0_2(config, m_2(this, 14))
        val configuration = g_2(config.a, config.b, helper, false, false)
        return config.c.d(configuration)
    }

    override fun d(): o_2 {
        return o_2(
            this,
            HashMap<String, String>(0),
            HashMap<String, Set<String>>(0),
            "publications",
            "publication_category",
            "recently_read",
            "publication_category_cross_ref",
            "issues",
            "publications_favorite",
            "publications_recommended"
        )
    }

    override fun n(): Map<Class<*>, List<Class<*>>> {
        val map = HashMap<Class<*>, List<Class<*>>>()
        // One immutable empty list backs all six entries, so adding to any entry's list throws
        // UnsupportedOperationException.
        val list = Collections.emptyList<Class<*>>()
        map.put(CategoryCrossRefDao::class.java, list)
        map.put(PublicationDao::class.java, list)
        map.put(IssueDao::class.java, list)
        map.put(RecentlyReadDao::class.java, list)
        map.put(CategoryDao::class.java, list)
        map.put(FavoriteDao::class.java, list)
        return map
    }

    /**
     * The argument is ignored; each call returns a fresh, empty mutable list.
     */
    override fun h(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
        return ArrayList<Any?>()
    }

    override fun l(): Set<*> {
        return HashSet<Any?>()
    }
}
