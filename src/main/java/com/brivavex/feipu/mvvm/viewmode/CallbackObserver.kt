/*
 * Forwards each changed LiveData value to one result method on the view of a
 * CommentDetailsViewModelImpl. The owner must be that view model, and the kind picks which method
 * is called.
 */
package com.brivavex.feipu.mvvm.viewmode

import androidx.lifecycle.Observer

import com.shulin.tools.bean.Bean

class CallbackObserver<T>(val kind: Int, val owner: Any): Observer<Any> {
    override fun onChanged(t: Any?) {
        // Kind 0 calls onLikeComment, 1 calls onReplySent and 2 calls onCommentDeleted. A null
        // view skips the call, and any other kind throws NullPointerException on the first change.
        when (kind) {
            0 -> {
                (t as Bean<Any>).apply {
                    (owner as CommentDetailsViewModelImpl).view?.onLikeComment(this)
                }
            }
            1 -> {
                (t as Bean<Any>).apply {
                    (owner as CommentDetailsViewModelImpl).view?.onReplySent(this)
                }
            }
            2 -> {
                (t as Bean<Any>).apply {
                    (owner as CommentDetailsViewModelImpl).view?.onCommentDeleted(this)
                }
            }
            else -> throw NullPointerException()
        }
    }

}
