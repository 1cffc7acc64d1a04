/*
 * Mutable record of one download: id, URL, name, save path, progress against total, HttpHandler
 * state, and flags for resumable and finished. The running HttpHandler is marked @Transient so the
 * xUtils database layer does not store it. Equality and hashing use only downloadId, so two
 * records with the same id count as the same download in sets and lookups.
 */
package com.alletix.MQ.core.http;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

public class DownloadInfo {

	/**
	 * The only field used by equals and hashCode.
	 */
	private long downloadId;

	/**
	 * Kept only in memory; after reloading from storage it is null until a new handler is set.
	 */
	@Transient
	private HttpHandler<File> httpHandler;

	private HttpHandler.State state;
	private String url;
	private String name;
	private String savePath; 
	private long progress; 
	private long total; 
	private boolean resumable;
	private boolean finished;

	public DownloadInfo(){
		
	}
	
	public long getDownloadId() {
		return downloadId;
	}

	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}

	public HttpHandler<File> getHttpHandler() {
		return httpHandler;
	}

	public void setHttpHandler(HttpHandler<File> httpHandler) {
		this.httpHandler = httpHandler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public boolean isResumable() {
		return resumable;
	}

	public void setResumable(boolean resumable) {
		this.resumable = resumable;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
 
	/**
	 * Compares only downloadId, so records with different URLs or progress but the same id are
	 * equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof DownloadInfo))
			return false;
		DownloadInfo that = (DownloadInfo) o;
		return downloadId == that.downloadId;
	}

	/**
	 * Folds the 64-bit id into 32 bits: an id of 0x100000002 XOR its upper half 1 gives
	 * 0x100000003, and the cast keeps 3.
	 */
	@Override
	public int hashCode() {
		return (int) (downloadId ^ (downloadId >>> 32));
	}
}
