package app.express.model

/**
 * What the Express screen's content list holds besides the news: the head, the ads and the tail
 * templates (ExpressHead, ExpressAds, ExpressTail), picked out of the list by their type.
 */
abstract class ExpressContent
