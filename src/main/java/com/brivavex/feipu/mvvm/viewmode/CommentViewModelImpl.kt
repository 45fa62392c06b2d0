/*
 * Handles posting a single comment. sendComment asks CommentApi for a request and runs it off the
 * main thread when a network is available. The result goes through sendCommentLiveData to
 * view.showSendComment, and failures go to view.onError. createState must be called first, because
 * it creates that live data and, when lifecycleOwner is non-null, its observer.
 */
package com.brivavex.feipu.mvvm.viewmode

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.Observer
import app.reader.feature.mvvm.contract.CommentActions
import app.reader.feature.mvvm.contract.CommentApi
import app.reader.feature.mvvm.contract.CommentView
import app.reader.feature.mvvm.model.CommentDetailsState
import app.toolkit.core.base.BaseModel
import app.toolkit.core.base.CallbackObserver
import app.toolkit.core.base.ResponseCallback
import app.toolkit.core.event.ErrorEvent
import com.shulin.tools.base.BaseLiveData
import com.shulin.tools.base.BaseViewModel
import com.shulin.tools.bean.Bean
import h0.a.a.c
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommentViewModelImpl : BaseViewModel<CommentView, CommentApi>(), CommentActions {
    lateinit var sendCommentLiveData: BaseLiveData<Bean<Any>>

    override fun createState(): BaseModel {
        // With a null lifecycleOwner the live data is still created, but successful sends never
        // reach the view.
        sendCommentLiveData = BaseLiveData()
        lifecycleOwner?.let { owner ->
            sendCommentLiveData.observe(owner, Observer {
                view?.showSendComment(it)
            })
        }

        return CommentDetailsState()
    }

    /**
     * Unlike the list view model, chapterId is non-null here; the force-unwraps on appContext and
     * model throw before any request if either is missing.
     */
    override fun sendComment(bookId: String, chapterId: String, content: String) {
        val context: Context = appContext()!!
        val observable: Observable<Bean<Any>>
        observable = model!!.sendComment(bookId, chapterId, content)
        val callback = object : ResponseCallback<Bean<Any>> {
            override fun onSuccess(data: Bean<Any>) {
                sendCommentLiveData.value = data
            }

            override fun onError(throwable: Throwable) {
                view?.onError(throwable)
            }
        }
        // Only subscribe while a network connection is available
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // No active network yields null info and is treated as offline. Otherwise the work
        // subscribes on io and observes on the main thread, so the live-data write in onSuccess
        // happens there.
        if (activeNetworkInfo?.isAvailable ?: false) {
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackObserver(callback))
        } else {
            // The view gets a message-less Throwable before the event is posted, and the request
            // is never subscribed.
            callback.onError(Throwable())
            // Broadcast the no-network event (code 99)
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }
}
