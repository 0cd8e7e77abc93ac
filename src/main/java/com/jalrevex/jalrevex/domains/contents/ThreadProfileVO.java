/*
 * Mutable record for a comment thread: participant and message counters, answer messages and
 * answer counts in maps keyed by string, and several descriptive strings. Every field comes in
 * through the single full constructor and can then be replaced one at a time by setters. No field
 * is validated or derived from another, so keeping them consistent is up to the caller.
 */
package com.jalrevex.jalrevex.domains.contents;

import java.util.Map;

public class ThreadProfileVO {

	private int opinioners;
	private int numMessages;
	/**
	 * Stored by reference from the caller; this class never copies or changes the map.
	 */
	private Map<String, CommentVO> messagesAnswer;
	private String asociatedUrl;
	private String newsTitle;
	/**
	 * Held as raw strings and never parsed here, so any flag, state or date meaning is left to
	 * callers.
	 */
	private String premoderacion;
	private String state;
	private String type;
	private String caducity;
	/**
	 * Values are boxed Integer, so get on a missing key returns null rather than 0.
	 */
	private Map<String, Integer> answers;

	/**
	 * There is no empty constructor, so every instance starts from this full argument list.
	 */
	public ThreadProfileVO(int opinioners, int numMessages, Map<String, CommentVO> messagesAnswer, String asociatedUrl, String newsTitle, String premoderacion, String state,
						   String type, String caducity, Map<String, Integer> answers) {
		this.opinioners = opinioners;
		this.numMessages = numMessages;
		this.messagesAnswer = messagesAnswer;
		this.asociatedUrl = asociatedUrl;
		this.newsTitle = newsTitle;
		this.premoderacion = premoderacion;
		this.state = state;
		this.type = type;
		this.caducity = caducity;
		this.answers = answers;
	}

	public Map<String, Integer> getAnswers() {
		return answers;
	}

	public String getAsociatedUrl() {
		return asociatedUrl;
	}

	public String getCaducity() {
		return caducity;
	}

	public Map<String, CommentVO> getMessagesAnswer() {
		return messagesAnswer;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public int getNumMessages() {
		return numMessages;
	}

	public int getOpinioners() {
		return opinioners;
	}

	public String getPremoderacion() {
		return premoderacion;
	}

	public String getState() {
		return state;
	}

	public String getType() {
		return type;
	}

	/**
	 * Replaces the whole map reference rather than merging entries into the existing one.
	 */
	public void setAnswers(final Map<String, Integer> answers) {
		this.answers = answers;
	}

	public void setAsociatedUrl(final String asociatedUrl) {
		this.asociatedUrl = asociatedUrl;
	}

	public void setCaducity(final String caducity) {
		this.caducity = caducity;
	}

	public void setMessagesAnswer(final Map<String, CommentVO> messagesAnswer) {
		this.messagesAnswer = messagesAnswer;
	}

	public void setNewsTitle(final String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public void setNumMessages(final int numMessages) {
		this.numMessages = numMessages;
	}

	public void setOpinioners(final int opinioners) {
		this.opinioners = opinioners;
	}

	public void setPremoderacion(final String premoderacion) {
		this.premoderacion = premoderacion;
	}

	public void setState(final String state) {
		this.state = state;
	}

	public void setType(final String type) {
		this.type = type;
	}
}
