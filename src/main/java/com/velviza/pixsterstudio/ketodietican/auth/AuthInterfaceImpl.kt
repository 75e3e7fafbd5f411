/*
 * Wraps FirebaseAuth calls as suspend functions that await each Firebase task. Each login and
 * signup method returns Resource.Success with the signed-in FirebaseUser, or Resource.Failure with
 * the caught exception. The delete methods catch nothing, so their failures reach the caller. All
 * methods act on the shared firebaseAuth.currentUser, so deletion and linking only do something
 * after a sign-in has set it.
 */
package com.velviza.pixsterstudio.ketodietican.auth

import android.content.Context
import android.util.Log
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.SignInMethodQueryResult
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

class AuthInterfaceImpl @Inject constructor(
    private val firebaseAuth: FirebaseAuth
): AuthInterface {
    override fun getCurrentUser() = firebaseAuth.currentUser
    /**
     * Any exception thrown while querying or awaiting becomes Failure, after its stack trace is
     * printed.
     */
    override suspend fun fetchSignInMethodsForEmail(email: String) = try {
        Resource.Success(firebaseAuth.fetchSignInMethodsForEmail(email).await())
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }

    override suspend fun loginAnonymously() = try {
        val authUserResult = firebaseAuth.signInAnonymously().await()
        // The !! turns a missing user into a NullPointerException, which the catch converts to
        // Failure, so Success always holds a non-null user; the wrappers below follow the same
        // pattern.
        Resource.Success(authUserResult.user!!)
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }

    override suspend fun loginWithEmail(email: String, password: String) = try {
        val authUserResult = firebaseAuth.signInWithEmailAndPassword(email, password)
            .await()
        Resource.Success(authUserResult.user!!)
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }

    override suspend fun loginWithGoogle(credential: AuthCredential) = try {
        val authUserResult = firebaseAuth.signInWithCredential(credential).await()
        Resource.Success(authUserResult.user!!)
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }

    override suspend fun signup(email: String, password: String) = try {
        val authUserResult = firebaseAuth.createUserWithEmailAndPassword(email, password).await()
        Resource.Success(authUserResult.user!!)
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }

    /**
     * This makes the same call as loginWithGoogle; signing in with a credential creates the
     * Firebase account when none exists yet.
     */
    override suspend fun signUpWithGoogle(credential: AuthCredential)= try {
        val authUserResult : AuthResult = firebaseAuth.signInWithCredential(credential).await()
        Resource.Success(authUserResult.user!!)
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }

    /**
     * Unlike the other wrappers, this prints no stack trace, and its Success carries the Void task
     * result rather than a user.
     */
    override suspend fun sendMailForForgetPassword(email: String): Resource<Void> = try {
            val result = firebaseAuth.sendPasswordResetEmail(email).await()
            Resource.Success(result)
        } catch (e: Exception) {
            Resource.Failure(e)
        }

    override suspend fun linkWithGoogle(credential: AuthCredential) = try {
        // With no signed-in user the safe calls skip linking and leave result null.
        val result = firebaseAuth.currentUser?.linkWithCredential(credential)?.await()
        // A missing additionalUserInfo is treated as an existing user.
        val isNewUser = result?.additionalUserInfo?.isNewUser ?: false
        Log.d("LoginTAG","result: $result")
        Log.d("LoginTAG","isNewUser: $isNewUser")
        // Branch order matters: a new user is reported as Failure before the non-null check. With
        // no signed-in user, result is null, so the else branch's !! throws and the catch returns
        // Failure.
        when {
            isNewUser -> {
                Resource.Failure(Exception("User not found"))
            }
            result != null -> {
                Resource.Success(result.user!!)
            }
            else -> Resource.Success(result?.user!!)
        }

    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }

    /**
     * Nothing happens when no user is signed in, and a failed delete is thrown to the caller.
     */
    override suspend fun deleteAnonymous() {
        if (firebaseAuth.currentUser != null){
           firebaseAuth.currentUser?.delete()?.await()
        }

    }

    override suspend fun deleteGoogle(context: Context) {
        if (firebaseAuth.currentUser != null){
            val firebaseUser = firebaseAuth.currentUser
            // The ID token is requested for the web client ID from resources, because the Firebase
            // credential below is built from that token.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.resources.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
            val googleClient = GoogleSignIn.getClient(context,gso)
            // silentSignIn asks for the last Google account without showing any UI.
            val signInTask = googleClient.silentSignIn()
            // Deletion runs only once a silent Google sign-in yields an ID token, and the user is
            // reauthenticated with it first. The function waits for every step, and a failure in
            // any of them is thrown to the caller.
            signInTask?.continueWithTask {
                // Reading it.result rethrows a failed silent sign-in, which fails the chained
                // task, so no reauthentication or deletion is attempted.
                val credential = GoogleAuthProvider.getCredential(it.result.idToken, null)
                firebaseUser!!.reauthenticate(credential).onSuccessTask {
                    firebaseUser.delete()
                }
            }?.await()
        }
    }

    override suspend fun deleteEmailAccount(context: Context, email: String, password: String) {
        if(firebaseAuth.currentUser != null){
            val firebaseUser = firebaseAuth.currentUser
            // The credential pairs the account's stored email with the given password, so an
            // account without an email yields null and nothing is deleted.
            val credential = firebaseUser?.email?.let { EmailAuthProvider.getCredential(it,password) }
            if (credential != null) {
                // Reauthentication must succeed before delete is called, and this function waits
                // for both, so a failure in either is thrown to the caller.
                firebaseUser!!.reauthenticate(credential).onSuccessTask {
                    firebaseUser.delete()
                }.await()
            }
        }
    }

    /**
     * This signs out of Firebase only; the Google client built in deleteGoogle is left as it is.
     */
    override fun logout() = firebaseAuth.signOut()

    /**
     * This makes the same call and returns the same result as loginWithGoogle.
     */
    override suspend fun firebaseSignInWithGoogle(googleCredential: AuthCredential) = try {
        val authResult = firebaseAuth.signInWithCredential(googleCredential).await()
        Resource.Success(authResult.user!!)
    } catch (e: Exception) {
        e.printStackTrace()
        Resource.Failure(e)
    }

}
