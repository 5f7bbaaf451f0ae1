/*
 * Callers should call setListener before start, because the tasks here send their first progress
 * message from start itself.
 */
package com.mobile.bizo.slim.photo;

/**
 * A task that TaskManager runs; it reports progress and completion to its listener.
 */
public interface ITask {

	public void setListener(ITaskProgressListener listener);

	public void start();
}
