/*
 * @JvmStatic exposes current to Java as a static getter and setter on ServerConfig.
 */
package app.iris.main.config

/**
 * Hosts of the app's own backend. Settings, not constants: each defaults to the system property of
 * the same name (iris.apiHost, iris.fwHost) or to this machine, and a test or the host can set
 * [current] to point elsewhere (for example at the backend stand-in's port).
 */
object ServerConfig {

    class Hosts(val apiHost: String, val fwHost: String)

    /**
     * The defaults read the system properties once, at first use of the object; later property
     * changes need a new assignment to current.
     */
    @JvmStatic
    var current: Hosts = Hosts(
        System.getProperty("iris.apiHost", "http://127.0.0.1:8080"),
        System.getProperty("iris.fwHost", "http://127.0.0.1:8080")
    )
}
