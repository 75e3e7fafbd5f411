package com.velviza.pixsterstudio.ketodietican.update_version.Interface;

/** Row actions a list hands back to its screen: delete (item, list kind, ids) and the quick-add buttons. */
public interface delete_interface {
    void delete_data(int position, int type, String id, String extra);

    void call_voice(int position);

    void call_quick(int position);

    void call_more(int position);
}
