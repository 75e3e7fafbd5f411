/*
 * Supplies the Edit and Delete items for the group profile's dropdown menu. Both items first close
 * the menu by clearing groupDropDownMenu, then check connectivity with DateUtil.isConnected and
 * set noInternetConnection when offline. Edit copies the displayed group's fields from
 * groupProfileViewModel into communityViewModel and opens the create-group screen in edit mode.
 * Delete only records "Delete" in fromLeaveOrDeleteGroup and shows the alert dialog behind
 * leaveGroupAlertDialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Screen

/**
 * groupProfileViewModel is the source of the group's data, and communityViewModel receives the
 * edit-form fields; the two may be different instances.
 */
@Composable
fun GroupProfileMenuContent(
    context: Context,
    scope: CoroutineScope,
    groupDropDownMenu: MutableState<Boolean>,
    communityViewModel: CommunityViewModel,
    groupProfileViewModel: CommunityViewModel,
    navController: NavHostController,
    noInternetConnection: MutableState<Boolean>,
    fromLeaveOrDeleteGroup: MutableState<String>,
    leaveGroupAlertDialog: MutableState<Boolean>
) {
        //Edit Option
        DropdownMenuItem(
            onClick = {
                groupDropDownMenu.value = false
                if (DateUtil.isConnected(context)) {

                    // The copy and the navigation run in a coroutine on the caller's scope, so
                    // they happen after the click handler has returned.
                    scope.launch {
                        // groupIdForEdit carries the existing group's id into the form, along with
                        // its name, description, privacy flag and icon URL set below.
                        communityViewModel.groupIdForEdit.value =
                            groupProfileViewModel.groupProfileInfo.value.group_id
                        communityViewModel.groupName.value =
                            groupProfileViewModel.groupProfileInfo.value.group_name
                        communityViewModel.groupDescription.value =
                            groupProfileViewModel.groupProfileInfo.value.group_desc
                        communityViewModel.isPrivet.value =
                            groupProfileViewModel.groupProfileInfo.value.group_isPrivate
                        communityViewModel.groupImageUrl.value =
                            groupProfileViewModel.groupProfileInfo.value.group_icon
                        // Clearing groupImage leaves groupImageUrl as the only image value, so no
                        // image held from before carries over into the edit form.
                        communityViewModel.groupImage.value = null
                        // The {From} placeholder in the route is filled with "Edit", so a route
                        // ending in {From} ends in Edit instead.
                        navController.navigate(
                            Screen.CommunityCreateGroup.route.replace(
                                "{From}", "Edit"
                            )
                        )
                    }
                } else {
                    // When offline, nothing is copied and no navigation happens; only the shared
                    // no-connection flag is raised.
                    noInternetConnection.value = true
                }
            },
            modifier = Modifier.requiredSizeIn(maxHeight = 40.dp),
            content = {
                Text(
                    text = "Edit",
                    style = MaterialTheme.typography.body1.copy(
                        fontWeight = FontWeight.Light,
                        color = Color.Black,
                        fontSize = 15.sp
                    )
                )
            }
        )

        //Delete Option

        DropdownMenuItem(
            onClick = {
                groupDropDownMenu.value = false
                if (DateUtil.isConnected(context)) {
                    // The same dialog flag serves both leave and delete, so this string tells the
                    // dialog which action it is for.
                    fromLeaveOrDeleteGroup.value = "Delete"
                    leaveGroupAlertDialog.value = true
                } else {
                    // When offline, neither the action string nor the dialog flag is changed.
                    noInternetConnection.value = true
                }
            },
            modifier = Modifier.requiredSizeIn(maxHeight = 40.dp),
            content = {
                Text(
                    text = "Delete",
                    style = MaterialTheme.typography.body1.copy(
                        fontWeight = FontWeight.Light,
                        color = Color.Black,
                        fontSize = 15.sp
                    )
                )
            }
        )
    }
