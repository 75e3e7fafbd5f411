/*
 * Renders the login screen and drives sign-in from the first button press to launching
 * MainActivity. Email/password login, Google sign-in and password reset each start by asking
 * AuthViewModel for the sign-in methods of an email. When that answer arrives, the remembered
 * loginMethod string and the stored Google credential decide which call runs next. Each result
 * returns as a Resource in a view-model flow handled at the end of LoginScreen: a login loads the
 * stored profile, copies it into DataStore, then loads the macro ratio and starts MainActivity. A
 * missing profile, or the sign-up link, instead plays the exit animation and leaves the screen
 * once it has settled.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.yml.charts.common.extensions.isNotNull
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.MacroRatio
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNav
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicCustomTextField
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.dialogTextColor
import com.velviza.pixsterstudio.ketodietican.util.Calculation
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.ui.theme.alertColor

/**
 * Composes the form and all its dialogs, then reacts to five Resource flows. Composing runs top to
 * bottom. If the exit animation has settled, the screen navigates and returns early. Otherwise it
 * draws the dialogs, the loader and the animated form, and finally the handlers for the
 * signInMethod, login, forgetPassword, signup, profile and macro-ratio results. Most handlers do
 * their work inside LaunchedEffect(Unit). Such an effect runs when its when-branch enters
 * composition. A later Success that keeps the same branch composed does not run it again.
 */
