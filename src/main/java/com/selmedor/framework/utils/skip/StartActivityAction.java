/*
 * Starts the activity for a pending Observable request at the moment it is subscribed. The subject
 * is first stored in the fragment's subjects map under its hash code, and the activity is then
 * started with that same code as request code. Because the store happens first, onActivityResult
 * can find the subject when the result comes back.
 */
package com.selmedor.framework.utils.skip;

import android.content.Intent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

class StartActivityAction implements Consumer<Disposable> {
    final RxResultFragment fragment;
    final PublishSubject subject;
    final Intent intent;

    StartActivityAction(RxResultFragment fragment, PublishSubject subject, Intent intent) {
        this.fragment = fragment;
        this.subject = subject;
        this.intent = intent;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        // 缓存请求 Subject，以供回调时使用
        fragment.subjects.put(subject.hashCode(), subject);
        fragment.startActivityForResult(intent, subject.hashCode());
    }


}
