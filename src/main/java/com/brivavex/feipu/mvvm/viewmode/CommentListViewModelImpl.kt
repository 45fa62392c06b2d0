/*
 * Connects a comment screen to its CommentApi model. Each action builds an Rx request from model
 * and wraps the outcome in a ResponseCallback. It subscribes that request only when the device
 * reports an available network, and fails at once otherwise. Successful results go into a
 * BaseLiveData, whose observer (registered in createState against lifecycleOwner) passes them to
 * the matching view method, while errors go straight to view.onError. createState must run before
 * either action, because it initializes the lateinit live-data fields that the success callbacks
 * write to.
 */
package com.brivavex.feipu.mvvm.viewmode

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.Observer
import app.reader.feature.mvvm.contract.CommentApi
import app.reader.feature.mvvm.contract.CommentListActions
import app.reader.feature.mvvm.contract.CommentListView
import app.reader.feature.mvvm.model.CommentDetailsState
import app.toolkit.core.base.BaseModel
import app.toolkit.core.base.CallbackObserver
import app.toolkit.core.base.ResponseCallback
import app.toolkit.core.event.ErrorEvent
import com.brivavex.feipu.mvvm.model.bean.comment.CommentList
import com.shulin.tools.base.BaseLiveData
import com.shulin.tools.base.BaseViewModel
import com.shulin.tools.bean.Bean
import h0.a.a.c
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommentListViewModelImpl : BaseViewModel<CommentListView, CommentApi>(),
    CommentListActions {
    /**
     * Carries comment-list results from getCommentList to view.showCommentList; it exists only
     * after createState has run.
     */
    lateinit var commentListLiveData: BaseLiveData<Bean<MutableList<CommentList>>>
    lateinit var sendCommentLiveData: BaseLiveData<Bean<Any>>
    lateinit var extraLiveData: BaseLiveData<Bean<Any>>

    /**
     * Creates each live-data holder and attaches a relaying observer only when lifecycleOwner is
     * non-null. With no owner, values are still stored but nothing reaches the view. Returns a
     * fresh CommentDetailsState on each call.
     */
    override fun createState(): BaseModel {
        commentListLiveData = BaseLiveData()
        lifecycleOwner?.let { owner ->
            commentListLiveData.observe(owner, Observer {
                view?.showCommentList(it)
            })
        }
        sendCommentLiveData = BaseLiveData()
        lifecycleOwner?.let { owner ->
            sendCommentLiveData.observe(owner, Observer {
                view?.showSendComment(it)
            })
        }
        extraLiveData = BaseLiveData()
        lifecycleOwner?.let { owner ->
            extraLiveData.observe(owner, Observer {
                view?.showExtraResult(it)
            })
        }
        return CommentDetailsState()
    }

    override fun sendComment(bookId: String, chapterId: String?, content: String) {
        // Both force-unwraps throw NullPointerException before any request is built if the context
        // or model is absent.
        val context: Context = appContext()!!
        val observable: Observable<Bean<Any>>
        // chapterId may be null here and is passed to the model unchanged.
        observable = model!!.sendComment(bookId, chapterId, content)
        val callback = object : ResponseCallback<Bean<Any>> {
            override fun onSuccess(data: Bean<Any>) {
                // Setting the value wakes the observer registered in createState, which hands the
                // same Bean to view.showSendComment.
                sendCommentLiveData.value = data
            }

            override fun onError(throwable: Throwable) {
                view?.onError(throwable)
            }
        }
        // Only subscribe while a network connection is available
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo, meaning no active network, counts as offline through the elvis
        // default of false.
        if (activeNetworkInfo?.isAvailable ?: false) {
            // The request runs on the io scheduler and results come back on the main thread, where
            // the callbacks assign live-data values and call the view.
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackObserver(callback))
        } else {
            // Offline, the observable is never subscribed; the view receives a new Throwable with
            // no message before the event below is posted.
            callback.onError(Throwable())
            // Broadcast the no-network event (code 99)
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }

    /**
     * 评论列表
     */
    override fun getCommentList(bookId: String, page: Int, pageSize: Int, sortType: Int) {
        val context: Context = appContext()!!
        val observable: Observable<Bean<MutableList<CommentList>>>
        // page, pageSize and sortType reach the model as given; no range checks are made here.
        observable = model!!.getCommentList(bookId, page, pageSize, sortType)
        val callback = object : ResponseCallback<Bean<MutableList<CommentList>>> {
            override fun onSuccess(data: Bean<MutableList<CommentList>>) {
                // Each result replaces the previous value rather than appending, so the live data
                // holds only the latest page.
                commentListLiveData.value = data
            }

            override fun onError(throwable: Throwable) {
                view?.onError(throwable)
            }
        }
        // Only subscribe while a network connection is available
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo?.isAvailable ?: false) {
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackObserver(callback))
        } else {
            // Same offline path as sendComment: the error goes to the view first, then the event.
            callback.onError(Throwable())
            // Broadcast the no-network event (code 99)
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }
}
