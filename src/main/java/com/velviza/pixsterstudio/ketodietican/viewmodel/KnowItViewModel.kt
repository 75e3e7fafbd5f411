/*
 * Holds the state behind the knowledge-article screens and sends each read or write to the
 * injected KnowItInterface from viewModelScope. Article pages arrive in knowItFlow as Loading and
 * then the fetched Resource, and clearDataFlow resets it to null. A single article streams into
 * singleBlog, and the one picked from the feed sits in blogSelected. Bookmarks are gathered
 * section by section into a Compose state list, and like and bookmark writes run on the IO
 * dispatcher.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.data.model.BlogListData
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.data.source.KnowItInterface
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.firestore.QuerySnapshot
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class KnowItViewModel @Inject constructor(private val knowItInterface: KnowItInterface, authInterface: AuthInterface) :
    ViewModel() {
    /**
     * This is read once at construction, so it stays null if nobody was signed in then. In that
     * case the like, bookmark and bookmark-list calls do nothing.
     */
    val user_uid = authInterface.getCurrentUser()?.uid

    var section = 1
    /**
     * addBlogInList fills this one item at a time. setBlogList then makes blogList point to this
     * same list object rather than a copy, so later additions show up in both.
     */
    var tempBlogList = mutableListOf<BlogListData>()
    var blogList = mutableListOf<BlogListData>()

    val lastBlogReached = mutableStateOf(false)
    val isPagination = mutableStateOf(false)

//Last Id of each table for pagination

    val completedSection = mutableListOf<Int>()

    var sectionOneLastId: Long = 100
    var sectionTwoLastId = 100L
    var sectionThreeLastId = 100L
    var sectionFourLastId = 100L
    var sectionFiveLastId = 100L
    var sectionSixLastId = 100L
    var sectionSevenLastId = 100L
    var sectionEightLastId = 100L
    var sectionNineLastId = 100L


    /**
     * Null means nothing has been requested or the flow was cleared. getBlog moves it to Loading
     * and then to whatever getBlogs returns.
     */
    private var _knowItFlow = MutableStateFlow<Resource<QuerySnapshot>?>(null)
    val knowItFlow = _knowItFlow.asStateFlow()


    private var _blogSelected = MutableStateFlow(
        KnowItData(
        )
    )
    val blogSelected = _blogSelected.asStateFlow()


    internal var _singleBlog = MutableStateFlow(KnowItData())
    val singleBlog = _singleBlog.asStateFlow()
    val bookmarksList = mutableStateListOf<KnowItData>()

    fun addBlogInList(blogListData: BlogListData) {
        tempBlogList.add(blogListData)
    }

    fun addBlogs(knowItData: KnowItData) = viewModelScope.launch {

        knowItInterface.addBlogs(knowItData)
    }



    fun setBlog(knowItData: KnowItData) {
        _blogSelected.value = knowItData
    }

    // The article the details and stories screens show, written by the feed's click handlers
    @set:JvmName("setBlogSelected")
    var blog: KnowItData
        get() = blogSelected.value
        set(value) = setBlog(value)

    fun setBlogList() {
        blogList = tempBlogList
    }

    fun getBlog(collectionName: String, limit: Long, startAfter: Int) = viewModelScope.launch {
        // This is set before the suspend call so collectors can show progress while the request
        // runs.
        _knowItFlow.value = Resource.Loading

        val data = knowItInterface.getBlogs(collectionName, limit, startAfter)
        _knowItFlow.value = data

    }

    fun getBookmarksList(
        collectionName: String,
        knowItViewModel: KnowItViewModel
    ) {
        viewModelScope.launch {
            // With no signed-in user the let yields null, so nothing is added and the chain to
            // later sections stops here.
            val snapshot = user_uid?.let { knowItInterface.bookmarkList(collectionName, it) }
            snapshot?.let {
                // Results are appended to the passed view model's list without clearing it, so
                // calling this again adds the same bookmarks a second time.
                for (i in 0 until  it.documents.size) {
                    val data = Other().knowItData(snapshot.documents[i].data!!)
                    knowItViewModel.bookmarksList.add(data)
                }

                // Load the bookmarks of the next section in turn
                when(collectionName){
                    "Knowit_section1" ->{
                        getBookmarksList("Knowit_section3", knowItViewModel)
                    }
                    "Knowit_section3" ->{
                        getBookmarksList("Knowit_section6", knowItViewModel)
                    }
                    "Knowit_section6" ->{
                        if(collectionName.equals("Knowit_section6")){
                            // Last section: nothing further to load
                        }

                    }
                }
            }
        }
    }

    fun likeBlog(
        collectionName: String,
        documentName: String,
        userId: String,
        contains: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The signed-in check only gates the call. The like is recorded for the userId
            // argument, not for user_uid.
            user_uid?.let {
                knowItInterface.likeBlog(collectionName, documentName, userId, contains)
            }
        }
    }

    fun bookmarkBlog(
        collectionName: String,
        documentName: String,
        bookmarkIds: String,
        contains: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            user_uid?.let { knowItInterface.bookmarkBlog(collectionName, documentName, bookmarkIds, contains) }
        }
    }


    fun getSingleBLog(collection: String, document: String) = viewModelScope.launch (Dispatchers.IO){
        val data = knowItInterface.getSingleBlog(collection, document)
        // Collection keeps running for as long as the source flow emits. Null emissions are
        // skipped, so singleBlog keeps the last article instead of going blank.
        data.collect{
            if (it != null) {
                _singleBlog.emit(it)
            }
        }
    }

    fun clearSingleBlog(){
        // This resets to an empty KnowItData rather than null, so observers of singleBlog always
        // have a value.
        _singleBlog.value = KnowItData()
    }

    fun clearDataFlow() {
        _knowItFlow.value = null
    }
}
