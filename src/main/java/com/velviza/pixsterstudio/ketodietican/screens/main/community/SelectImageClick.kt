/*
 * When the device is connected, it raises the flag that shows the image-selection dialog.
 * Otherwise it raises noInternetConnection; a single click never sets both.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil

class SelectImageClick(private val context: Context, private val selectImageDialog:MutableState<Boolean>, private val noInternetConnection:MutableState<Boolean>):()->Unit{
    override fun invoke() {
        if (DateUtil.isConnected(context)){
            selectImageDialog.value = true
        }else{
            noInternetConnection.value = true
        }
    }

}
