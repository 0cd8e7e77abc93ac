package news.api

import com.jalrevex.common_functions.data.network.entities.response.NewsListResponse
import retrofit2.Call as e_2
import retrofit2.http.GET as f_2
import retrofit2.http.Path as s_2
import retrofit2.http.Url as y_2

interface NewsService {
    /**
     * Both placeholders are filled from the type and tag arguments.
     */
    @f_2("app/list/ep/site/newsportal.example/{type}/{tag}")
    fun getNewsListByTypeAndTag(@s_2("type")type: String, @s_2("tag") tag: String): e_2<NewsListResponse>

    /**
     * No fixed path; the request target is the url argument.
     */
    @f_2
    fun getNewsListByUrl(@y_2 url: String): e_2<NewsListResponse>
}
