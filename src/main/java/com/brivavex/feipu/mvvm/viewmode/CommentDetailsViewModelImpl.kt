/*
 * View model for the comment details screen. createState builds five live data fields and, when a
 * lifecycle owner exists, attaches observers that pass each result to the view. Each request
 * method takes an Rx source from the model and checks connectivity. It then runs the request on
 * the io scheduler and writes successes into the matching live data on the main thread, which
 * reaches the view through those observers. createState must run before any success arrives,
 * because the fields are lateinit.
 */
package com.brivavex.feipu.mvvm.viewmode

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import androidx.lifecycle.Observer

import com.brivavex.feipu.mvvm.model.bean.comment.CommentDetails
import com.brivavex.feipu.mvvm.model.bean.comment.ReplyList
import com.shulin.tools.base.BaseLiveData
import com.shulin.tools.base.BaseViewModel
import com.shulin.tools.bean.Bean

import e.a.a.a.b.CommentDetailsView
import e.a.a.a.b.CommentDetailsContract
import e.a.a.a.b.CommentApi
import e.a.a.a.c.CommentDetailsState
import e.j.a.b.BaseModel
import e.j.a.b.ResponseCallback
import e.j.a.b.ResponseObserver
import e.j.a.c.ErrorEvent

import h0.a.a.c

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * function :评论详情页 viewModel
 */
class CommentDetailsViewModelImpl :
    BaseViewModel<CommentDetailsView, CommentApi>(), CommentDetailsContract {

    /**
     * Each field is assigned only in createState. A success callback that writes one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var likeComment: BaseLiveData<Bean<Any>>
    lateinit var getCommentDetails: BaseLiveData<Bean<CommentDetails>>
    lateinit var getReplyList: BaseLiveData<Bean<ReplyList>>
    lateinit var sendReply: BaseLiveData<Bean<Any>>
    lateinit var deleteComment: BaseLiveData<Bean<Any>>

    /**
     * Observers are attached only when lifecycleOwner is non-null. Without an owner, the live data
     * is still created and written but nothing reaches the view.
     */
    override fun createState(): BaseModel {
        //点赞/差评结果监听返回
        likeComment = BaseLiveData()
        lifecycleOwner?.let {
            // Like results go through CallbackObserver kind 0, which casts this owner back to
            // reach view.
            likeComment?.observe(it, CallbackObserver<Any>(0, this))
        }
        //评论详情结果监听返回
        getCommentDetails = BaseLiveData()
        lifecycleOwner?.let {
            // The cast checks only the Bean class, not its type argument, and a null view drops
            // the result.
            getCommentDetails?.observe(it, object : Observer<Any> {
                override fun onChanged(t: Any) {
                    var bean = t as Bean<CommentDetails>
                    view?.apply {
                        onCommentDetails(bean)
                    }
                }
            })
        }
        //回复列表监听返回
        getReplyList = BaseLiveData()
        lifecycleOwner?.let {
            getReplyList?.observe(it, object : Observer<Any> {
                override fun onChanged(t: Any) {
                    var bean = t as Bean<ReplyList>
                    view?.apply {
                        onReplyList(bean)
                    }
                }
            })
        }
        //发送回复结果
        sendReply = BaseLiveData()
        lifecycleOwner?.let {
            // Kind 1 routes reply results to onReplySent.
            sendReply?.observe(it, CallbackObserver<Any>(1, this))
        }
        //删除评论结果
        deleteComment = BaseLiveData()
        lifecycleOwner?.let {
            // Kind 2 routes results to onCommentDeleted.
            deleteComment?.observe(it, CallbackObserver<Any>(2, this))
        }
        return CommentDetailsState()
    }

    /**
     * The request is built from model before the network check, so a null model throws even when
     * offline.
     */
    override fun replyComment(
        commentId: String,
        parentId: String?,
        replyToId: String?,
        content: String
    ) {
        // The !! throws NullPointerException when no context is available.
        var context = getContext()!!
        var comment = model!!.replyComment(commentId, parentId, replyToId, content)
        var callback = object : ResponseCallback<Bean<Any>> {
            override fun onError(t: Throwable) {
                view?.apply {
                    onError(t)
                }
            }

            override fun onSuccess(bean: Bean<Any>) {
                // Setting value fires the kind 1 observer. This must happen on the main thread,
                // which observeOn below provides.
                sendReply.value = bean
            }
        }
        var cm: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var info: NetworkInfo? = cm.activeNetworkInfo
        // The request runs only when an active network exists and reports itself available.
        if (info != null && info.isAvailable) {
            // subscribeOn puts the network call on the io scheduler, and observeOn delivers both
            // callbacks on the main thread.
            comment.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ResponseObserver(callback))
        } else {
            // When offline, view.onError gets a Throwable with no message, synchronously on the
            // caller's thread, and the request is never subscribed.
            callback.onError(Throwable())
            c.c().f(ErrorEvent(99, null))
        }
    }

    override fun likeComment(commentId: String, like: Boolean) {
        var context = getContext()!!
        var comment = model!!.likeComment(commentId, like)
        var callback = object : ResponseCallback<Bean<Any>> {
            override fun onError(t: Throwable) {
                view?.apply {
                    onError(t)
                }
            }

            override fun onSuccess(bean: Bean<Any>) {
                // The response data is replaced with the requested flag. For example,
                // likeComment(id, false) gives onLikeComment a bean whose data is false, not the
                // server payload.
                bean.data = like
                likeComment.value = bean
            }
        }
        var cm: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var info: NetworkInfo? = cm.activeNetworkInfo
        if (info != null && info.isAvailable) {
            comment.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ResponseObserver(callback))
        } else {
            callback.onError(Throwable())
            c.c().f(ErrorEvent(99, null))
        }
    }

    /**
     * The comment id is forwarded unchanged, and the result reaches view.onCommentDetails through
     * the inline observer.
     */
    override fun fetchCommentDetails(commentId: String) {
        var context = getContext()!!
        var comment = model!!.fetchCommentDetails(commentId)
        var callback = object : ResponseCallback<Bean<CommentDetails>> {
            override fun onError(t: Throwable) {
                view?.apply {
                    onError(t)
                }
            }

            override fun onSuccess(bean: Bean<CommentDetails>) {
                getCommentDetails.value = bean
            }
        }
        var cm: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var info: NetworkInfo? = cm.activeNetworkInfo
        if (info != null && info.isAvailable) {
            comment.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ResponseObserver(callback))
        } else {
            callback.onError(Throwable())
            c.c().f(ErrorEvent(99, null))
        }
    }

    /**
     * Page and size are passed to the model as given, with no range check. Null objId or sortType
     * are forwarded too.
     */
    override fun fetchReplyList(objId: String?, sortType: String?, page: Int, size: Int) {
        var context = getContext()!!
        var comment = model!!.fetchReplyList(objId, sortType, page, size)
        var callback = object : ResponseCallback<Bean<ReplyList>> {
            override fun onError(t: Throwable) {
                view?.apply {
                    onError(t)
                }
            }

            override fun onSuccess(bean: Bean<ReplyList>) {
                // Each page replaces the previous value, so any merging of pages is left to
                // onReplyList.
                getReplyList.value = bean
            }
        }
        var cm: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var info: NetworkInfo? = cm.activeNetworkInfo
        // This uses the same connectivity gate and scheduler setup as the other three request
        // methods.
        if (info != null && info.isAvailable) {
            comment.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ResponseObserver(callback))
        } else {
            callback.onError(Throwable())
            c.c().f(ErrorEvent(99, null))
        }
    }


}
