/*
 * Casts any response to T without a runtime check, so a wrong type fails only where the result is
 * used as T. The private constructor limits instances to the two shared mappers.
 */
package les

import com.nordetor.les.data.model.LESInfoResponse
import com.nordetor.les.data.model.TikTokOembedResponse

class ResponseMapper<out T : Any> private constructor() : (Any) -> T {
    companion object {
        val LES_INFO_MAPPER =
            ResponseMapper<LESInfoResponse>()

        val TIKTOK_MAPPER =
            ResponseMapper<TikTokOembedResponse>()
    }

    override fun invoke(p1: Any): T = p1 as T
}
