/*
 * Caches the views of one recipe search row and, when the holder is built, shows the main card
 * while hiding the influencer layout.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.launch_detail_recipy
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Hit

import de.hdodenhof.circleimageview.CircleImageView

class ViewHolder_rv_search(view: View, rc_list: List<Hit>, launch_detail_recipy_set: launch_detail_recipy,database_App: Database_App, context: Context) : RecyclerView.ViewHolder(view) {
    val rec_iv = view.findViewById<CircleImageView>(R.id.rec_iv)
    val rc_name_tv = view.findViewById<TextView>(R.id.rc_name_tv)
    val rc_calories_tv = view.findViewById<TextView>(R.id.rc_calories_tv)
    val fav_button = view.findViewById<ImageButton>(R.id.fav_button)
    val layout_main = view.findViewById<CardView>(R.id.layout_main)
    val layout_influencer = view.findViewById<RelativeLayout>(R.id.layout_influencer)
    /**
     * Keeps the row's root view as a public property so it can be reached by this name from
     * outside the holder.
     */
    val view: View = view
    init {
        // init runs only when the holder is created, so a recycled holder keeps whatever
        // visibility was set on it later instead of returning to this default.
        this.layout_main.visibility = View.VISIBLE
        this.layout_influencer.visibility = View.GONE
    }

}
