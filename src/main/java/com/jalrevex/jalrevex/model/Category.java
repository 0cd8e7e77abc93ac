package com.jalrevex.jalrevex.model;

import java.util.List;

/** Una seccion: nombre, url de su feed, color RGB, su posicion en las preferencias y sus noticias o blogs. */
public class Category implements Comparable<Category> {

	private int id;
	private String name;
	private String url;
	private int redColor;
	private int greenColor;
	private int blueColor;
	private int positionPreferences;
	private List<Noticia> noticias;
	private List<Blog> blogs;

	public int getId() {
		return id;
	}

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

	public int getRedColor() {
		return redColor;
	}

	public void setRedColor(int redColor) {
		this.redColor = redColor;
	}

	public int getGreenColor() {
		return greenColor;
	}

	public void setGreenColor(int greenColor) {
		this.greenColor = greenColor;
	}

	public int getBlueColor() {
		return blueColor;
	}

	public void setBlueColor(int blueColor) {
		this.blueColor = blueColor;
	}

	public void setPositionPreferences(int positionPreferences) {
		this.positionPreferences = positionPreferences;
	}

	public List<Noticia> getNoticias() {
		return noticias;
	}

	public void setNoticias(List<Noticia> noticias) {
		this.noticias = noticias;
	}

	public List<Blog> getBlogs() {
		return blogs;
	}

	public void setBlogs(List<Blog> blogs) {
		this.blogs = blogs;
	}

	/** Sets the three color components from the given color. */
	public void setColor(Color color) {
		this.redColor = color.getRed();
		this.greenColor = color.getGreen();
		this.blueColor = color.getBlue();
	}

	public int getPositionPreferences() {
		return positionPreferences;
	}

	/** Natural order: the position the user gave the section (drag and drop), kept in preferences. */
	@Override
	public int compareTo(Category other) {
		return Integer.compare(positionPreferences, other.positionPreferences);
	}
}
