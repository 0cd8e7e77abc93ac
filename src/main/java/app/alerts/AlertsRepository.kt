package app.alerts

import news.detail.NewsDetailRepository

/**
 * The news list of a tag or an author (the alerts' tag pages): [apiService] is the news list
 * client (NewsDetailRepository built on news.api.NewsService), whose calls the tag-page loaders
 * (app.notify.LoadTagDetailsLambda, LoadNextPageLambda) run.
 */
class AlertsRepository(val apiService: NewsDetailRepository)
