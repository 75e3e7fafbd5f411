/*
 * Keeps the signed-in user's profile, preferences, macro ratio and daily water, notes and weight
 * entries for the UI, and passes every read and write to the injected UserProfileInterface. Each
 * read publishes into a private MutableStateFlow that is exposed read-only, and one-shot requests
 * move from Loading to the returned Resource. The user id is captured once at construction, and
 * most methods return without doing anything when it is null. The water, notes and weight queries
 * each keep one live collector and cancel the previous one when called again, while construction
 * starts the profile and API tag loads at once.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.data.MacroRatio
import com.velviza.pixsterstudio.ketodietican.data.model.MealPreference.Allergy
import com.velviza.pixsterstudio.ketodietican.data.model.MealPreference.DietPreferences
import com.velviza.pixsterstudio.ketodietican.data.model.NotesData
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.data.model.WaterData
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.data.source.UserProfileInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class UserProfileViewModel @Inject constructor(
    private val userProfileInterface: UserProfileInterface,
    authInterface: AuthInterface
) : ViewModel() {
    /**
     * Read once when the view model is built, so a later sign-in or sign-out does not change it.
     * Every method that uses it stops early when it is null.
     */
    val user_uid: String? = authInterface.getCurrentUser()?.uid
    val currentUser: FirebaseUser? = authInterface.getCurrentUser()

    /**
     * Holds the default UserProfile() until getUserProfile gets a non-null profile back.
     */
    private val _user = MutableStateFlow(UserProfile())
    val user: StateFlow<UserProfile> = _user.asStateFlow()

    // StateFlow
    private val _apiTagsResponse = MutableStateFlow<Resource<DocumentSnapshot>?>(null)
    /**
     * Null means no request has been made yet. It is set to Loading and then to whatever Resource
     * the repository returns.
     */
    val apiTagsResponse: StateFlow<Resource<DocumentSnapshot>?> = _apiTagsResponse.asStateFlow()

    /**
     * Changes only through setMissingProfile; nothing in this class sets it on its own.
     */
    private val _missingProfile = MutableStateFlow(false)
    val missingProfile: StateFlow<Boolean> = _missingProfile.asStateFlow()

    // Flow events from repository
    private val _userProfileLogin = MutableStateFlow<Resource<DocumentSnapshot>?>(null)
    /**
     * Driven by an explicit userId rather than user_uid. clearDataFlow puts it back to null.
     */
    val userProfileLogin: StateFlow<Resource<DocumentSnapshot>?> = _userProfileLogin.asStateFlow()

    private val _macroRationLogin = MutableStateFlow<Resource<DocumentSnapshot>?>(null)
    /**
     * Follows the same Loading-then-result pattern, but clearDataFlow leaves it unchanged.
     */
    val macroRationLogin: StateFlow<Resource<DocumentSnapshot>?> = _macroRationLogin.asStateFlow()

    /**
     * A plain var, not a flow, so observers are not told when fetchUserMacroRatio replaces it from
     * the IO dispatcher.
     */
    var userMacroRatio: MacroRatio = MacroRatio()

    // Data Tracker states
    private val _waterIntake = MutableStateFlow<List<WaterData>>(emptyList())
    val waterIntake: StateFlow<List<WaterData>> = _waterIntake.asStateFlow()

    private val _notesData = MutableStateFlow<List<NotesData>>(emptyList())
    val notesData: StateFlow<List<NotesData>> = _notesData.asStateFlow()

    private val _weightData = MutableStateFlow<List<WeightData>>(emptyList())
    val weightData: StateFlow<List<WeightData>> = _weightData.asStateFlow()

    /**
     * These handles let each tracker query cancel the collector started by its previous call.
     */
    private var waterIntakeJob: Job? = null
    private var notesDetailsJob: Job? = null
    private var weightDetailsJob: Job? = null

    // Events
    private val _notesFlow = MutableStateFlow<Resource<Void?>?>(null)
    /**
     * Null means idle. upsertUserNotesDetails sets Loading and then the result, and clearDataFlow
     * resets it.
     */
    val notesFlow: StateFlow<Resource<Void?>?> = _notesFlow

    /**
     * Compose snapshot state rather than a StateFlow, so composables that read it recompose when
     * it is assigned.
     */
    val note: MutableState<NotesData> = mutableStateOf(NotesData())

    private val _allergy = MutableStateFlow(Allergy())
    val allergy: StateFlow<Allergy> = _allergy.asStateFlow()

    private val _dietPreferences = MutableStateFlow(DietPreferences())
    val dietPreferences: StateFlow<DietPreferences> = _dietPreferences.asStateFlow()

    /**
     * StateFlow skips values equal to the current one. Passing the same map instance after
     * changing it in place therefore emits nothing.
     */
    private val _foodPreference = MutableStateFlow(HashMap<String, Boolean>())
    val foodPreference: StateFlow<HashMap<String, Boolean>> = _foodPreference.asStateFlow()

    /**
     * Both calls launch independent IO coroutines, so neither waits for the other and they can
     * finish in either order.
     */
    init {
        getUserProfile()
        getApiTags()
    }

    fun setAllergy(allergy: Allergy) {
        _allergy.value = allergy
    }

    fun setDietPreferences(dietPreferences: DietPreferences) {
        _dietPreferences.value = dietPreferences
    }

    fun setFoodPreference(foodPreference: HashMap<String, Boolean>) {
        _foodPreference.value = foodPreference
    }

    fun setMissingProfile(value: Boolean) {
        _missingProfile.value = value
    }

    /**
     * Uses the userUid argument rather than user_uid, so it runs even when no user was signed in
     * at construction. The repository result is not surfaced anywhere.
     */
    fun addUserProfile(
        userProfile: UserProfile,
        allergy: Allergy,
        dietPreferences: DietPreferences,
        foodPreference: HashMap<String, Boolean>,
        date: String,
        macroRatio: HashMap<String, Any>,
        userUid: String
    ) {
        viewModelScope.launch {
            userProfileInterface.addUserProfile(
                userProfile,
                allergy,
                dietPreferences,
                foodPreference,
                date,
                macroRatio,
                userUid
            )
        }
    }

    /**
     * _user is not changed here. It reflects the write only after getUserProfile runs again.
     */
    fun updateUserProfile(userProfile: UserProfile) {
        viewModelScope.launch {
            val uid = user_uid ?: return@launch
            userProfileInterface.updateUserProfile(userProfile, uid)
        }
    }

    /**
     * Returns the launched Job, so a caller can join or cancel it.
     */
    fun updateUserProfileField(field: String, value: Int) = viewModelScope.launch(Dispatchers.IO) {
        val uid = user_uid ?: return@launch
        userProfileInterface.updateUserProfileField(field, value, uid)
    }

    /**
     * Leaves _user and every tracker flow holding their current values.
     */
    fun deleteUserProfile(userUid: String) {
        viewModelScope.launch {
            userProfileInterface.deleteUserProfile(userUid)
        }
    }

    /**
     * Private and called only from init.
     */
    private fun getApiTags() = viewModelScope.launch(Dispatchers.IO) {
        _apiTagsResponse.value = Resource.Loading
        val resource = userProfileInterface.getApiTags()
        _apiTagsResponse.value = resource
    }

    /**
     * A null profile keeps the previous value, and no error is published.
     */
    fun getUserProfile() = viewModelScope.launch(Dispatchers.IO) {
        val uid = user_uid ?: return@launch
        val profile = userProfileInterface.getUserProfile(uid)
        if (profile != null) {
            _user.value = profile
        }
    }

    /**
     * _userProfileLogin goes to Loading first, so observers can tell an in-flight request from an
     * idle one.
     */
    fun getUserProfileLogin(userId: String) = viewModelScope.launch(Dispatchers.IO) {
        _userProfileLogin.value = Resource.Loading
        val resource = userProfileInterface.getUserprofileLogin(userId)
        _userProfileLogin.value = resource
    }

    /**
     * A null ratio keeps the previous one.
     */
    fun fetchUserMacroRatio() = viewModelScope.launch(Dispatchers.IO) {
        val uid = user_uid ?: return@launch
        val ratio = userProfileInterface.getUserMacroRatio(uid)
        if (ratio != null) {
            userMacroRatio = ratio
        }
    }

    fun getUserMacroRatioLogin(userId: String) = viewModelScope.launch(Dispatchers.IO) {
        _macroRationLogin.value = Resource.Loading
        val resource = userProfileInterface.getUserMacroRatioLogin(userId)
        _macroRationLogin.value = resource
    }

    /**
     * Only sends the write; userMacroRatio is not refreshed here.
     */
    fun upsertUserMacroRatio(date: String, macroRatio: HashMap<String, Any>) =
        viewModelScope.launch(Dispatchers.IO) {
            val uid = user_uid ?: return@launch
            userProfileInterface.upsertUserMacroRatio(date, macroRatio, uid)
        }

    /**
     * The five settings go in a single repository call, and _user is not updated locally.
     */
    fun updateUserDiaryDetails(
        activityAllowance: Boolean,
        isNotesOn: Boolean,
        isWaterOn: Boolean,
        isMeasurementOn: Boolean,
        weightUnit: String
    ) = viewModelScope.launch(Dispatchers.IO) {
        val uid = user_uid ?: return@launch
        userProfileInterface.updateUserDiaryDetails(
            activityAllowance, isNotesOn, isWaterOn, isMeasurementOn, weightUnit, uid
        )
    }

    fun updateUserWaterDetails(waterUnit: String, waterChoice: String, dailyWaterIntake: Double) =
        viewModelScope.launch(Dispatchers.IO) {
            val uid = user_uid ?: return@launch
            userProfileInterface.updateUserWaterDetails(
                waterUnit, waterChoice, dailyWaterIntake, uid
            )
            // A changed copy is set as the new value, so collectors of user are notified. This
            // runs only after the remote update call returns.
            _user.value = user.value.copy(
                waterUnit = waterUnit, waterChoice = waterChoice, dailyWaterIntake = dailyWaterIntake
            )
        }

    /**
     * Does not touch _waterIntake itself; that list changes only through the collector from
     * getUserWaterIntake.
     */
    fun upsertUserWaterIntake(date: String, waterData: WaterData) =
        viewModelScope.launch(Dispatchers.IO) {
            val uid = user_uid ?: return@launch
            userProfileInterface.upsertUserWaterIntake(date, waterData, uid)
        }

    /**
     * Both date forms are passed through unchanged. Collection keeps running until the view model
     * is cleared or this is called again, and each emission replaces the whole list.
     */
    fun getUserWaterIntake(dateiOS: String, dateAndroid: Date) =
        viewModelScope.launch(Dispatchers.IO) {
            val uid = user_uid ?: return@launch
            // Each call starts a new collector and cancels the one from the previous call, so
            // only the latest date writes into _waterIntake.
            userProfileInterface.getUserWaterIntake(dateiOS, dateAndroid, uid).collect { waterData ->
                _waterIntake.value = waterData
            }
        }.also { job ->
            waterIntakeJob?.cancel()
            // Assigned even when the new job ends at once because user_uid is null. For example,
            // asking for day A and then day B cancels A's collector, so only B's list is written
            // afterwards.
            waterIntakeJob = job
        }

    fun upsertUserWeight(weightInKg: Double, weightInLbs: Double) =
        viewModelScope.launch(Dispatchers.IO) {
            val uid = user_uid ?: return@launch
            userProfileInterface.upsertUserWeight(weightInKg, weightInLbs, uid)
            // Launches a separate coroutine that re-reads the profile, and it starts only after
            // the weight write returns.
            getUserProfile()
        }

    fun upsertUserNotesDetails(notesData: NotesData) = viewModelScope.launch {
        // Runs on viewModelScope's default dispatcher, unlike the IO calls. A null uid returns
        // before Loading is set, so notesFlow stays unchanged.
        val uid = user_uid ?: return@launch
        _notesFlow.value = Resource.Loading
        val resource = userProfileInterface.upsertUserNotesDetails(notesData, uid)
        _notesFlow.value = resource
    }

    /**
     * Like the water query, each call adds a long-lived collector that writes into _notesData and
     * replaces the one from the previous call.
     */
    fun getUserNotesDetails(pickedDate: LocalDate) = viewModelScope.launch(Dispatchers.IO) {
        val uid = user_uid ?: return@launch
        userProfileInterface.getUserNotesDetails(pickedDate, uid).collect { notesData ->
            _notesData.value = notesData
        }
    }.also { job ->
        notesDetailsJob?.cancel()
        notesDetailsJob = job
    }

    /**
     * Same replace-and-cancel pattern as the notes query, writing into _weightData.
     */
    fun getUserWeightDetails(pickedDate: LocalDate) = viewModelScope.launch(Dispatchers.IO) {
        val uid = user_uid ?: return@launch
        userProfileInterface.getUserWeightDetails(pickedDate, uid).collect { weightData ->
            _weightData.value = weightData
        }
    }.also { job ->
        weightDetailsJob?.cancel()
        weightDetailsJob = job
    }

    /**
     * Sends only the write; _user keeps its old premium value until getUserProfile runs again.
     */
    fun updatePremiumStatus(status: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        val uid = user_uid ?: return@launch
        userProfileInterface.updatePremiumStatus(status, uid)
    }

    /**
     * Resets only these two flows, while apiTagsResponse and macroRationLogin keep their last
     * values.
     */
    fun clearDataFlow() {
        _notesFlow.value = null
        _userProfileLogin.value = null
    }

}
