/*
 * Collects, as string constants, the JSON field names and request values used to build and read
 * messages, so every caller uses the same spelling for each key. Public constants can be used from
 * any package. Protected ones are visible only inside this package, because the class is final and
 * can have no subclasses.
 */
package com.alrelor.api.internal;

public final class JsonKeys {
	public final static String Type = "type";
	public final static String Url = "url";
	public final static String Campaigns = "campaigns";
	public final static String UsageReports = "usageReports";
	protected final static String InvVersion = "invVersion";
	protected final static String MetaDataVersion = "mdVersion";
	protected final static String ConfigVersion = "configVersion";
	protected final static String Primary = "primary";
	protected final static String PriorityClass = "priorityClass";
	/**
	 * The identifier is Prority, but the key string it holds is priority.
	 */
	protected final static String Prority = "priority";
	protected final static String CampaignTypes="campaignTypes";
	/**
	 * Endtime ("endtime") and EndTime ("endTime") differ only in case. JSON keys are
	 * case-sensitive, so picking the wrong constant reads or writes a different field.
	 */
	public final static String Endtime = "endtime";
	/**
	 * Generic version key, distinct from the invVersion, mdVersion and configVersion keys above.
	 */
	public final static String Version = "version";
	public final static String Inventory = "inventory";
	public final static String Starttime = "starttime";
	public final static String Runtime = "runtime";
	protected final static String AutoAction = "autoaction";
	public final static String Landing = "landing";
	public final static String UsageEvent = "usageevent";
	public final static String Redirect = "redirect";
	protected final static String AdEvent = "adevent";
	protected final static String Time = "time";
	public final static String Config = "config";
	public final static String Hostname = "hostname";
	public final static String Appkey = "appKey";
	public final static String Appname = "appname";
	public final static String AppVersion = "appVersion";
	public final static String lastSessionNo = "lastSessionNo";
		/**
		 * Holds "location", while Location further down holds "loc", so the two constants name
		 * different fields.
		 */
		public final static String UserLocation = "location";
	/**
	 * This key and AssetUrl are upper-case strings, unlike the camel-case and lower-case keys
	 * around them.
	 */
	public final static String StreamUrl = "STREAMING_URL";
	public final static String AssetUrl = "ASSET_URL";
	protected final static String UDID = "udid";
	public final static String Devid = "devid";
	public final static String Pages = "pages";
	/**
	 * X, Y, Width and Height map to the single letters x, y, w and h, so the constant name is not
	 * the key text.
	 */
	protected final static String X = "x";
	protected final static String Y = "y";
	protected final static String Width = "w";
	protected final static String Height = "h";
	public final static String EndTime = "endTime";
	protected final static String AdUnits = "adunits";
	protected final static String Opportunities = "opportunities";
	protected final static String Events="events";
	protected final static String Target="target";
	protected final static String Impression="impression";
	protected final static String Location="loc";
	protected final static String Assets="assets";
	protected final static String Cta="cta";
	protected final static String Color="color";
	public final static String Report="report";
	protected final static String Id="id";
	/**
	 * The constant is named Order but the key is "z"; likewise Alpha below maps to "a".
	 */
	protected final static String Order = "z";
	protected final static String Md5="md5";
	protected final static String Opportunity="opportunity";
	protected final static String Age="age";
	protected final static String Days="days";
	protected final static String Scenes = "scenes";
	protected final static String RestrictedAU = "restrictedAU";
	protected final static String FreeTyping = "freeTyping";
	protected final static String SessionInterval="sessionInt";
	/**
	 * Holds "adUnit", a different key from AdUnits ("adunits").
	 */
	protected final static String AdUnitId="adUnit"; 
	protected final static String Campaign = "campaign"; 
	protected final static String Seed="seed";
	protected final static String Navbar = "navbar";
	protected final static String LicenseExpiration="licenseExpiration";
	protected final static String LicenseState ="licenseState";
	protected final static String LicenseSignature = "licenseSignature";
	protected final static String CapPerDay = "capPerDay";
	protected final static String CapPerLife = "capPerLife";
	protected final static String Placement = "placement";
	/**
	 * Names the reply field that holds the Base64 X.509 public key. LicenseValidator.getPublicKey
	 * reads it and passes it to decodeKey.
	 */
	protected final static String X509="x509";
	protected final static String DayTimes="daytimes";
	protected final static String Alpha="a";
	protected final static String VideoPlayed="videoplayed";
	protected final static String SubCategories="subcategories";
	public final static String SubCategory="subcategory";
	protected final static String Param="param";
	protected final static String List="list";
	/**
	 * LicenseValidator puts this key with the PublicKey value, so its public-key request body is
	 * {"request":"publicKey"}.
	 */
	public final static String Request="request";
	public final static String Response = "response";
	/**
	 * Used as a request value, not as a key, in LicenseValidator.getPublicKey.
	 */
	protected final static String PublicKey ="publicKey";
	protected final static String StreamPath="stream";
	protected final static String PerSlot="perSlot";
	protected final static String Threshold="threshold";
	protected final static String Slots="slots";
	protected final static String VersionCheck="versionCheck";
	
	protected final static String Web="web";
	
	protected final static String MetaData = "metadata";
	protected final static String VideoClips = "videoClips";
	protected final static String VideoFilter="videoFilter";
	protected final static String Clicked="clicked";
	
	protected final static String Duration="duration";
	protected final static String NavBarDelay="navBarDelay";
	protected final static String Delay = "delay";
	/**
	 * Holds "scene", singular, while Scenes holds "scenes".
	 */
	protected final static String Sceneid="scene";
	protected final static String Auto="auto";
	protected final static String Gender="gender";
	
}
