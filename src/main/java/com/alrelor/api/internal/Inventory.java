/*
 * Holds one inventory's settings as plain fields: a version, the restricted ad unit types with a
 * free-type flag, a cache mode, and slot, per-slot and threshold counts. Version, restricted types
 * and free-type have package-private setters, so only code in this package fills them; the other
 * values have public setters and getters.
 */
package com.alrelor.api.internal;

public class Inventory {
	/**
	 * Stays -1 until setVersion is called, so -1 marks an inventory that has not yet been given a
	 * version.
	 */
	private int version = -1;
	private int[] restrictedAUTypes;
	private boolean freeType;
    static final int DEFAULT_CACHE = 0;
	static final int CATEGORY_CACHE = 1;
	static final int DAYPART_CACHE = 2;
	private int slots;
	private int perSlot;
	private int threshold;
	private int cacheType;//0 - Noncategory/daypart, 1 - by category, 2 - by day parting


	{
		// The instance initializer runs before the constructor body, so every new Inventory starts
		// in DEFAULT_CACHE mode.
		cacheType = DEFAULT_CACHE;
	}

	public Inventory() {
	}

	public int getVersion() {
		return version;
	}

	void setVersion(int version) {
		this.version = version;
	}

	boolean isFreeType() {
		return freeType;
	}

	void setRestrictedAUTypes(int[] restrictedAUTypes) {
		this.restrictedAUTypes = restrictedAUTypes;
	}
	
	void setFreeType(boolean freeType) {
		this.freeType = freeType;
	}
	
	boolean isRestrictedAdUnitType(int adunittype){
		// Membership is decided by miAPIUtils.contains against the array last passed to
		// setRestrictedAUTypes, which is stored by reference.
		return miAPIUtils.contains(restrictedAUTypes, adunittype);
	}
    public void setCacheType(int cacheType){
		// There is no range check, so values other than the three cache constants are stored as
		// given.
		this.cacheType=cacheType;
	}
	public int getCacheType(){
		return cacheType;
	}

	public void setSlots(int slots) {
		this.slots = slots;
	}

	public int getSlots() {
		return slots;
	}

	public void setPerSlots(int perSlot) {
		this.perSlot = perSlot;
	}

	public int getPerSlots() {
		return perSlot;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public int getThreshold() {
		return threshold;
	}
}
