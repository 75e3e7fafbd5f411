package com.velviza.pixsterstudio.ketodietican.update_version.Interface;

import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies_firebase;

import java.util.List;

/** Opens a tracked activity of the list for editing. */
public interface show_activity {
    void show_activity_(int position, List<Datamodel_exercies_firebase> exercise_data);
}
