package shared

import animation.AppBase
import app.callbacks2.UrlCollector
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot

/**
 * The favourites query's success listener (UserFirestoreSource.fetchFavorites): each favourite
 * document gives its "url", kept once per document id in [favoritesById] in the query's order
 * (newest first); the urls then go to [collector].
 */
class FavoritesCallback(
    private val collector: UrlCollector,
    private val store: AppBase,
    private val favoritesById: LinkedHashMap<Any, Any>
) : OnSuccessListener<QuerySnapshot> {

    override fun onSuccess(snapshot: QuerySnapshot) {
        for (document in snapshot.documents) {
            val url = document.getString("url")
            if (!url.isNullOrEmpty()) favoritesById[document.id] = url
        }
        collector.onUrls(favoritesById.values.map { it as String })
    }
}
