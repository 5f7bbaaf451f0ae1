package com.mobile.bizo.slim.photo;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 * Klasa używana przez aktywności do wykonywania zadań asynchronicznych.
 * 
 */
public class TaskManager implements ITaskProgressListener {

	private ProgressDialog progressDialog;
	private ITaskProgressListener listener;
	private ITask task;

	/**
	 * The dialog cannot be cancelled by back or outside touch, so it stays up until the task
	 * completes or dismissDialog is called.
	 */
	public TaskManager(Context context, ITaskProgressListener listener) {
		this.listener = listener;

		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	public void startTask(ITask task) {
		this.task = task;
		// The listener is attached before start, so progress and completion reports from the task
		// reach this manager.
		task.setListener(this);
		task.start();
	}

	@Override
	public void onComplete(TaskResult result) {
		// Dismiss errors are ignored so the outer listener always gets the result.
		try {
			progressDialog.dismiss();
		} catch(Throwable e) {
		}
		listener.onComplete(result);
		// The task is cleared only after the listener runs, so isWorking() is still true inside
		// that callback.
		this.task = null;
	}

	@Override
	public void onProgress(String progress) {
		if(progress != null) {
			this.progressDialog.setMessage(progress);
		}
		// The dialog first appears on the first progress report. A task that completes without
		// reporting progress never shows it.
		if (!progressDialog.isShowing()) {
			try {
				progressDialog.show();
			} catch (Throwable e) {
				Log.e("TaskManager", "Cannot show ProgressDialog: " + e.getMessage());
			}
		}
	}

	/**
	 * Zamyka progressDialog, ignorując ewentualne błędy.
	 */
	public void dismissDialog() {
		try {
			this.progressDialog.dismiss();
		} catch(Throwable e) {
		}
	}

	/**
	 * Odłącza bieżące zadanie od listenera, by można je było zachować.
	 * 
	 * @return zadanie do zachowania
	 * @see #handleRetainedTask(ITask)
	 */
	public Object retainTask() {
		// Detaching stops callbacks into this manager. handleRetainedTask attaches the task to the
		// new one.
		if (task != null)
			task.setListener(null);
		return task;
	}

	/**
	 * Przejmuje zachowane zadanie i ponownie podłącza listener.
	 * 
	 * @param task
	 *            zachowane zadanie (może być null)
	 */
	public void handleRetainedTask(ITask task) {
		this.task = task;
		if (task != null)
			task.setListener(this);
	}

	/**
	 * Metoda sprawdzająca czy task istnieje
	 */
	public boolean isWorking() {
		return task != null;
	}
}
