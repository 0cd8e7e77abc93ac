/*
 * Downloads the title list for one catalog's service and parses the XML into newspapers,
 * countries, categories, regions, featured positions and groups. It then replaces that catalog's
 * database rows inside a transaction. load returns a Single: the request runs on the io scheduler,
 * and parsing and writing run on the computation scheduler. The parsed newspapers are emitted
 * whether or not the write succeeded. parseCategories and parseGroup fill maps and lists that load
 * creates fresh for each call.
 */
package com.evsanor.dravino.android.core.catalog;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.trx.CategoryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.CountryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperSupplementDbAdapter;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.xml.XmlNode;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;

class CatalogXmlLoader {
    private final Catalog mCatalog;
    private Service mService;

    public CatalogXmlLoader(Catalog catalog) {
        this.mCatalog = catalog;
        // Taken from the catalog once; its id is stamped on every created category, country,
        // newspaper and group.
        mService = catalog.getService();
    }

    /**
     * Static and given the loader so it can run from the Callable in load. It blocks until the
     * request completes, and the parser treats the returned node as possibly null.
     */
    private static XmlNode fetchTitles(CatalogXmlLoader loader) {
        HttpRequestHelper helper = new HttpRequestHelper("get-titles", false, true);
        helper.sendRequest(loader.mService);
        return helper.getResponseNode();
    }

    /**
     * Walks the tree depth-first, keyed by the name attribute. A name seen before updates the
     * stored Category with the new node and parent instead of adding a second entry, so the map
     * ends with one object per name. The category just handled becomes the parent of its child
     * nodes.
     */
    private void parseCategories(HashMap<String, Category> categories, XmlNode node, Category parent) {
        for (XmlNode xmlNode : node.getChildren()) {
            String key = xmlNode.getAttribute("name");
            Category category;
            if (categories.containsKey(key)) {
                category = categories.get(key);
                category.update(xmlNode, parent);
            } else {
                category = Category.Companion.create(mService.getId(), xmlNode, parent);
                categories.put(key, category);
            }
            parseCategories(categories, xmlNode, category);
        }
    }

    private void parseGroup(List<NewspaperGroup> groups, XmlNode xmlNode) {
        for (XmlNode child : xmlNode.getChildren()) {
            NewspaperGroup group = new NewspaperGroup();
            group.serviceId = mService.getId();
            // minItems comes from the enclosing groups node, so all groups from one call share it.
            // parseInt throws if that attribute is missing or not numeric, which fails the load.
            group.minItems = Integer.parseInt(xmlNode.getAttribute("min-items"));
            group.name = child.getAttribute("name");
            for (XmlNode cidNode : child.getChildren()) {
                group.cids.add(cidNode.getAttribute("cid").toLowerCase(Locale.US));
            }
            // A group whose children gave no cids is dropped; kept cids are lowercased with
            // Locale.US.
            if (!group.cids.isEmpty()) {
                groups.add(group);
            }
        }
    }

