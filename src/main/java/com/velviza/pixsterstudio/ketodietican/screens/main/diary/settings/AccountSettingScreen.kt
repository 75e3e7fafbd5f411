/*
 * Account settings screen: it shows the signed-in user's email or a sign-up link, their age and
 * account type, and buttons to delete the account or log out. Delete and Google sign-up both work
 * in two steps. First the screen sets `verificationMethod` to "Delete" or "SignUpMethod" and calls
 * `fetchSignInMethodsForEmail`. The `signInMethod` handler at the end of the function then reads
 * that tag together with the returned provider list to decide whether to navigate, delete, link or
 * warn. Logout and deletion both reset the stored preferences and restart `OnBoardingActivity`
 * with a cleared task, while a successful `signup` result restarts `MainActivity` instead.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.activity.OnBoardingActivity
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.authInformationDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithValue
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.deleteColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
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
import unnamed.Screen

/**
 * Builds the whole account screen and owns its dialogs, the Google sign-in launcher and the
 * handlers that react to the auth view model's `signInMethod` and `signup` states.
 */
@Composable
fun AccountSettingScreen(

    navController: NavHostController,
    userProfileViewModel: UserProfileViewModel,

)
{


    // This context is used to build the Google client, to show toasts and to start activities.
    val context= LocalContext.current

    val authViewModel: AuthViewModel =hiltViewModel()
    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()


    // These two states are read at the end of the function, where a `Resource` value in each one
    // drives navigation, dialogs or activity restarts.
    val signup=authViewModel.signup.collectAsState()

    val signInMethod=authViewModel.signInMethod.collectAsState()

    // `remember` has no key, so this holds the value from the first composition and does not
    // refresh if the user changes later. It is null when there is no current user, so the checks
    // against `true` and `false` below both fail, which hides the logout button and skips the
    // anonymous delete path.
    val isUserAnonymous = remember{ mutableStateOf(authViewModel.currentUser?.isAnonymous) }

    val userEmail =
        remember{ mutableStateOf(authViewModel.currentUser?.email) }

    val userUid =
        remember{ mutableStateOf(authViewModel.currentUser?.uid) }


    val userAge by dataStoreViewModel.userAge.collectAsState()

    // Each flag shows its AlertDialog while true, and every button in the dialog sets it back to
    // false.
    val deleteAlertDialog = remember{ mutableStateOf(false) }
    val logoutAlertDialog = remember{ mutableStateOf(false) }
    // Tags which action started the sign-in-method lookup; the initial empty string matches
    // neither branch, so a lookup result arriving without a tag does nothing.
    val verificationMethod = remember{ mutableStateOf(String()) }

    // Requesting the ID token with the web client id makes the returned Google account carry a
    // token, which is later turned into a Firebase credential.
    val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(stringResource(R.string.default_web_client_id))
        .requestEmail()
        .build()

    val client=GoogleSignIn.getClient(context,options)


    // Keeps the Google credential between the sign-in result and the provider-list result; it is
    // set back to null once it has been linked or when it conflicts with an existing account.
    val credential= remember{ mutableStateOf<AuthCredential?>(null) }

    // Receives the result of the Google sign-in activity. Only a RESULT_OK result with non-null
    // data is parsed; anything else, such as the user backing out, is only logged.
    val launcher=rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { result->
            Log.d("LoginTAG", "LoginScreen: ${result.resultCode}")
            Log.d("LoginTAG", "LoginScreen: ${Activity.RESULT_OK}")
            if(result.resultCode == Activity.RESULT_OK)
            {
                Log.d("LoginTAG", "LoginScreen: 1 ${result.data}")
                if(result.data!=null){
                    try {
                        val account=Auth.GoogleSignInApi.getSignInResultFromIntent(result.data!!)
                        Log.d("LoginTAG", "LoginScreen: 3 $account")

                        val gmail= account?.signInAccount
                        if (account != null) {
                            Log.d("LoginTAG", "LoginScreen: 4 ${account.isSuccess}")
                        }

                        Log.d("LoginTAG", "LoginScreen: 5 ${gmail?.email}")
                        // The credential is stored before the lookup starts, so it is already
                        // available when the `signInMethod` handler runs.
                        credential.value=GoogleAuthProvider.getCredential(account?.signInAccount?.idToken,null)
                        // The lookup starts only when the Google account has an email. The tag is
                        // set before the fetch so that the result handler knows this came from
                        // sign-up.
                        gmail?.email?.let {
                            verificationMethod.value="SignUpMethod"
                            authViewModel.fetchSignInMethodsForEmail(it)
                            Log.d("LoginTAG", "LoginScreen: $it")

                        }
                    }catch (e:ApiException)
                    {
                        e.printStackTrace()
                        Log.d("LoginTAG", e.toString())
                    }
                }

            }else{
                Log.d("LoginTAG", "LoginScreen: 2")
            }
        }
    )

    val authenticateDialog = remember { mutableStateOf(false) }
    val authenticateMessage = remember { mutableStateOf("") }

    // Shows the conflict message set by the `signInMethod` handler when the Google email already
    // belongs to another account.
    if (authenticateDialog.value) {
        authInformationDialog(
            onDismiss = {
                authenticateDialog.value = false
            },
            authenticateMessage = authenticateMessage.value
        )
    }

    userUid.value?.let {
        Log.d("UserId",it)
    }





    // Confirm dialog for deletion; what happens next depends on whether the user is anonymous.
    if(deleteAlertDialog.value)
    {
        AlertDialog(onDismissRequest = {
            deleteAlertDialog.value=false
        },
            confirmButton = {
                TextButton(onClick = {
                    deleteAlertDialog.value=false
                    if(isUserAnonymous.value==true)
                    {
                        // Anonymous users have no email to look up, so the account, the profile
                        // keyed by uid and the local preferences are removed at once.
                        authViewModel.deleteAnonymous()

                        userUid.value?.let {
                            userProfileViewModel.deleteUserProfile(userUid = it)
                        }

                        dataStoreViewModel.saveOnBoardingState(false)
                        clearDataStorePreference(dataStoreViewModel)


                        val intent = Intent(context.applicationContext, OnBoardingActivity::class.java)
                        // NEW_TASK is required when starting from the application context, and
                        // CLEAR_TASK drops the current back stack so Back cannot return to this
                        // screen.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        context.startActivity(intent)
                    }else{

                        // Non-anonymous deletion is deferred to the provider lookup; if the email
                        // is null or empty, confirming only closes the dialog.
                        if (userEmail.value?.isNotEmpty() == true) {

                            Log.d("deleteAccountTAG", "Check: ")
                            verificationMethod.value="Delete"
                            authViewModel.fetchSignInMethodsForEmail(userEmail.value!!)

                        }
                    }


                })
                {
                    Text(text = "Delete")
                }
            },
            dismissButton = {
                TextButton(onClick ={
                    deleteAlertDialog.value=false
                }) {
                    Text(text = "Cancel")
                }
            },
            title = {
                Text(text = "Delete Account")
            },
            text = {
                Text(text = "Are you sure you want to delete your account?")
            })
    }

    // Logout clears the onboarding flag and preferences before signing out, then restarts
    // onboarding in a fresh task.
    if(logoutAlertDialog.value){
        AlertDialog(
            onDismissRequest = {
                logoutAlertDialog.value=false
            },
            confirmButton = {
                TextButton(onClick = {
                    logoutAlertDialog.value=false
                    dataStoreViewModel.saveOnBoardingState(false)
                    clearDataStorePreference(dataStoreViewModel)
                    authViewModel.logout()

                    val intent= Intent(context.applicationContext, OnBoardingActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                })
                {
                    Text(text = "Logout")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    logoutAlertDialog.value=false
                })
                {
                    Text(text = "Cancel")
                }
            },
            title = {
                Text(text = "Logout")
            },
            text = {
                Text(text = "Are you sure you want to logout?")
            }
        )
    }
    Column (modifier = Modifier
        .fillMaxSize()
        .background(mainBackGroundColor)
        .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){

        ScreenHeader(title = stringResource(id = R.string.account)) {
            navController.popBackStack()
        }
        // Profile block: avatar, optional email and a label that is either a sign-up link or the
        // user's age.
        Column (modifier= Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.CenterHorizontally){
            Image(
                painter = painterResource(id = R.drawable.user_profile),
                contentDescription ="User Profile" )
            // This `if` has no braces, so it guards only the `let` expression below: the email
            // appears only when the user is known to be non-anonymous.
            if(isUserAnonymous.value == false)

            userEmail.value?.let {
                Text(
                    text = it,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                    fontSize = 15.sp
                )
                }

            // For example, a non-anonymous user with `userAge` 30 sees the age string resource
            // followed by " : 30".
            val userName = if(isUserAnonymous.value==true) stringResource(R.string.sign_up) else stringResource(R.string.age) +" : "+ userAge

            Text(
                text = userName,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                fontSize = 12.sp,
                color = basicColor,
                modifier = Modifier.noRippleClickable(
                    onClick = {
                        if(isUserAnonymous.value==true)
                        {
                            // The Google client is signed out first so that a previously chosen
                            // account is not reused silently, and then the picker is launched; the
                            // label is only clickable in effect for anonymous users.
                            client.signOut()
                            launcher.launch(client.signInIntent)

                        }
                    }
                )
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        TitleWithValue(title = stringResource(id = R.string.account_type), value = stringResource(id =R.string.free))

        TitleWithValue(title = stringResource(id =R.string.subscription_valid_till), value = "-")


        // The weighted spacer takes all the remaining height, which pushes the delete and logout
        // buttons to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        BasicButton(text = stringResource(id = R.string.delete), backgroundColor = deleteColor, bottomPadding = 0.dp) {
            deleteAlertDialog.value=true
        }

        // Logout is offered only to known non-anonymous users; anonymous users can only delete.
        if(isUserAnonymous.value==false) {
            BasicButton(text = stringResource(id = R.string.logout)) {
                logoutAlertDialog.value = true


            }
        }

    }
    // Each branch uses LaunchedEffect(Unit), so its work runs once while that branch stays
    // composed. `clearData` resets the state so that the next lookup result enters the branch
    // again and starts a new effect.
    signInMethod.value?.let {
        when(it){
            is Resource.Failure -> LaunchedEffect(Unit) {
                authViewModel.clearData()
                Toast.makeText(context, it.exception.message, Toast.LENGTH_SHORT).show()
            }
            Resource.Loading -> {
                Log.d("Auth", "Loading...")
            }
            is Resource.Success ->{

                LaunchedEffect(Unit){
                    authViewModel.clearData()


                    Log.d("LoginTAG", "Em: ")

                    // The list is force-unwrapped, so a success result with null `signInMethods`
                    // throws here.
                    if (it.result.signInMethods!!.isNotEmpty()) {

                        // "password" is checked before "google.com", so an email registered with
                        // both providers takes the password branch. With ["password"], "Delete"
                        // opens DeleteConfirmScreen and "SignUpMethod" shows the conflict dialog.
                        if(it.result.signInMethods!!.contains("password"))
                        {

                            if(verificationMethod.value=="Delete"){

                                navController.navigate(Screen.DeleteConfirmScreen.route)

                            }else if(verificationMethod.value=="SignUpMethod"){
                                Log.d("LoginTAG", "email: ")
                                credential.value= null
                                authenticateMessage.value="This credential is already associated with a different user account."
                                authenticateDialog.value=true

                            }


                        }else if(it.result.signInMethods!!.contains("google.com")){

                            // A Google-only account is deleted without a confirm screen, followed
                            // by the same profile, preference and restart cleanup as the anonymous
                            // path.
                            if(verificationMethod.value=="Delete"){

                                Log.d("deleteAccountTAG", "Google: ")
                                // Delete directly
                                authViewModel.deleteGoogle(context)

                                userUid.value?.let {
                                    userProfileViewModel.deleteUserProfile(userUid = it)
                                }

                                dataStoreViewModel.saveOnBoardingState(false)
                                clearDataStorePreference(dataStoreViewModel)


                                val intent = Intent(context.applicationContext, OnBoardingActivity::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                context.startActivity(intent)

                            }else if(verificationMethod.value=="SignUpMethod"){
                                Log.d("LoginTAG", "google: ")
                                credential.value= null
                                authenticateMessage.value="This credential is already associated with a different user account."
                                authenticateDialog.value=true

                            }

                        }else{

                            // With providers other than password or Google, the "Delete" tag does
                            // nothing, but "SignUpMethod" passes the stored credential to
                            // `linkAccount`.
                            if(verificationMethod.value=="Delete"){

                            }else if(verificationMethod.value=="SignUpMethod"){
                                Log.d("LoginTAG", "not exists: ")

                                if(credential.value!=null){
                                    credential.value?.let {
                                        authViewModel.linkAccount(it)
                                    }
                                    credential.value= null
                                }
                            }

                        }
                    }else{

                        // An empty provider list means no account uses this email. Delete does
                        // nothing here, while sign-up links the stored credential if one is
                        // present.
                        if(verificationMethod.value=="Delete"){

                        }else if(verificationMethod.value=="SignUpMethod"){

                            Log.d("LoginTAG", "empty: ")

                            if(credential.value!=null){
                                Log.d("LoginTAG", "credentail not null: ")
                                credential.value?.let {
                                    authViewModel.linkAccount(it)
                                }
                                credential.value= null
                            }else{
                                Log.d("LoginTAG", "credentail null: ")
                            }

                        }

                    }
                }


            }
        }
    }


    // Reacts to the view model's `signup` state; its Success branch is what moves the user into
    // the main app.
    signup.value?.let {

        when(it){
            is Resource.Failure ->{
                // On failure, `clearData` runs directly during composition, while the toast runs
                // inside the effect using the captured exception message.
                authViewModel.clearData()

                LaunchedEffect(Unit) {
                    Toast.makeText(context, it.exception.message, Toast.LENGTH_SHORT).show()
                }

            }
            Resource.Loading ->{
                Log.d("Auth", "Loading...")
            }
            is Resource.Success ->{
                // On success the onboarding flag is set to true and `MainActivity` starts in a
                // fresh task, replacing this screen.
                authViewModel.clearData()

                LaunchedEffect(Unit) {
                    Log.d("SignUpFlow", "Loading...")

                    dataStoreViewModel.saveOnBoardingState(true)
                    val intent = Intent(context.applicationContext, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                }





            }
        }
    }

}

/**
 * Writes a reset value for each stored preference: empty strings, zeros and false, except that the
 * weight, activity, notes and water tracker flags are set back to true.
 */
private fun clearDataStorePreference(dataStoreViewModel: DataStoreViewModel) {
    dataStoreViewModel.saveOnBoardingState(false)
    dataStoreViewModel.saveGoal("")
    dataStoreViewModel.saveGender("")
    dataStoreViewModel.saveAge(0)
    dataStoreViewModel.saveHeightInCm(0.0)
    dataStoreViewModel.saveHeightUnit("")
    dataStoreViewModel.saveWeightTracker(true)
    dataStoreViewModel.saveWeightInKg(0.0)
    dataStoreViewModel.saveWeightInLbs(0.0)
    dataStoreViewModel.saveWeightUnit("")
    dataStoreViewModel.saveGoalWeightInKg(0.0)
    dataStoreViewModel.saveGoalWeightInLbs(0.0)
    dataStoreViewModel.saveCarbType("")
    dataStoreViewModel.saveManualDailyAllowance(0)
    dataStoreViewModel.saveActivityAllowance(true)
    dataStoreViewModel.saveNotesTracker(true)
    dataStoreViewModel.saveWaterTracker(true)
    dataStoreViewModel.savePlatform("")
    dataStoreViewModel.saveBMR(0.0)
    dataStoreViewModel.saveFitnessKey("")
    dataStoreViewModel.saveIsUserDataSaved(false)
    dataStoreViewModel.saveTimerPremiumVisited(false)
    dataStoreViewModel.savePremium(false)
}
