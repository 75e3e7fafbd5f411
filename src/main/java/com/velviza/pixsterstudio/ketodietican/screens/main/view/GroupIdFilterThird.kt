/*
 * A predicate that is true when a CommunityGroup's group_id equals the given id, used with
 * removeIf.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup

internal class GroupIdFilterThird(private val groupId: String) : (CommunityGroup) -> Boolean {
    override fun invoke(group: CommunityGroup): Boolean = group.group_id == groupId
}
