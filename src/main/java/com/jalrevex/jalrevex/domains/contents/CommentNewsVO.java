/*
 * Mutable holder for a list of comments, with user-profile and thread-profile maps keyed by
 * string, a timestamp and a message count. An instance is filled either all at once through the
 * full constructor or field by field through setters after the empty one. Nothing checks the
 * fields or ties numMessages to the size of the comment list.
 */
package com.jalrevex.jalrevex.domains.contents;

import java.util.List;
import java.util.Map;

public class CommentNewsVO {

	private long ts;
	private int numMessages;
	private List<CommentVO> comments;
	private Map<String, UserProfileVO> userProfiles;
	private Map<String, ThreadProfileVO> threadProfiles;

	/**
	 * Leaves every reference field null and both numbers at 0 until the setters run.
	 */
	public CommentNewsVO() {

	}

	public CommentNewsVO(final long ts, final int numMessages, final List<CommentVO> comments, final Map<String, UserProfileVO> userProfiles,
						 final Map<String, ThreadProfileVO> threadProfiles) {
		this.ts = ts;
		this.numMessages = numMessages;
		// The list and maps are stored by reference, so later changes the caller makes to them
		// show through the getters.
		this.comments = comments;
		this.userProfiles = userProfiles;
		this.threadProfiles = threadProfiles;
	}

	public List<CommentVO> getComments() {
		return comments;
	}

	public int getNumMessages() {
		return numMessages;
	}

	public Map<String, ThreadProfileVO> getThreadProfiles() {
		return threadProfiles;
	}

	public long getTs() {
		return ts;
	}

	public Map<String, UserProfileVO> getUserProfiles() {
		return userProfiles;
	}

	public void setComments(List<CommentVO> comments) {
		this.comments = comments;
	}

	public void setNumMessages(int numMessages) {
		this.numMessages = numMessages;
	}

	public void setThreadProfiles(Map<String, ThreadProfileVO> threadProfiles) {
		this.threadProfiles = threadProfiles;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public void setUserProfiles(Map<String, UserProfileVO> userProfiles) {
		this.userProfiles = userProfiles;
	}
}