@Composable
fun LoginScreen(
    navController: NavHostController,
    authViewModel: AuthViewModel,
    userProfileViewModel: UserProfileViewModel,
) {
    val context = LocalContext.current
    // DataStore
    val dataStoreViewModel: DataStoreViewModel = hiltViewModel()

    // Show loader
    var showLoader by remember { mutableStateOf(false) }

    // The state starts at false with a target of true, so AnimatedVisibility plays the enter
    // animation on first composition. Setting targetState to false later runs the exit.
    // currentState becomes false only after every animateEnterExit child has finished its own
    // exit.
    val isViewVisible = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }
    // Set once the settled exit has issued its navigation, so later passes do not repeat it.
    val exitHandled = remember { mutableStateOf(false) }
    // Read when the settled exit decides where to go. The Continue button of the missing-profile
    // dialog sets this flag before it starts the exit.
    val missingProfileFlow by userProfileViewModel.missingProfile.collectAsStateWithLifecycle()
    // The exit animation has finished: leave the screen
    if (!isViewVisible.targetState && !isViewVisible.currentState) {
        if (exitHandled.value) return
        exitHandled.value = true
        // With the flag set, the user goes forward to the Goal onboarding step. Otherwise this
        // screen is popped off the back stack, which is where the sign-up link leads unless the
        // flag is already set.
        if (missingProfileFlow) {
            navController.navigate(OnBoardingNav.Goal.route)
        } else {
            navController.popBackStack()
        }
        // Returning here skips every dialog, handler and the form itself, so nothing from the
        // screen composes again while it is being left.
        return
    }
    var emailInputValue by remember {
        mutableStateOf(TextFieldValue())
    }
    var passwordInputValue by remember {
        mutableStateOf(TextFieldValue())
    }
    val coroutineScope = rememberCoroutineScope()
    // The local names follow the view-model properties rather than their purpose: signUpMethod
    // holds the login flow, and signUp holds the signup flow. signInMethod carries the answer to
    // every fetchSignInMethodsForEmail call.
    val signInMethod = authViewModel.signInMethod.collectAsState()
    val signUpMethod = authViewModel.login.collectAsState()
    val forgetPassword = authViewModel.forgetPassword.collectAsState()
    val signUp = authViewModel.signup.collectAsState()
    val userProfile by userProfileViewModel.userProfileLogin.collectAsStateWithLifecycle()
    val macroRatio by userProfileViewModel.macroRationLogin.collectAsStateWithLifecycle()
    // Records which control started the current lookup: "EmailPassword", "GoogleLogin" or
    // "ForgetPassword". The signInMethod Success handler branches on this value. It keeps its last
    // value until another control overwrites it.
    var loginMethod by remember {
        mutableStateOf("")
    }
    var isGoogleValid by remember {
        mutableStateOf(false)
    }
    // Asks Google Sign-In for an ID token for the web client id stored in resources, plus the
    // email. The ID token becomes the Firebase credential, and the email drives the
    // sign-in-methods lookup. The options and the client are rebuilt on each composition.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(stringResource(R.string.default_web_client_id))
        .requestEmail()
        .build()
    val googleSignInClient = GoogleSignIn.getClient(context, gso)
    // Carries the Google credential from the launcher result to the sign-in-methods answer. Only
    // the "google.com" branch reads it, and only when loginMethod is "GoogleLogin". The password
    // and no-account branches set it back to null.
    val credential = remember {
        mutableStateOf<AuthCredential?>(null)
    }
    // Receives the result of the Google account picker. Only RESULT_OK with a non-null intent is
    // parsed. Any other result code is just logged, and the loader is never shown for it.
    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                Log.d("LoginTAG", "LoginScreen: ${it.resultCode}")
                Log.d("LoginTAG", "LoginScreen: ${Activity.RESULT_OK}")
                if (it.resultCode == Activity.RESULT_OK) {
                    Log.d("LoginTAG", "LoginScreen: 1 ${it.data}")
                    if (it.data != null) {
                        try {
                            // Extracts the sign-in result from the returned intent. The account is
                            // read through safe calls, so a missing result or account leaves
                            // account as null.
                            val signInAccountTask =
                                Auth.GoogleSignInApi.getSignInResultFromIntent(it.data!!)
                            Log.d("LoginTAG", "LoginScreen: 3 $signInAccountTask")
                            val account = signInAccountTask?.signInAccount
                            if (signInAccountTask != null) {
                                Log.d("LoginTAG", "LoginScreen: 4 ${signInAccountTask.isSuccess}")
                            }
                            Log.d("LoginTAG", "LoginScreen: 5 ${account?.email}")
                            // The credential is stored before the lookup starts, so it is already
                            // set when the Success handler checks credential.value. Without an
                            // account, the ID token passed here is null.
                            credential.value = GoogleAuthProvider.getCredential(account?.idToken, null)
                            // Only an account that has an email starts the lookup. The loader goes
                            // up here because the answer comes back later through signInMethod.
                            if (account != null) {
                                account.email?.let {
                                    showLoader = true
                                    authViewModel.fetchSignInMethodsForEmail(email = it)
                                    Log.d("LoginTAG", "LoginScreen: $it")
                                }
                            }
                        } catch (e: ApiException) {
                            // An ApiException is only printed and logged. The user gets no
                            // message, and the loader was not raised on this path.
                            e.printStackTrace()
                            Log.d("LoginTAG", e.toString())
                        }
                    }
                } else {
                    Log.d("LoginTAG", "LoginScreen: 2")
                }
            }
        )
    // Dialog
    var authenticateDialog by remember {
        mutableStateOf(false)
    }
    var authenticateMessage by remember {
        mutableStateOf("")
    }
    // A general alert. Handlers set authenticateMessage and then this flag. Both dismissing the
    // dialog and pressing OK clear only the flag.
    if (authenticateDialog) {
        authInformationDialog(
            onDismiss = { authenticateDialog = false },
            authenticateMessage = authenticateMessage
        )
    }

    // Forget Dialog
    var forgetPasswordDialog by remember { mutableStateOf(false) }

    // Raised when the profile document loads with no data. The dialog it opens is the one path
    // that sets the missing-profile flag in the view model.
    var missingProfileDialog by remember { mutableStateOf(false) }
    //Loader
    if (showLoader) {
        LoaderComposable()
    }
    if (missingProfileDialog) {
        // Dismissing by back press or an outside tap only hides the dialog. Only Continue records
        // the missing profile and starts the exit that leads to the Goal route.
        Dialog(onDismissRequest = { missingProfileDialog = false }) {
            MissingProfileDialog(
                onDismiss = {
                    missingProfileDialog = false
                    userProfileViewModel.setMissingProfile(true)
                    isViewVisible.targetState = false
                }
            )
        }
    }
    // Shown after a reset mail has been sent. With usePlatformDefaultWidth off and fillMaxSize on
    // the content, the dialog covers the whole window on a white background.
    if (forgetPasswordDialog) {
        Dialog(
            onDismissRequest = { forgetPasswordDialog = false },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                ) {
                    Text(
                        text = context.resources.getString(R.string.check_your_nemail),
                        modifier = Modifier.padding(20.dp),
                        color = basicBlackColor,
                        fontSize = 40.sp,
                        fontFamily = FontFamily(Font(R.font.avenirnextbold))
                    )
                    // The weighted spacer takes the leftover row width, which pushes the close
                    // icon to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "closeForgetPasswordScreen",
                        modifier = Modifier
                            .padding(15.dp)
                            .noRippleClickable {
                                forgetPasswordDialog = false
                            },
                        colorFilter = ColorFilter.tint(basicBlackColor)
                    )
                }
                // This spacer and the one after the text share the leftover height equally, so the
                // image and its caption sit in the vertical middle.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.ic_reset_mail),
                    contentDescription = "resetMailImage"
                )
                Text(
                    text = context.resources.getString(R.string.we_have_sent_you_to_reset_password_link_non_your_registered_email_address),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = basicColor,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(basicColor),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = context.resources.getString(R.string.go_to_email),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.avenirnextbold)),
                        modifier = Modifier.noRippleClickable {
                            // Open the user's e-mail app
                            val intent = Intent(Intent.ACTION_MAIN)
                            // ACTION_MAIN with CATEGORY_APP_EMAIL opens the main screen of the
                            // email app instead of a compose window, so the user can read the
                            // reset mail. The dialog closes right after the app is launched.
                            intent.addCategory(Intent.CATEGORY_APP_EMAIL)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                            forgetPasswordDialog = false
                        }
                    )
                }
            }
        }
    }
    // The root column fades in with default timing. Its fade-out waits 700 ms and then runs the
    // default 300 ms, so it ends at 1000 ms. The children's own exits last longer, so the settled
    // state that triggers navigation arrives only when the slowest child finishes, at 1600 ms.
    AnimatedVisibility(
        visibleState = isViewVisible,
        enter = fadeIn(),
        exit = fadeOut(
            animationSpec = tween(
                delayMillis = 700
            )
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(basicBackgroundColor)
                .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header slides in from above its own height after a 600 ms delay. On exit it
            // slides back up with the default spec.
            Column(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(horizontal = 20.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(delayMillis = 600)) { -it },
                        exit = slideOutVertically { -it }
                    )
            ) {
                Text(
                    text = "KETO",
                    color = basicColor,
                    fontSize = 40.sp,
                    fontFamily = FontFamily(Font(R.font.nunito_black))
                )
                Text(
                    text = stringResource(R.string.it_s_good_to_see_you_again),
                    color = basicBlackColor,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                    textAlign = TextAlign.Start,
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
                modifier = Modifier.fillMaxSize()
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(17.dp, Alignment.CenterVertically)
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
                    ) {
                        // The email field slides up from one field height below: 500 ms delay plus
                        // 500 ms, ending at 1000 ms. Its exit, 700 ms delay plus 900 ms, ends at
                        // 1600 ms. That is the latest exit on the screen, so it sets when
                        // currentState turns false.
                        Box(
                            modifier = Modifier.animateEnterExit(
                                enter = slideInVertically(
                                    animationSpec = tween(durationMillis = 500, delayMillis = 500)
                                ) { it },
                                exit = slideOutVertically(
                                    animationSpec = tween(durationMillis = 900, delayMillis = 700)
                                ) { it }
                            )
                        ) {
                            BasicCustomTextField(
                                value = emailInputValue,
                                iconRes = R.drawable.ic_email,
                                placeholder = "Email",
                                keyboardType = KeyboardType.Email,
                                onValueChange = {
                                    emailInputValue = it
                                }
                            )
                        }
                        // The password field enters at 550 plus 550, ending at 1100 ms, one step
                        // after the email field. Its exit, 650 plus 850, ends at 1500 ms.
                        Box(
                            modifier = Modifier.animateEnterExit(
                                enter = slideInVertically(
                                    animationSpec = tween(durationMillis = 550, delayMillis = 550)
                                ) { it },
                                exit = slideOutVertically(
                                    animationSpec = tween(durationMillis = 850, delayMillis = 650)
                                ) { it }
                            )
                        ) {
                            BasicCustomTextField(
                                value = passwordInputValue,
                                iconRes = R.drawable.ic_password,
                                placeholder = "Password",
                                keyboardType = KeyboardType.Password,
                                onValueChange = {
                                    passwordInputValue = it
                                }
                            )
                        }
                    }
                    // The button enters at 600 plus 600, ending at 1200 ms. Its exit, 600 plus
                    // 800, ends at 1400 ms. The form therefore leaves bottom-first.
                    Box(
                        modifier = Modifier.animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(durationMillis = 600, delayMillis = 600)
                            ) { it },
                            exit = slideOutVertically(
                                animationSpec = tween(durationMillis = 800, delayMillis = 600)
                            ) { it }
                        )
                    ) {
                        // loginMethod is set before the lookup, so the Success handler takes the
                        // "EmailPassword" path. The loader stays up until a later result hides it.
                        BasicButton(text = "Login", padding = 0.dp, onClick = {
                            showLoader = true
                            loginMethod = "EmailPassword"
                            authViewModel.fetchSignInMethodsForEmail(email = emailInputValue.text)
                        })
                    }
                }
                // The divider enters at 650 plus 650 and exits at 550 plus 750, so both end at
                // 1300 ms.
                Box(
                    modifier = Modifier.animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(durationMillis = 650, delayMillis = 650)
                        ) { it },
                        exit = slideOutVertically(
                            animationSpec = tween(durationMillis = 750, delayMillis = 550)
                        ) { it }
                    )
                ) {
                    // The text background matches the screen colour and sits on top of the
                    // divider, which cuts a gap for "OR" in the line.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Divider(modifier = Modifier.fillMaxWidth(0.9f))
                        Text(
                            text = "OR",
                            modifier = Modifier
                                .background(basicBackgroundColor)
                                .padding(horizontal = 10.dp)
                        )
                    }
                }
                // The Google button enters last among the sliding items, ending at 1400 ms. Its
                // exit, 500 plus 700, ends at 1200 ms, so it is the first to leave.
                Box(
                    modifier = Modifier.animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(durationMillis = 700, delayMillis = 700)
                        ) { it },
                        exit = slideOutVertically(
                            animationSpec = tween(durationMillis = 700, delayMillis = 500)
                        ) { it }
                    )
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 15.dp, end = 15.dp, bottom = 12.dp)
                            .clip(RoundedCornerShape(15.dp))
                            .background(Color.White)
                            .padding(vertical = 19.dp)
                            .noRippleClickable {
                                // The mode is set before the picker opens, because the result
                                // callback and the later Success handler both depend on it.
                                loginMethod = "GoogleLogin"
                                launcher.launch(googleSignInClient.signInIntent)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_google),
                                contentDescription = "Google Icon",
                                tint = Color.Unspecified
                            )
                            Text(
                                text = stringResource(R.string.str_sign_google),
                                textAlign = TextAlign.Center,
                                color = Color.Black,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_book))
                            )
                        }
                    }
                }
                // Waits 1400 ms and then fades in over the default 300 ms, so it becomes fully
                // visible at 1700 ms, after every slide has ended.
                Box(
                    modifier = Modifier
                        .animateEnterExit(
                            enter = fadeIn(animationSpec = tween(delayMillis = 1400)),
                            exit = fadeOut()
                        )
                        .noRippleClickable {
                            // An empty email field only shows the alert. A non-empty one starts
                            // the lookup without raising the loader. If the account has a
                            // password, the handler then sends the reset mail.
                            if (emailInputValue.text.isNotEmpty()) {
                                loginMethod = "ForgetPassword"
                                authViewModel.fetchSignInMethodsForEmail(email = emailInputValue.text)
                            } else {
                                authenticateMessage = "Please enter your email"
                                authenticateDialog = true
                            }
                        }
                ) {
                    Text(
                        text = stringResource(R.string.forgot_password),
                        color = dialogTextColor
                    )
                }
                Box(
                    modifier = Modifier.animateEnterExit(
                        enter = fadeIn(animationSpec = tween(delayMillis = 1400)),
                        exit = fadeOut()
                    )
                ) {
                    Text(
                        text = stringResource(R.string.don_t_have_an_account),
                        color = basicColor,
                        modifier = Modifier.noRippleClickable {
                            // Only starts the exit. Where the screen goes once it settles depends
                            // on the missing-profile flag, read at the top.
                            isViewVisible.targetState = false
                        }
                    )
                }
            }
        }
    }
    // Decides what follows the sign-in-methods lookup. Each Success or Failure first calls
    // clearData, and a Failure hides the loader and shows a toast with the exception message.
    signInMethod.value?.let {
        when (it) {
            is Resource.Failure -> {
                LaunchedEffect(Unit) {
                    authViewModel.clearData()
                    showLoader = false
                    Toast.makeText(context, it.exception.message, Toast.LENGTH_SHORT).show()
                }
            }

            Resource.Loading -> Log.d("Auth", "Loading...")

            is Resource.Success -> {
                LaunchedEffect(Unit) {
                    authViewModel.clearData()
                    Log.d("LoginTAG", "Em: ")
                    // The "password" check comes first. An account that lists both "password" and
                    // "google.com" therefore takes the password branch, and a Google attempt on it
                    // ends with the "Login With Email And Password" alert.
                    if (it.result.signInMethods!!.isNotEmpty()) {
                        if (it.result.signInMethods!!.contains("password")) {
                            when (loginMethod) {
                                "EmailPassword" -> {
                                    Log.d("LoginTAG", "EmailPassword: ")
                                    // The loader stays up here. The login result, then the profile
                                    // and the macro ratio, each keep it until the macro step
                                    // either hides it or starts MainActivity.
                                    credential.value = null
                                    authViewModel.loginWithEmail(emailInputValue.text, passwordInputValue.text)
                                }

                                "ForgetPassword" -> {
                                    // The loader is hidden because the reset path ends in a
                                    // dialog. The mail result arrives through the forgetPassword
                                    // flow.
                                    showLoader = false
                                    credential.value = null
                                    authViewModel.sendMailForForgetPassword(emailInputValue.text)
                                }

                                else -> {
                                    // Reached when loginMethod is "GoogleLogin" on a password
                                    // account, or when it holds any other value. The user is told
                                    // to sign in with email and password.
                                    showLoader = false
                                    credential.value = null
                                    authenticateDialog = true
                                    authenticateMessage = "Login With Email And Password"
                                }
                            }
                        } else if (it.result.signInMethods!!.contains("google.com")) {
                            // Google sign-in goes ahead only if this lookup came from the Google
                            // button and the launcher stored a credential.
                            if (loginMethod == "GoogleLogin" && credential.value != null) {
                                isGoogleValid = true
                                Log.d("LoginTAG", "LoginScreen: ")
                                credential.value?.let { googleCredential ->
                                    authViewModel.signUpWithGoogle(googleCredential)
                                }
                            } else {
                                // For example, pressing Login on a Google-only account ends here
                                // and shows the alert "Login With Google".
                                showLoader = false
                                authenticateDialog = true
                                authenticateMessage = "Login With Google"
                            }
                        } else {
                            // The method list is non-empty but names neither "password" nor
                            // "google.com".
                            showLoader = false
                            credential.value = null
                            authenticateDialog = true
                            authenticateMessage = "Please Sign up first"
                        }
                    } else {
                        // An empty list: the email has no sign-in method on record.
                        showLoader = false
                        credential.value = null
                        authenticateDialog = true
                        authenticateMessage = "Please Sign up first"
                        Log.d("LoginTAG", "Emptyy: ")
                    }
                }
            }
        }
    }

    // Handles the result of loginWithEmail. A Failure hides the loader and shows a toast with the
    // exception message.
    signUpMethod.value?.let {
        when (it) {
            is Resource.Failure -> {
                LaunchedEffect(Unit) {
                    showLoader = false
                    Toast.makeText(context, it.exception.message, Toast.LENGTH_SHORT).show()
                }
            }

            Resource.Loading -> Log.d("Auth", "Loading...")

            is Resource.Success -> {
                LaunchedEffect(Unit) {
                    Log.d("Auth", "LOGIN")
                    // Loads the stored profile for the signed-in uid and marks onboarding as done
                    // in DataStore. The profile handler further down picks up from here.
                    userProfileViewModel.getUserProfileLogin(it.result.uid)
                    dataStoreViewModel.saveOnBoardingState(true)
                }
                // This runs during composition on every pass in which the login flow is Success,
                // outside the effect.
                authViewModel.clearDataFlow()
            }
        }
    }

    // Handles the result of the reset mail. Unlike the other handlers, these calls run directly
    // during composition rather than inside an effect.
    forgetPassword.value?.let {
        when (it) {
            is Resource.Failure -> {
                authViewModel.clearData()
                authViewModel.clearForgetPasswordFlow()
                showLoader = false
                Log.d("ForgetPassword", "Failure: ${it.exception}")
                Toast.makeText(context, it.exception.message, Toast.LENGTH_SHORT).show()
            }

            Resource.Loading -> Log.d("ForgetPassword", "Loading...")

            is Resource.Success -> {
                Log.d("ForgetPassword", "Success: ")
                authViewModel.clearData()
                authViewModel.clearForgetPasswordFlow()
                // Opens the full-screen dialog with the "check your email" text and the button
                // that opens the mail app.
                forgetPasswordDialog = true
            }
        }
    }

    // Handles the signup flow. Its Success follows the same path as a login Success: load the
    // profile by uid and mark onboarding as done.
    signUp.value?.let {
        when (it) {
            is Resource.Failure -> {
                authViewModel.clearData()
                LaunchedEffect(Unit) {
                    showLoader = false
                    Toast.makeText(context, it.exception.message, Toast.LENGTH_SHORT).show()
                }
            }

            Resource.Loading -> Log.d("Auth", "Loading...")

            is Resource.Success -> {
                authViewModel.clearData()
                LaunchedEffect(Unit) {
                    Log.d("LoginTAG", "move to main screen: 1 ")
                    userProfileViewModel.getUserProfileLogin(it.result.uid)
                    dataStoreViewModel.saveOnBoardingState(true)
                }
            }
        }
    }

    // Turns the loaded profile document into a UserProfile and local settings. A Failure hides the
    // loader and shows a fixed toast.
    userProfile?.let {
        when (it) {
            is Resource.Failure -> {
                LaunchedEffect(Unit) {
                    showLoader = false
                    Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show()
                }
            }

            Resource.Loading -> {}

            is Resource.Success -> {
                LaunchedEffect(Unit) {
                    // The profile flow is cleared before the document is processed.
                    userProfileViewModel.clearDataFlow()
                    // Only a document with data continues. Otherwise the missing-profile dialog
                    // opens, and the loader stays up behind it.
                    if (it.result.data != null) {
                        val u = it.result.data!!
                        // Each field falls back to a default when its key is absent or fails
                        // isNotNull. Text fields default to "". Numbers default to 0 or 0.0.
                        // Booleans default to false, except activityAllowance, isSync,
                        // isMeasurementOn, isNotesOn and isWaterOn, which default to true.
                        // Non-string values are cast to the type they are expected to hold.
                        val profile = UserProfile(
                            if (u.containsKey("name") && u["name"].isNotNull()) u["name"].toString() else "",
                            if (u.containsKey("displayName") && u["displayName"].isNotNull()) u["displayName"].toString() else "",
                            if (u.containsKey("email") && u["email"].isNotNull()) u["email"].toString() else "",
                            if (u.containsKey("signupMethod") && u["signupMethod"].isNotNull()) u["signupMethod"].toString() else "",
                            if (u.containsKey("gender") && u["gender"].isNotNull()) u["gender"].toString() else "",
                            if (u.containsKey("goal") && u["goal"].isNotNull()) u["goal"].toString() else "",
                            if (u.containsKey("age") && u["age"].isNotNull()) {
                                // A stored Double is truncated toward zero, so 30.9 becomes 30.
                                // Any other stored value is cast to Long.
                                if (u["age"] is Double) (u["age"] as Double).toInt() else (u["age"] as Long).toInt()
                            } else 0,
                            if (u.containsKey("weeklyGoal") && u["weeklyGoal"].isNotNull()) u["weeklyGoal"].toString() else "",
                            if (u.containsKey("heightInFtInch") && u["heightInFtInch"].isNotNull()) {
                                // heightInFtInch may be stored as a String such as "5.7", which is
                                // parsed to 5.7. A Long is converted; any other type is cast directly to Double.
                                if (u["heightInFtInch"] is String) u["heightInFtInch"].toString().toDouble() else if (u["heightInFtInch"] is Long) (u["heightInFtInch"] as Long).toDouble() else u["heightInFtInch"] as Double
                            } else 0.0,
                            if (u.containsKey("heightInM") && u["heightInM"].isNotNull()) {
                                // Metres are accepted as either Double or Long. A Long of 2
                                // becomes 2.0.
                                if (u["heightInM"] is Double) u["heightInM"] as Double else (u["heightInM"] as Long).toDouble()
                            } else 0.0,
                            if (u.containsKey("heightUnit") && u["heightUnit"].isNotNull()) u["heightUnit"].toString() else "",
                            if (u.containsKey("startWeightInKg") && u["startWeightInKg"].isNotNull()) {
                                if (u["startWeightInKg"] is Double) u["startWeightInKg"] as Double else (u["startWeightInKg"] as Long).toDouble()
                            } else 0.0,
                            if (u.containsKey("startWeightInLb") && u["startWeightInLb"].isNotNull()) {
                                if (u["startWeightInLb"] is Double) u["startWeightInLb"] as Double else (u["startWeightInLb"] as Long).toDouble()
                            } else 0.0,
                            if (u.containsKey("currentWeightInKg") && u["currentWeightInKg"].isNotNull()) {
                                if (u["currentWeightInKg"] is Double) u["currentWeightInKg"] as Double else (u["currentWeightInKg"] as Long).toDouble()
                            } else 0.0,
                            if (u.containsKey("currentWeightInLb") && u["currentWeightInLb"].isNotNull()) {
                                if (u["currentWeightInLb"] is Double) u["currentWeightInLb"] as Double else (u["currentWeightInLb"] as Long).toDouble()
                            } else 0.0,
                            if (u.containsKey("weightUnit") && u["weightUnit"].isNotNull()) u["weightUnit"].toString() else "",
                            if (u.containsKey("goalWeightInKg") && u["goalWeightInKg"].isNotNull()) {
                                if (u["goalWeightInKg"] is Double) u["goalWeightInKg"] as Double else (u["goalWeightInKg"] as Long).toDouble()
                            } else 0.0,
                            if (u.containsKey("goalWeightInLb") && u["goalWeightInLb"].isNotNull()) {
                                if (u["goalWeightInLb"] is Double) u["goalWeightInLb"] as Double else (u["goalWeightInLb"] as Long).toDouble()
                            } else 0.0,
                            if (u.containsKey("goalWeightUnit") && u["goalWeightUnit"].isNotNull()) u["goalWeightUnit"].toString() else "",
                            if (u.containsKey("activity") && u["activity"].isNotNull()) u["activity"].toString() else "",
                            if (u.containsKey("carbTracking") && u["carbTracking"].isNotNull()) u["carbTracking"].toString() else "",
                            if (u.containsKey("waterUnit") && u["waterUnit"].isNotNull()) u["waterUnit"].toString() else "",
                            if (u.containsKey("waterChoice") && u["waterChoice"].isNotNull()) u["waterChoice"].toString() else "",
                            if (u.containsKey("dailyWaterIntake") && u["dailyWaterIntake"].isNotNull()) {
                                if (u["dailyWaterIntake"] is Double) u["dailyWaterIntake"] as Double else (u["dailyWaterIntake"] as Long).toDouble()
                            } else 0.0,
                            if (u.containsKey("distanceUnit") && u["distanceUnit"].isNotNull()) u["distanceUnit"].toString() else "",
                            if (u.containsKey("platform") && u["platform"].isNotNull()) u["platform"].toString() else "",
                            if (u.containsKey("activityAllowance") && u["activityAllowance"].isNotNull()) u["activityAllowance"] as Boolean else true,
                            if (u.containsKey("birthDate") && u["birthDate"].isNotNull()) u["birthDate"].toString() else "",
                            if (u.containsKey("calorieDeficite") && u["calorieDeficite"].isNotNull()) {
                                if (u["calorieDeficite"] is Double) (u["calorieDeficite"] as Double).toInt() else (u["calorieDeficite"] as Long).toInt()
                            } else 0,
                            if (u.containsKey("fitnessTracker") && u["fitnessTracker"].isNotNull()) u["fitnessTracker"] as Boolean else false,
                            if (u.containsKey("isAppReviewed") && u["isAppReviewed"].isNotNull()) u["isAppReviewed"] as Boolean else false,
                            if (u.containsKey("memberShip") && u["memberShip"].isNotNull()) u["memberShip"].toString() else "",
                            if (u.containsKey("premiumStatus") && u["premiumStatus"].isNotNull()) u["premiumStatus"] as Boolean else false,
                            if (u.containsKey("premiumType") && u["premiumType"].isNotNull()) u["premiumType"].toString() else "",
                            if (u.containsKey("reviewStars") && u["reviewStars"].isNotNull()) {
                                if (u["reviewStars"] is Double) u["reviewStars"] as Double else (u["reviewStars"] as Long).toDouble()
                            } else 0.0,
                            if (u.containsKey("timeZone") && u["timeZone"].isNotNull()) u["timeZone"].toString() else "",
                            if (u.containsKey("weightLossMileStone") && u["weightLossMileStone"].isNotNull()) u["weightLossMileStone"] as Boolean else false,
                            if (u.containsKey("isSync") && u["isSync"].isNotNull()) u["isSync"] as Boolean else true,
                            if (u.containsKey("isMeasurementOn") && u["isMeasurementOn"].isNotNull()) u["isMeasurementOn"] as Boolean else true,
                            if (u.containsKey("isNotesOn") && u["isNotesOn"].isNotNull()) u["isNotesOn"] as Boolean else true,
                            if (u.containsKey("isWaterOn") && u["isWaterOn"].isNotNull()) u["isWaterOn"] as Boolean else true,
                        )
                        // The height is passed in centimetres, so 1.75 m becomes 175.0. The start
                        // weight in kg and the age are passed as well. Missing fields reach the
                        // calculation as 0.
                        val bmr = Calculation().bmr(
                            profile.gender,
                            profile.heightInM * 100,
                            profile.startWeightInKg,
                            profile.age
                        )
                        // Copies the profile into DataStore, along with the BMR computed from it.
                        dataStoreViewModel.apply {
                            saveGoal(profile.goal)
                            saveGender(profile.gender)
                            saveAge(profile.age)
                            // Stored in centimetres, with the same ×100 conversion used for the
                            // BMR.
                            saveHeightInCm(profile.heightInM * 100)
                            saveHeightUnit(profile.heightUnit)
                            saveWeightTracker(profile.isMeasurementOn)
                            // The current weights are stored here, not the start weights used for
                            // the BMR.
                            saveWeightInKg(profile.currentWeightInKg)
                            saveWeightInLbs(profile.currentWeightInLb)
                            saveWeightUnit(profile.weightUnit)
                            saveGoalWeightInKg(profile.goalWeightInKg)
                            saveGoalWeightInLbs(profile.goalWeightInLb)
                            saveCarbType(profile.carbTracking)
                            saveCalorieDeficit(profile.calorieDeficite)
                            saveActivityAllowance(profile.activityAllowance)
                            saveNotesTracker(profile.isNotesOn)
                            saveWaterTracker(profile.isWaterOn)
                            savePlatform(profile.platform)
                            savePremium(profile.premiumStatus)
                            saveBMR(bmr)
                            // The unit is matched case-insensitively, in singular or plural.
                            // "LITER" saves "Liters" and "cup" saves "Cups". Any other value,
                            // including "", saves nothing.
                            if (profile.waterUnit.lowercase() == "liters" || profile.waterUnit.lowercase() == "liter") {
                                saveWaterMeasurementUnit("Liters")
                            } else if (profile.waterUnit.lowercase() == "cups" || profile.waterUnit.lowercase() == "cup") {
                                saveWaterMeasurementUnit("Cups")
                            } else if (profile.waterUnit.lowercase() == "ounces" || profile.waterUnit.lowercase() == "ounce") {
                                saveWaterMeasurementUnit("Ounces")
                            }
                            // This match is case-sensitive: "Glass" or "G" saves "G", and
                            // everything else, including "glass" or "", saves "B".
                            if (profile.waterChoice == "Glass" || profile.waterChoice == "G") {
                                saveWaterDrinkSize("G")
                            } else {
                                saveWaterDrinkSize("B")
                            }
                            // The intake is stored as text, so 2.5 becomes "2.5".
                            saveWaterNeed(profile.dailyWaterIntake.toString())
                            // Marks the profile copy as complete. It is set after all the writes
                            // above have been issued.
                            saveIsUserDataSaved(true)
                        }
                        // Next comes the macro ratio for the current user. Its handler finishes
                        // the login.
                        userProfileViewModel.getUserMacroRatioLogin(authViewModel.currentUser!!.uid)
                    } else {
                        missingProfileDialog = true
                    }
                }
            }

            else -> {}
        }
    }

    // The last step of a successful login. A Failure hides the loader and shows the fixed toast.
    macroRatio?.let {
        when (it) {
            is Resource.Failure -> {
                LaunchedEffect(Unit) {
                    showLoader = false
                    Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show()
                }
            }

            Resource.Loading -> {}

            is Resource.Success -> {
                LaunchedEffect(Unit) {
                    showLoader = false
                    val u = it.result.data!!
                    // Each value goes through its text form, so a stored Long of 40 becomes "40"
                    // and then 40.0. A missing key gives 1.0.
                    val macroDataLogin = MacroRatio(
                        maintainCalories = if (u.containsKey("MaintainCalories")) u["MaintainCalories"].toString().toDouble() else 1.0,
                        caloriesGram = if (u.containsKey("caloriesGram")) u["caloriesGram"].toString().toDouble() else 1.0,
                        carbPercentage = if (u.containsKey("carbPercentage")) u["carbPercentage"].toString().toDouble() else 1.0,
                        fatPercentage = if (u.containsKey("fatPercentage")) u["fatPercentage"].toString().toDouble() else 1.0,
                        proteinPercentage = if (u.containsKey("proteinPercentage")) u["proteinPercentage"].toString().toDouble() else 1.0,
                        totalCalories = if (u.containsKey("totalCalories")) u["totalCalories"].toString().toDouble() else 1.0,
                    )
                    dataStoreViewModel.apply {
                        // toInt truncates, so 1850.7 is saved as 1850. A missing totalCalories is
                        // saved as 1.
                        saveManualDailyAllowance(macroDataLogin.totalCalories.toInt())
                        saveCarbPer(macroDataLogin.carbPercentage.toInt())
                        saveProteinPer(macroDataLogin.proteinPercentage.toInt())
                        saveFatPer(macroDataLogin.fatPercentage.toInt())
                    }
                    // NEW_TASK is needed because the activity is started from the application
                    // context. CLEAR_TASK removes the existing task, so back does not return to
                    // login.
                    val intent = Intent(context.applicationContext, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                }
            }

            else -> {}
        }
    }
}

