/*
 * Matches a community member only when its user id equals the given id and its role is exactly the
 * lowercase text "admin".
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityMember

/**
 * Predicate for admin member verification.
 */
class AdminMemberMatcher(private val userId: String) : (CommunityMember) -> Boolean {
    override fun invoke(member: CommunityMember): Boolean {
        return member.member_user_id == userId && member.member_role == "admin"
    }
}
