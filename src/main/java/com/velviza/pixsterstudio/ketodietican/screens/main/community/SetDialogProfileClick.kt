/*
 * It opens the profile setup dialog by setting setDialogProfile while connected. With no
 * connection, it sets only noInternetConnection.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil

class SetDialogProfileClick(private val context: Context, private val setDialogProfile:MutableState<Boolean>,private val noInternetConnection:MutableState<Boolean>):()->Unit{
    override fun invoke() {
        if (DateUtil.isConnected(context)){
            setDialogProfile.value = true
        }else{
            noInternetConnection.value = true
        }
    }
}
