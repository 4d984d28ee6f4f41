package backend

/**
 * One replacement server for the whole test run, with the app's URL setting pointing at it: the
 * request queue and TokenManager are process-wide singletons, and TokenManager keeps the plans' keys
 * of the first server it asked.
 */
object TestBackend {
    val server = BackendServer()

    init {
        // Set in init, so touching TestBackend.server anywhere starts the server and points the
        // URL setting at it first.
        System.setProperty("pgpp.backend.url", server.start())
    }
}
