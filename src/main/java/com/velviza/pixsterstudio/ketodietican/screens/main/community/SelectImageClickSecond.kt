/*
 * Identical in behavior to SelectImageClick: connected, it sets selectImageDialog to true;
 * offline, it sets noInternetConnection to true instead.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil

class SelectImageClickSecond(private val context: Context, private val selectImageDialog:MutableState<Boolean>, private val noInternetConnection:MutableState<Boolean>):()->Unit{
    override fun invoke() {
        if (DateUtil.isConnected(context)){
            selectImageDialog.value = true
        }else{
            noInternetConnection.value = true
        }
    }

}