// Readers and writers for the login screen's remembered state holders.

private fun loginScreenLambda1(state: MutableState<Boolean>): Boolean {
    // Returns the current value of the given Boolean state holder.
    return state.value
}

internal fun loginScreenLambda2(state: MutableState<Boolean>, value: Boolean) {
    // Writes the given value into the Boolean state holder.
    state.value = value
}

internal fun loginScreenLambda7(state: MutableState<TextFieldValue>): TextFieldValue {
    // Returns the current TextFieldValue held by the state.
    return state.value
}

private fun loginScreenLambda10(state: MutableState<TextFieldValue>): TextFieldValue {
    // Returns the current TextFieldValue held by the state.
    return state.value
}

private fun loginScreenLambda15(state: MutableState<String>): String {
    // Returns the current String held by the state.
    return state.value
}

private fun loginScreenLambda18(state: MutableState<Boolean>): Boolean {
    // Returns the current value of the given Boolean state holder.
    return state.value
}

private fun loginScreenLambda19(state: MutableState<Boolean>, value: Boolean) {
    // Writes the given value into the Boolean state holder.
    state.value = value
}

private fun loginScreenLambda22(state: MutableState<Boolean>): Boolean {
    // Returns the current value of the given Boolean state holder.
    return state.value
}

internal fun loginScreenLambda23(state: MutableState<Boolean>, value: Boolean) {
    // Writes the given value into the Boolean state holder.
    state.value = value
}

