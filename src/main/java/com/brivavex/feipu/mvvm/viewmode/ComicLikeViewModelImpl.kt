/*
 * Loads the list of liked comics and passes it to a ComicLikeView. createModel creates the single
 * like LiveData and binds it to view.showLikes, so it has to run before loadLikes writes into that
 * field. loadLikes checks for an active, available network first. When online, it subscribes on
 * the io scheduler and delivers on the main thread; otherwise it reports a failure to showError at
 * once.
 */
package com.brivavex.feipu.mvvm.viewmode

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.Observer
import com.brivavex.feipu.mvvm.model.bean.Comic
import com.shulin.tools.base.BaseLiveData
import com.shulin.tools.base.BaseViewModel
import com.shulin.tools.bean.Bean
import core.app.main.mvvm.contract.ComicLikeContract
import core.app.main.mvvm.contract.ComicLikeView
import core.app.main.mvvm.contract.ComicRepository
import core.app.main.mvvm.model.ComicModel
import core.tools.common.base.BaseModel
import core.tools.common.base.CallbackObserver
import core.tools.common.base.ResponseCallback
import core.tools.common.event.ErrorEvent
import h0.a.a.c
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ComicLikeViewModelImpl :
    BaseViewModel<ComicLikeView, ComicRepository>(),
    ComicLikeContract {
    lateinit var like: BaseLiveData<Bean<List<Comic>>>
    override fun createModel(): BaseModel {
        like = BaseLiveData()
        // Each value set on like is forwarded to showLikes, and it is dropped if view is null at
        // that moment.
        like.observe(this@ComicLikeViewModelImpl.lifecycleOwner!!, Observer {
            this@ComicLikeViewModelImpl.view?.showLikes(it)
        })
        return ComicModel()
    }

    /**
     * Takes no argument; each call sends a new request, and a success replaces the previous value
     * in like.
     */
    override fun loadLikes() {
        val context = getContext()!!
        val observable = repository!!.getLikes()
        val callback = object : ResponseCallback<Bean<List<Comic>>> {
            override fun onSuccess(t: Bean<List<Comic>>) {
                like.value = t
            }

            override fun onError(e: Throwable) {
                this@ComicLikeViewModelImpl.view?.showError(e)
            }

        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // With no active network, the failure callback runs on the caller's thread before
        // loadLikes returns.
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
