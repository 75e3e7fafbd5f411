/*
 * Hosts the recipe screen: a search field, a filter button and a scroll view that gives way to a
 * results RecyclerView once the field is tapped. Pressing the keyboard's search action passes
 * non-blank text to get_search_list. The filter button starts filter_recipy_new for result code
 * 101, and onActivityResult stores the returned "filter" map in list_get. Init must run right
 * after setContentView, since every lateinit view used by the listeners is bound there.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.Filter_fragment.dialouge_fragment
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.filter_recipy_new
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Recipy_Activity : AppCompatActivity() {
    lateinit var header_layout: LinearLayout
    lateinit var search_edittext: EditText
    lateinit var fillter_buttton: ImageView
    lateinit var sv_recipy: ScrollView
    lateinit var search_rv: RecyclerView
    var list_get: MutableMap<String, List<String>> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipy_)
        Init()
        // A tap on the field swaps the layouts: the scroll view is removed from layout and the
        // results list is shown in its place.
        search_edittext.setOnClickListener {

            sv_recipy.visibility = View.GONE
            search_rv.visibility = View.VISIBLE
        }
        search_edittext.setOnEditorActionListener { textView, i, keyEvent ->
            var handled = false
            // Only the search action is consumed and returns true, even when the text fails the
            // check and no search runs; any other action returns false so the default editor
            // handling goes on.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                if (Utils.check_null_string(search_edittext.text.toString())) {
                    get_search_list(search_edittext.text.toString())
                }

                handled = true
            }
            handled
        }
        fillter_buttton.setOnClickListener {
            // The request code 101 here must match the one onActivityResult checks, or the filter
            // result is ignored.
            startActivityForResult(Intent(this, filter_recipy_new::class.java), 101)
        }
    }

    fun Init() {
        header_layout = findViewById<LinearLayout>(R.id.header_layout)
        search_edittext = findViewById<EditText>(R.id.search_edittext)
        fillter_buttton = findViewById<ImageView>(R.id.fillter_buttton)
        sv_recipy = findViewById<ScrollView>(R.id.sv_recipy)
        search_rv = findViewById<RecyclerView>(R.id.search_rv)
        search_edittext.clearFocus()

    }

    fun get_search_list(search: String) {
        var map: MutableMap<String, List<String>> = mutableMapOf()
        var list: MutableList<String> = mutableListOf()


    }

    fun popupwindowfunction(view: View) {

        val dialouge_fragment = dialouge_fragment()
        dialouge_fragment.show(supportFragmentManager,"")
    }
    /**
     * Lets a caller write call.enqueue { onResponse = { … }; onFailure = { … } }: it builds a
     * CallBackKt, applies the block to set its handlers, then hands it to Retrofit. The inner
     * enqueue(it) resolves to Call's own member enqueue(Callback), because Kotlin prefers members
     * over extensions, so this does not recurse.
     */
    fun <T> Call<T>.enqueue(callback: CallBackKt<T>.() -> Unit) =
        CallBackKt<T>().also(callback).let{enqueue(it)}
    /**
     * Adapts Retrofit's Callback to two optional lambdas; a handler left null means that outcome
     * is silently dropped.
     */
    class CallBackKt<T> : Callback<T> {
        var onResponse: ((Response<T>) -> Unit)? = null
        var onFailure: ((Throwable) -> Unit)? = null
        override fun onFailure(call: Call<T>, t: Throwable) { onFailure?.invoke(t) }
        override fun onResponse(call: Call<T>, response: Response<T>) { onResponse?.invoke(response) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other requests, or a cancelled filter screen, leave list_get unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            val list = data?.getSerializableExtra("filter")
            list_get = list as MutableMap<String, List<String>>
        }

    }

}
