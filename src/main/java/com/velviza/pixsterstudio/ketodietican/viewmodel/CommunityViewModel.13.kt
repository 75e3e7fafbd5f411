package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityNotification
import com.velviza.pixsterstudio.ketodietican.data.model.community.FollowCommunity
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import kotlinx.coroutines.launch

class CommunityViewModel(
    private val communityInterface:  CommunityInterface,
    val userId: String?,

) : ViewModel() {

    // Firebase
    private val firebaseauth: FirebaseAuth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()



    /**
     * Kept private and exposed through getNotificationList(), which returns the same observable
     * list so Compose sees changes made to it.
     */
    private val notificationList = mutableStateListOf<CommunityNotification>()


    /**
     * Counts and lists are Compose state so screens recompose when the interface writes new
     * values; only this class can replace the holders.
     */
    var numberOfPosts = mutableStateOf(0)
        private set

    var numberOfFollowers = mutableStateOf(0)
        private set

    var numberOfFollowing = mutableStateOf(0)
        private set

    var userFollowerList = mutableStateListOf<FollowCommunity>()
        private set

    var filteredUserFollowerList = mutableStateListOf<FollowCommunity>()
        private set

    var userFollowingList = mutableStateListOf<FollowCommunity>()
        private set

    var filteredUserFollowingList = mutableStateListOf<FollowCommunity>()
        private set

    var currentUser = mutableStateOf<FollowCommunity?>(null)
        private set

    /**
     * Read and written by screens directly, unlike the state holders above.
     */
    var sortOption = mutableIntStateOf(0)

    // Number of posts of current user
    fun getNumberOfPosts(): Int = numberOfPosts.value

    // Followers & Following counts
    fun getNumberOfFollowers(): Int = numberOfFollowers.value
    fun getNumberOfFollowing(): Int = numberOfFollowing.value

    // Followers & Following lists
    fun getUserFollowerList(): List<FollowCommunity> = userFollowerList
    fun getUserFollowingList(): List<FollowCommunity> = userFollowingList

    fun getNotificationList() =  notificationList

    /**
     * The caller's view model is passed on so the interface can update its state lists; the new
     * notification id is made here, not by the interface.
     */
    fun acceptNotification(communityNotification: CommunityNotification, communityViewModel: CommunityViewModel){
        viewModelScope.launch {

            // Failures are swallowed so a failed network call never crashes the screen; the UI
            // state is simply left as it was.
            try{
                communityInterface.acceptNotification(communityNotification,communityViewModel,createNotificationId())

            }catch (e:Exception){

            }
        }
    }

    fun removeNotification(communityNotification:CommunityNotification,communityViewModel: CommunityViewModel){
        viewModelScope.launch {
            try{
                communityInterface.removeNotification(communityNotification,communityViewModel)

            }catch (e:Exception){

            }

        }
    }
    fun markAllReadNotification(communityViewModel: CommunityViewModel){
        viewModelScope.launch {

            try{

                // Each pass takes a fresh snapshot with toList(), so the list can change while
                // reads are in flight; indexing by i against a newer snapshot can throw, which the
                // catch below swallows.
                for(i in 0 until communityViewModel.getNotificationList().toList().size){
                    if(!communityViewModel.getNotificationList().toList()[i].is_read()){
                        // Without a user id nothing is marked read and no error is raised.
                        communityViewModel.getUserId()?.let { communityInterface.readNotification(communityViewModel.getNotificationList().toList()[i], it)
                        }
                    }

                }

            }catch (e:Exception){

            }
        }
    }

    fun readNotification(communityViewModel: CommunityViewModel,communityNotification: CommunityNotification){
        viewModelScope.launch {
            try{

                communityViewModel.getUserId()?.let { communityInterface.readNotification(communityNotification, it)
                }

            }catch (e:Exception){

            }
        }
    }
    /**
     * Ids have the form "ntf" + ddMMyyyyHHmmss + a number from 1 to 1000, e.g.
     * "ntf0503202414301542"; two ids made in the same second can collide with a chance of one in a
     * thousand.
     */
    private fun createNotificationId(): String {
        val date = Date();
        // SimpleDateFormat is not thread-safe, so a new one is made per call rather than shared.
        val ft = SimpleDateFormat("ddMMyyyyHHmmss")
        val function_id = Random()

        val id = function_id.nextInt(1000)  + 1;

        return "ntf" + ft.format(date) + id;
    }
    fun likeDislike(userId:String,postId:String,isLike:Boolean,communityViewModel: CommunityViewModel,postUserId:String){
        viewModelScope.launch {
            try{
                communityInterface.likeDislike(userId,postId,isLike,communityViewModel,postUserId)


            }catch (e:Exception){

            }
        }
    }
    fun favourite(userId: String,postId: String,isFavourite:Boolean){
        viewModelScope.launch {
            try{

                communityInterface.favourite(userId,postId,isFavourite)

            }catch (e:Exception){

            }
        }

    }
    fun deletePost(postId: String, communityViewModel: CommunityViewModel){
        viewModelScope.launch {
            try{
                communityInterface.deletePost(postId,communityViewModel)


            }catch (e:Exception){

            }
        }
    }
    fun followUser(date: Timestamp, postUserName: String, postUserId: String, userName: String, userId: String, communityViewModel: CommunityViewModel
    ){
        viewModelScope.launch {
            try{

                communityInterface.followUser(date,postUserName,postUserId,userName,userId,communityViewModel)

            }catch (e:Exception){

            }
        }
    }

}
