/*
 * Shows a screen that offers to connect the app to Google Fit, and runs a Google sign-in followed
 * by a Fit permission request. Pressing Connect signs the sign-in client out, then launches its
 * sign-in intent through an activity-result launcher. The launcher's callback reads the signed-in
 * account from the returned intent and asks for Fit access for that account, using request code
 * 567. On each composition a GoogleApiClient builder and a set of connection callbacks are also
 * created, with the same sign-in options. The close icon in the header pops the navigation back
 * stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.googleFitColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.findActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataSourcesRequest

@Composable
fun GoogleFitScreen(navController: NavHostController) {
    val context = LocalContext.current
    // The sign-in options ask for an ID token for the web client id kept in string resources, plus
    // the user's email. They are rebuilt on every recomposition and used both by the sign-in
    // client and by the API client builder further down.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(stringResource(id = R.string.default_web_client_id))
        .requestEmail()
        .build()
    // This client supplies the signInIntent that the Connect button launches, and its signOut call
    // runs just before that launch.
    val googleSignInClient = GoogleSignIn.getClient(context,gso)
    // remember keeps the same launcher across recompositions, so a result that arrives after
    // recomposition still reaches this callback.
    val resultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()){
            // Any result code other than RESULT_OK, such as a cancelled chooser, falls through and
            // does nothing.
            if (it.resultCode == Activity.RESULT_OK) {
                // With no intent there is no sign-in result to read, so the callback returns at
                // this point.
                if (it.data == null){
                    return@rememberLauncherForActivityResult
                }
                else{
                    try {
                        // The safe call turns a missing sign-in result into a null account, and
                        // that null is passed on to requestPermissions unchanged.
                        val account = Auth.GoogleSignInApi.getSignInResultFromIntent(it.data!!)?.signInAccount
                        // Write access is requested for activity segments and speed, and read
                        // access for aggregate step count, distance and step count deltas.
                        val options = FitnessOptions.builder()
                            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
                            .addDataType(DataType.TYPE_SPEED, FitnessOptions.ACCESS_WRITE)
                            .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                            .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
                            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                            .build()
                        // Ask the signed-in account for the Google Fit permissions above
                        GoogleSignIn.requestPermissions(
                            findActivity(context),
                            567,
                            account,
                            options
                        )
                    }catch (task: ApiException){
                        // Only ApiException is caught: it is printed and logged under the "Auth"
                        // tag, and the screen stays as it is. Other exceptions are not handled
                        // here.
                        task.printStackTrace()
                        Log.d("Auth",task.toString())
                    }
                }
            }
        }
    // These callbacks are registered on the API client builder below.
    val requestDataSources = object: GoogleApiClient.ConnectionCallbacks{
        override fun onConnected(bundle: Bundle?) {
            // When a connection is made, a request is built for the aggregate calories and
            // cumulative step data types, limited to raw data sources.
            val dataSourcesRequest = DataSourcesRequest.Builder()
                .setDataTypes(DataType.AGGREGATE_CALORIES_EXPENDED)
                .setDataTypes(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .setDataSourceTypes(DataSource.TYPE_RAW)
                .build()
        }

        // A suspended connection is ignored.
        override fun onConnectionSuspended(i: Int) {

        }
    }
    GoogleApiClient.Builder(context)
        .addApi(Auth.GOOGLE_SIGN_IN_API,gso)
        .addConnectionCallbacks(requestDataSources)

    // The outer column fills the screen in the Google Fit colour and keeps clear of the system
    // bars. It holds a header row and a body column below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(googleFitColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title and subtitle are stacked 6 dp apart and aligned to the start edge.
            Column(
                verticalArrangement = Arrangement.spacedBy(
                    6.dp,
                    Alignment.CenterVertically
                ), horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Google Fit",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.avenir_next_demibold))
                )
                Text(
                    text = "Use steps from your phone",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.avenir_next_medium))
                )
            }
            // Tint is Unspecified, so the drawable keeps its own colours. The click handler leaves
            // the screen without a ripple effect.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_white),
                contentDescription = "Close Icon",
                modifier = Modifier.noRippleClickable {
                    navController.popBackStack()
                }, tint = Color.Unspecified
            )
        }
        // The body fills the remaining height on the main background, so the Spacer below can push
        // the button to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(mainBackGroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Connect Keto Manager with Google Fit to access and sync all your smartphone\u2019s fitness data as well various apps and fitness trackers.",
                modifier = Modifier.padding(horizontal = 25.dp, vertical = 15.dp),
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                textAlign = TextAlign.Start
            )
            // The row holds three icons with equal weight: the app logo, a two-way arrow and the
            // Google Fit logo. The modifier chains give the logos sizes of 20 dp and 60 dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_keto_onboard),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(20.dp)
                        .weight(1f), tint = Color.Unspecified
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_right_left_arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f), tint = Color.Unspecified
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_google_fit),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(60.dp)
                        .weight(1f), tint = Color.Unspecified
                )
            }
            // The weighted Spacer takes all leftover height in the body column, so the Connect
            // button sits at the bottom.
            Spacer(modifier = Modifier.weight(1f))
            // signOut clears any cached account before the sign-in intent is launched, so each
            // press starts a fresh sign-in. The result then goes to the launcher callback above.
            BasicButton(
                text = "Connect",
                cornerRadius = 15.dp,
                onClick = {
                    googleSignInClient.signOut()
                    resultLauncher.launch(googleSignInClient.signInIntent)
                }
            )
        }
    }
}
