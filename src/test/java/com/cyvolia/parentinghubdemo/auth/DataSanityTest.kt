package com.cyvolia.parentinghubdemo.auth

import com.cyvolia.parentinghubdemo.AppTestBase
import com.cyvolia.parentinghubdemo.stubs.server.StandInServer
import com.cyvolia.parentinghubdemo.utils.components.models.SocialAuthResponse
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.LoginRegisterViewModel
import com.cyvolia.parentinghubdemo.utils.services.api.Repository
import com.cyvolia.parentinghubdemo.utils.services.api.Resource
import com.cyvolia.parentinghubdemo.utils.services.api.State
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

/** A view model runs through Repository and Retrofit against the stand-in server. */
class DataSanityTest : AppTestBase() {

    private fun LoginRegisterViewModel.login(username: String, password: String): List<Resource<Response<SocialAuthResponse>>> {
        // Every emitted value is kept, so a test can assert that LOADING came first and DONE came
        // next.
        val seen = ArrayList<Resource<Response<SocialAuthResponse>>>()
        loginRequest("csrf", username, password).observeForever { seen.add(it) }
        waitFor("the login answer") { seen.any { it.state != State.LOADING } }
        return seen
    }

    @Test
    fun registerThenLogInAndReadTheToken() {
        val registered = runBlocking { Repository().registerRequest("Nina", "nina", "nina@example.com", "Perempuan", "rahasia1") }!!
        val user = server.state.userByName("nina")!!
        // The returned token is a key in the server's token map, and it must point to the new
        // user's id.
        assertEquals(user.id, server.state.tokens[registered.body()!!.token])

        val seen = LoginRegisterViewModel().login("nina", "rahasia1")
        assertEquals(listOf(State.LOADING, State.DONE), seen.map { it.state })
        assertEquals(user.id, server.state.tokens[seen.last().data!!.body()!!.token])
    }

    @Test
    fun refusalsReachTheObserverAsErrorsWithTheServersMessage() {
        val vm = LoginRegisterViewModel()
        // No user nina was registered in this test, so login ends as ERROR with the message
        // "failed".
        assertEquals(Resource<Any>(State.ERROR, null, "failed"), vm.login("nina", "rahasia1").last())
        val taken = ArrayList<Resource<Response<SocialAuthResponse>>>()
        vm.registerRequest("Budi", "budi", "b2@example.com", "Laki-laki", "rahasia1").observeForever { taken.add(it) }
        waitFor("the register answer") { taken.any { it.state != State.LOADING } }
        // The refusal's message is the server's text, passed through unchanged.
        assertEquals("Username sudah digunakan", taken.last().message)
        // a server that cannot be reached is reported, not thrown
        val gone = StandInServer().start()
        // The property points at a server that is stopped right after starting, so the view model
        // built next fails to connect and reports ERROR.
        System.setProperty("parentinghub.api.url", gone.baseUrl)
        gone.shutdown()
        assertEquals(State.ERROR, LoginRegisterViewModel().login("budi", "budi12345").last().state)
    }
}
