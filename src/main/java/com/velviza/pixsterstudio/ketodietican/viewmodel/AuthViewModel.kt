/*
 * Each call method launches in viewModelScope, sets its flow to Resource.Loading, then replaces
 * that with the Resource returned by AuthInterface. Anonymous and email login share login; email
 * sign-up, Google sign-up and account linking share signup. null on a flow means nothing is
 * pending or the result was cleared. The delete calls and logout publish nothing, so their outcome
 * cannot be observed here.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.SignInMethodQueryResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Runs the sign-in, sign-up and account calls of AuthInterface and publishes each result as a
 * one-shot Resource flow; screens clear a flow once they have handled its result.
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authInterface: AuthInterface
) : ViewModel() {

    // Read on each access, so a sign-in made after this view model was built is seen.
    val currentUser: FirebaseUser?
        get() = authInterface.getCurrentUser()

    /**
     * null is distinct from Loading: it means no lookup is running and no result is waiting.
     */
    private val _signInMethod = MutableStateFlow<Resource<SignInMethodQueryResult>?>(null)
    val signInMethod: StateFlow<Resource<SignInMethodQueryResult>?> = _signInMethod.asStateFlow()

    /**
     * Shared by both login calls; if both run at once, whichever call finishes last leaves its
     * result here.
     */
    private val _login = MutableStateFlow<Resource<FirebaseUser>?>(null)
    val login: StateFlow<Resource<FirebaseUser>?> = _login.asStateFlow()

    private val _signup = MutableStateFlow<Resource<FirebaseUser>?>(null)
    val signup: StateFlow<Resource<FirebaseUser>?> = _signup.asStateFlow()

    private val _forgetPassword = MutableStateFlow<Resource<Void>?>(null)
    val forgetPassword: StateFlow<Resource<Void>?> = _forgetPassword.asStateFlow()

    fun fetchSignInMethodsForEmail(email: String) = viewModelScope.launch {
        // Loading is set before the suspending call so observers can show progress while it runs.
        _signInMethod.value = Resource.Loading
        _signInMethod.value = authInterface.fetchSignInMethodsForEmail(email)
    }

    fun loginAnonymously() = viewModelScope.launch {
        _login.value = Resource.Loading
        _login.value = authInterface.loginAnonymously()
    }

    fun loginWithEmail(email: String, password: String) = viewModelScope.launch {
        _login.value = Resource.Loading
        _login.value = authInterface.loginWithEmail(email, password)
    }

    fun signupWithEmail(email: String, password: String) = viewModelScope.launch {
        _signup.value = Resource.Loading
        _signup.value = authInterface.signup(email, password)
    }

    fun signUpWithGoogle(credential: AuthCredential) = viewModelScope.launch {
        _signup.value = Resource.Loading
        _signup.value = authInterface.signUpWithGoogle(credential)
    }

    // Links the signed-in (anonymous) account to the credential; the result comes on signup.
    fun linkAccount(credential: AuthCredential) = viewModelScope.launch {
        _signup.value = Resource.Loading
        _signup.value = authInterface.linkWithGoogle(credential)
    }

    fun sendMailForForgetPassword(email: String) = viewModelScope.launch {
        _forgetPassword.value = Resource.Loading
        _forgetPassword.value = authInterface.sendMailForForgetPassword(email)
    }

    /**
     * Fire-and-forget, like the other deletes: the returned Job is the only handle on completion.
     */
    fun deleteAnonymous() = viewModelScope.launch { authInterface.deleteAnonymous() }

    fun deleteGoogle(context: Context) = viewModelScope.launch { authInterface.deleteGoogle(context) }

    fun deleteEmailAccount(context: Context, email: String, password: String) = viewModelScope.launch {
        authInterface.deleteEmailAccount(context, email, password)
    }

    /**
     * Runs synchronously and leaves every flow as it is, so an earlier login result stays until
     * clearData.
     */
    fun logout() = authInterface.logout()

    // Resets the sign-in method, login and sign-up results.
    fun clearData() {
        // forgetPassword is not reset here; clearForgetPasswordFlow clears it separately.
        _signInMethod.value = null
        _login.value = null
        _signup.value = null
    }

    // Resets the login result alone.
    fun clearDataFlow() {
        // signInMethod and signup keep their values.
        _login.value = null
    }

    fun clearForgetPasswordFlow() {
        _forgetPassword.value = null
    }
}
