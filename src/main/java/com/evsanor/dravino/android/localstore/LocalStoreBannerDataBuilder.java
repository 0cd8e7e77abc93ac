/*
 * Builds the filter items shown in the local store banner, in a fixed order: one item per
 * publication type, then an optional "free" item, then one item per country. Each item carries its
 * own clone of the caller's filter, changed to select that type, the free mode or that country,
 * plus a title, a path and a count. Country candidates are gathered from several sources into an
 * insertion-ordered set, so the first source to name a country fixes its place. Counts come from
 * the newspaper provider. The provider and the controllers are reached through the ServiceLocator
 * singleton.
 */
package com.evsanor.dravino.android.localstore;

import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.UserSocialProfile;
import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LocalStoreBannerDataBuilder {

	public static List<LocalStoreFilterAdapter.Item> buildData(boolean filterByCountryInKeyword, NewspaperFilter filter, UserProfileRepository userProfileRepository, boolean includeBooks, boolean includePuzzles) {
		// The initial capacity of 3 is only a sizing hint; the list grows as types and countries
		// are added.
		ArrayList<LocalStoreFilterAdapter.Item> list = new ArrayList<LocalStoreFilterAdapter.Item>(3);
		// Clears the keyword on the caller's own filter before any clone is taken, so every item's
		// filter, and the caller's filter too, ends up without a keyword.
		filter.setFilterKeyword(null);

		buildTypes(list, filter, includeBooks, includePuzzles);
		// The free item is skipped when filtering by country in the keyword; type and country
		// items are built either way.
		if (!filterByCountryInKeyword) {
			buildFree(list, filter);
		}

		addCountries(list, filter, userProfileRepository);

		return list;
	}

    private static void addCountries(List<LocalStoreFilterAdapter.Item> list, NewspaperFilter filter, UserProfileRepository userProfileRepository) {
        // LinkedHashSet drops repeated codes and keeps the first insertion order. Codes are
        // lowercased so "DE" and "de" count as one.
        final Set<String> sortedCountries = new LinkedHashSet<String>();

        if (Country.isValidIsoCode(ServiceLocator.getInstance().getHotzoneController().getCurrentCountry())) {
            sortedCountries.add(ServiceLocator.getInstance().getHotzoneController().getCurrentCountry().toLowerCase());
        }

        // Calls blockingGet once for each online service, so the calling thread waits for each
        // profile in turn. A failure for one service is logged and skipped, and the loop goes on
        // to the next service.
        for (Service service : ServiceLocator.getInstance().getServiceReachability().getOnlineServices()) {
            try {
                UserSocialProfile userSocialProfile = userProfileRepository.getUserSocialProfile(service, false, false).blockingGet();
                if (userSocialProfile == null || !Country.isValidIsoCode(userSocialProfile.getUserRegisteredCountry())) {
                    continue;
                }

                sortedCountries.add(userSocialProfile.getUserRegisteredCountry().toLowerCase());
            } catch (Exception e) {
                Timber.Forest.tag("BannerDataBuilder");
                Timber.Forest.e(e, "Error getting user social profile: ");
            }
        }

        // Countries of favourite publications come after the current and registered countries.
        // Example: current "de", profile country "fr", favourites fr(5) and us(9) sort to us, fr,
        // and the set order becomes de, fr, us.
        List<Country> countryList = ServiceLocator.getInstance().getNewspaperProvider().getPublicationCountryList(new NewspaperFilter(NewspaperFilter.Mode.Favorites));
        Collections.sort(countryList, LocalStoreBannerDataBuilder::compareCountriesByCount);
        for (Country country : countryList) {
            sortedCountries.add(country.getISOCode().toLowerCase());
        }

        // The device country is used only when no other source gave a country.
        if (sortedCountries.isEmpty()) {
            Country country = Country.getDeviceCountry();
            if (country != null) {
                sortedCountries.add(country.getISOCode().toLowerCase());
            }
        }

        for (String isoCode : sortedCountries) {
            if (TextUtils.isEmpty(isoCode)) {
                continue;
            }

            // Codes whose Country has no name are skipped, as are countries whose filtered count
            // is zero.
            Country country = new Country(isoCode, null, 0);
            if (TextUtils.isEmpty(country.getName())) {
                continue;
            }

            LocalStoreFilterAdapter.Item item = new LocalStoreFilterAdapter.Item(2, country.getName());
            item.filter = filter.clone();
            item.filter.setCountry(country);
            item.filter.setTitle(country.getName());
            item.filter.setPath("country." + country.getISOCode());
            item.filter.setServices(filter.getServices());
            item.count = ServiceLocator.getInstance().getNewspaperProvider().getCount(item.filter);
            if (item.count > 0) {
                list.add(item);
            }
        }
    }

	/**
	 * Counts titles under a Free-mode clone and adds the item only when that count is positive.
	 * The clone becomes the item's filter.
	 */
	private static void buildFree(List<LocalStoreFilterAdapter.Item> list, NewspaperFilter filter) {
		NewspaperFilter freeFilter = filter.clone();
		freeFilter.setMode(NewspaperFilter.Mode.Free);

		int count = ServiceLocator.getInstance().getNewspaperProvider().getCount(freeFilter);

		if (count > 0) {
			String name = ServiceLocator.getInstance().getContext().getString(R.string.free_titles_20char_max);
			LocalStoreFilterAdapter.Item item = new LocalStoreFilterAdapter.Item(1, name);
			item.filter = freeFilter;
			item.count = count;
			item.filter.setTitle(name);
			item.filter.setPath("free");
			list.add(item);
		}
	}

	/**
	 * Type items are built only when the filter has no type yet. Book and puzzle items are added
	 * whenever their flags are set, with count 0, whether or not the provider lists them.
	 */
	private static void buildTypes(List<LocalStoreFilterAdapter.Item> list, NewspaperFilter filter, boolean includeBooks, boolean includePuzzles) {
		if (filter.getType() == null) {
			List<NewspaperDbAdapter.NewspaperTypeItem> types = ServiceLocator.getInstance().getNewspaperProvider().getTypes(filter);

			for (NewspaperDbAdapter.NewspaperTypeItem i : types) {
				String name = i.type.getLocalizedName();
				LocalStoreFilterAdapter.Item item = new LocalStoreFilterAdapter.Item(1, name);
				item.filter = filter.clone();
				item.filter.setType(i.type);
				item.count = i.count;
				item.filter.setTitle(name);
				// Any provider type other than Newspaper gets the "magazines" path.
				item.filter.setPath(i.type == Newspaper.NewspaperType.Newspaper ? "newspapers" : "magazines");
				list.add(item);
			}

            if (includeBooks) {
                Newspaper.NewspaperType bookType = Newspaper.NewspaperType.Book;
                String name = bookType.getLocalizedName();
                LocalStoreFilterAdapter.Item item = new LocalStoreFilterAdapter.Item(1, name);
                item.filter = filter.clone();
                item.filter.setType(bookType);
                item.count = 0;
                item.filter.setTitle(name);
                item.filter.setPath("books");
                list.add(item);
            }

            if (includePuzzles) {
                Newspaper.NewspaperType puzzleType = Newspaper.NewspaperType.Puzzle;
				String name = puzzleType.getLocalizedName();
				LocalStoreFilterAdapter.Item item = new LocalStoreFilterAdapter.Item(1, name);
				item.filter = filter.clone();
				item.filter.setType(puzzleType);
				item.count = 0;
				item.filter.setTitle(name);
				item.filter.setPath("games");
				list.add(item);
			}
		}
	}

	// Orders countries by newspaper count, highest first
	private static int compareCountriesByCount(Country country1, Country country2) {
		// Uses comparisons rather than subtracting counts, so large counts cannot overflow. Ties
		// return 0, and because Collections.sort is stable, equal countries keep the provider's
		// order.
		if (country1.getNewspapersCount() > country2.getNewspapersCount()) {
			return -1;
		} else if (country1.getNewspapersCount() < country2.getNewspapersCount()) {
			return 1;
		}

		return 0;
	}
}
