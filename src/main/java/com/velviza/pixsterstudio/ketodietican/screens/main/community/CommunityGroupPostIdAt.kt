package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

// Item key for the group's post list: the id of the post at the given index
fun CommunityGroupPostIdAt(CMGroupProfile: CommunityViewModel): (Int) -> Any {
    // Returns the list item key: the index is read against a fresh copy of postListGroupProfile,
    // and an index outside it throws.
    return {
        CMGroupProfile.postListGroupProfile.toList()[it].post_id
    }
}
