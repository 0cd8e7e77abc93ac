package com.evsanor.dravino.android.core.resources;

import android.content.Context;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A service that get-base-urls names (with a version and its urls; the bundled
 * resources/get-base-urls.xml gives the defaults). Services marked for download are zips that
 * ResourceUrlDownloader installs into their directory; the others are base URLs of online
 * services. SERVICES holds them all by name.
 */
public class ResourceUrl {

    public static final Map<String, ResourceUrl> SERVICES = new HashMap<>();

    public static final OnlineServices ONLINE_SERVICES = register(new OnlineServices());
    public static final Dialogs DIALOGS = register(new Dialogs());
    public static final LogsUpload LOGS_UPLOAD = register(new LogsUpload());
    public static final ResourceUrl ARTICLE_HTML = register(new ResourceUrl("ArticleHtml", true));
    public static final ResourceUrl BOOK_CATALOG_SERVICE = register(new ResourceUrl("BookCatalogService", false));
    public static final ResourceUrl BOOK_ACCESS_SERVICE = register(new ResourceUrl("BookAccessService", false));
    public static final ResourceUrl BOOK_PURCHASE_SERVICE = register(new ResourceUrl("BookPurchaseService", false));
    public static final ResourceUrl BOOK_SERVICES = register(new ResourceUrl("BookServices", false));
    public static final ResourceUrl BOOK_USERS_SERVICE = register(new ResourceUrl("BookUsersService", false));
    public static final BookEventServices BOOK_EVENT_SERVICES = register(new BookEventServices());
    public static final GamePlayService GAME_PLAY_SERVICE = register(new GamePlayService());

    private static <T extends ResourceUrl> T register(T resourceUrl) {
        SERVICES.put(resourceUrl.service, resourceUrl);
        return resourceUrl;
    }

    public final String service;
    /** The version get-base-urls announces. */
    public String onlineVersion = "";
    private final boolean mNeedDownload;
    private final List<String> mUrlList = new CopyOnWriteArrayList<>();
    private String mVersion;

    public ResourceUrl(String service, boolean needDownload) {
        this.service = service;
        mNeedDownload = needDownload;
    }

    public String getUrl() {
        return mUrlList.isEmpty() ? null : mUrlList.get(0);
    }

    public List<String> getUrlList() {
        return mUrlList;
    }

    public void clearUrl() {
        mUrlList.clear();
    }

    public void addUrl(String url) {
        mUrlList.add(url);
    }

    public boolean needDownload() {
        return mNeedDownload;
    }

    /** The installed version, as ResourceUrlDownloader keeps it under the service name. */
    public String getVersion() {
        if (mVersion == null) {
            mVersion = ServiceLocator.getInstance().getContext()
                    .getSharedPreferences(ResourceUrlDownloader.SETTINGS_RESOURCES_URL_DOWNLOADER, Context.MODE_PRIVATE)
                    .getString(service, "");
        }
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    /** Where the service's zip is installed. */
    public File getDirectory() {
        return new File(DataStorageHelper.getDataDir(true), "resources/" + service);
    }

    private File getDoneFile() {
        return new File(getDirectory(), ".done");
    }

    public boolean isDownloaded() {
        return getDoneFile().exists();
    }

    /** Marks the zip as installed. */
    public void done() {
        try {
            getDoneFile().createNewFile();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is above "1.9"); a missing part
     * counts as 0, and a part that is no number compares as text.
     */
    public static int compareVersions(String version1, String version2) {
        String[] parts1 = TextUtils.isEmpty(version1) ? new String[0] : version1.split("\\.");
        String[] parts2 = TextUtils.isEmpty(version2) ? new String[0] : version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            String part1 = i < parts1.length ? parts1[i] : "0";
            String part2 = i < parts2.length ? parts2[i] : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(part1), Long.parseLong(part2));
            } catch (NumberFormatException e) {
                result = part1.compareTo(part2);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /** The JSON online services; requests carry the token as accessToken. */
    public static class OnlineServices extends ResourceUrl {
        public OnlineServices() {
            super("OnlineServices", false);
        }

        /** The service's own online view URL when it has one, else the one get-base-urls gave. */
        public String getOnlineViewUrl(Service service) {
            if (service != null && !TextUtils.isEmpty(service.getOnlineViewUrl())) {
                return service.getOnlineViewUrl();
            }
            return getUrl();
        }

        public String getServiceUrl(Service service, String token, String path) {
            String baseUrl = getOnlineViewUrl(service);
            return TextUtils.isEmpty(baseUrl) ? null : baseUrl + path + "?accessToken=" + token;
        }

        /** Exchanges a get-auth-ticket ticket for a token. */
        public String getTokenUrl(Service service, String ticket) {
            String baseUrl = getOnlineViewUrl(service);
            return TextUtils.isEmpty(baseUrl) ? null : baseUrl + "Auth/GetToken?ticket=" + ticket;
        }
    }

    /** Dialog pages, installed from a zip. */
    public static class Dialogs extends ResourceUrl {
        public Dialogs() {
            super("Dialogs", true);
        }

        public File getLearnMoreOffine() {
            return new File(getDirectory(), "learn_more_offline.html");
        }
    }

    public static class LogsUpload extends ResourceUrl {
        public LogsUpload() {
            super("LogsUpload", false);
        }

        public String getLogsUploadUrl() {
            return getUrl();
        }
    }

    public static class BookEventServices extends ResourceUrl {
        public BookEventServices() {
            super("BookEventServices", false);
        }

        public String getServiceUrl(String token, String path) {
            String baseUrl = getUrl();
            return TextUtils.isEmpty(baseUrl) ? null : baseUrl + path + "?accessToken=" + token;
        }
    }

    public static class GamePlayService extends ResourceUrl {
        public GamePlayService() {
            super("GamePlayService", false);
        }

        public String getGameBaseUrl() {
            return getUrl();
        }
    }
}
