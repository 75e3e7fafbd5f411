/*
 * Calls the community view model's jobs against FirebaseFirestore, FirebaseAuth and
 * FirebaseStorage instances, then checks the stored documents and the view model's state. Each
 * test seeds documents with put, user and post and, where it needs a member, calls signUp. It then
 * calls view model methods and drains the main looper with idle before reading results back
 * through doc. All document paths are built under CommunityData/CommunityData, except Tags/tags,
 * which holds the feed's day count. setUp rebuilds the view model for a freshly signed-in
 * anonymous user before every test.
 */
package com.velviza.pixsterstudio.ketodietican.community

import android.os.Looper
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterfaceImpl
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.repository.CommunityRepository
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The community jobs through CommunityViewModel and CommunityRepository on the Firestore stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest {
    /**
     * A getter, not a stored field, so each use calls FirebaseFirestore.getInstance() again.
     */
    private val db get() = FirebaseFirestore.getInstance()
    private lateinit var uid: String
    private lateinit var vm: CommunityViewModel

    /**
     * Idles the main looper four times in a row, so callbacks that post further main-thread work
     * get more passes before a test reads results.
     */
    private fun idle() = repeat(4) { shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Reads Task.result at once, so the get must already be complete. A document that does not
     * exist has null data and comes back as an empty map.
     */
    private fun doc(path: String) = db.document("CommunityData/CommunityData/$path").get().result.data ?: emptyMap()
    /**
     * The write task is dropped, not awaited.
     */
    private fun put(path: String, data: Any) { db.document("CommunityData/CommunityData/$path").set(data) }
    /**
     * Seeds only user_name and user_about under CommunityUserInfo/<id>. Fields such as following,
     * followers or groups appear only once a job writes them.
     */
    private fun user(id: String, name: String) = put("CommunityUserInfo/$id", mapOf("user_name" to name, "user_about" to ""))
    /**
     * Both dates lie daysAgo days plus two minutes in the past. For daysAgo = 1 that is 86,400,000
     * + 120,000 ms before now.
     */
    private fun post(id: String, owner: String, daysAgo: Int, group: String = "") = put("Post/$id", CommunityPost(
        post_id = id, post_userId = owner, group_id = group, post_text = "text $id",
        post_creation_date = Timestamp(Date(System.currentTimeMillis() - daysAgo * 86_400_000L - 120_000)),
        lastInterActionDate = Timestamp(Date(System.currentTimeMillis() - daysAgo * 86_400_000L - 120_000))))

    /**
     * The user must be signed in before currentUser!! is read, and the !! throws if sign-in has
     * not finished by then. The view model is built on the same Firestore and Storage instances
     * the helpers read.
     */
    @Before fun setUp() {
        db.clearPersistence()
        FirebaseAuth.getInstance().signInAnonymously()
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        vm = CommunityViewModel(CommunityRepository(db, FirebaseStorage.getInstance()), AuthInterfaceImpl(FirebaseAuth.getInstance()))
        idle()
    }

    /**
     * Stores the profile "ketofan" / "Low carb" for the signed-in uid and loads it back with the
     * true flag. The first test expects communityUserAvailable to be true afterwards.
     */
    private fun signUp() {
        vm.createCommunityUserProfile(CommunityUserProfile(user_name = "ketofan", user_about = "Low carb"))
        vm.getCommunityUserProfile(vm, true)
        idle()
    }

    @Test fun profileSetupCreatesTheProfileAndSuggestsGroups() {
        put("Group/grp29082022132137672", mapOf("group_id" to "grp29082022132137672", "group_name" to "Keto starters"))
        signUp()
        vm.suggestedGroupListForProfileSetup(vm)
        idle()
        assertTrue(vm.communityUserAvailable.value)
        assertEquals("Low carb", doc("CommunityUserInfo/$uid")["user_about"])
        // The seeded group is the only one stored, so the suggestion list is expected to hold
        // exactly its name.
        assertEquals(listOf("Keto starters"), vm.suggestedGroupListForProfileSetup.map { it.group_name })
    }

    /**
     * Of the three seeded posts, "old" is five days back, outside the three-day window from
     * Tags/tags. "blocked" is by u3, whom the member blocks first. Only "recent", one day old and
     * by u2, should remain.
     */
    @Test fun homeFeedKeepsTheDayWindowHidesBlockedUsersAndLikes() {
        db.document("Tags/tags").set(mapOf("communityDayCount" to 3L))
        user("u2", "bob"); user("u3", "eve")
        post("recent", "u2", 1); post("blocked", "u3", 1); post("old", "u2", 5)
        signUp()
        vm.blockUser(Timestamp.now(), "u3", "eve", uid, "ketofan")
        vm.communityDayCount(vm)
        vm.getCommunityUserProfile(vm, false)
        idle()
        // The feed is fetched only after an idle, so the block, the day count and the reloaded
        // profile have all been drained first.
        vm.getPostForHome(vm)
        idle()
        assertEquals(3L, vm.communityDayCount.longValue)
        assertEquals(listOf("recent"), vm.postListHome.map { it.post_id })
        // The member liking u2's post is expected to make like_counter a list holding just the
        // member's uid.
        vm.likeDislike(uid, "recent", false, vm, "u2")
        idle()
        assertEquals(listOf(uid), doc("Post/recent")["like_counter"])
    }

    @Test fun createPostStoresTextAndHashtags() {
        signUp()
        vm.postText.value = "Thirty days of keto"
        vm.communitySelectedHashTag.add("keto")
        vm.createPost("post1", "", "", "", vm, "Home")
        idle()
        assertTrue(vm.resultPost.value is Resource.Success)
        assertEquals("Thirty days of keto", doc("Post/post1")["post_text"])
        assertEquals(listOf("keto"), doc("Post/post1")["post_hashtag"])
    }

    @Test fun anEditedPostKeepsItsCreationDate() {
        post("p1", uid, 3)
        signUp()
        // Captured before the edit, so the later equality shows that "Edit" mode rewrote post_text
        // but left post_creation_date alone.
        val created = doc("Post/p1")["post_creation_date"]
        vm.postText.value = "Week two"
        vm.createPost("p1", "", "", "", vm, "Edit")
        idle()
        assertEquals("Week two", doc("Post/p1")["post_text"])
        assertEquals(created, doc("Post/p1")["post_creation_date"])
    }

    @Test fun groupIsCreatedJoinedAndLeft() {
        signUp()
        vm.groupName.value = "Keto parents"
        vm.groupDescription.value = "Family meals"
        vm.createGroup("grp1", "")
        idle()
        assertTrue(vm.resultGroup.value is Resource.Success)
        // A new group is expected at memberCount 2. u2 joining raises it to 3, and u2 leaving
        // brings it back to 2.
        assertEquals(2L, doc("Group/grp1")["memberCount"])
        user("u2", "bob")
        vm.joinGroup("grp1", Timestamp.now(), uid, "bob", "u2", vm)
        idle()
        assertEquals(3L, doc("Group/grp1")["memberCount"])
        vm.leaveGroup("grp1", "u2", vm)
        idle()
        assertEquals(2L, doc("Group/grp1")["memberCount"])
    }

    @Test fun theGroupsModeratorLeavingKeepsTheGroup() {
        signUp()
        vm.groupName.value = "Keto parents"
        vm.createGroup("grp1", "")
        idle()
        // Reads Members back as maps and picks the entry whose member_role is "moderator". first
        // throws if none was stored.
        val moderator = (doc("Group/grp1")["Members"] as List<*>).map { it as Map<*, *> }.first { it["member_role"] == "moderator" }
        vm.leaveGroup("grp1", moderator["member_user_id"] as String, vm)
        idle()
        // The count is expected to stay at 2 when the moderator leaves.
        assertEquals(2L, doc("Group/grp1")["memberCount"])
    }

    @Test fun followAndUnfollowAnotherUser() {
        user("u2", "bob")
        signUp()
        val time = Timestamp.now()
        vm.followUser(time, "bob", "u2", "ketofan", uid, vm)
        idle()
        assertEquals("u2", ((doc("CommunityUserInfo/$uid")["following"] as List<*>)[0] as Map<*, *>)["following_userid"])
        assertEquals(uid, ((doc("CommunityUserInfo/u2")["followers"] as List<*>)[0] as Map<*, *>)["followers_userid"])
        // The unfollow is described with the same Timestamp, name and user id that were passed to
        // followUser.
        vm.unFollowUser(CommunityFollowing(time, "", "bob", "u2"), "ketofan", uid, vm)
        idle()
        // The following field is expected to stay as an empty list rather than disappear.
        assertEquals(emptyList<Any>(), doc("CommunityUserInfo/$uid")["following"])
    }

    @Test fun suggestedGroupsLeaveOutTheJoinedOneAndStopFetching() {
        put("Group/grp1", mapOf("group_id" to "grp1", "group_name" to "Keto parents"))
        put("Group/grp2", mapOf("group_id" to "grp2", "group_name" to "Keto bakers"))
        val repo = CommunityRepository(db, FirebaseStorage.getInstance())
        var fetches = 0
        // Gives up after 10 fetches, so a refetch loop ends instead of hanging the test.
        val counted = object : CommunityInterface by repo {
            // ++fetches counts before the check, so calls 1 to 10 reach the repository and call 11
            // is the first to return an empty list.
            override suspend fun suggestedGroup(myGroupList: List<String>, limit: Long) =
                if (++fetches > 10) emptyList<CommunityGroup>() else repo.suggestedGroup(myGroupList, limit)
        }
        // counted forwards every CommunityInterface member except suggestedGroup to repo through
        // class delegation.
        vm = CommunityViewModel(counted, AuthInterfaceImpl(FirebaseAuth.getInstance()))
        // grp1 is in both joined lists, so of grp1 and grp2 only grp2 should be suggested. fetches
        // == 1 checks that this came from one repository call.
        vm.userJoinedGroupId.add("grp1")
        vm.joinedGroupIdFilter.add("grp1")
        vm.suggestedGroupList()
        idle()
        assertEquals(listOf("grp2"), vm.suggestedGroupList.map { it.group_id })
        assertEquals(1, fetches)
    }

    @Test fun searchScreenSuggestionsOfAUserInElevenGroups() {
        // (0..10) is inclusive, giving eleven joined ids, grp0 to grp10. With "open" that makes
        // twelve seeded groups, and only "open" is expected back; joined is passed as both list
        // arguments.
        val joined = (0..10).map { "grp$it" }
        (joined + "open").forEach { put("Group/$it", mapOf("group_id" to it, "group_name" to it)) }
        vm.suggestedGroupListForSearchScreen(vm, joined, joined)
        idle()
        assertEquals(listOf("open"), vm.suggestedGroupListForSearch.map { it.group_id })
    }

    @Test fun removingTheGroupPictureDeletesTheStoredOne() {
        put("Group/grp9", mapOf("group_id" to "grp9", "group_name" to "Keto parents", "group_icon" to "old"))
        val picture = FirebaseStorage.getInstance().reference.child("images/Group/grp9")
        // The stored bytes are what editGroup with an empty icon argument is expected to remove,
        // along with clearing group_icon.
        picture.putBytes(byteArrayOf(1, 2, 3))
        vm.editGroup("grp9", "")
        idle()
        assertEquals("", doc("Group/grp9")["group_icon"])
        // downloadUrl is checked right after idle. A deleted object's URL request is expected not
        // to have succeeded.
        assertTrue(!picture.downloadUrl.isSuccessful)
    }
}
