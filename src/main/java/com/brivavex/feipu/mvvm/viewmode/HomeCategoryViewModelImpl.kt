/*
 * Loads category data for a home screen from HomeCategoryApi. getCategory fetches the category
 * list, and getCategoryDetails fetches one Page for a filter combination. Both build the request
 * from model, subscribe on io and observe on the main thread when a network is available, then
 * push success into a BaseLiveData. The observer set up in createState forwards that value to
 * view.showCategories or view.showCategoryDetails, and errors, including the offline case, go to
 * view.onError. createState has to run before either loader, because the success callbacks write
 * to lateinit fields it initializes.
 */
package com.brivavex.feipu.mvvm.viewmode

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.Observer
import app.reader.feature.mvvm.contract.HomeCategoryActions
import app.reader.feature.mvvm.contract.HomeCategoryApi
import app.reader.feature.mvvm.contract.HomeCategoryView
import app.reader.feature.mvvm.model.HomeCategoryState
import app.toolkit.core.base.BaseModel
import app.toolkit.core.base.CallbackObserver
import app.toolkit.core.base.ResponseCallback
import app.toolkit.core.event.ErrorEvent
import com.brivavex.feipu.mvvm.model.bean.Category
import com.brivavex.feipu.mvvm.model.bean.Page
import com.shulin.tools.base.BaseLiveData
import com.shulin.tools.base.BaseViewModel
import com.shulin.tools.bean.Bean
import h0.a.a.c
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeCategoryViewModelImpl : BaseViewModel<HomeCategoryView, HomeCategoryApi>(),
    HomeCategoryActions {
    /**
     * Holds the latest category list; written by getCategory and relayed by its observer to
     * view.showCategories.
     */
    lateinit var categoryListLiveData: BaseLiveData<Bean<MutableList<Category>>>
    /**
     * Holds the most recent details Page; a new response replaces it, so only the last page
     * fetched is kept.
     */
    lateinit var categoryDetailsLiveData: BaseLiveData<Bean<Page>>

    /**
     * Observers are attached only if lifecycleOwner is non-null; the returned HomeCategoryState is
     * new on each call.
     */
    override fun createState(): BaseModel {
        categoryListLiveData = BaseLiveData()
        lifecycleOwner?.let { owner ->
            categoryListLiveData.observe(owner, Observer {
                view?.showCategories(it)
            })
        }

        categoryDetailsLiveData = BaseLiveData()
        lifecycleOwner?.let { owner ->
            categoryDetailsLiveData.observe(owner, Observer {
                view?.showCategoryDetails(it)
            })
        }

        return HomeCategoryState()
    }

    override fun getCategoryDetails(
        gender: Int,
        major: Int,
        minor: Int,
        tag: Int,
        page: Int,
        pageSize: Int
    ) {
        val context: Context = appContext()!!
        val observable: Observable<Bean<Page>>
        // All six filter and paging arguments go to the model unchanged; no validation happens
        // here.
        observable = model!!.getCategoryDetails(gender, major, minor, tag, page, pageSize)
        val callback = object : ResponseCallback<Bean<Page>> {
            override fun onSuccess(data: Bean<Page>) {
                categoryDetailsLiveData.value = data
            }

            override fun onError(throwable: Throwable) {
                view?.onError(throwable)
            }
        }
        // Only subscribe while a network connection is available
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo counts as no network through the false default.
        if (activeNetworkInfo?.isAvailable ?: false) {
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackObserver(callback))
        } else {
            // Offline, the observable is never subscribed; the view gets a message-less Throwable,
            // then the event follows.
            callback.onError(Throwable())
            // Broadcast the no-network event (code 99)
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }

    override fun getCategory() {
        // appContext and model are force-unwrapped, so a missing one throws NullPointerException
        // before the network check runs.
        val context: Context = appContext()!!
        val observable: Observable<Bean<MutableList<Category>>>
        observable = model!!.getCategory()
        val callback = object : ResponseCallback<Bean<MutableList<Category>>> {
            override fun onSuccess(data: Bean<MutableList<Category>>) {
                categoryListLiveData.value = data
            }

            override fun onError(throwable: Throwable) {
                view?.onError(throwable)
            }
        }
        // Only subscribe while a network connection is available
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // Same connectivity check as getCategoryDetails; results arrive on the main thread, where
        // onSuccess writes the live data.
        if (activeNetworkInfo?.isAvailable ?: false) {
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackObserver(callback))
        } else {
            callback.onError(Throwable())
            // Broadcast the no-network event (code 99)
            c.c().f(ErrorEvent<Any?>(99, null))
        }
    }
}
