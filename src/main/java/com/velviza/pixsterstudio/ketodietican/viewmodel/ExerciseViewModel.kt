/*
 * Holds the state behind the exercise screens: a local exercise list and name lookups come from
 * the repository, while custom, recent and tracked activities go through ExerciseInterface keyed
 * by the signed-in user's uid. The UI reads read-only StateFlows, and each one is backed by a
 * private MutableStateFlow that only this class writes. Write operations set the shared status
 * flow to Resource.Loading, then replace it with the call's result, and clearDataFlow resets it to
 * null. Listener results are collected in viewModelScope and pushed into snapshot flows, so they
 * stop when the ViewModel is cleared.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.data.model.ActivityRecent
import com.velviza.pixsterstudio.ketodietican.data.model.CommonActivityData
import com.velviza.pixsterstudio.ketodietican.data.model.CustomExercise
import com.velviza.pixsterstudio.ketodietican.data.model.TrackActivity
import com.velviza.pixsterstudio.ketodietican.data.model.TrackActivityiOS
import com.velviza.pixsterstudio.ketodietican.data.source.ExerciseInterface
import com.velviza.pixsterstudio.ketodietican.database.model.Exercise
import com.velviza.pixsterstudio.ketodietican.repository.ExerciseRepository
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.firestore.QuerySnapshot
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ExerciseViewModel @Inject constructor(private val exerciseRepository: ExerciseRepository,
                                            private val exerciseInterface: ExerciseInterface,
                                            authInterface: AuthInterface): ViewModel(){

    /**
     * The uid is read once, at construction, so a sign-in or sign-out after that is not seen here.
     * While it is null, every remote method below skips its call.
     */
    private val user_uid = authInterface.getCurrentUser()?.uid

    /**
     * This is Compose state rather than a flow, so composables that read it recompose when the
     * list is replaced. Nothing in this class reads or writes it after it is created.
     */
    val intensityFilter: MutableState<List<String>> = mutableStateOf(arrayListOf())


    /**
     * Starts as "add" and changes only through setAction, which accepts any string without
     * checking it.
     */
    private val _action = MutableStateFlow("add")
    val action: StateFlow<String> = _action.asStateFlow()

    private val _selectExercise = MutableStateFlow(CommonActivityData())
    val selectExercise: StateFlow<CommonActivityData> = _selectExercise.asStateFlow()

    /**
     * Null means idle. trackActivity, trackActivityiOS, updateActivity and deleteActivity all
     * write here, so overlapping calls overwrite each other and only the last result to arrive is
     * visible.
     */
    private val _trackActivityFlow = MutableStateFlow<Resource<Void?>?>(null)
    val trackActivityFlow: StateFlow<Resource<Void?>?> = _trackActivityFlow.asStateFlow()

    /**
     * Status for addCustomExercise only, using the same null, Loading, result cycle.
     */
    private val _customActivityFlow = MutableStateFlow<Resource<Void?>?>(null)
    val customActivityFlow: StateFlow<Resource<Void?>?> = _customActivityFlow.asStateFlow()


    // ✅ Store data from Firestore listeners
    private val _customExercise = MutableStateFlow<QuerySnapshot?>(null)
    val customExercise: StateFlow<QuerySnapshot?> = _customExercise.asStateFlow()

    /**
     * Kept so that a second getCustomActivities call can cancel the listener started by the first.
     */
    private var customActivitiesJob: Job? = null

    private val _activities = MutableStateFlow<QuerySnapshot?>(null)
    val activities: StateFlow<QuerySnapshot?> = _activities.asStateFlow()

    private var activitiesJob: Job? = null

    private val _recentActivities = MutableStateFlow<QuerySnapshot?>(null)
    val recentActivities: StateFlow<QuerySnapshot?> = _recentActivities.asStateFlow()


    private val _allExercise = MutableStateFlow<List<Exercise>>(emptyList())
    val allExercise: StateFlow<List<Exercise>> = _allExercise.asStateFlow()



    /**
     * The listeners start as soon as the ViewModel is built. getActivities is not called here, so
     * activities stays null until the UI picks a platform.
     */
    init {
        //Custom Activities fetch from firebase
        getCustomActivities()
        getRecentActivity()
        // The All tab reads allExercise, so the Room list feeds it from the start
        viewModelScope.launch { getAllExercise_2().collect { _allExercise.value = it } }

    }

    fun setSelectExercise(commonActivityData: CommonActivityData ){
        _selectExercise.value = commonActivityData
    }

    fun setAction(action: String){
        _action.value = action
    }



    // Room
    fun getAllExercise_2(): Flow<List<Exercise>>{
        return exerciseRepository.getAllExercise()
    }

    /**
     * The name lookups pass the name straight to the repository and return its flow unchanged.
     * Nothing is cached, so each call gives a separate flow.
     */
    fun getNameGerman(name: String): Flow<String>{
        return exerciseRepository.getNameGerman(name)
    }

    fun getNameFrench(name: String): Flow<String>{
        return exerciseRepository.getNameFrench(name)
    }


    fun getNameSpanish(name: String): Flow<String>{
        return exerciseRepository.getNameSpanish(name)
    }






    /**
     * This is the only write that runs on Dispatchers.IO. If uid is null, result is null and the
     * status goes from Loading back to the idle null.
     */
    fun addCustomExercise(exercise: CustomExercise) = viewModelScope.launch(Dispatchers.IO){

        // We emit loading state
        _customActivityFlow.value = Resource.Loading

        // User identifier for getting user document
        val result = user_uid?.let { exerciseInterface.addCustomActivity(exercise, it) }

        _customActivityFlow.value = result

    }

    /**
     * Returns the Job so a caller can wait for or cancel the write. With no user, the flow ends at
     * null instead of a result.
     */
    fun trackActivity(activityId: String, activity: TrackActivity ) = viewModelScope.launch{


        _trackActivityFlow.value = Resource.Loading

        val result = user_uid?.let { exerciseInterface.trackActivity(activityId, activity, it) } // Suspend Function

        _trackActivityFlow.value = result

    }


    fun trackActivityiOS(activityId: String, activity: TrackActivityiOS ) = viewModelScope.launch{


        _trackActivityFlow.value = Resource.Loading

        val result = user_uid?.let { exerciseInterface.trackActivityiOS(activityId, activity, it) } // Suspend Function

        _trackActivityFlow.value = result

    }



    /**
     * The call is fire-and-forget: no status flow is updated, so the UI gets no loading or error
     * signal for it.
     */
    fun addRecentActivity(platform:String, activity: ActivityRecent)= viewModelScope.launch {

        user_uid?.let{
            exerciseInterface.addRecentActivity(platform,activity, it)

        }
    }


    /**
     * collect suspends for as long as the listener keeps emitting. No Job is stored, so a second
     * call adds another collector without stopping the first.
     */
    fun getRecentActivity() = viewModelScope.launch {
        user_uid?.let { uid ->
            val result = exerciseInterface.getRecentActivity(uid) // Suspend Function

            result.collect { querySnapshot ->
                _recentActivities.value = querySnapshot
            }
        }
    }

    fun deleteRecentActivity(activityId: String)= viewModelScope.launch {
        user_uid?.let { uid ->
            exerciseInterface.deleteRecentActivity(activityId,uid)
        }
    }


    fun deleteCustomActivity(activityId: String)= viewModelScope.launch {
        user_uid?.let { uid ->
            exerciseInterface.deleteCustomActivity(activityId,uid)
        }
    }

    fun updateActivity(activity: TrackActivity) = viewModelScope.launch {

        _trackActivityFlow.value = Resource.Loading

        val result = user_uid?.let { exerciseInterface.updateActivity(activity,it) }

        _trackActivityFlow.value = result
    }

    /**
     * The collection name is passed through unchecked, so the caller chooses which activity
     * collection the delete targets.
     */
    fun deleteActivity(activityId: String, collection: String) = viewModelScope.launch {

        _trackActivityFlow.value = Resource.Loading

        val result = user_uid?.let { exerciseInterface.deleteActivity(activityId,collection,it) }

        _trackActivityFlow.value = result
    }




    /**
     * The also block cancels any earlier listener before storing the new Job. Calling this again
     * therefore restarts the subscription instead of stacking collectors.
     */
    fun getCustomActivities() = viewModelScope.launch {
        user_uid?.let { uid ->
            exerciseInterface.getCustomActivities(uid).collect { querySnapshot ->
                _customExercise.value = querySnapshot
            }
        }
    }.also { customActivitiesJob?.cancel(); customActivitiesJob = it }



     fun getActivities(platform: String) = viewModelScope.launch {
        user_uid?.let { uid ->
            val result = if (platform == "Android"|| platform == "android") {
                exerciseInterface.getActivityAndroid(uid)
            } else {
                exerciseInterface.getActivityIos(uid)
            }

            // Each call replaces the previous collector, so only the latest listener writes into
            // the flow.
            result.collect { querySnapshot ->
                _activities.value = querySnapshot
            }
        }
    }.also { activitiesJob?.cancel(); activitiesJob = it }





    /**
     * Resets both status flows to idle so a Success or Error that was already handled is not acted
     * on again. The listener snapshot flows are left as they are.
     */
    fun clearDataFlow(){

        _trackActivityFlow.value=null
        _customActivityFlow.value=null

    }





}