    public Single<List<Newspaper>> load() {
        // When the online catalog feature is on and the primary service is not offline, the load
        // ends at once with an empty list, and the stored catalog is left as it is.
        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().isOnlineServicesCatalogEnabled()) {
            if (!ServiceLocator.getInstance().getServiceManager().getPrimaryService().isOffline()) {
                Log.v("CatalogXmlLoader", "Skip Catalog loading");
                return Single.just(new ArrayList<>());
            }
        }
        // These collections are captured by the lambdas below. Countries and categories are keyed,
        // so entries repeated across titles are stored once.
        List<Newspaper> newspapers = new LinkedList<>();
        HashMap<String, Country> countries = new HashMap<>();
        HashMap<String, Category> categories = new HashMap<>();
        HashMap<String, Category> regions = new HashMap<>();
        HashMap<String, Integer> featured = new HashMap<>(20);
        List<NewspaperGroup> groups = new ArrayList<>();
        // Fetch the title list in the background, then parse it and store it in the database
        Callable<XmlNode> titlesRequest = () -> fetchTitles(this);
        // subscribeOn puts the blocking request on the io scheduler, and observeOn moves the
        // parsing that follows onto the computation scheduler.
        Single<XmlNode> titles = Single.fromCallable(titlesRequest).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        Function<XmlNode, SingleSource<List<Newspaper>>> parseTitles = given -> {
            XmlNode node = (XmlNode) given;
            Callable<List<Newspaper>> parser = () -> {
                if (node != null) {
                    // Counts newspaper elements in document order from 0, so the third newspaper
                    // gets 2; other elements do not advance it.
                    long order = 0;
                    for (XmlNode xmlNode : node.getChildren()) {
                        String str = xmlNode.getName();
                        switch (str) {
                            case "basecontent-countries":
                                for (XmlNode xmlNode1 : xmlNode.getChildren()) {
                                    // Countries are looked up by the iso attribute among those
                                    // already collected from newspaper elements, so a country not
                                    // yet seen in the document is skipped. Each country found
                                    // becomes a fresh root Category, with the ISO code as both
                                    // arguments, for its regions.
                                    Country country = countries.get(xmlNode1.getAttribute("iso"));
                                    if (country != null) {
                                        parseCategories(regions, xmlNode1, new Category(country.getISOCode(), country.getISOCode()));
                                    }
                                }
                                break;
                            case "basecontent-categories":
                            case "categories":
                                parseCategories(categories, xmlNode, null);
                                break;
                            case "groups":
                                parseGroup(groups, xmlNode);
                                break;
                            case "FeaturedTitles":
                                String featuredTitles = xmlNode.getValue();
                                if (!TextUtils.isEmpty(featuredTitles)) {
                                    // Positions follow list order from 0: "A,b,C" gives a→0, b→1,
                                    // c→2. Items are lowercased but not trimmed, and a repeated
                                    // item keeps its last position.
                                    int featuredOrder = -1;
                                    for (String featuredItem : featuredTitles.split(",")) {
                                        featuredOrder++;
                                        featured.put(featuredItem.toLowerCase(Locale.US), featuredOrder);
                                    }
                                }
                                break;
                            case "newspaper":
                                Newspaper newspaper = Newspaper.create(mService.getId(), xmlNode);
                                newspapers.add(newspaper);
                                long order2 = order + 1;

                                newspaper.setOrder(order);
                                for (XmlNode newspaperChild : xmlNode.getChildren()) {
                                    String childName = newspaperChild.getName();
                                    switch (childName) {
                                        case "parents": {
                                            for (XmlNode parent : newspaperChild.getChildren()) {
                                                // Parent cids are lowercased and empty ones skipped;
                                                // the list is only created once a first cid is
                                                // found.
                                                String cid = parent.getAttribute("cid").toLowerCase(Locale.US);
                                                if (!TextUtils.isEmpty(cid)) {
                                                    if (newspaper.parentCidList == null) {
                                                        newspaper.parentCidList = new ArrayList<>();
                                                    }
                                                    newspaper.parentCidList.add(cid);
                                                }
                                            }
                                            break;
                                        }
                                        case "countries":
                                            for (XmlNode country : newspaperChild.getChildren()) {
                                                Country country2;
                                                // Countries here are keyed by the ISOCode attribute
                                                // and shared across newspapers. Regions under them
                                                // are shared by name through the regions map, which
                                                // the basecontent-countries branch also fills.
                                                if (countries.containsKey(country.getAttribute("ISOCode"))) {
                                                    country2 = countries.get(country.getAttribute("ISOCode"));
                                                } else {
                                                    country2 = Country.create(mService.getId(), country);
                                                    countries.put(country.getAttribute("ISOCode"), country2);
                                                }
                                                if (newspaper.countries == null) {
                                                    newspaper.countries = new ArrayList<>();
                                                }
                                                newspaper.countries.add(country2);
                                                List<XmlNode> regionNodes = country.getChildren();
                                                for (XmlNode child2 : regionNodes) {
                                                    if (child2.getName().equals("region")) {
                                                        if (newspaper.regions == null) {
                                                            newspaper.regions = new ArrayList<>();
                                                        }
                                                        String id = child2.getAttribute("name");
                                                        Category category2;
                                                        if (regions.containsKey(id)) {
                                                            category2 = regions.get(id);
                                                        } else {
                                                            category2 = Category.Companion.create(mService.getId(), child2);
                                                            regions.put(id, category2);
                                                        }
                                                        newspaper.regions.add(category2);
                                                    }
                                                }
                                            }
                                            break;
                                        case "basecontent-categories":
                                        case "categories":
                                            for (XmlNode category : newspaperChild.getChildren()) {
                                                if (newspaper.categories == null) {
                                                    newspaper.categories = new ArrayList<>();
                                                }
                                                String id = category.getAttribute("name");
                                                // The first category with a given name goes into the
                                                // map with order 0 for the table. The newspaper
                                                // always gets its own newly created Category, not
                                                // the map entry.
                                                if (!categories.containsKey(id)) {
                                                    Category category2 = Category.Companion.create(mService.getId(), category);

                                                    category2.setOrder(0);
                                                    categories.put(id, category2);
                                                }
                                                newspaper.categories.add(Category.Companion.create(mService.getId(), category));
                                            }
                                            break;
                                    }
                                }
                                order = order2;
                                break;
                        }
                    }
                    node.clear();
                }
                // Also runs when the response node was null, with an empty list.
                ServiceLocator.getInstance().getNewspaperProvider().readDates(mService.getId(), newspapers);
                SQLiteDatabase database = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
                // Without a database the parsed list is returned and nothing is stored.
                if (database != null) {
                    try {
                        // Clearing and inserting happen in one transaction. If any step throws,
                        // the exception is only logged, setTransactionSuccessful is skipped and
                        // endTransaction rolls the work back, so the old catalog rows stay. The
                        // parsed list is still returned.
                        database.beginTransaction();
                        this.mCatalog.clear(database);
                        for (Newspaper newspaper : newspapers) {
                            // Featured flags are set only when a FeaturedTitles list was present.
                            // Each newspaper is then marked by whether its cid is a key, and its
                            // order is featured.get's result, which is null for cids not in the
                            // list.
                            if (!featured.isEmpty()) {
                                newspaper.setIsFeatured(featured.containsKey(newspaper.getCid()));
                                newspaper.setFeaturedOrder(featured.get(newspaper.getCid()));
                            }
                        }
                        CountryDbAdapter.insertCountries(database, countries.values());
                        CategoryDbAdapter.insertCategories(database, categories.values());
                        CategoryDbAdapter.insertCategories(database, regions.values());
                        ServiceLocator.getInstance().getNewspaperProvider().insertNewspapers(database, newspapers);
                        for (Newspaper newspaper2 : newspapers) {
                            // A newspaper's own parent cid is merged into parentCidList unless it
                            // is empty, equal to its own cid or already listed. For example, cid x
                            // with parent y and list [z] ends as [z, y].
                            if (!TextUtils.isEmpty(newspaper2.getParentCid()) && !newspaper2.getCid().equals(newspaper2.getParentCid())) {
                                if (newspaper2.parentCidList == null) {
                                    newspaper2.parentCidList = new ArrayList<>();
                                }
                                if (!newspaper2.parentCidList.contains(newspaper2.getParentCid())) {
                                    newspaper2.parentCidList.add(newspaper2.getParentCid());
                                }
                            }
                            // Only newspapers with at least one parent cid get supplement rows.
                            if (newspaper2.parentCidList != null) {
                                if (!newspaper2.parentCidList.isEmpty()) {
                                    NewspaperSupplementDbAdapter.insertItems(database, newspaper2.getCid(), mService.getId(), newspaper2.parentCidList);
                                }
                            }
                        }
                        for (NewspaperGroup group : groups) {
                            ServiceLocator.getInstance().getNewspaperGroupDbAdapter().insert(group);
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        Timber.e(e);
                    } finally {
                        database.endTransaction();
                    }
                    return newspapers;
                }
                return newspapers;
            };
            // The parser runs where flatMap invokes it, which is already on the computation
            // scheduler because of the observeOn above.
            return Single.fromCallable(parser).observeOn(Schedulers.computation());
        };
        return titles.flatMap(parseTitles);
    }
}
