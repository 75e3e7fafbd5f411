/*
 * A predicate that is true when the given id equals the group_id at the index read from the shared
 * Ref.IntRef at each call.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup

import kotlin.jvm.internal.Ref

internal class FilterGroupForSuggestedGroupList(

        private val groupList: List<CommunityGroup>,
        private val i : Ref.IntRef,

    ) : Function1<String, Boolean> {

        override fun invoke(group: String): Boolean {


            return group == groupList[i.element].group_id

        }
    }
