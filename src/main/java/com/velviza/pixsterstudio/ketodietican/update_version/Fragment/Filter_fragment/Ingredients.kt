/*
 * Shows an ingredients filter page and hands its ingredient list to a caller through
 * get_ingreadiant. onAttach requires the host Context to implement calories_interface.
 * onCreateView inflates the layout and replaces the list with a new, empty one.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Fragment.Filter_fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.calories_interface

class Ingredients : Fragment() {

    lateinit var calories_interface: calories_interface
    var list_ingrediant = mutableListOf<String>();
    companion object {
        // The message argument is not used
        fun newInstance(message: String): Ingredients {
            return Ingredients()
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       val view =  inflater.inflate(R.layout.fragment_ingredients, container, false)
        // Each new view starts a fresh list, so entries from an earlier view are dropped and a
        // reference returned earlier no longer follows this list.
        list_ingrediant = ArrayList<String>()





        return  view
    }




    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the host does not implement calories_interface, so the fragment can only be
        // attached to such a host.
        if (context is calories_interface) {
            calories_interface = context;
        } else {
            throw RuntimeException(context.toString() + " must implement FragmentEvent")
        }
    }

    /**
     * Returns the current list object itself, not a copy.
     */
    fun get_ingreadiant(): List<String> {
        return list_ingrediant
    }
}
