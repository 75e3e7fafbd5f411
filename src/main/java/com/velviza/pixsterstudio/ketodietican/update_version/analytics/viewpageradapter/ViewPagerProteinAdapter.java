/*
 * Provides the two protein chart pages for a pager: a line-chart fragment at index 0 and a
 * pie-chart fragment at index 1. Both take the food list, data string and macro name held by the
 * adapter.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics.viewpageradapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velviza.pixsterstudio.ketodietican.update_version.analytics.linechart.LineChartFragment_protein;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.piechart.PieChartFragment_protein;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import java.util.List;

public class ViewPagerProteinAdapter extends FragmentStatePagerAdapter {

    private Context context;
    public FragmentManager fm;
    private List<Datamodel_Firebase> allFoodData;
    private String data,macro_name;
    private List<String> customDateList;

    public ViewPagerProteinAdapter(FragmentManager fm, Context context, List<Datamodel_Firebase> allFoodData, String data, String macro_name){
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
                return new LineChartFragment_protein(allFoodData,data,macro_name);
            case 1:
                return new PieChartFragment_protein(allFoodData,data,macro_name);
        }
        return null;
    }

    @Override
    public int getCount() {
        // This count of two bounds the indices the pager passes to getItem.
        return 2;
    }
}
