package onlinecatalog

import com.evsanor.dravino.android.fragment.BaseFragment

/**
 * The root page of the publications tab when the online services catalog is enabled
 * (features.isOnlineServicesCatalogEnabled); PublicationsFragment hands it its own arguments,
 * including ARG_IS_HOME.
 */
class OnlineCatalogFragment : BaseFragment()
