/*
 * Builds the messages API call. If a version is given and getMessagesByPath returns a call, that
 * call is used. Otherwise messages for contentId are requested as "json", ordered "asc" when
 * onStart is true and "des" otherwise.
 */
package les

import com.nordetor.les.data.model.LESInfoResponse
import network.ApiCall

class LesInfoFetch(
    private val version: String?,
    private val repo: LesRepository,
    private val contentId: String,
    private val onStart: Boolean
) : () -> ApiCall<LESInfoResponse> {
    override fun invoke(): ApiCall<LESInfoResponse> {
        version?.let {
            val api = repo.source.getMessagesByPath(it)
            api?.let { call -> return call }

        }
        return repo.source.getMessages(
            contentId,
            if (onStart) "asc" else "des",
            "json"
        )
    }
}
