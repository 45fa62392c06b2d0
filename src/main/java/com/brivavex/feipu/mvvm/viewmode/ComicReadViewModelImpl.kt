/*
 * Loads comic chapter content and requests chapter unlocks for a reading screen, then passes each
 * result to the view through LiveData. The three chapter loaders first check AppCache.chapterCache
 * under the key "work_id|chapter_id". If there is no usable entry, they fetch the chapter through
 * the model and decode the returned string with ChapterDecoder into ChapterDetails. A response
 * with code 200 is stored in the cache, and every emitted value is a deep copy rather than the
 * cached object. Each network call first checks connectivity; when offline it reports an error to
 * the view and posts ErrorEvent(99, null) through c.c().f.
 */
package com.brivavex.feipu.mvvm.viewmode

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Observer
import app.comic.reader.cache.AppCache
import app.comic.reader.mvvm.contract.ComicReadInterface
import app.comic.reader.mvvm.contract.ComicReadView
import app.comic.reader.mvvm.contract.ComicRepository
import app.comic.reader.mvvm.model.ComicModel
import app.comic.reader.mvvm.util.crypto.ChapterDecoder
import app.tools.core.base.BaseModel
import app.tools.core.base.CallbackObserver
import app.tools.core.base.ResponseCallback
import app.tools.core.event.ErrorEvent
import app.tools.core.util.JsonUtil
import com.google.gson.reflect.TypeToken
import com.brivavex.feipu.mvvm.model.bean.ChapterDetails
import com.shulin.tools.base.BaseLiveData
import com.shulin.tools.base.BaseViewModel
import com.shulin.tools.bean.Bean
import h0.a.a.c
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * createState must run before any loader or unlock call, because every lateinit LiveData field
 * below is assigned there.
 */
class ComicReadViewModelImpl : BaseViewModel<ComicReadView,ComicRepository>(), ComicReadInterface {
    /**
     * Set by loadChapterDetails, from either a cache hit or a network response, and forwarded to
     * view.showDetails.
     */
    lateinit var details: BaseLiveData<Bean<ChapterDetails>>
    lateinit var prevChapter: BaseLiveData<Bean<ChapterDetails>>
    lateinit var nextChapter: BaseLiveData<Bean<ChapterDetails>>
    /**
     * Forwarded to view.showAdUnlockState once observed; no method in this class assigns it.
     */
    lateinit var adUnlockState: BaseLiveData<Bean<Any>>
    /**
     * Receives the result of unlockChapter and forwards it to view.showWatchAdUnlock.
     */
    lateinit var watchAdUnlockChapter: BaseLiveData<Bean<Int>>

    /**
     * Each LiveData is observed only when lifecycleOwner is non-null; with a null owner, later
     * value assignments reach no view callback.
     */
    override fun createState(): BaseModel {
        details = BaseLiveData()
        lifecycleOwner?.let { details.observe(it, Observer { bean -> view?.showDetails(bean) }) }
        prevChapter = BaseLiveData()
        lifecycleOwner?.let { prevChapter.observe(it, Observer { bean -> view?.showPrevChapter(bean) }) }
        nextChapter = BaseLiveData()
        lifecycleOwner?.let { nextChapter.observe(it, Observer { bean -> view?.showNextChapter(bean) }) }
        adUnlockState = BaseLiveData()
        lifecycleOwner?.let { adUnlockState.observe(it, Observer { bean -> view?.showAdUnlockState(bean) }) }
        watchAdUnlockChapter = BaseLiveData()
        lifecycleOwner?.let { watchAdUnlockChapter.observe(it, Observer { bean -> view?.showWatchAdUnlock(bean) }) }
        return ComicModel()
    }

