package com.velviza.pixsterstudio.ketodietican.update_version.Interface;

/** Edit and delete of a custom meal row. */
public interface meal_edit_delete_interface {
    void edit_meal(int pos);

    void delete_meal(int pos);
}
