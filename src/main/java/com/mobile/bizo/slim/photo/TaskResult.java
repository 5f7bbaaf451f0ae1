/*
 * Pairs a success flag with a payload whose type each task chooses, for example a Bitmap array or
 * a SaveResult. The failures here all carry null.
 */
package com.mobile.bizo.slim.photo;

public class TaskResult {

	private boolean successful;
	private Object result;

	public TaskResult(boolean successful, Object result) {
		this.successful = successful;
		this.result = result;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public Object getResult() {
		return result;
	}
}
