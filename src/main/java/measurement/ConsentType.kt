package measurement

/**
 * The consent types measurement keeps a setting for, in the order their codes are written
 * (Dispatcher2 kind 2 builds "1" plus one source code per type in this order).
 */
enum class ConsentType(val storageName: String) {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage"),
    AD_USER_DATA("ad_user_data"),
    AD_PERSONALIZATION("ad_personalization");
}
