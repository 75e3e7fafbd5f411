/*
 * Declares the account operations callers use: sign-in, sign-up, Google linking, password reset,
 * account deletion and logout. Every call except getCurrentUser and logout is a suspend function.
 */
package com.velviza.pixsterstudio.ketodietican.auth

import android.content.Context
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.SignInMethodQueryResult

/**
 * The Firebase Auth calls the app makes; AuthInterfaceImpl runs them, wrapping results in Resource.
 */
interface AuthInterface {
    /**
     * Synchronous, and its nullable type means callers must handle having no signed-in user.
     */
    fun getCurrentUser(): FirebaseUser?
    suspend fun fetchSignInMethodsForEmail(email: String): Resource<SignInMethodQueryResult>
    suspend fun loginAnonymously(): Resource<FirebaseUser>
    suspend fun loginWithEmail(email: String, password: String): Resource<FirebaseUser>
    suspend fun loginWithGoogle(credential: AuthCredential): Resource<FirebaseUser>
    suspend fun signup(email: String, password: String): Resource<FirebaseUser>
    suspend fun signUpWithGoogle(credential: AuthCredential): Resource<FirebaseUser>
    suspend fun sendMailForForgetPassword(email: String): Resource<Void>
    suspend fun linkWithGoogle(credential: AuthCredential): Resource<FirebaseUser>
    /**
     * The three delete calls return Unit rather than a Resource, so callers get no success or
     * failure value from them.
     */
    suspend fun deleteAnonymous()
    suspend fun deleteGoogle(context: Context)
    suspend fun deleteEmailAccount(context: Context, email: String, password: String)
    fun logout()
    /**
     * Has the same signature as loginWithGoogle.
     */
    suspend fun firebaseSignInWithGoogle(googleCredential: AuthCredential): Resource<FirebaseUser>
}
