/*
 * Calls fetchCommunities with the stored row count for the view model's communityLocalType plus
 * that type, returning its result.
 */
package app.communities.list

internal suspend fun CommunitiesListItemCallback.loadCommunitiesPage() =
  with(viewModel) {
    communityRepository.fetchCommunities(
      communityRepository.communityDao.countByLocalType(communityLocalType),
      communityLocalType
    )
  }
