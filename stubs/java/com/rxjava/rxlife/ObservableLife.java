// Stand-in for RxLife's ObservableLife (not served by any registry): each subscription watches
// the owner's Lifecycle (on the main thread) and is disposed when it reaches ON_DESTROY.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        bound(new Disposable[1]).subscribe(observer);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Disposable[] target = new Disposable[1];
        // The returned disposable is the one destroy disposes, so it reports isDisposed().
        return target[0] = bound(target).subscribe(onNext, onError);
    }

    /** The upstream; the owner's ON_DESTROY disposes target[0] (by default the subscription). */
    private Observable<T> bound(Disposable[] target) {
        Lifecycle lifecycle = owner.getLifecycle();
        LifecycleEventObserver[] watcher = new LifecycleEventObserver[1];
        return upstream
                .doFinally(() -> onMain(() -> {
                    if (watcher[0] != null) {
                        lifecycle.removeObserver(watcher[0]);
                    }
                }))
                .doOnSubscribe(d -> onMain(() -> {
                    if (target[0] == null) {
                        target[0] = d;
                    }
                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        d.dispose();
                    } else if (!d.isDisposed()) {
                        watcher[0] = (source, event) -> {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                target[0].dispose();
                            }
                        };
                        lifecycle.addObserver(watcher[0]);
                    }
                }));
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
