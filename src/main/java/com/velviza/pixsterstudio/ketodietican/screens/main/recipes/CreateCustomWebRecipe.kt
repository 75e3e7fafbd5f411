/*
 * A Compose screen that takes a recipe web address, checks it against Android's web URL pattern
 * and asks PixsterWebServiceViewModel to fetch it. The fetched WebServiceResponse moves from the
 * view model's flow into local state. There a LaunchedEffect sorts the recipe's title, photo,
 * ingredients and instructions into found and missing labels, and those labels make up the import
 * dialog's text. A second flow from NutritionViewModel carries a bulk food result; its foods
 * become ingredient models handed to MealViewModel, and then the screen navigates to the
 * ingredients screen. Local flags drive the loader, the invalid-URL dialog and the import dialog,
 * and each view model response is cleared once it has been handled.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import android.util.Patterns
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.KetoManagerApp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.pixeterwebservice.WebServiceResponse
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MeasurementScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.PixsterWebServiceViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

import unnamed.Screen

/**
 * Screen state lives in remembered locals, and the view model flows are collected with
 * collectAsStateWithLifecycle, so collection pauses while the lifecycle is below started.
 */
@Composable
fun CreateCustomWebRecipe(
    navController: NavHostController,
    recipeViewModel: RecipeViewModel,
    nutritionViewModel: NutritionViewModel,
    mealViewModel: MealViewModel,
    webServiceViewModel: PixsterWebServiceViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    val context = LocalContext.current
    // Kept as a TextFieldValue so the cursor and selection survive recomposition; only its text is
    // read for validation and for the request.
    val urlInputValue = remember { mutableStateOf(TextFieldValue("")) }
    // Holds an HTTP response, or null when none is waiting; the when block at the end ignores null
    // and handles everything else.
    val webServiceResponseCall = webServiceViewModel.webServiceResponseCall.collectAsStateWithLifecycle()
    // Same pattern as the web response: null means nothing to handle, and any other value is
    // checked with isSuccessful at the end of this screen.
    val bulkItems = nutritionViewModel.bulkItemResponse.collectAsStateWithLifecycle()
    val databaseLang = dataStoreViewModel.databaseLanguage.collectAsStateWithLifecycle()

    // Starts as a freshly constructed default; the classification effect compares against a new
    // default instance to tell a real result from this starting value.
    val webServiceResponseState = remember {
        mutableStateOf(WebServiceResponse())
    }
    var webServiceResponse by webServiceResponseState
    var invalidUrl by remember { mutableStateOf(false) }
    // Set by the classification effect together with the found and missing lists.
    val foundIngredientsState = remember { mutableStateOf(false) }
    var foundIngredients by foundIngredientsState
    val foundInstructionsState = remember { mutableStateOf(false) }
    var foundInstructions by foundInstructionsState
    // Turned on only when a valid URL is submitted, and turned off by every result path:
    // classification, bulk success or failure, web failure and Cancel.
    val showLoaderState = remember { mutableStateOf(false) }
    var showLoader by showLoaderState
    // Snapshot-state lists, so each add triggers recomposition, which rebuilds the dialog text
    // below. Entries are display labels: localized strings, plus the fixed English word
    // Instructions.
    val foundItem = remember { mutableStateListOf<String>() }
    val notFoundItem = remember { mutableStateListOf<String>() }
    val showAlertDialogState = remember {
        mutableStateOf(false)
    }
    var showAlertDialog by showAlertDialogState
    // Reassigned on every composition by the branch that follows, so it always reflects the
    // current contents of the two lists.
    var txtAlert = remember {
        mutableStateOf(buildAnnotatedString {
            append("")
        })
    }
    if (showLoader) {
        LoaderComposable()
    }

    // Picks one of three message shapes. If nothing was found, only the missing labels appear; if
    // nothing is missing, only the found ones; otherwise both. For example, found [name, photo]
    // and missing [ingredients] gives the we-have-got text, then bold "name, photo", then the
    // not-able-to-find text, then bold "ingredients", then the continue question. With both lists
    // empty, the first shape is used with an empty bold span.
    if (foundItem.isEmpty()) {
        txtAlert.value = buildAnnotatedString {
            append(stringResource(R.string.not_able_to_find))
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                // Missing labels are joined with a bare comma, while found labels are joined with
                // a comma and a space.
                append(notFoundItem.joinToString(separator = ","))
            }
            append(stringResource(R.string.do_you_want_to_continue))
        }
    } else if (notFoundItem.isEmpty()) {
        txtAlert.value = buildAnnotatedString {
            append(stringResource(R.string.we_have_got))
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(foundItem.joinToString(separator = ", "))
            }
            append(stringResource(R.string.do_you_want_to_continue))
        }
    } else {
        txtAlert.value = buildAnnotatedString {
            append(stringResource(R.string.we_have_got))
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(foundItem.joinToString(separator = ", "))
            }
            append(stringResource(R.string.not_able_to_find))
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(notFoundItem.joinToString(separator = ","))
            }
            append(stringResource(R.string.do_you_want_to_continue))
        }
    }
    // LaunchedEffect keys compare by equality, so this runs again only when a response unequal to
    // the previous one is assigned, not on every recomposition.
    LaunchedEffect(key1 = webServiceResponse) {
        if (webServiceResponse != WebServiceResponse()) {

            // The two branches differ only in how ingredients are judged. When the message equals
            // the literal "Data found", ingredients count as found whenever the list has any
            // entry. Otherwise only the first ingredient group is read, and ingredients count as
            // missing only when that group has an empty list and an empty name.
            if (webServiceResponse.message == "Data found") {

                // Title and photo count as missing only when they equal the empty string; a blank
                // value made of spaces counts as found.
                val recipe = webServiceResponse.recipe
                if (recipe.title == "") {
                    notFoundItem.add(context.getString(R.string.recipe_name))
                } else {
                    foundItem.add(context.getString(R.string.recipe_name))
                }

                if (recipe.photo_url == "") {
                    notFoundItem.add(context.getString(R.string.photo))
                } else {
                    foundItem.add(context.getString(R.string.photo))
                }

                if (recipe.ingredients.isEmpty()) {
                    notFoundItem.add(context.getString(R.string.ingredients))
                    foundIngredients = false
                } else {
                    foundItem.add(context.getString(R.string.ingredients))
                    foundIngredients = true
                }

                // No group at all counts as missing; otherwise only the first group is checked. A
                // group with a name but no steps still counts as found.
                if (recipe.instructions.isEmpty() || (recipe.instructions.first().list.isEmpty() && recipe.instructions.first().name == "")) {
                    // A fixed English label, unlike the other entries, which come from string
                    // resources and follow the device locale.
                    notFoundItem.add("Instructions")
                    foundInstructions = false
                } else {
                    foundItem.add("Instructions")
                    foundInstructions = true
                }
            } else {
                val recipe = webServiceResponse.recipe
                if (recipe.title == "") {
                    notFoundItem.add(context.getString(R.string.recipe_name))
                } else {
                    foundItem.add(context.getString(R.string.recipe_name))
                }

                if (recipe.photo_url == "") {
                    notFoundItem.add(context.getString(R.string.photo))
                } else {
                    foundItem.add(context.getString(R.string.photo))
                }

                if (recipe.ingredients.isEmpty() || (recipe.ingredients.first().list.isEmpty() && recipe.ingredients.first().name == "")) {
                    notFoundItem.add(context.getString(R.string.ingredients))
                    foundIngredients = false
                } else {
                    foundItem.add(context.getString(R.string.ingredients))
                    foundIngredients = true
                }

                if (recipe.instructions.isEmpty() || (recipe.instructions.first().list.isEmpty() && recipe.instructions.first().name == "")) {
                    notFoundItem.add("Instructions")
                    foundInstructions = false
                } else {
                    foundItem.add("Instructions")
                    foundInstructions = true
                }
            }

            // Opening the dialog after all four checks means the text built from the lists already
            // covers every category when it first appears.
            showAlertDialog = true
            showLoader = false
        }
    }

    // Every way of closing this dialog (outside tap, OK or Cancel) hides it and calls
    // clearResponse on the web service view model.
    if (showAlertDialog) {
        AlertDialog(
            onDismissRequest = {
                showAlertDialog = false
                foundItem.clear()
                notFoundItem.clear()
                webServiceViewModel.clearResponse()
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        EventsHelper.analytics("recipe_custom_add_web_importsuccess_dialog")
                        if (foundItem.isEmpty() && notFoundItem.isEmpty()) {
                            // Leaves the screen only when the effect recorded no labels at all;
                            // otherwise OK imports what was found.
                            navController.popBackStack()
                            showAlertDialog = false
                            webServiceViewModel.clearResponse()
                        } else {
                            CreateCustomWebRecipeLoadAction(
                                foundItem, notFoundItem, webServiceViewModel, recipeViewModel, nutritionViewModel,
                                navController, showLoaderState, showAlertDialogState, webServiceResponseState,
                                urlInputValue, foundInstructionsState, foundIngredientsState, databaseLang
                            ).invoke()
                        }
                    }

                ) {
                    // Confirm also logs an analytics event before any navigation check.
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = CreateCustomWebRecipeResetAction(
                        foundItem, notFoundItem, webServiceViewModel, showLoaderState, showAlertDialogState
                    )

                ) {
                    // Cancel also hides the loader, which the classification effect will normally
                    // have hidden already.
                    Text("Cancel")
                }
            },
            title = {
                Text(text = stringResource(R.string.import_recipe))
            },
            text = {
                Text(
                    text = txtAlert.value,
                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                    color = tabTextColor,
                )
            }
        )
    }
    // Shown when the field holds text that fails the web URL pattern; both the outside tap and the
    // OK text reset the same flag.
    if (invalidUrl) {
        Dialog(onDismissRequest = {
            invalidUrl = false
        }) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(15.dp))
                    .background(color = Color.White)
                    .padding(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.invalid_url),
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    fontSize = 16.sp
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.copy_and_paste_the_url_of_a_recipe_from_your_browser_into_the_input_and_try_again),
                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )

                BasicDivider()
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClickable {
                            invalidUrl = false
                        },
                    text = stringResource(R.string.ok),
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    fontSize = 16.sp,
                    color = basicColor,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    // Main layout, drawn beneath any dialogs above; the loader is composed first and so sits under
    // this column in drawing order.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's back action pops the back stack without clearing any pending view model
        // response.
        MeasurementScreenHeader(
            stringResource(R.string.recipes),
            onBackClick = { navController.popBackStack() })
        Text(
            text = stringResource(R.string.create_from_the_web),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            modifier = Modifier.padding(start = 20.dp)
        )

        Text(
            text = stringResource(R.string.recipe_url),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_medium)),
            modifier = Modifier.padding(top = 60.dp, start = 30.dp, end = 0.dp)
        )
        // State is hoisted: the field only reports edits, and this screen stores them.
        WebUrlTextField(urlInputValue.value, onValueChange = {
            urlInputValue.value = it
        })

        // Validation order: empty text shows a toast; otherwise the text is trimmed and matched
        // against Patterns.WEB_URL. A failed match opens the invalid-URL dialog, and a match shows
        // the loader and starts the fetch.
        BasicButton(
            stringResource(R.string.import_recipe),
            onClick = {
                EventsHelper.analytics("recipe_custom_add_web_import")
                if (urlInputValue.value.text.isNotEmpty()) {
                    if (Patterns.WEB_URL.matcher(urlInputValue.value.text.trim()).matches()
                    ) {
                        showLoader = true
                        webServiceResponse = WebServiceResponse()
                        // The result comes back through webServiceResponseCall, which the when
                        // block at the end of this screen reads.
                        webServiceViewModel.getWebRecipe(urlInputValue.value.text)
                    } else {
                        invalidUrl = true
                    }
                } else {
                    Toast.makeText(
                        context,
                        "Please enter valid URL",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
        Text(
            text = stringResource(R.string.paste_or_type_the_web_address_url_of_the_recipe_you_d_like_to_import_from_a_recipe_website),
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            modifier = Modifier.padding(top = 23.dp, start = 35.dp, end = 35.dp),
            textAlign = TextAlign.Center
        )

        // The Box stacks the divider and the text at the centre. Because the text's background
        // matches the screen colour, it hides the middle of the line, so the text appears to sit
        // inside a gap in the divider.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 30.dp, horizontal = 17.dp), contentAlignment = Alignment.Center
        ) {
            Divider(modifier = Modifier.fillMaxWidth())
            Text(
                text = stringResource(R.string.or),
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                fontSize = 15.sp,
                modifier = Modifier
                    .background(color = mainBackGroundColor)
                    .padding(16.dp)
            )
        }

        Text(
            text = stringResource(R.string.search_on_google),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_medium)),
            modifier = Modifier.padding(30.dp, bottom = 20.dp)
        )
        // Opens the in-app browser route; nothing here waits for a result from that screen.
        BasicButton(stringResource(R.string.search_recipe2),
            onClick = {
                EventsHelper.analytics("recipe_custom_add_web_search")
                navController.navigate(Screen.WebBrowser.route)
            }
        )
    }

    // Because LaunchedEffect is keyed on Unit, each branch runs once per entry into composition. A
    // new response that arrives while the same branch stays composed does not run it again; it
    // runs again only after the value returns to null or the branch switches.
    when (val bulkIngResponse = bulkItems.value) {
        null -> {

        }

        else -> {
            if (bulkIngResponse.isSuccessful) {
                LaunchedEffect(Unit) {
                    EventsHelper.analytics("recipe_custom_add_web_importsuccess")
                    showLoader = false
                    // When the body or its foods list is null, no ingredient is added, but
                    // navigation to the ingredients screen still happens.
                    bulkIngResponse.body()?.foods?.run {
                        forEach {
                            // Each food is converted to an ingredient model and added to the meal
                            // view model in list order.
                            val model = Other().foodToIngredientModel(it)
                            mealViewModel.addRecipeIngredient(model)
                        }
                    }
                    // These clears run once, after all foods have been added.
                    nutritionViewModel.bulkImportList.clear()
                    nutritionViewModel.clearDataFlow()
                    nutritionViewModel.clearBulkImportList()
                    navController.navigate(Screen.Ingredients.route)
                }
            } else {
                // On failure the bulk import state is cleared and the loader hidden, with no toast
                // and no navigation.
                LaunchedEffect(Unit) {
                    nutritionViewModel.bulkImportList.clear()
                    nutritionViewModel.clearDataFlow()
                    nutritionViewModel.clearBulkImportList()
                    EventsHelper.analytics("recipe_custom_add_web_importfail")
                    showLoader = false
                }
            }
        }
    }

    // A successful response with a body is copied into local state, which starts the
    // classification effect; the view model response is then cleared. A successful response with a
    // null body changes nothing, so the loader stays up. A failed response hides the loader,
    // clears the response and shows a toast through the application context.
    when (val response = webServiceResponseCall.value) {
        null -> {}
        else -> {
            if (response.isSuccessful){
                LaunchedEffect(Unit) {
                    if (response.body() != null){
                        webServiceResponse = response.body()!!
                        showLoader = false
                        webServiceViewModel.clearResponse()
                    }
                }
            } else {
                LaunchedEffect(Unit) {
                    showLoader = false
                    webServiceViewModel.clearResponse()
                    Toast.makeText(KetoManagerApp.appContext, "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

/**
 * A stateless field that reports each edit to the caller; its only border is the dashed rounded
 * outline drawn behind it.
 */
@Composable
fun WebUrlTextField(
    urlInputValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit
) {

    // The dash pattern is 10 px on and 10 px off, starting at phase 0, on a 2 px stroke; these
    // values are pixels, not dp, so dash size changes with screen density.
    val dashed = Stroke(
        width = 2f,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f), // <-- Pattern
    )
    // The indicator colours are transparent, so the dashed outline replaces the default underline.
    TextField(
        value = urlInputValue,
        onValueChange = {
            onValueChange(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 17.dp, top = 20.dp, end = 17.dp, bottom = 15.dp)
            .drawBehind {
                // drawBehind comes after padding in the modifier chain, so the outline follows the
                // field's inner bounds, not the padded area. The 10 dp corner radius is converted
                // to pixels inside the draw scope.
                drawRoundRect(
                    color = Color(0xFF94A6BC),
                    style = dashed,
                    cornerRadius = CornerRadius(10.dp.toPx())
                )
            },
        textStyle = TextStyle(
            textAlign = TextAlign.Center,
        ),
        placeholder = { Text("Enter Web Url Here") },
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}
