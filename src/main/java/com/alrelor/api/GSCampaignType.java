/*
 * Campaign kind codes; startSession accepts only Advertisments and rejects the others.
 */
package com.alrelor.api;

public final class GSCampaignType {
	public static final int Advertisments = 1;
	public static final int VideoClips = 2;
	public static final int Both = 3;
}
