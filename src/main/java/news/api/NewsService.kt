package news.api

import com.jalrevex.common_functions.data.network.entities.response.NewsListResponse
import d70.e_2
import g70.f_2
import g70.s_2
import g70.y_2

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
