package co.brivedex.imis.core.network.config

/** What the app tells the server about itself, and where the server is. */
data class NetworkConfig(
    val baseUrl: String,
    val appName: String,
    val appVersionName: String,
    val appVersionCode: Int,
    val language: String,
)
