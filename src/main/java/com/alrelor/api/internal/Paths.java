package com.alrelor.api.internal;

import java.io.File;

/**
 * Single source of the SDK's storage locations, all under one base directory.
 */
public class Paths {
	private static final String BaseDir = "/gsmedia/";
	private static final String CampaignsFile = "campaigns.txt";
	private static final String AssetsDir = "assets/";
	private static final String ReportsDir = "reports/";
	private static final String VersionCheckFile = "versioncheck.txt";
	private static final String InventoryFile = "inventory.txt";
	private static final String CampaignStatsFile = "campaingnstat.txt";
	private static final String CacheStatsFile = "cachestat.txt";
	private static final String AssetInfoFile = "assetinfo.txt";

	private String basePath;
	private static Paths thisInstance;

	/**
	 * Returns true if the path already exists or mkdirs succeeded. An existing plain file at that
	 * path also counts as success.
	 */
	private static boolean createFolders(String filePathName) {
		File fileObject = new File(filePathName);
		if (!fileObject.exists()) {
			return fileObject.mkdirs();
		}
		return true;
	}

	/***
	 * Returns instance of Paths class
	 * 
	 */
	public static synchronized Paths getInstance() {
		if (thisInstance == null) {
			thisInstance = new Paths();
		}
		return thisInstance;
	}

	/***
	 * Sets up directories
	 * 
	 */
	public void setUpPaths(String basePath) {
		this.basePath = basePath + BaseDir;
		// Only the assets and reports folders are created, and a failed mkdirs is ignored. The
		// .txt files are not created here.
		createFolders(this.getAssetsPath());
		createFolders(this.getReportsPath());
	}

	/***
	 * Returns Base path of the directory
	 * 
	 * @return Base path of the directory
	 */
	public String getBasePath() {
		return basePath;
	}

	/***
	 * Returns campaigns file path.
	 * 
	 * @return Campaign file path
	 */
	public String getCampaignsPath() {
		// basePath already ends with "/", so file names are appended directly.
		return basePath + CampaignsFile;
	}

	/***
	 * Returns path where the assets are stored.
	 * 
	 * @return path where the assets are stored.
	 */
	public String getAssetsPath() {
		return basePath + AssetsDir;
	}

	/***
	 * Returns path where the Reports are stored.
	 * 
	 * @return path where the Reports are stored.
	 */
	public String getReportsPath() {
		return basePath + ReportsDir;
	}

	/***
	 * Returns version check file path i.e Version info.
	 * 
	 * @return version check file path
	 */
	public String getVersionCheckPath() {
		return basePath + VersionCheckFile;
	}

	/***
	 * Returns Inventory File Path
	 * 
	 * @return Inventory File Path
	 */
	public String getInventoryPath() {
		return basePath + InventoryFile;
	}

	/***
	 * Returns Campaign Stats path
	 * 
	 * @return Campaign Stats path
	 */
	public String getCampaignStatsPath() {
		return basePath + CampaignStatsFile;
	}

	/***
	 * Returns Cache Stats file path
	 * 
	 * @return Cache Stats file path
	 */
	public String getCacheStatsPath() {
		return basePath + CacheStatsFile;
	}

	/***
	 * Returns Asset Info file path
	 * 
	 * @return Asset Info file path
	 */
	public String getAssetInfoPath() {
		return basePath + AssetInfoFile;
	}

}
