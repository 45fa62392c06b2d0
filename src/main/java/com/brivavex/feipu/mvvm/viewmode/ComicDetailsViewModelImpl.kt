/*
 * Loads a comic's details, its chapter list, its download count and one chapter's content, and
 * passes each to a ComicDetailsView. createModel builds one BaseLiveData per result and binds each
 * to the matching view method, so it has to run before any load method writes into those fields.
 * Each load method first checks for an active network. When online, it subscribes to the
 * repository observable on the io scheduler, delivers on the main thread, sends success into the
 * LiveData and sends failure to view.showError. Chapter content is also kept in
 * AppCache.chapterCache, so a repeated request is answered without a network call.
 */
package com.brivavex.feipu.mvvm.viewmode

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.Observer
import com.google.gson.reflect.TypeToken
import com.brivavex.feipu.mvvm.model.bean.ChapterDetails
import com.brivavex.feipu.mvvm.model.bean.Comic
import com.brivavex.feipu.mvvm.model.bean.download.ComicDownloadBean
import com.shulin.tools.base.BaseLiveData
import com.shulin.tools.base.BaseViewModel
import com.shulin.tools.bean.Bean
import core.app.main.mvvm.util.decode.ChapterDecoder
import core.app.main.mvvm.contract.ComicDetailsContract
import core.app.main.mvvm.contract.ComicDetailsView
import core.app.main.mvvm.contract.ComicRepository
import core.app.main.mvvm.model.ComicModel
import core.app.main.cache.AppCache
import core.tools.common.base.BaseModel
import core.tools.common.base.CallbackObserver
import core.tools.common.base.ResponseCallback
import core.tools.common.event.ErrorEvent
import core.tools.common.util.JsonUtil
import h0.a.a.c
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ComicDetailsViewModelImpl :
    BaseViewModel<ComicDetailsView, ComicRepository>(),
    ComicDetailsContract {
    lateinit var details: BaseLiveData<Bean<Comic>>
    lateinit var list: BaseLiveData<Bean<String>>
    lateinit var comicDownloadConut: BaseLiveData<Bean<ComicDownloadBean>>

    lateinit var chapterDetailsLiveData: BaseLiveData<Bean<ChapterDetails>>
    /**
     * Besides returning a ComicModel, this creates every lateinit LiveData field, so a load method
     * that runs earlier throws UninitializedPropertyAccessException when it reads the field to set
     * its value.
     */
    override fun createModel(): BaseModel {
        details = BaseLiveData()
        details.observe(this@ComicDetailsViewModelImpl.lifecycleOwner!!, Observer {
            // view is read when each value arrives, so a value posted while view is null is
            // dropped without error.
            this@ComicDetailsViewModelImpl.view?.showDetails(it)
        })
        list = BaseLiveData()
        list.observe(this@ComicDetailsViewModelImpl.lifecycleOwner!!, Observer {
            this@ComicDetailsViewModelImpl.view?.showComicList(it)
        })

        comicDownloadConut = BaseLiveData()
        comicDownloadConut.observe(this@ComicDetailsViewModelImpl.lifecycleOwner!!, Observer {
            this@ComicDetailsViewModelImpl.view?.showDownloadCount(it)
        })

        chapterDetailsLiveData = BaseLiveData()
        val observer = Observer<Bean<ChapterDetails>> {
            this@ComicDetailsViewModelImpl.view?.showChapterDetails(it)
        }
        // Only observed when a lifecycle owner is attached
        val owner = this@ComicDetailsViewModelImpl.lifecycleOwner
        if (owner != null) {
            chapterDetailsLiveData.observe(owner, observer)
        }
        return ComicModel()
    }

    /**
     * The result reaches the view only through details and its observer, never by a direct call.
     */
    override fun getComicDetails(work_id: String) {
        val context = getContext()!!
        val observable = repository!!.getComicDetails(work_id)
        val callback = object : ResponseCallback<Bean<Comic>> {
            override fun onSuccess(t: Bean<Comic>) {
                details.value = t
            }

            override fun onError(e: Throwable) {
                view?.showError(e)
            }
        }
        // This checks only for an active network that is marked available; with no network
        // activeNetworkInfo is null, which selects the offline branch.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
            // subscribeOn runs the repository work on the io scheduler and observeOn delivers on
            // the main thread, where setting a LiveData value is allowed.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(CallbackObserver(callback))
        } else {
            // Offline: fail the callback and post event code 99
            callback.onError(Throwable())
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }

    /**
     * Same flow as getComicDetails, but the result is a Bean<String> that goes through list to
     * showComicList.
     */
    override fun loadComicList(work_id: String) {
        val context = getContext()!!
        val observable = repository!!.getComicList(work_id)
        val callback = object : ResponseCallback<Bean<String>> {
            override fun onSuccess(t: Bean<String>) {
                list.value = t
            }

            override fun onError(e: Throwable) {
                view?.showError(e)
            }
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(CallbackObserver(callback))
        } else {
            // Offline: fail the callback and post event code 99
            callback.onError(Throwable())
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }

    /**
     * This is keyed by an Int id rather than a work_id string; the result goes through
     * comicDownloadConut to showDownloadCount.
     */
    override fun loadDownloadCount(id: Int) {
        val context = getContext()!!
        val observable = repository!!.getDownloadCount(id)
        val callback = object : ResponseCallback<Bean<ComicDownloadBean>> {
            override fun onSuccess(t: Bean<ComicDownloadBean>) {
                comicDownloadConut.value = t
            }

            override fun onError(e: Throwable) {
                view?.showError(e)
            }

        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(CallbackObserver(callback))
        } else {
            // Offline: fail the callback and post event code 99
            callback.onError(Throwable())
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }

    /**
     * Answers from AppCache.chapterCache when this chapter was already loaded with code 200;
     * otherwise it fetches the encoded content, decodes and parses it, and may cache it.
     */
    override fun getChapterDetails(work_id: String, chapter_id: String) {
        // Cache key for already loaded chapters
        val tag = "$work_id|$chapter_id"
        // For example, work_id "12" and chapter_id "7" give the key "12|7".
        val contrast = AppCache.chapterCache[tag]
        if (contrast != null) {
            // A deep copy is posted instead of the cached Bean, so a consumer that changes the
            // value cannot alter the cache entry; if the copy is null, nothing is posted.
            JsonUtil.deepCopy(contrast, object : TypeToken<Bean<ChapterDetails>>() {})?.let {
                chapterDetailsLiveData.value = it
            }
        } else {
            // The context and the network check are only reached on a cache miss, so a cached
            // chapter is shown even with no network.
            val context = getContext()!!
            // AppCache.chapterSource is read at the moment of the request and is not part of the
            // cache key.
            val observable = repository!!.getChapterContent(work_id, chapter_id, AppCache.chapterSource)
            val callback = object : ResponseCallback<Bean<String>> {
                override fun onSuccess(t: Bean<String>) {
                    // s is null when the response carries no data, and that null is passed on to
                    // JsonUtil.fromJson.
                    val s = t.data?.let {
                        ChapterDecoder.decode(it)
                    }
                    val details = JsonUtil.fromJson(s, ChapterDetails::class.java)
                    // A new Bean wraps the parsed details and copies code and msg from the raw
                    // response.
                    val result = Bean<ChapterDetails>()
                    result.data = details
                    result.code = t.code
                    result.msg = t.msg

                    // Only code 200 is cached, so any other response is fetched again on the next
                    // call; the view is sent the result in both cases.
                    if (result.code == 200) {
                        AppCache.chapterCache[tag] = result
                    }

                    // The cache keeps result and the view gets a deep copy, the same as on a cache
                    // hit.
                    JsonUtil.deepCopy(result, object : TypeToken<Bean<ChapterDetails>>() {})
                        ?.let {
                            chapterDetailsLiveData.value = it
                        }
                }

                override fun onError(e: Throwable) {
                    view?.showError(e)
                }
            }
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
                observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(CallbackObserver(callback))
            } else {
                // Offline: fail the callback and post event code 99
                callback.onError(Throwable())
                c.c().f(ErrorEvent<Any?>(99, null))
            }
        }
    }
}