    /**
     * 漫画章节解锁
     * */
    override fun unlockChapter(chapter_id: String, index: Int) {
        // The !! throws if no application context is available, before any request is built.
        val context = appContext()!!
        val observable = model!!.unlockChapter(chapter_id,index)
        val callback = object : ResponseCallback<Bean<Int>>{
            override fun onError(e: Throwable) {
                view?.showError(e)
            }

            override fun onSuccess(bean: Bean<Int>) {
                // A successful unlock result goes to watchAdUnlockChapter, not adUnlockState.
                watchAdUnlockChapter.value = bean
            }

        }
        // Only request when a network is available, otherwise report the failure and post an error event
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Missing network info counts as offline because the null result falls back to false
        // through the Elvis operator.
        if (activeNetworkInfo?.isAvailable ?: false) {
            // The request runs on the io scheduler and the callback is delivered on the main
            // thread, which is where the LiveData value setter runs.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(CallbackObserver(callback))
        } else {
            // When offline, onError runs synchronously on the caller's thread before the
            // ErrorEvent is posted, so the view sees the error first.
            callback.onError(Throwable())
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }

    /**
     * 获取章节详情
     * */
    override fun loadChapterDetails(work_id: String, chapter_id: String) {
        // For example, work "12" and chapter "345" give the key "12|345", which is shared by all
        // three loaders.
        val key = "$work_id|$chapter_id"
        AppCache.chapterCache[key]?.let { response ->
            val size = response.data?.content?.size
            // A cached entry counts only if its content has more than 3 items; an entry with 3
            // items or a null list falls through to a network fetch.
            if (size !=null&& size>3){
                // The deep copy keeps the view from changing the cached object; if deepCopy
                // returns null, nothing is emitted but the method still returns without fetching.
                JsonUtil.deepCopy(response,object : TypeToken<Bean<ChapterDetails>>(){})?.let { details.value = it }
                return
            }
        }
        // The InterfaceRequest event is sent only on a cache miss, once per network attempt, even
        // when the device turns out to be offline.
        val json = JSONObject(linkedMapOf("name" to "chapterDetail", "interfaceName" to "chapterDetail"))
        JsonUtil.addCommonParams(json)
        e.g.a.a.a.onEventV3("InterfaceRequest",json)
        val context = appContext()!!
        val observable = model!!.fetchChapter(work_id,chapter_id,AppCache.channel)
        val callback = object : ResponseCallback<Bean<String>>{
            override fun onError(e: Throwable) {
                view?.showError(e)
            }

            override fun onSuccess(bean: Bean<String>) {
                // The response string is decoded before JSON parsing; a null data field passes
                // null to fromJson.
                val s = JsonUtil.fromJson<ChapterDetails>(bean.data?.let { ChapterDecoder.decode(it) },
                    ChapterDetails::class.java)
                val chapterDetails = Bean<ChapterDetails>().apply {
                    data = s
                    code = bean.code
                    msg = bean.msg
                }
                // Only code 200 results are cached; other codes are still emitted, so the next
                // call for the same key fetches again.
                if (bean.code == 200){
                    AppCache.chapterCache[key] = chapterDetails
                }
                // The copy is emitted, not chapterDetails itself, so the cached instance never
                // reaches the observer.
                JsonUtil.deepCopy(chapterDetails,object : TypeToken<Bean<ChapterDetails>>(){})?.let { details.value = it }
            }
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo?.isAvailable ?: false) {
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(CallbackObserver(callback))
        } else {
            callback.onError(Throwable())
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }

    /**
     * 获取下一章节
     * */
    override fun loadNextChapter(work_id: String, chapter_id: String) {
        // Same cache, fetch and offline flow as loadChapterDetails, but results go to nextChapter
        // and view.showNextChapter.
        val key = "$work_id|$chapter_id"
        AppCache.chapterCache[key]?.let { response ->
            val size = response.data?.content?.size
            if (size !=null&& size>3){
                // A cache hit here returns before any analytics event or connectivity check.
                JsonUtil.deepCopy(response,object : TypeToken<Bean<ChapterDetails>>(){})?.let { nextChapter.value = it }
                return
            }
        }
        val json = JSONObject(linkedMapOf("name" to "chapterDetail", "interfaceName" to "chapterDetail"))
        JsonUtil.addCommonParams(json)
        e.g.a.a.a.onEventV3("InterfaceRequest",json)
        val context = appContext()!!
        val observable = model!!.fetchChapter(work_id,chapter_id,AppCache.channel)
        val callback = object : ResponseCallback<Bean<String>>{
            override fun onError(e: Throwable) {
                view?.showError(e)
            }

            override fun onSuccess(bean: Bean<String>) {
                val s = JsonUtil.fromJson<ChapterDetails>(bean.data?.let { ChapterDecoder.decode(it) },
                    ChapterDetails::class.java)
                val chapterDetails = Bean<ChapterDetails>().apply {
                    data = s
                    code = bean.code
                    msg = bean.msg
                }
                // Caching under the requested key means that loading the same chapter later with
                // loadChapterDetails or loadPrevChapter can reuse this entry.
                if (bean.code == 200){
                    AppCache.chapterCache[key] = chapterDetails
                }
                AppCache.chapterCache
                JsonUtil.deepCopy(chapterDetails,object : TypeToken<Bean<ChapterDetails>>(){})?.let { nextChapter.value = it }
            }

        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo?.isAvailable ?: false) {
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(CallbackObserver(callback))
        } else {
            callback.onError(Throwable())
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }

    /**
     * 获取上一章节
     */
    override fun loadPrevChapter(work_id: String, chapter_id: String) {

        // Same flow as loadChapterDetails, but results go to prevChapter and view.showPrevChapter.
        val key = "$work_id|$chapter_id"
        AppCache.chapterCache[key]?.let { response ->
            val size = response.data?.content?.size
            if (size !=null&& size>3){
                JsonUtil.deepCopy(response,object : TypeToken<Bean<ChapterDetails>>(){})?.let { prevChapter.value = it }
                return
            }
        }
        val json = JSONObject(linkedMapOf("name" to "chapterDetail", "interfaceName" to "chapterDetail"))
        JsonUtil.addCommonParams(json)
        e.g.a.a.a.onEventV3("InterfaceRequest",json)
        val context = appContext()!!
        val observable = model!!.fetchChapter(work_id,chapter_id,AppCache.channel)
        val callback = object : ResponseCallback<Bean<String>>{
            override fun onError(e: Throwable) {
                view?.showError(e)
            }

            override fun onSuccess(bean: Bean<String>) {
                val s = JsonUtil.fromJson<ChapterDetails>(bean.data?.let { ChapterDecoder.decode(it) },
                    ChapterDetails::class.java)
                val chapterDetails = Bean<ChapterDetails>().apply {
                    data = s
                    code = bean.code
                    msg = bean.msg
                }
                if (bean.code == 200){
                    // A code 200 result is stored even if its content has 3 items or fewer, and
                    // such an entry is refetched on its next lookup.
                    AppCache.chapterCache[key] = chapterDetails
                }
                JsonUtil.deepCopy(chapterDetails,object : TypeToken<Bean<ChapterDetails>>(){})?.let { prevChapter.value = it }
            }

        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo?.isAvailable ?: false) {
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(CallbackObserver(callback))
        } else {
            callback.onError(Throwable())
            // The offline path sends the same ErrorEvent code, 99, as unlockChapter and the other
            // loaders.
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }

}
