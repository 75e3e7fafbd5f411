/*
 * Shows the favourite recipes read from the local database in a list built in code, with no layout
 * file. The list's adapter gets the host activity as launch_detail_recipy and this fragment.
 * show_loader and dismiss_loader put up and take down one Loader dialog.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.loader.Loader;

/** The favourite recipes tab: the recipes kept on the device; a loader shows while one is fetched. */
public class fav_recipy_fragment extends Fragment {

    private Loader loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Favourites are read once each time the view is created. The host activity must implement
        // launch_detail_recipy, or the cast throws ClassCastException.
        list.setAdapter(new R_fav_adapter(requireContext(), new Database_App(requireContext()).get_recipy_fav_list(),
                (launch_detail_recipy) requireActivity(), this));
        return list;
    }

    public void show_loader() {
        // Without an attached activity no dialog can be made, so the call does nothing.
        if (getActivity() == null) return;
        loader = new Loader(getActivity());
        loader.show();
    }

    public void dismiss_loader() {
        // Does nothing when no loader has been shown or it is already gone.
        if (loader != null && loader.isShowing()) loader.dismiss();
    }
}
