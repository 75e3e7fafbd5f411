/*
 * Provides the three section titles of a group's member list. All three are drawn by one private
 * composable, so they share padding, background and type.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBook

/** Section title of a group's member list. */
@Composable
private fun MemberSectionHeader(title: String) {
    // fillMaxWidth before background makes the coloured band span the whole row. Padding after
    // background keeps the text inset inside that band.
    Text(title, modifier = Modifier.fillMaxWidth().background(backgroundColor).padding(start = 18.dp, top = 14.dp, bottom = 12.dp),
        color = textColor, fontSize = 12.sp, fontFamily = gothamBook)
}

@Composable
fun AdminHeader() = MemberSectionHeader("Admin")

@Composable
fun ModeratorHeader() = MemberSectionHeader("Moderator")

/**
 * Only this title is localized. Admin and Moderator are fixed strings.
 */
@Composable
fun MemberHeader() = MemberSectionHeader(stringResource(R.string.members))
