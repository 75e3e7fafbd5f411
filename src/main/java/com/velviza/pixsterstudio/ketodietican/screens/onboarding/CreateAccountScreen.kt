/*
 * Shows an onboarding screen where the user either signs in with Google or continues without an
 * account. Tapping the Google card signs the client out and launches the Google sign-in activity.
 * The result handler turns the returned ID token into a Firebase credential, keeps it in
 * remembered state and asks the view model which sign-in methods already exist for that email.
 * When the signInMethod state answers, the screen either shows an error dialog or passes the
 * stored credential to signUpWithGoogle. The signup state then either navigates to the Loading
 * route or shows a failure dialog, and each handled result calls clearData first.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNav
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider

@Composable
fun CreateAccountScreen(navController: NavHostController, authViewModel: AuthViewModel) {

    val context = LocalContext.current
    // Starts at -30 degrees; the LaunchedEffect below swings it to 30 and back, and its value
    // drives the hand image's rotation.
    val rotation = remember { Animatable(-30f) }
    // The message is always assigned before this flag is set to true, and the dismiss callback
    // only clears the flag, so the text stays until it is next overwritten.
    var authenticateDialog by remember {
        mutableStateOf(false)
    }
    var authenticateMessage by remember {
        mutableStateOf("")
    }

    if (authenticateDialog) {
        authInformationDialog({ authenticateDialog = false }, authenticateMessage)
    }

    // collectAsState recomposes the screen on each emission, and a null value in either state
    // means there is nothing to handle yet.
    val signUpState = authViewModel.signup.collectAsState()
    val signInMethodState = authViewModel.signInMethod.collectAsState()


    // Asking for the ID token with the web client id is what puts idToken on the returned account,
    // and GoogleAuthProvider.getCredential below needs that token.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(stringResource(id = R.string.default_web_client_id))
        .requestEmail()
        .build()


    val googleSignInClient = GoogleSignIn.getClient(context, gso)
    // Carries the credential from the activity result to the later sign-in-methods response,
    // because those are two separate asynchronous steps.
    var googleAuthCredential by remember { mutableStateOf<AuthCredential?>(null) }

    val resultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                try {
                    val acct = Auth.GoogleSignInApi.getSignInResultFromIntent(data)?.signInAccount
                    googleAuthCredential =
                        GoogleAuthProvider.getCredential(acct?.idToken, null)
                    // The lookup runs only when the account has an email, and its response,
                    // handled further down, is what consumes the stored credential.
                    acct?.email?.let { authViewModel.fetchSignInMethodsForEmail(it) }
                } catch (e: ApiException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // The infinite animation never finishes, so this coroutine runs until the screen leaves
    // composition, which cancels it.
    LaunchedEffect(true) {
        rotation.animateTo(
            targetValue = 30f,
            animationSpec = infiniteRepeatable(
                animation = tween(1500, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            )
        )
    }
    // The Unit key logs the view event once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) { EventsHelper.analytics("ob11_view") }



    // The outer box paints the background edge to edge, and the inner box's systemBarsPadding
    // keeps the content clear of the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(basicBackgroundColor)
    ) {


        Box(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.hand),
                    contentDescription = "Hand Icon",
                    modifier = Modifier.rotate(rotation.value)
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.welcome_to_a_healthier_life),
                        fontSize = 24.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold)),
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(R.string.you_can_start_immediately_in_the_name_of_data_minimization_no_registration_is_necessary),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_book)),
                        textAlign = TextAlign.Center
                    )
                }
            }


            // This column is a sibling of the centred one in the same Box, so it is placed against
            // the bottom independently of it.
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp)
                    .align(Alignment.BottomCenter)
            ) {
                // Modifier order matters here: horizontal padding before clip insets the white
                // rounded card by 17dp, and the vertical padding after background adds 19dp inside
                // the white area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 17.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White)
                        .padding(vertical = 19.dp)
                        .noRippleClickable {
                            EventsHelper.analytics("ob11_google")
                            // Signing out first clears the cached Google account, so the sign-in
                            // intent shows the account chooser again instead of reusing the last
                            // account.
                            googleSignInClient.signOut()
                            resultLauncher.launch(googleSignInClient.signInIntent)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_google),
                            contentDescription = "Google Icon",
                            tint = Color.Unspecified
                        )
                        Text(
                            text = stringResource(id = R.string.str_sign_google),
                            color = Color.Black,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_book)),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                BasicButton(
                    text = stringResource(id = R.string.continue_small),
                    padding = 0.dp,
                ) {
                    EventsHelper.analytics("ob11_continue")
                    // Navigation follows at once and does not wait for any result from
                    // loginAnonymously.
                    authViewModel.loginAnonymously()
                    navController.navigate(OnBoardingNav.Loading.route)
                }
            }
        }
    }

    // Each branch below wraps its work in LaunchedEffect(Unit), so the block runs once while that
    // branch stays in composition, not on every recomposition.
    signInMethodState.value?.let { response ->
        when (response) {
            is Resource.Failure -> {
                LaunchedEffect(Unit) {
                    authViewModel.clearData()
                    Toast.makeText(
                        context,
                        response.exception.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            Resource.Loading -> {}
            is Resource.Success -> {
                LaunchedEffect(Unit) {
                    authViewModel.clearData()
                    // For example, ["password"] or ["google.com"] clears the credential and shows
                    // the dialog, while an empty list or any other methods, such as ["emailLink"],
                    // submits the stored credential to signUpWithGoogle.
                    if (response.result.signInMethods!!.isNotEmpty()) {
                        if (response.result.signInMethods!!.contains("password")) {
                            googleAuthCredential = null
                            authenticateMessage =
                                "This credential is already associated with a different user account."
                            authenticateDialog = true
                        } else if (response.result.signInMethods!!.contains("google.com")) {
                            googleAuthCredential = null
                            authenticateMessage =
                                "This credential is already associated with a different user account."
                            authenticateDialog = true
                        } else {
                            // The credential is cleared right after it is submitted, so it is only
                            // sent once.
                            if (googleAuthCredential != null) {
                                googleAuthCredential?.let { authViewModel.signUpWithGoogle(it) }
                                googleAuthCredential = null
                            }
                        }
                    } else {
                        if (googleAuthCredential != null) {
                            googleAuthCredential?.let { authViewModel.signUpWithGoogle(it) }
                            googleAuthCredential = null
                        }
                    }
                }
            }
        }
    }

    // Reacts to the outcome of signUpWithGoogle started above.
    signUpState.value?.let {
        when (it) {
            is Resource.Failure -> {
                Log.d("FailedTAG", "CreateAccountScreen: ${it.exception.message}")
                authViewModel.clearData()
                // Dropping the credential means the next attempt has to go through the Google
                // picker again.
                googleAuthCredential = null
                authenticateMessage = "Failed to sign in. Please try again"
                authenticateDialog = true
            }
            is Resource.Loading -> {
                Log.d("Auth", "Loading...")
            }
            is Resource.Success -> {
                // On success the screen goes to the same Loading route that the anonymous Continue
                // button uses.
                LaunchedEffect(Unit) {
                    authViewModel.clearData()
                    navController.navigate(OnBoardingNav.Loading.route)
                }
            }
        }

    }

}
