/*
 * Gives a pager two chart pages, a line chart at index 0 and a pie chart at index 1. Both share
 * the food list, data string and macro name passed in at construction.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics.viewpageradapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velviza.pixsterstudio.ketodietican.update_version.analytics.linechart.LineChartFragment;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.piechart.PieChartFragment;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import java.util.List;

public class ViewPagerCarbAdapter extends FragmentStatePagerAdapter {

    private Context context;
    public FragmentManager fm;
    private List<Datamodel_Firebase> allFoodData;
    private String data,macro_name;
    private List<String> customDateList;

    public ViewPagerCarbAdapter(FragmentManager fm, Context context, List<Datamodel_Firebase> allFoodData, String data, String macro_name){
        // The base adapter uses this manager to add and remove the page fragments; the same
        // manager is also kept in the public field fm.
        super(fm);
        this.fm = fm;
        this.context = context;
        this.allFoodData = allFoodData;
        this.data = data;
        this.macro_name = macro_name;
    }
    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new LineChartFragment(allFoodData,data,macro_name);
            case 1:
                return new PieChartFragment(allFoodData,data,macro_name);
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
