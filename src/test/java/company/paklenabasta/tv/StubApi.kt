package company.paklenabasta.tv

import org.junit.rules.ExternalResource
import stubs.StubApiServer

/** Starts the stub API server on 127.0.0.1 for one test and points the app's API at it. */
class StubApi : ExternalResource() {
    lateinit var server: StubApiServer

    override fun before() {
        server = StubApiServer()
        System.setProperty("pbtv.api", server.base)
    }

    override fun after() {
        server.close()
        System.clearProperty("pbtv.api")
    }
}
