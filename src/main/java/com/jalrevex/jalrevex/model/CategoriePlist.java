/*
 * Plain holder for a section read from a plist, filled through setters; unlike Category, its color
 * components are boxed Integers, so each stays null until its setter runs.
 */
package com.jalrevex.jalrevex.model;

/** Una seccion leida de un plist: nombre, url de su feed y color RGB. */
public class CategoriePlist {

	private int id;
	private String name;
	private String url;
	/**
	 * Unboxing a null component into an int, as Category's int color fields would need, throws
	 * NullPointerException.
	 */
	private Integer redColor;
	private Integer greenColor;
	private Integer blueColor;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getRedColor() {
		return redColor;
	}

	public void setRedColor(Integer redColor) {
		this.redColor = redColor;
	}

	public Integer getGreenColor() {
		return greenColor;
	}

	public void setGreenColor(Integer greenColor) {
		this.greenColor = greenColor;
	}

	public Integer getBlueColor() {
		return blueColor;
	}

	public void setBlueColor(Integer blueColor) {
		this.blueColor = blueColor;
	}
}
