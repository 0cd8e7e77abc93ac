package issues

/**
 * Body of the latest-issues reply (IssuesCatalogService.getLatestIssuesByCid). No caller reads a
 * field of it.
 */
class LatestIssuesResponse
