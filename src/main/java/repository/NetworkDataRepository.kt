package repository

import com.nordetor.les.data.model.TikTokOembedResponse
import com.nordetor.les.data.services.OembedService

/** NetworkDataRepositoryBase plus the TikTok oEmbed of a video URL. */
class NetworkDataRepository(service: OembedService) : NetworkDataRepositoryBase(service) {

    fun getOembedTikTok(url: String): TikTokOembedResponse? =
        service.getOembedTikTok(url).executeBody()
}
