package com.brametro.melon.custom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that keeps a weak reference to its bound object.
 */
public abstract class WeakHandler<T> extends Handler {
	/**
	 * Held weakly so queued messages do not keep the bound object from being collected.
	 */
	private WeakReference<T> mRef;

	/**
	 * Creates a WeakHandler.
	 * 
	 * @param r
	 *            referenced object
	 */
	public WeakHandler(T r) {
		mRef = new WeakReference<T>(r);
	}

	/**
	 * @param r
	 *            referenced object
	 */
	public WeakHandler(T r, Callback callback) {
		super(callback);
		mRef = new WeakReference<T>(r);
	}

	/**
	 * @param r
	 *            referenced object
	 */
	public WeakHandler(T r, Looper looper) {
		super(looper);
		mRef = new WeakReference<T>(r);
	}

	/**
	 * @param r
	 *            referenced object
	 */
	public WeakHandler(T r, Looper looper, Callback callback) {
		super(looper, callback);
		mRef = new WeakReference<T>(r);
	}

	@Override
	public final void handleMessage(Message msg) {
		T r;
		if (mRef != null) {
			r = mRef.get();
		} else {
			r = null;
		}

		// Once the bound object has been collected, messages are dropped without calling the
		// subclass.
		if (r != null) {
			handleMessage(r, msg);
		}
	}

	/**
	 * {@link #handleMessage(Message)} implementation instead of original one
	 * which is declared as final.
	 * 
	 * @param referencedObject
	 *            referenced object
	 */
	protected abstract void handleMessage(T referencedObject, Message msg);
}
