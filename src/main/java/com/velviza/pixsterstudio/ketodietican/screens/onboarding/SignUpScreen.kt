/*
 * Shows the sign-up screen, which offers three ways to proceed: an email and password form, Google
 * sign-in, or skipping with an anonymous login. Each recomposition re-checks the three text fields
 * and stores a validity flag and an error message, which the SIGN UP button reads when tapped. A
 * Google result is turned into a Firebase credential and passed to
 * `authViewModel.signUpWithGoogle`. The screen also watches `authViewModel.signup` and reacts to
 * it, navigating to the loading route on success and showing a toast on failure.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNav
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicCustomTextField
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.GoogleAuthProvider

@Composable
fun SignUpScreen(navController: NavHostController,authViewModel: AuthViewModel) {
    val context = LocalContext.current
    // Field contents are held with `remember`, so they survive recomposition but are reset if the
    // screen leaves composition.
    val emailInputValue =    remember{ mutableStateOf(TextFieldValue()) }
    val passwordInputValue = remember { mutableStateOf(TextFieldValue()) }
    val confirmPasswordInputValue = remember { mutableStateOf(TextFieldValue()) }
    // Every new value emitted by `signup` recomposes this screen, which re-runs the validation
    // below and the `when` at the end.
    val signupState = authViewModel.signup.collectAsState()
    val isAllFieldValid = remember{ mutableStateOf(false)}
    val error = remember{ mutableStateOf("")}

    // The check runs on every recomposition, so the flag and message always match the current
    // text. Empty fields are tested first, so that message wins over a mismatch. For example,
    // email "a", password "x" and an empty confirm field gives "Please fill all fields", while
    // password "x" with confirm "y" gives the mismatch message.
    if(emailInputValue.value.text.isNotEmpty() && passwordInputValue.value.text.isNotEmpty() && confirmPasswordInputValue.value.text.isNotEmpty()){
        if(passwordInputValue.value.text == confirmPasswordInputValue.value.text){
            isAllFieldValid.value = true
        }else{
            isAllFieldValid.value = false
            error.value = "Passwords in both fields must be same"
        }
    }else{
        isAllFieldValid.value = false
        error.value = "Please fill all fields"
    }

    // The web client ID is passed to `requestIdToken` so that the returned Google account carries
    // an ID token that Firebase can exchange for a credential.
    val token = stringResource(R.string.default_web_client_id)

    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(token)
        .requestEmail()
        .build()
    // The options and client are rebuilt on each recomposition from the current context.
    val googleSignInClient = GoogleSignIn.getClient(context, gso)

    // Turns the Google sign-in result into a Firebase credential for sign up
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A cancelled sign-in, or a result with no data, falls through silently with no message to
        // the user.
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            try {
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(it.data!!)
                val account = result?.signInAccount
                // The second argument is the access token, which is passed as null, so only the
                // Google ID token is used to build the Firebase credential.
                val credential = GoogleAuthProvider.getCredential(account?.idToken, null)
                authViewModel.signUpWithGoogle(credential)
            } catch (e: ApiException) {
                e.printStackTrace()
                Log.d("Auth", e.toString())
            }
        }
    }


    Column(modifier = Modifier
        .fillMaxSize()
        .background(basicBackgroundColor)
        .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = "KETO",
            color = basicColor,
            fontSize = 40.sp,
            fontFamily = FontFamily(Font(R.font.nunito_black))
        )

        Text(
            text = "By signing up, access benefits like easy migration to different devices and saved nutritional data",
            fontFamily = FontFamily( Font(R.font.gotham_book)),
            modifier = Modifier.padding(20.dp),
            textAlign = TextAlign.Center
        )


        BasicCustomTextField(
            value = emailInputValue.value,
            iconRes = R.drawable.ic_email,
            placeholder = "Email",
            KeyboardType.Email,
            onValueChange ={
                emailInputValue.value = it
            }
        )


        BasicCustomTextField(
            value = passwordInputValue.value,
            iconRes = R.drawable.ic_password,
            placeholder = "Password",
            keyboardType = KeyboardType.Password,
            onValueChange ={
                passwordInputValue.value = it
            }
        )


        BasicCustomTextField(
            value = confirmPasswordInputValue.value,
            iconRes = R.drawable.ic_password,
            placeholder = "Confirm Password",
            keyboardType = KeyboardType.Password,
            onValueChange ={
                confirmPasswordInputValue.value = it
            }
        )


        val horizontalPadding = 15
        val verticalPadding = 19

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(start = horizontalPadding.dp, end = horizontalPadding.dp,
                bottom = 12.dp, top = 0.dp)
            .clip(RoundedCornerShape(horizontalPadding.dp))
            .background(Color.White)
            .padding(vertical = verticalPadding.dp, horizontal = 0.dp)
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = null
            ) {
                // Signing out first clears the cached Google account, so each tap shows the
                // account chooser instead of silently reusing the last account.
                googleSignInClient.signOut()
                launcher.launch(googleSignInClient.signInIntent)
            },
            contentAlignment = Alignment.Center) {
            Row (horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top){
                Icon(
                    painter = painterResource(id = R.drawable.ic_google),
                    contentDescription = "Google Icon",
                    tint = Color.Unspecified
                )
                Text(
                    text = "Sign in with Google",
                    color = Color.Black,
                    fontSize = 20.sp,
                    fontFamily = FontFamily( Font(R.font.gotham_book)),
                    textAlign = TextAlign.Center
                )
            }
        }

        // The weighted spacer takes up the leftover height, pushing Skip and SIGN UP to the bottom
        // of the column.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = "Skip",
            modifier = Modifier.padding(bottom = 10.dp, start = 0.dp, end = 0.dp, top = 0.dp).clickable {
                // The anonymous login is started and navigation happens right away, without
                // waiting for its result or for the `signup` state.
                authViewModel.loginAnonymously()
                navController.navigate(OnBoardingNav.Loading.route)
            },
            color = basicColor,
            fontFamily = FontFamily( Font(R.font.gotham_book))
        )

        BasicButton(
            "SIGN UP",
            onClick = {
                if(isAllFieldValid.value){
                    // The button reads the validity computed during the latest composition. If the
                    // fields are invalid, the toast shows whichever message that pass stored.
                    authViewModel.signupWithEmail(emailInputValue.value.text,passwordInputValue.value.text)
                }else{
                    Toast.makeText(context,error.value,Toast.LENGTH_SHORT).show()
                }
            }
        )

    }
    // The `when` runs after the layout on every recomposition. A `LaunchedEffect` keyed on `Unit`
    // runs once while its branch stays in composition, and runs again only if the state leaves
    // that branch and comes back.
    when(val signup = signupState.value){
        is Resource.Success -> {
            LaunchedEffect(key1 = Unit, block = {
                navController.navigate(OnBoardingNav.Loading.route)
            })
        }
        is Resource.Failure -> {
            LaunchedEffect(key1 = Unit, block = {
                Toast.makeText(context,signup.exception.message,Toast.LENGTH_SHORT).show()
            })
        }
        // Loading only writes a log line; the screen shows no progress indicator.
        Resource.Loading -> {
            Log.d("Auth","Loading...")
        }
        // A null value means no sign-up has been attempted yet, so nothing happens.
        null -> {}
    }
}
