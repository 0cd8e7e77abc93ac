package newsread

import app.express.model.ExpressNews
import sources.SourceRepository
import app.topic.TopicPreferenceStore

/**
 * Verifica se uma notícia já foi lida, procurando a sua URL nos tópicos lidos guardados em SharedPreferences.
 */
class ReadTopicsChecker(
    private val sourceRepository: SourceRepository,
    private val topicsReader: TopicPreferenceStore
) {

    // Função principal para verificar se uma notícia está lida
    fun isArticleRead(news: ExpressNews): Boolean {
        // Compared by plain string equality, so any difference in the URL text counts as unread.
        val articleUrl = news.url

        // Se as preferences não estiverem disponíveis, a resposta será falso.
        val prefs = topicsReader.preferences.value ?: return false
        return try {
            // A missing key gives the parser an empty string; any parse failure falls to the catch
            // and reports unread.
            val readTopicsContent = prefs.getString("topics_read", "")!!

            // Usamos o parser de TopicPreferenceStore para obter a lista de tópicos lidos.
            val topicsRead = TopicPreferenceStore.parseTopicPreferences(readTopicsContent)

            // Verifica se algum tópico na lista de lidos tem a mesma URL da notícia fornecida.
            topicsRead.urls.contains(articleUrl)

        } catch (e: Exception) {
            // Em caso de qualquer falha, assume-se que não está lida.
            false
        }
    }
}
