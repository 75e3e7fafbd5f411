/*
 * Hosts the community screens in MainActivity on a 400 by 2000 dp screen and drives them by
 * tapping, then polls Firestore for what each action should store. setUp marks the network as
 * Wi-Fi and seeds the three-day feed window and bob's profile under u2. Most tests make the
 * signed-in user a member with member() before host() builds the navigation graph. The shared vm
 * is the activity's default-key view model. The thread, group, user, category and search routes
 * take keyed instances from the same provider, so each of those screens holds its own state beside
 * vm.
 */
package com.velviza.pixsterstudio.ketodietican.community

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunitySubCommentPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityCategoryScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityCommentScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityFavouriteScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityGroupProfileScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityNotificationScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunitySearchListScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityUserProfileScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.createGroup.CommunityCreateGroupScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.createPost.CommunityCreatePost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import com.velviza.pixsterstudio.ketodietican.onboarding.signedInBeforeStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.Screen

/** The community screens hosted in MainActivity, with the view models from the app's Hilt graph. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class CommunityScreensTest {
    /**
     * JUnit applies a lower-order rule outside a higher one, so signedInBeforeStart wraps the
     * compose rule and applies before MainActivity launches. setUp's currentUser!! depends on
     * that.
     */
    @get:Rule(order = 0) val signedIn = signedInBeforeStart()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A getter, so each use calls FirebaseFirestore.getInstance() again.
     */
    private val db get() = FirebaseFirestore.getInstance()
    private lateinit var uid: String
    private lateinit var vm: CommunityViewModel
    private lateinit var nav: NavHostController

    /**
     * Reads Task.result at once, so the get must already be complete. A deleted or missing
     * document gives an empty map, which the delete tests check with isEmpty().
     */
    private fun doc(path: String) = db.document("CommunityData/CommunityData/$path").get().result.data ?: emptyMap()
    private fun put(path: String, data: Any) { db.document("CommunityData/CommunityData/$path").set(data) }
    /**
     * Every seeded post is by "bob", so his name appears in the feed. Dates lie daysAgo days plus
     * two minutes back; the default 0 still gives two minutes in the past.
     */
    private fun post(id: String, owner: String, daysAgo: Int = 0, group: String = "") = put("Post/$id", CommunityPost(
        post_id = id, post_userId = owner, post_userName = "bob", group_id = group, post_text = "text $id",
        post_creation_date = Timestamp(Date(System.currentTimeMillis() - daysAgo * 86_400_000L - 120_000)),
        lastInterActionDate = Timestamp(Date(System.currentTimeMillis() - daysAgo * 86_400_000L - 120_000))))
    /**
     * Polls for up to 10,000 ms until at least one node shows exactly this text. Several matches
     * are fine here, unlike with onNodeWithText.
     */
    private fun wait(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Matches the tag only inside the item tagged "post_<id>", so the same button in different
     * posts is told apart. For example, tagIn("post_like", "recent") searches under "post_recent".
     */
    private fun tagIn(tag: String, post: String): SemanticsNodeInteraction = rule.onNode(hasTestTag(tag) and hasAnyAncestor(hasTestTag("post_$post")))

    @Before fun setUp() {
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Gives the active network a capabilities object with Wi-Fi transport, so checks through
        // ConnectivityManager see a connection.
        val cm = rule.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        // Tags/tags lies outside the CommunityData/CommunityData prefix, so it is written through
        // db rather than put.
        db.document("Tags/tags").set(mapOf("communityDayCount" to 3L))
        put("CommunityUserInfo/u2", mapOf("user_name" to "bob", "user_about" to "Keto cook"))
        // Without a key the provider returns the activity's default instance, the one passed to
        // the screens. Tests also call it directly to seed state.
        vm = ViewModelProvider(rule.activity)[CommunityViewModel::class.java]
    }

    /**
     * Storing the profile document is not enough on its own. The test waits until vm has loaded it
     * and set communityUserAvailable, so screens open for an existing member.
     */
    private fun member() {
        put("CommunityUserInfo/$uid", CommunityUserProfile(user_name = "ketofan", user_about = "Low carb"))
        vm.getCommunityUserProfile(vm, true)
        rule.waitUntil(10_000) { vm.communityUserAvailable.value }
        // What the app's root graph starts with: hashtags, the feed's day window, notifications.
        vm.getHashTag()
        vm.communityDayCount(vm)
        vm.getNotification(vm)
        rule.waitForIdle()
    }

    /** The Community tab and the routes its screens open, as the app's graph hosts them. */
    private fun host(start: String = "community") {
        val provider = ViewModelProvider(rule.activity)
        rule.activity.setContent {
            // nav is assigned during composition, so it can only be used once the content has
            // composed.
            nav = rememberNavController()
            NavHost(nav, start) {
                composable("community") { CommunityScreen(nav, vm) }
                composable(Screen.CommunityUserPost.route) {
                    // orEmpty turns a missing From argument into "". The other routes pass their
                    // nullable argument on as it is.
                    CommunityCreatePost(nav, vm, it.arguments?.getString("From").orEmpty(), provider[UserProfileViewModel::class.java])
                }
                composable(Screen.CommunityComment.route) {
                    // The route hands the tapped post to the thread's own view model, as the app's route does.
                    val thread = provider["comment", CommunityViewModel::class.java]
                    // This lambda can run again on recomposition. Once vm.commentPost has been
                    // reset to an empty post, the post_id check stops a later run from overwriting
                    // the thread's post with the empty one.
                    if (vm.commentPost.value.post_id.isNotEmpty()) {
                        thread.commentPost.value = vm.commentPost.value
                        vm.commentPost.value = CommunityPost()
                    }
                    CommunityCommentScreen(nav, thread, vm)
                }
                composable(Screen.CommunityFavourite.route) { CommunityFavouriteScreen(nav, vm) }
                composable(Screen.CommunityNotificationScreen.route) { CommunityNotificationScreen(nav, vm) }
                composable(Screen.CommunityCreateGroup.route) { CommunityCreateGroupScreen(nav, vm, it.arguments?.getString("From")) }
                composable(Screen.CommunityGroupProfile.route) {
                    // A keyed instance from the same provider, so the group screen's state stays
                    // apart from vm, which is passed alongside it.
                    CommunityGroupProfileScreen(nav, provider["group", CommunityViewModel::class.java], it.arguments?.getString("GroupId"), vm)
                }
                composable(Screen.CommunityUserProfile.route) {
                    CommunityUserProfileScreen(nav, provider["user", CommunityViewModel::class.java], it.arguments?.getString("UserId"), vm)
                }
                composable(Screen.CommunityCategory.route) {
                    CommunityCategoryScreen(nav, it.arguments?.getString("CategoryName"), provider["category", CommunityViewModel::class.java], vm)
                }
                composable(Screen.CommunitySearchScreen.route) {
                    CommunitySearchListScreen(nav, provider["search", CommunityViewModel::class.java], it.arguments?.getString("From"), vm)
                }
            }
        }
    }

    @Test fun profileSetUpOnFirstVisitRefusesAShortNameThenSavesTheProfile() {
        // No member() call here, so the user has no community profile and creating a post first
        // goes through profile set-up.
        host()
        rule.onNodeWithTag("home_create_post").performClick()
        rule.onNodeWithText("Go ahead").performClick()
        // performTextInput adds to the field's text. "ab" is refused, then "cfan" makes "abcfan",
        // the name the stored document is awaited with.
        rule.onNode(hasSetTextAction()).performTextInput("ab")
        rule.onNodeWithText("Invalid username").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("cfan")
        rule.onNodeWithText("Next").performClick()
        wait("Skip")
        rule.onNodeWithText("Skip").performClick()
        wait("Update your profile")
        // onNodeWithText fails when more than one node matches, so this waits until only one
        // "Skip" is left composed.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Skip").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Skip").performClick()
        rule.waitUntil(10_000) { doc("CommunityUserInfo/$uid")["user_name"] == "abcfan" }
        rule.waitUntil(10_000) { vm.communityUserAvailable.value }
    }

    @Test fun homeFeedShowsTheRecentPostsAndALikeIsStored() {
        // One day old, inside the three-day window seeded in setUp.
        post("recent", "u2", 1)
        member()
        host()
        wait("text recent")
        tagIn("post_like", "recent").performClick()
        rule.waitUntil(10_000) { doc("Post/recent")["like_counter"] == listOf(uid) }
    }

    @Test fun theNextPageLoadsWhenTheLastShownPostHasNoId() {
        post("noid", "u2")
        // Reads the seeded document back and writes it again with post_id blanked; Map plus Pair
        // replaces the existing key.
        put("Post/noid", doc("Post/noid") + ("post_id" to ""))
        // the rest of the first page of 10 is in a group the user has not joined, so it is not shown
        (1..9).forEach { post("g$it", "u2", 1, "grp") }
        // noid at 0 days and the nine group posts at 1 day make ten posts newer than "later" at 2
        // days. The only one of them shown is noid, whose post_id is empty, yet "later" is
        // expected to appear.
        post("later", "u2", 2)
        member()
        host()
        wait("text later")
    }

    @Test fun anEmptyPostIsNotSentAndAWrittenOneIs() {
        member()
        host()
        rule.onNodeWithTag("home_create_post").performClick()
        // The first tap on Post comes with an empty field, and the collection must still hold no
        // documents once the UI is idle.
        rule.onNodeWithText("Post").performClick()
        rule.waitForIdle()
        assertTrue(db.collection("CommunityData/CommunityData/Post").get().result.documents.isEmpty())
        rule.onNode(hasSetTextAction()).performTextInput("Thirty days of keto")
        rule.onNodeWithText("Post").performClick()
        rule.waitUntil(10_000) { db.collection("CommunityData/CommunityData/Post").get().result.documents.isNotEmpty() }
        assertEquals("Thirty days of keto", db.collection("CommunityData/CommunityData/Post").get().result.documents[0].getString("post_text"))
    }

    @Test fun anEmptyCommentIsNotSentAndAWrittenOneIsSavedWithANoteToTheOwner() {
        post("p1", "u2")
        member()
        host()
        wait("text p1")
        tagIn("post_comment", "p1").performClick()
        wait("Send")
        rule.onNodeWithText("Send").performClick()
        rule.waitForIdle()
        // takeUnless turns an empty list into null, so this passes whether Subcomment is absent or
        // empty. It fails only if an entry was written.
        assertEquals(null, doc("Post/p1")["Subcomment"].takeUnless { it == emptyList<Any>() })
        rule.onNode(hasSetTextAction()).performTextInput("Well done")
        rule.onNodeWithText("Send").performClick()
        // The comment goes out once the installation token's listener has run on the main looper.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); (doc("Post/p1")["Subcomment"] as? List<*>)?.size == 1 }
        assertEquals("Well done", ((doc("Post/p1")["Subcomment"] as List<*>)[0] as Map<*, *>)["sc_text"])
        // The post's owner u2 should get a Notification document of type "Commented" under its
        // profile.
        rule.waitUntil(10_000) { db.collection("CommunityData/CommunityData/CommunityUserInfo/u2/Notification").get().result.documents.isNotEmpty() }
        assertEquals("Commented", db.collection("CommunityData/CommunityData/CommunityUserInfo/u2/Notification").get().result.documents[0].getString("notification_type"))
    }

    @Test fun aSuggestedGroupIsJoinedFromTheGroupsTab() {
        put("Group/grp1", mapOf("group_id" to "grp1", "group_name" to "Keto parents", "group_created_user_id" to "u2", "memberCount" to 2L))
        put("Group/grp2", mapOf("group_id" to "grp2", "group_name" to "Keto bakers", "group_created_user_id" to "u2", "memberCount" to 2L))
        member()
        host()
        rule.onNodeWithText("Group").performClick()
        wait("Keto parents")
        // The first "Join" is expected to belong to grp1, since grp1 is the group whose
        // memberCount must go from 2 to 3.
        rule.onAllNodesWithText("Join")[0].performClick()
        rule.waitUntil(10_000) { doc("Group/grp1")["memberCount"] == 3L }
        assertEquals("grp1", ((doc("CommunityUserInfo/$uid")["groups"] as List<*>)[0] as Map<*, *>)["group_id"])
        // The other group stays suggested, once.
        rule.waitUntil(10_000) { vm.suggestedGroupList.map { it.group_id } == listOf("grp2") }
        // Exactly one "Keto bakers" node, so the remaining suggestion must not be listed twice
        // after the list refreshes.
        assertEquals(1, rule.onAllNodesWithText("Keto bakers").fetchSemanticsNodes().size)
    }

    @Test fun aRequestToJoinAPrivateGroupIsAcceptedFromTheAdminsNotifications() {
        put("Group/grp1", mapOf("group_id" to "grp1", "group_name" to "Keto parents", "group_created_user_id" to uid, "memberCount" to 2L))
        member()
        // A separate keyed instance acts as bob. Its profile name is set by hand, and it sends
        // u2's request to join grp1, whose creator is the signed-in user.
        val bob = ViewModelProvider(rule.activity)["bob", CommunityViewModel::class.java]
        bob.communityUserProfile.value = CommunityUserProfile(user_name = "bob")
        bob.requestGroup("grp1", "u2", "n1", uid, bob, "Keto parents", 2)
        host()
        rule.onNodeWithContentDescription("Notification Icon").performClick()
        wait("Accept")
        rule.onNodeWithText("Accept").performClick()
        // Accepting should raise memberCount from 2 to 3 and give u2's groups list an entry with
        // group_request_status "success".
        rule.waitUntil(10_000) { doc("Group/grp1")["memberCount"] == 3L }
        val groups = doc("CommunityUserInfo/u2")["groups"] as List<*>
        assertTrue(groups.any { (it as Map<*, *>)["group_request_status"] == "success" })
    }

    @Test fun aHashtagOfTheGroupsTabOpensItsPosts() {
        db.document("CommunityData/CommunityData/Hashtag/Newlist").set(mapOf("list" to listOf(mapOf("title" to "Recipes", "hastag_name" to "recipes"))))
        // Nine days old, beyond the three-day home window, yet the test still expects it on the
        // "#Recipes" hashtag's screen.
        put("Post/p1", CommunityPost(post_id = "p1", post_userId = "u2", post_text = "Fat bombs", post_hashtag = arrayListOf("recipes"),
            post_creation_date = Timestamp(Date(System.currentTimeMillis() - 9 * 86_400_000L)),
            lastInterActionDate = Timestamp(Date(System.currentTimeMillis() - 9 * 86_400_000L))))
        member()
        host()
        rule.onNodeWithText("Group").performClick()
        wait("#Recipes")
        rule.onNodeWithText("#Recipes").performClick()
        wait("Fat bombs")
    }

    @Test fun anotherUsersProfileIsFollowedFromTheirPost() {
        post("p1", "u2")
        member()
        host()
        wait("text p1")
        // Every seeded post carries the name "bob", so the first "bob" node opens u2's profile,
        // confirmed by the "Keto cook" text from setUp.
        rule.onAllNodesWithText("bob")[0].performClick()
        wait("Keto cook")
        rule.onNodeWithTag("user_follow").performClick()
        rule.waitForIdle()
        rule.waitUntil(10_000) { (doc("CommunityUserInfo/u2")["followers"] as? List<*>)?.size == 1 }
        // A follow is stored on both sides: u2's followers list and the member's own following
        // list.
        assertEquals("u2", ((doc("CommunityUserInfo/$uid")["following"] as List<*>)[0] as Map<*, *>)["following_userid"])
    }

    @Test fun aFavouriteShowsInFavouritesAndNotificationsAreMarkedRead() {
        post("p1", "u2"); post("mine", uid)
        member()
        // u2 likes the member's own post "mine" before the screens open. The notification list is
        // later awaited as non-empty.
        vm.likeDislike("u2", "mine", false, vm, uid)
        host()
        wait("text p1")
        tagIn("post_fav", "p1").performClick()
        rule.waitUntil(10_000) { doc("CommunityUserInfo/$uid")["favs"] == listOf("p1") }
        rule.onNodeWithContentDescription("Favourite Icon").performClick()
        wait("Favourite posts")
        wait("text p1")
        rule.onNodeWithContentDescription("Back From Favourite").performClick()
        rule.onNodeWithContentDescription("Notification Icon").performClick()
        rule.waitUntil(10_000) { vm.notificationList.isNotEmpty() }
        rule.onNodeWithContentDescription("Notification More Image").performClick()
        // The dialog's confirm button is found by the app's own R.string.ok text.
        rule.onNodeWithText(rule.activity.getString(com.velviza.pixsterstudio.ketodietican.R.string.ok)).performClick()
        // The id is read once the list has loaded. Its document under the member's Notification
        // subcollection is then polled until is_read is true.
        val id = vm.notificationList[0].notification_id
        rule.waitUntil(10_000) { doc("CommunityUserInfo/$uid/Notification/$id")["is_read"] == true }
    }

    @Test fun ownCommentIsEditedThenDeleted() {
        // The seeded comment's sc_sender_uid is the member's uid, so Edit and Delete are expected
        // on it in the thread.
        put("Post/p1", CommunityPost(post_id = "p1", post_userId = "u2", post_userName = "bob", post_text = "text p1",
            Subcomment = arrayListOf(CommunitySubCommentPost(sc_id = "sc1", sc_postid = "p1", sc_sender_uid = uid, sc_sender_username = "ketofan", sc_text = "Well done")),
            post_creation_date = Timestamp(Date(System.currentTimeMillis() - 120_000)), lastInterActionDate = Timestamp(Date(System.currentTimeMillis() - 120_000))))
        member()
        host()
        wait("text p1")
        tagIn("post_comment", "p1").performClick()
        wait("Well done")
        rule.onNodeWithText("Edit").performClick()
        // performTextReplacement replaces the whole field text, unlike performTextInput, which
        // adds to it.
        rule.onNode(hasSetTextAction()).performTextReplacement("Great work")
        rule.onNodeWithText("Send").performClick()
        rule.waitUntil(10_000) { ((doc("Post/p1")["Subcomment"] as List<*>)[0] as Map<*, *>)["sc_text"] == "Great work" }
        wait("Great work")
        rule.onNodeWithText("Delete").performClick()
        // Deleting the only comment should leave Subcomment as an empty list, not remove the
        // field.
        rule.waitUntil(10_000) { doc("Post/p1")["Subcomment"] == emptyList<Any>() }
    }

    @Test fun ownPostIsDeletedAndAnotherEdited() {
        post("gone", uid); post("mine", uid)
        member()
        host()
        wait("text gone")
        tagIn("post_more", "gone").performClick()
        rule.onNodeWithText("Delete").performClick()
        // A deleted post reads back as an empty map through doc.
        rule.waitUntil(10_000) { doc("Post/gone").isEmpty() }
        wait("text mine")
        tagIn("post_more", "mine").performClick()
        rule.onNodeWithText("Edit post").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Keto week two")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(10_000) { doc("Post/mine")["post_text"] == "Keto week two" }
    }

    // bob's post p1, reported once for "False information", in the feed of a member.
    private fun reportedOncePost() {
        // reportCount and the reason's own count both start at 1, so a second report for the same
        // reason should make both 2.
        put("Post/p1", CommunityPost(post_id = "p1", post_userId = "u2", post_userName = "bob", post_text = "text p1", reportCount = 1,
            ReportReason = arrayListOf(CommunityReportPost("False information", 1)),
            post_creation_date = Timestamp(Date(System.currentTimeMillis() - 120_000)), lastInterActionDate = Timestamp(Date(System.currentTimeMillis() - 120_000))))
        member()
        host()
        wait("text p1")
    }

    @Test fun anotherUsersPostIsSharedAndReportedForAReasonGivenBefore() {
        reportedOncePost()
        rule.onNode(hasText("Share") and hasAnyAncestor(hasTestTag("post_p1"))).performClick()
        // Sharing is expected to set enagagementScore to 5 and start a chooser intent. Casting to
        // Number accepts either integer or floating values read back from Firestore.
        rule.waitUntil(10_000) { (doc("Post/p1")["enagagementScore"] as? Number)?.toInt() == 5 }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(rule.activity).nextStartedActivity.action)
        tagIn("post_more", "p1").performClick()
        rule.onNodeWithText("Report").performClick()
        rule.onNodeWithText("False information").performClick()
        rule.waitUntil(10_000) { (doc("Post/p1")["reportCount"] as? Number)?.toInt() == 2 }
        assertEquals(listOf("p1"), doc("CommunityUserInfo/$uid")["reported"])
        // Index 0 reaching 2 shows that the existing reason was counted up, not appended again.
        assertEquals(2, (((doc("Post/p1")["ReportReason"] as List<*>)[0] as Map<*, *>)["count"] as Number).toInt())
    }

    @Test fun aFavouritePostIsReportedForAReasonGivenBefore() {
        // Favouriting p1 first puts it in favs, so the same report can be made from the Favourites
        // screen.
        reportedOncePost()
        tagIn("post_fav", "p1").performClick()
        rule.waitUntil(10_000) { doc("CommunityUserInfo/$uid")["favs"] == listOf("p1") }
        rule.onNodeWithContentDescription("Favourite Icon").performClick()
        wait("Favourite posts")
        wait("text p1")
        tagIn("post_more", "p1").performClick()
        rule.onNodeWithText("Report").performClick()
        rule.onNodeWithText("False information").performClick()
        rule.waitUntil(10_000) { (doc("Post/p1")["reportCount"] as? Number)?.toInt() == 2 }
        assertEquals(2, (((doc("Post/p1")["ReportReason"] as List<*>)[0] as Map<*, *>)["count"] as Number).toInt())
    }

    @Test fun inTheThreadThePostsAuthorIsFollowedAndUnfollowedAndThePostReported() {
        reportedOncePost()
        // The thread shows p1 under the same post_p1 tag, so tagIn still reaches its menu.
        tagIn("post_comment", "p1").performClick()
        wait("Send")
        tagIn("post_more", "p1").performClick()
        rule.onNodeWithText("Follow").performClick()
        // The main looper is idled in each poll, so listeners posted to it run between checks.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); (doc("CommunityUserInfo/u2")["followers"] as? List<*>)?.size == 1 }
        tagIn("post_more", "p1").performClick()
        rule.onNodeWithText("Unfollow").performClick()
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); doc("CommunityUserInfo/$uid")["following"] == emptyList<Any>() }
        tagIn("post_more", "p1").performClick()
        rule.onNodeWithText("Report").performClick()
        rule.onNodeWithText("False information").performClick()
        rule.waitUntil(10_000) { (doc("Post/p1")["reportCount"] as? Number)?.toInt() == 2 }
        assertEquals(2, (((doc("Post/p1")["ReportReason"] as List<*>)[0] as Map<*, *>)["count"] as Number).toInt())
    }

    @Test fun aFollowedUsersFollowersAreListedThenTheUserIsUnfollowedAndBlocked() {
        post("p1", "u2")
        member()
        // The member follows u2 and reloads the profile before hosting, so on bob's profile the
        // user_follow tap unfollows.
        vm.followUser(Timestamp.now(), "bob", "u2", "ketofan", uid, vm)
        vm.getCommunityUserProfile(vm, false)
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); vm.communityUserProfile.value.following.isNotEmpty() }
        host()
        wait("text p1")
        rule.onAllNodesWithText("bob")[0].performClick()
        wait("Keto cook")
        rule.onNodeWithText("Followers").performClick()
        // u2's followers list should name the member, ketofan.
        wait("ketofan")
        rule.onNodeWithContentDescription("Back From Search").performClick()
        wait("Keto cook")
        rule.onNodeWithTag("user_follow").performClick()
        rule.waitUntil(10_000) { doc("CommunityUserInfo/$uid")["following"] == emptyList<Any>() }
        rule.onNodeWithTag("user_menu").performClick()
        rule.onNodeWithText("Block").performClick()
        // A block is stored on both sides: u2's blockedBy gains one entry and the member's blocked
        // list names u2.
        rule.waitUntil(10_000) { (doc("CommunityUserInfo/u2")["blockedBy"] as? List<*>)?.size == 1 }
        assertEquals("u2", ((doc("CommunityUserInfo/$uid")["blocked"] as List<*>)[0] as Map<*, *>)["block_userid"])
    }

    /** A group the signed-in user made, with a moderator and one post, its profile open. */
    private fun openOwnGroup() {
        // The member is admin and m1 "Maple42" is moderator. memberCount 2 matches the "Members 2"
        // label the admin test taps.
        put("Group/grp1", mapOf("group_id" to "grp1", "group_name" to "Keto parents", "group_desc" to "Family meals", "group_created_user_id" to uid,
            "memberCount" to 2L, "Members" to listOf(mapOf("member_user_id" to uid, "member_userName" to "ketofan", "member_role" to "admin"),
                mapOf("member_user_id" to "m1", "member_userName" to "Maple42", "member_role" to "moderator"))))
        // gp1 is tied to grp1 by group_id, so it shows on the group profile and must be gone after
        // the group is deleted.
        put("Post/gp1", CommunityPost(post_id = "gp1", post_userId = uid, post_userName = "ketofan", post_text = "text gp1", group_id = "grp1"))
        member()
        host()
        rule.waitForIdle()
        // waitForIdle lets host()'s content compose and assign nav first. Navigation then runs on
        // the UI thread, with "{GroupId}" in the route replaced by grp1.
        rule.runOnUiThread { nav.navigate(Screen.CommunityGroupProfile.route.replace("{GroupId}", "grp1")) }
        wait("text gp1")
    }

    @Test fun theAdminListsTheMembersAndEditsTheGroup() {
        openOwnGroup()
        rule.onNodeWithText("Members 2").performClick()
        wait("Maple42")
        rule.onNodeWithContentDescription("Back From Search").performClick()
        wait("text gp1")
        rule.onNodeWithTag("group_menu").performClick()
        rule.onNodeWithText("Edit").performClick()
        wait("Family meals")
        // The first editable field is taken as the name, and the saved group_name is awaited as
        // the replacement.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Keto families")
        rule.onNodeWithText("Edit group").performClick()
        rule.waitUntil(10_000) { doc("Group/grp1")["group_name"] == "Keto families" }
    }

    @Test fun theAdminDeletesTheGroupWithItsPosts() {
        openOwnGroup()
        rule.onNodeWithTag("group_menu").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText(rule.activity.getString(com.velviza.pixsterstudio.ketodietican.R.string.ok)).performClick()
        // Both the group document and its post must read back as empty maps.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); doc("Group/grp1").isEmpty() && doc("Post/gp1").isEmpty() }
    }
}
