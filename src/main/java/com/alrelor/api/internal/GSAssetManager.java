/*
 * Keeps a local asset folder in step with the ad units of a DataRepo. It works out which files
 * each unit still needs, deletes files whose name or MD5 no longer matches, and downloads the rest
 * through Loader. readLocalAssetInfo must run first, since it sets the static paths and loads the
 * name-to-MD5 record that later steps compare and rewrite. gatherAssetsInfo then builds per-unit
 * download lists and a sorted list of all known assets, and downloadAssets deletes stale files and
 * runs two download passes. clear stops a running pass and, once the monitor is free, empties all
 * state.
 */
package com.alrelor.api.internal;

import com.alrelor.api.adp.CallBack;
import com.alrelor.api.adp.Loader;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class GSAssetManager {

    private static final String LOG_TAG = "GSAssetManager";
    /**
     * The persisted record holds name=md5 pairs, each followed by '#', as in
     * logo.png=ab12#bg.zip=cd34#.
     */
    private static final String HASH = "#";
    private static final String EQUALS = "=";
    /**
     * A .zip asset is extracted into the assets folder after download, and its folder is matched
     * back to the zip by this suffix.
     */
    private static final String EXTRACT_FILE_EXTN = ".zip";
    /**
     * Maps each asset file name to the MD5 of the copy on disk. It is shared by all instances and
     * mirrored in the asset info file.
     */
    private static final HashMap<String, String> localAssetInfo = new HashMap<String, String>();
    /**
     * Holds the units already handled in the current download pass and is cleared between passes.
     * A unit is added before its assets are fetched, so a linked unit pointing back returns at
     * once.
     */
    private static final Vector<AdUnit> downloadedAdunits = new Vector<AdUnit>();
    private static Paths paths = null;
    /**
     * Holds, per asset name, the callback of the last download started in this cycle. A finished
     * one makes later passes skip that asset.
     */
    private final HashMap<String, CallBack> callBacks = new HashMap<String, CallBack>();
    /**
     * Holds, per ad unit, the asset infos still to download, plus nameless placeholders that only
     * point to a linked unit. Having an entry also marks a unit as already gathered.
     */
    private final HashMap<AdUnit, Vector<AssetInfo>> asssetMap = new HashMap<AdUnit, Vector<AssetInfo>>();
    /**
     * Holds every asset info built during gathering, whether needed or not. It is sorted by name
     * so getInvalidAssets can binary search it.
     */
    private final Vector<AssetInfo> allAssetInfo = new Vector<AssetInfo>();
    private DataRepo dataRepo = null;
    /**
     * clear sets this to end the download loops early. It is volatile so a pass running on another
     * thread sees it.
     */
    private volatile boolean stopDownlaoding = false;
    /**
     * The monitor is held for a whole download pass, so clear empties state only after the pass
     * stops.
     */
    private final Object downlaodMonitor = new Object();

    /**
     * Writes every entry as name=md5# into one string over the asset info file and returns
     * writeFile's result. It relies on the paths set by readLocalAssetInfo.
     */
    private static boolean writeLocalAssetInfo(HashMap<String, String> data) {
        StringBuilder localData = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {

            localData.append(new StringBuilder(String.valueOf(entry.getKey())).append(EQUALS)
                    .append(entry.getValue()).append(HASH));
        }
        return miAPIUtils
                .writeFile(paths.getAssetInfoPath(), localData.toString());
    }

    /**
     * Replaces the in-memory record with the file's contents and stores paths for all later static
     * use. Pieces that do not split into exactly two parts are dropped, so a.png=x1#b.png# gives
     * one entry. Returns the entry count, or 0 when readFile gives null.
     */
    public static int readLocalAssetInfo(Paths paths) {
        int size = 0;
        localAssetInfo.clear();
        GSAssetManager.paths = paths;
        String data = miAPIUtils.readFile(paths.getAssetInfoPath());
        if (data != null) {
            String[] infos = data.split(HASH);
            String[] key_value;
            for (String info : infos) {
                key_value = info.split(EQUALS);
                if (key_value.length == 2) {
                    localAssetInfo.put(key_value[0], key_value[1]);
                }
            }
            size = localAssetInfo.size();
        }
        return size;
    }

    /**
     * True only when a record exists for the name and equals the asset's MD5 ignoring case. A null
     * info gives false.
     */
    private static boolean md5Matches(AssetInfo assetinfo) {
        boolean matches = false;

        if (assetinfo != null) {
            String localMd5 = localAssetInfo.get(assetinfo.assetName);
            if (localMd5 != null && localMd5.equalsIgnoreCase(assetinfo.md5))
                matches = true;
        }
        return matches;
    }


    /**
     * Both paths are resolved canonically, and the target must lie under the base. With base
     * /d/assets and name ../x.png the target resolves to /d/x.png, which does not start with
     * /d/assets/, so the result is false. An IOException also gives false.
     */
    private static boolean staysInFolder(String base, String name) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(base, name).getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator)
                    ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A zip asset is checked through its name with .zip removed, which is its extracted folder. A
     * missing file drops Loader's saved state and needs a download. A present file with a matching
     * MD5 needs one only if Loader does not mark it downloaded, and a present file with another
     * MD5 always needs one.
     */
    private static boolean needsDownload(AssetInfo assetinfo) {
        boolean needed = true;

        String filepath = new StringBuilder(String.valueOf(paths.getAssetsPath())).append(
                assetinfo.assetName).toString();
        String actualFile = filepath.replace(GSAssetManager.EXTRACT_FILE_EXTN,
                "");

        if (!miAPIUtils.fileExists(actualFile)) {
            Loader.deleteState(filepath);
        } else if (md5Matches(assetinfo)) {
            needed = !Loader.isDownloaded(filepath);
        }
        return needed;
    }

    /**
     * Adds one asset's infos to allAssetInfo and, when needed, to assetinfos, and points the
     * asset's local paths into the assets folder. Returns true only if its linked unit, click
     * image and main file all need nothing.
     */
    private boolean gatherAssetInfo(Asset asset, Vector<AssetInfo> assetinfos,
                                    boolean restricted, String assetBaseUrl) {

        if (asset.hasStream()) {
            // The stream path becomes a full URL by prefixing the base URL.
            asset.setStreamPath(assetBaseUrl + asset.getStreamPath());
            GSLogger.debug(LOG_TAG, "Setting stream path to => "
                    + asset.getStreamPath());
        }

        AdUnit linkedAdUnit;
        boolean ready = true;
        // Any linked unit is gathered first, and its readiness feeds into this asset's.
        linkedAdUnit = dataRepo.getAdUnit(asset.getLinkendAdUnitId());
        if (linkedAdUnit != null) {
            GSLogger.debug(LOG_TAG,
                    "Gathering for Linked Adunit " + linkedAdUnit.getId());
            ready = gatherAssetsInfo(linkedAdUnit, assetBaseUrl) && ready;
        }

        // A click image is gathered only for non-video assets that have a click name, and it is
        // stored as a separate file.
        String ctaName = asset.isVideo() ? null : asset.getName(true);
        if (ctaName != null) {
            AssetInfo ctaassetinfo;
            ctaassetinfo = new AssetInfo(asset.getSourcePath(true), ctaName,
                    asset.getMd5(true), null, false);
            asset.setPath(new StringBuilder(String.valueOf(paths.getAssetsPath()))
                    .append(ctaName).toString(), true);

            allAssetInfo.add(ctaassetinfo);
            if (needsDownload(ctaassetinfo)) {
                ready = false;
                GSLogger.debug(LOG_TAG, "Added to download List => " + ctaName);
                assetinfos.add(ctaassetinfo);
            }
        }

        AssetInfo assetinfo;

        String assetName = asset.getName(false);
        // The main info carries the linked unit, so downloading this asset fetches that unit
        // first.
        assetinfo = new AssetInfo(asset.getSourcePath(false), assetName,
                asset.getMd5(false), linkedAdUnit, asset.hasStream());

        asset.setPath(new StringBuilder(String.valueOf(paths.getAssetsPath())).append(
                asset.getName(false)).toString(), false);
        allAssetInfo.add(assetinfo);
        // Only primary assets of a restricted unit type wait for Wi-Fi.
        assetinfo.restricted = restricted && asset.isPrimary();

        // When anything earlier is pending, the main info is queued without an MD5 check, even
        // with a null name, so the linked unit still gets fetched. downloadAssets skips the file
        // itself when the name is null.
        if (!ready) {
            GSLogger.debug(LOG_TAG,
                    "Added to download List =>" + assetinfo.assetName);
            assetinfos.add(assetinfo);
        } else if (assetName != null) {
            if (needsDownload(assetinfo)) {
                ready = false;
                GSLogger.error(LOG_TAG,
                        "Added to download List =>" + assetinfo.assetName);
                assetinfos.add(assetinfo);
            }
        }

        return ready;
    }

    private void clearAssetInfo() {
        callBacks.clear();
        asssetMap.clear();
        allAssetInfo.clear();
    }

    /**
     * Builds one unit's download list only once. The map entry is made before recursing, so a unit
     * met again, even through a loop of links, returns its stored downloaded flag. The readiness
     * computed here is stored with setDownloaded.
     */
    private boolean gatherAssetsInfo(AdUnit adunit, String assetBaseUrl) {
        GSLogger.debug(LOG_TAG,
                "Gathering Asset Info for Adunit => " + adunit.getId());

        Vector<AssetInfo> infos = asssetMap.get(adunit);
        boolean ready = false;
        if (infos == null) {
            infos = new Vector<GSAssetManager.AssetInfo>();
            asssetMap.put(adunit, infos);

            Inventory inv = dataRepo.getInventory();
            boolean restricted = false;
            if (inv != null) {
                // Without an inventory, no asset is restricted.
                restricted = inv.isRestrictedAdUnitType(adunit.getType());
            }

            ready = true;

            AdUnit linkedAdUnit;
            for (Scene scene : adunit.getScenes()) {
                GSLogger.debug(LOG_TAG, "Scene => " + scene.getId());
                for (Asset asset : scene.getAssets()) {
                    // The call comes before &&, so every asset is gathered even after one is not
                    // ready.
                    ready = gatherAssetInfo(asset, infos, restricted,
                            assetBaseUrl)
                            && ready;
                }
                // handling autoAction scene
                linkedAdUnit = dataRepo.getAdUnit(scene.getLinkendAdUnitId());
                if (linkedAdUnit != null) {
                    GSLogger.debug(LOG_TAG,
                            "Auto Action => " + linkedAdUnit.getId());

                    // Here ready is tested first, so the auto-action unit is gathered only while
                    // this unit is still ready.
                    ready = ready
                            && gatherAssetsInfo(linkedAdUnit, assetBaseUrl);
                    // A nameless placeholder makes downloadAssets fetch the undownloaded linked
                    // unit before going on.
                    if (!linkedAdUnit.isDownloaded()) {
                        infos.add(new AssetInfo(null, null, null, linkedAdUnit,
                                false));
                    }
                }
            }
            adunit.setDownloaded(ready);
            if (!ready) {
                GSLogger.error(LOG_TAG,
                        adunit.getId() + " Adunit Ready =>" + ready);
            } else {
                GSLogger.debug(LOG_TAG,
                        adunit.getId() + " Adunit Ready =>" + ready);
            }
        } else {
            GSLogger.debug(LOG_TAG, adunit.getId() + " Adunit already Parsed");
            ready = adunit.isDownloaded();
        }
        return ready;
    }

    /**
     * Starts a fresh cycle by clearing lists and callbacks, gathering every unit of the repo, then
     * sorting allAssetInfo by name for getInvalidAssets. The local record is kept. Always returns
     * 1.
     */
    int gatherAssetsInfo(DataRepo datarepo, String assetBaseUrl) {
        clearAssetInfo();
        dataRepo = datarepo;
        for (AdUnit adunit : dataRepo.getAdUnits().values())
            gatherAssetsInfo(adunit, assetBaseUrl);

        Collections.sort(allAssetInfo);
        return 1;
    }

    /**
     * Marks each entry in the assets folder that no gathered asset names, or whose MD5 differs
     * from the record. A folder gets .zip appended first, so an extracted folder intro matches
     * asset intro.zip. allAssetInfo must already be sorted, as gatherAssetsInfo leaves it. One
     * probe info is reused for every name.
     */
    private Vector<String> getInvalidAssets(File[] assets) {
        Vector<String> invalid = new Vector<String>();
        AssetInfo temp;
        temp = new AssetInfo(null, null, null, null, false);
        int index;
        AssetInfo found;
        for (File asset : assets) {
            temp.assetName = asset.getName();

            if (asset.isDirectory())
                temp.assetName = new StringBuilder(String.valueOf(temp.assetName)).append(
                        EXTRACT_FILE_EXTN).toString();

            index = Collections.binarySearch(allAssetInfo, temp);

            found = (index < 0) ? null : allAssetInfo.get(index);
            if (found == null || !md5Matches(found)) {
                GSLogger.debug(LOG_TAG, "Found = " + (found != null)
                        + "MD5 Changed = " + !md5Matches(found));

                invalid.add(asset.getName());
            }
        }
        return invalid;
    }

    private int deleteInvalidAssets() {
        int count = 0;
        File directory = new File(paths.getAssetsPath());
        // listFiles gives null when the folder is absent or unreadable, and then nothing is
        // deleted.
        File[] assets = directory.listFiles();
        if (assets != null) {
            Vector<String> invalidassets = getInvalidAssets(assets);

            String assetfilename;

            String basePath = paths.getAssetsPath();
            for (String assetname : invalidassets) {
                assetfilename = new StringBuilder(String.valueOf(basePath)).append(assetname)
                        .toString();
                if (!miAPIUtils.removeAsset(assetfilename)) {
                    GSLogger.error(LOG_TAG, "Can't delete file => "
                            + basePath + assetname);
                } else {
                    GSLogger.debug(LOG_TAG, "Invalid Asset Deleted => "
                            + basePath + assetname);
                    // A deleted entry loses its record and Loader state, and the record file is
                    // rewritten once if at least one entry went.
                    localAssetInfo.remove(assetname);
                    Loader.deleteState(new StringBuilder(String.valueOf(basePath)).append(
                            assetname).toString());
                    count++;
                }

            }
            if (count > 0) {
                writeLocalAssetInfo(localAssetInfo);
            }
        }
        return count;

    }

    /**
     * Downloads one unit's pending assets in order and returns true when all needed ones arrived.
     * A unit with no list, or one already handled this pass, returns true at once. So does an
     * already-downloaded unit in the on-demand pass.
     */
    private boolean downloadAssets(AdUnit adunit, String assetBaseUrl,
                                   boolean downloadOnDemandAssets) {
        GSLogger.debug(LOG_TAG,
                "Downloading for adunit = " + adunit.getId());

        Vector<AssetInfo> infos = asssetMap.get(adunit);
        boolean result = true;
        if (infos == null || infos.isEmpty()) {
            GSLogger.error(LOG_TAG, "Asset list is empty");
        } else if (downloadOnDemandAssets && adunit.isDownloaded()) {
            GSLogger.debug(LOG_TAG, "Adunit already downloaded");
        } else if (downloadedAdunits.contains(adunit)) {
            GSLogger.debug(LOG_TAG, "Adunit already downloaded");
        } else {
            // The unit is marked before the loop, so a linked unit that links back returns at once
            // instead of recursing.
            downloadedAdunits.add(adunit);
            String targetBase = paths.getAssetsPath();
            GSLogger.debug(LOG_TAG,
                    "Downloading AdUnit =>" + adunit.getId());

            AssetInfo assetinfo;
            result = true;

            DeviceMonitor dmonitor = DeviceMonitor.getInstance();
            boolean isConnected;
            boolean isWifiEnabled;
            CallBack cb;
            String fromUrl;
            String targetFile;
            Vector<AssetInfo> downloaded = new Vector<AssetInfo>();
            boolean missed = false;
            for (Iterator<AssetInfo> iter = infos.iterator(); iter.hasNext(); ) {
                assetinfo = iter.next();
                if (stopDownlaoding) {
                    GSLogger.error(LOG_TAG, "Downloading Stopped");
                    result = false;
                    break;
                }

                isConnected = dmonitor.isConnectedToNetwork();
                // Without network the asset is left and the loop goes on. missed makes the final
                // result false, but later assets are still tried.
                if (!isConnected) {
                    GSLogger.error(LOG_TAG, "No Connectivity");
                    result = false;
                    missed = true;
                    continue;
                }

                isWifiEnabled = isConnected && dmonitor.hasWifiConnection();

                if (assetinfo.linkedAdUnit != null
                        && !assetinfo.linkedAdUnit.isDownloaded()) {
                    GSLogger
                            .debug(LOG_TAG, "Downloading Linked AdUnit =>"
                                    + assetinfo.linkedAdUnit.getId());
                    // The linked unit downloads first, and if it fails this unit stops.
                    if (!downloadAssets(assetinfo.linkedAdUnit, assetBaseUrl,
                            downloadOnDemandAssets)) {
                        GSLogger
                                .error(LOG_TAG, "Linked AdUnit Download Falied");

                        result = false;
                        break;
                    }
                }

                // Nameless placeholder infos exist only for the linked unit handled above.
                if (assetinfo.assetName == null)
                    continue;
                // skip assets that are already downloaded
                cb = callBacks.get(assetinfo.assetName);
                if (cb != null && cb.isDownloaded())
                    continue;

                // The on-demand pass leaves streamable assets to the second pass.
                if (downloadOnDemandAssets && assetinfo.streamable) {
                    GSLogger.debug(LOG_TAG, assetinfo.assetPath
                            + " => Skipped as streamble");
                    continue;
                }

                // Without Wi-Fi, restricted assets are skipped rather than failed, so the unit can
                // still count as downloaded.
                if (assetinfo.restricted && !isWifiEnabled) {
                    GSLogger.debug(LOG_TAG,
                            "Restricted asset skipped due to non wifi");
                    continue;
                }
                // A name that resolves outside the assets folder ends this unit with false before
                // any download.
                if (!staysInFolder(targetBase, assetinfo.assetName)) {
                    GSLogger.error(LOG_TAG, "Invalid asset name => "
                            + assetinfo.assetName);
                    result = false;
                    break;
                }
                cb = new CallBack();
                fromUrl = new StringBuilder(String.valueOf(assetBaseUrl))
                        .append(assetinfo.assetPath).toString();
                targetFile = new StringBuilder(String.valueOf(targetBase))
                        .append(assetinfo.assetName).toString();
                callBacks.put(assetinfo.assetName, cb);
                GSLogger.debug(LOG_TAG,
                        new StringBuilder("Downloading from => ").append(
                                fromUrl).toString());
                // waitForFinish blocks, so each asset finishes before the next one starts.
                Loader.download(fromUrl, targetFile, cb);
                cb.waitForFinish();

                if (!cb.isDownloaded()) {
                    GSLogger.error(LOG_TAG,
                            new StringBuilder("Can't download file => ")
                                    .append(fromUrl).toString());
                    GSLogger.error(LOG_TAG, "\tReason => " + cb.getFailureMsg());
                    result = false;
                } else {
                    GSLogger.debug(LOG_TAG,
                            new StringBuilder("Downloaded => ").append(
                                    targetFile).append(" Skipped: ").append(
                                    cb.isSkipped()).toString());
                    // A .zip download that the callback does not report as skipped is unpacked
                    // into the assets folder, then the zip is removed. The result is true only if
                    // at least one file came out.
                    if (fromUrl.contains(EXTRACT_FILE_EXTN)
                            && !cb.isSkipped()) {
                        int cnt = miAPIUtils.extract(targetFile, targetBase);
                        GSLogger.debug(LOG_TAG,
                                new StringBuilder("Extracted Files = ").append(
                                        cnt).toString());
                        result = cnt > 0;
                        boolean removed = miAPIUtils.removeAsset(targetFile);
                        GSLogger.debug(LOG_TAG,
                                new StringBuilder("Removed Zip File = ").append(
                                        targetFile).append("=>")
                                        .append(removed).toString());
                    } else {
                        result = true;
                    }
                }
                // Each success is recorded and the record file rewritten at once, so the file
                // lists each asset as it lands. A failure ends the loop.
                if (result) {
                    localAssetInfo.put(assetinfo.assetName, assetinfo.md5);
                    writeLocalAssetInfo(localAssetInfo);
                    downloaded.add(assetinfo);
                } else
                    break;

            }
            // For example, if one of three assets had no network, result is true after the loop
            // but missed turns it false.
            result = result && !missed;
            if (result) {
                GSLogger.debug(LOG_TAG,
                        new StringBuilder("Adunit Downlaoded =>")
                                .append(result).toString());
            } else {
                GSLogger.error(LOG_TAG,
                        new StringBuilder("Adunit Downlaoded =>")
                                .append(result).toString());
            }
            // Only the on-demand pass updates the unit's flag; the full pass leaves it alone.
            if (downloadOnDemandAssets)
                adunit.setDownloaded(result);

            // Downloaded infos leave the unit's list, so the next pass only sees what is still
            // missing.
            infos.removeAll(downloaded);
        }
        return result;
    }

    /**
     * The stop flag is set first so a running pass breaks out. clear then waits on the monitor
     * until the pass ends before emptying the lists, callbacks, record and handled units.
     */
    void clear() {
        stopDownlaoding = true;
        synchronized (downlaodMonitor) {
            clearAssetInfo();
            localAssetInfo.clear();
            downloadedAdunits.clear();
        }
    }

    /**
     * Runs one pass over every gathered unit while holding the monitor. The on-demand pass skips
     * units already marked downloaded.
     */
    private void downloadAssets(String assetBaseUrl,
                                boolean downloadOnDemandAssets) {
        synchronized (downlaodMonitor) {
            GSLogger.debug(LOG_TAG, "Downloading Started Minimal =>"
                    + downloadOnDemandAssets);
            for (AdUnit adunit : asssetMap.keySet()) {
                if (stopDownlaoding) {
                    GSLogger.debug(LOG_TAG, "Downloading Stopped");
                    break;
                }
                if (downloadOnDemandAssets && adunit.isDownloaded()) {
                    continue;
                }
                downloadAssets(adunit, assetBaseUrl, downloadOnDemandAssets);
            }
            GSLogger.debug(LOG_TAG, "Download Complete Minimal =>"
                    + downloadOnDemandAssets);
        }
    }

    /**
     * Runs the full cycle after gatherAssetsInfo: it clears the stop flag, deletes stale files,
     * then runs the on-demand pass and the full pass. Handled units are cleared before each pass
     * so both visit every unit. Always returns 1.
     */
    int downloadAssets(String assetBaseUrl) {
        stopDownlaoding = false;
        deleteInvalidAssets();
        downloadedAdunits.clear();
        downloadAssets(assetBaseUrl, true);
        downloadedAdunits.clear();
        downloadAssets(assetBaseUrl, false);
        return 1;
    }

    /**
     * Describes one file to fetch: its source path under the base URL, local name and expected
     * MD5. It also holds an optional linked unit to fetch first, plus the stream and Wi-Fi flags.
     */
    private final class AssetInfo implements Comparable<AssetInfo> {
        String assetName;
        String md5;
        String assetPath;
        AdUnit linkedAdUnit;
        boolean streamable;
        boolean restricted;

        public AssetInfo(String assetpath, String assetname, String md5,
                         AdUnit linkAdUnit, boolean hasStream) {
            this.assetPath = assetpath;
            this.assetName = assetname;
            this.md5 = md5;
            this.linkedAdUnit = linkAdUnit;
            this.streamable = hasStream;
        }

        /**
         * Null names sort as the text Empty, so placeholders with no name can still be sorted and
         * searched.
         */
        private String assetName() {
            return assetName == null ? "Empty" : assetName;
        }

        @Override
        public int compareTo(AssetInfo another) {
            return this.assetName().compareTo(another.assetName());
        }
    }
}
