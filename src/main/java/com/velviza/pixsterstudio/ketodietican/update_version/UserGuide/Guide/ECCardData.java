/*
 * Card contract that supplies header and body background resource ids and its items.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import java.util.List;

public interface ECCardData<T> {

    Integer getHeadBackgroundResource();

    Integer getMainBackgroundResource();

    List<T> getListItems();

}
