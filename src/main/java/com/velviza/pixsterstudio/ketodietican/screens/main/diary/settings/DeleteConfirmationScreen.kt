/*
 * Asks the user to confirm their password before their account is deleted. The two password fields
 * set a match flag that enables the confirm button. Pressing the button logs in again with the
 * current user's email, and the screen reacts to the login state it collects from AuthViewModel.
 * On success it deletes the email account and the user profile, resets the stored preferences and
 * starts OnBoardingActivity in a new task. On failure it shows the error message in a toast, and
 * clearData runs in both outcomes.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.activity.OnBoardingActivity
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicCustomTextField
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColorAlpha
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

@Composable
fun DeleteConfirmationScreen(
    userProfileViewModel: UserProfileViewModel,
    navController: NavHostController
) {
    val mContext = LocalContext.current
    // Both view models come from Hilt, while userProfileViewModel is passed in by the caller.
    val authViewModel = hiltViewModel<AuthViewModel>()
    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()

    // remember keeps the typed text across recompositions but not across a configuration change.
    val passwordInputValue = remember {
        mutableStateOf(TextFieldValue())
    }
    val confirmPasswordInputValue = remember {
        mutableStateOf(TextFieldValue())
    }
    val passwordMatch = remember {
        mutableStateOf(false)
    }


    // The flag is recomputed on every recomposition. The comparison trims both sides, so "pass "
    // and "pass" count as a match. The text later sent to login is the untrimmed first field.
    passwordMatch.value = (passwordInputValue.value.text.isNotEmpty()
            && confirmPasswordInputValue.value.text.isNotEmpty()
            && passwordInputValue.value.text.trim() == confirmPasswordInputValue.value.text.trim())

    // Each emission of the login flow recomposes the screen, and the when block below reacts to
    // the current value.
    val login = authViewModel.login.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(basicBackgroundColor)
            .systemBarsPadding()
            .padding(vertical = 20.dp),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.noRippleClickable {
                    DateUtil.GoBack(navController)
                },
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = "back button"
            )
            Text(
                modifier = androidx.compose.ui.Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                text = "Confirm Password",
                fontSize = 20.sp,
                fontFamily = gothamBold
            )
        }

        Text(
            text = "Please Confirm password to delete your account",
            modifier = Modifier.padding(20.dp),
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            textAlign = TextAlign.Center
        )

        BasicCustomTextField(
            value = passwordInputValue.value,
            iconRes = R.drawable.ic_password,
            placeholder = "Password",
            keyboardType = KeyboardType.Password
        ) {
            passwordInputValue.value = it
        }
        BasicCustomTextField(
            value = confirmPasswordInputValue.value,
            iconRes = R.drawable.ic_password,
            placeholder = "Confirm Password",
            keyboardType = KeyboardType.Password
        ) {
            confirmPasswordInputValue.value = it
        }

        // The weighted spacer takes up the free height and pushes the button to the bottom of the
        // column.
        Spacer(modifier = Modifier.weight(1f))
        // The button stays greyed out and disabled until passwordMatch is true.
        BasicButton(
            text = "Confirm".uppercase(), backgroundColor = if (passwordMatch.value) basicColor else basicColorAlpha,
            enabled = passwordMatch.value
        ) {
            // Re-authenticate before the account can be deleted
            authViewModel.currentUser?.email?.let {
                // Only the first field's text is sent. If there is no current user or it has no
                // email, the click does nothing.
                authViewModel.loginWithEmail(
                    it,
                    passwordInputValue.value.text
                )
            }
        }

        // Result handling runs in the composable body rather than in an effect, each time it
        // recomposes with a non-null login value. A null value skips it entirely.
        login.value?.let { result ->
            when (result) {
                is Resource.Loading -> {
                }
                is Resource.Success -> {
                    // clearData runs before the result is read. This still works because result is
                    // a local captured from login.value.
                    authViewModel.clearData()
                    // Deletion goes ahead only when the user returned by login has a non-null,
                    // non-empty email.
                    result.result.email?.let {
                        if (it.isNotEmpty()) {
                            // The current user's email and the typed password are passed to
                            // deleteEmailAccount together with the context.
                            authViewModel.currentUser?.email?.let { userEmail ->
                                authViewModel.deleteEmailAccount(
                                    mContext,
                                    userEmail,
                                    passwordInputValue.value.text
                                )
                            }
                            // The profile is deleted by uid, which is read from currentUser after
                            // the account deletion has been requested.
                            authViewModel.currentUser?.uid?.let {
                                userProfileViewModel.deleteUserProfile(
                                    it
                                )
                            }


                            // Onboarding is marked false here and again as the first step of
                            // clearDataStorePreference.
                            dataStoreViewModel.saveOnBoardingState(false)

                            // The stored preferences are reset to defaults, so the next onboarding
                            // starts from empty values.
                            clearDataStorePreference(model = dataStoreViewModel)

                            // CLEAR_TASK only has effect together with NEW_TASK. The pair removes
                            // the current task's activities, so Back cannot return into the
                            // deleted account's screens.
                            mContext.startActivity(
                                Intent(mContext.applicationContext,
                                    OnBoardingActivity::class.java).also {
                                    it.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                })

                        }
                    }
                }
                is Resource.Failure -> {
                    authViewModel.clearData()
                    // Keying LaunchedEffect on Unit shows the toast once while this branch stays
                    // in composition, instead of on every recomposition.
                    LaunchedEffect(Unit) {
                        Toast.makeText(mContext, result.exception.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }
}

/**
 * Resets every preference written here to a default. Text values become "", numbers become 0 or
 * 0.0, and four trackers/allowances (weight, activity, notes, water) become true. Onboarding,
 * saved-user-data, timer-premium-visited and premium flags become false.
 */
private fun clearDataStorePreference(
    model: DataStoreViewModel
) {
            model.saveOnBoardingState(false)
            model.saveGoal("")
            model.saveGender("")
            model.saveAge(0)
            model.saveHeightInCm(0.0)
            model.saveHeightUnit("")
            model.saveWeightTracker(true)
            model.saveWeightInKg(0.0)
            model.saveWeightInLbs(0.0)
            model.saveWeightUnit("")
            model.saveGoalWeightInKg(0.0)
            model.saveGoalWeightInLbs(0.0)
            model.saveCarbType("")
            model.saveManualDailyAllowance(0)
        model.saveActivityAllowance(true)
        model.saveNotesTracker(true)
        model.saveWaterTracker(true)
            model.savePlatform("")
            model.saveBMR(0.0)
            model.saveIsUserDataSaved(false)
            model.saveTimerPremiumVisited(false)
            model.savePremium(false)
}
