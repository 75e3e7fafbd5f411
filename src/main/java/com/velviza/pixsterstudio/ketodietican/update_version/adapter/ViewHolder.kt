/*
 * Caches the child views of one list row, each looked up by id once when the holder is built, so
 * binding code can fill the check box, texts, edit icon and matched-ingredient section without
 * searching the view tree again.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.SmoothCheckBox

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val selected_check_cb: SmoothCheckBox = view.findViewById(R.id.selected_check_cb)
    val selected_itam_name_tv = view.findViewById<TextView>(R.id.selected_itam_name_tv)
    val point_tv = view.findViewById<TextView>(R.id.point_tv)
    val serving_tv = view.findViewById<TextView>(R.id.serving_tv)
    val edit_iv = view.findViewById<ImageView>(R.id.edit_iv)
    val voice_adapter_main_layout: RelativeLayout =
        view.findViewById(R.id.voice_adapter_main_layout)
    /**
     * Properties given a non-null type make the constructor throw if the layout lacks the id. The
     * inferred ones above hold a platform type, so a missing view fails only later, when it is
     * used.
     */
    val layout_ingredient_matched: LinearLayout = view.findViewById(R.id.layout_ingredient_matched)
    val tv_matched_ingredient_serving: TextView = view.findViewById(R.id.tv_matched_ingredient_serving)
    val tv_ingredient_cal: TextView = view.findViewById(R.id.tv_ingredient_cal)
    val tv_matched_ingredient_name: TextView = view.findViewById(R.id.tv_matched_ingredient_name)
    val emj_icon: TextView = view.findViewById(R.id.emj_icon)


}
