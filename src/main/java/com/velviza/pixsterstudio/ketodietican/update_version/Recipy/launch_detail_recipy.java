package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Recipe;

/** Host of the recipe lists: opens a recipe's details, and loads the next page when a list reaches its end. */
public interface launch_detail_recipy {
    void launch(Recipe recipe);

    void pager();
}
