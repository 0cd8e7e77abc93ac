package app.article

/** Corutina que recolecta el flujo de contenido del repositorio. */
class CollectFlowCoroutine(private val viewModel: ArticleViewModel) {
    suspend fun run() {
        val source = viewModel.contentRepository.loadData()
        // collect suspends until the source completes or this coroutine is cancelled.
        source.collect { value ->
            viewModel.buildItems(value)
        }
    }
}
