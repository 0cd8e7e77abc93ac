package provider

/** What checkPlayServicesStatus got from updating the security provider through Play services. */
enum class ProviderInstallResult {
    PROVIDER_INSTALLED,
    PROVIDER_RECOVERABLE_ERROR,
    PROVIDER_ERROR,
}