private fun loginScreenLambda25(state: MutableState<String>): String {
    // Returns the current String held by the state.
    return state.value
}

private fun loginScreenLambda29(state: MutableState<Boolean>): Boolean {
    // Returns the current value of the given Boolean state holder.
    return state.value
}

internal fun loginScreenLambda30(state: MutableState<Boolean>, value: Boolean) {
    // Writes the given value into the Boolean state holder.
    state.value = value
}

private fun loginScreenLambda32(state: MutableState<Boolean>): Boolean {
    // Returns the current value of the given Boolean state holder.
    return state.value
}

internal fun loginScreenLambda33(state: MutableState<Boolean>, value: Boolean) {
    // Writes the given value into the Boolean state holder.
    state.value = value
}

/**
 * Shows a fixed "Alert!" title over the given message in a platform dialog. A back press, an
 * outside tap and the OK button all call the same onDismiss, so the caller decides what closing
 * means.
 */
@Composable
fun authInformationDialog(onDismiss: () -> Unit, authenticateMessage: String) {
    Dialog(onDismissRequest = { onDismiss() }) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(Color.White)
        ) {
            Text(text = "Alert!", modifier = Modifier.padding(top = 20.dp), color = alertColor, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)))
            Text(text = authenticateMessage, modifier = Modifier.fillMaxWidth(), color = basicBlackColor, fontSize = 15.sp, textAlign = TextAlign.Center)
            BasicButton(text = "OK", cornerRadius = 10.dp, verticalPadding = 15.dp, onClick = { onDismiss() })
        }
    }
}

/**
 * Draws only the dialog card's content; the caller wraps it in a Dialog. Continue calls onDismiss,
 * which LoginScreen uses to record the missing profile and start the exit.
 */
@Composable
fun MissingProfileDialog(onDismiss: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(10.dp)).background(Color.White),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "❗", modifier = Modifier.padding(top = 20.dp),
            color = alertColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
        )
        Text(
            text = "Your profile needs to be updated.\nComplete the details to continue using the app.",
            modifier = Modifier.fillMaxWidth(),
            color = basicBlackColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        BasicButton(
            text = "Continue",
            cornerRadius = 10.dp,
            verticalPadding = 15.dp,
            onClick = { onDismiss() }
        )
    }
}
