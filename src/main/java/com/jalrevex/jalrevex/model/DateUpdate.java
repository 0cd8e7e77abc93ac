/*
 * Plain holder for a section's update date; every field, the dates included, is kept as a String,
 * and nothing here parses or compares them.
 */
package com.jalrevex.jalrevex.model;

/** La fecha de la ultima actualizacion de una seccion. */
public class DateUpdate {

	private String id;
	private String cat;
	private String date;
	/**
	 * Same name and String type as Noticia's dateUpdateSection field.
	 */
	private String dateUpdateSection;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDateUpdateSection() {
		return dateUpdateSection;
	}

	public void setDateUpdateSection(String dateUpdateSection) {
		this.dateUpdateSection = dateUpdateSection;
	}
}
