/*
 * onComplete is delivered from onPostExecute, so it runs on the main thread.
 */
package com.mobile.bizo.slim.photo;

public interface ITaskProgressListener {

	public void onProgress(String message);

	public void onComplete(TaskResult result);
}
