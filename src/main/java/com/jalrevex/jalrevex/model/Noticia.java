/*
 * Mutable holder for one news item, filled and read field by field through setters and getters;
 * Video extends it with a video url, Category holds a list of them, and the item keeps a reference
 * to a Color object rather than copying its components.
 */
package com.jalrevex.jalrevex.model;

/** Una noticia de un feed RSS o de la base de datos: texto, enlaces, imagenes y seccion. */
public class Noticia {

	private int id;
	private String titulo;
	private String descripcion;
	private String descripcion2;
	/**
	 * The date is kept as text, with no parsing here.
	 */
	private String fecha;
	private String autor;
	private String categoria;
	private String link;
	private String guid;
	private String mediaThumbnail;
	private String mediaThumbnail2;
	private String genre;
	private String section;
	private String sectionId;
	/**
	 * A String, as in DateUpdate; nothing here parses it.
	 */
	private String dateUpdateSection;
	/**
	 * Kept as a String, unlike the int id.
	 */
	private String idFavoritos;
	/**
	 * setColor stores the reference it is given, so if several items hold one Color, a setRed on
	 * it changes the color of all of them.
	 */
	private Color color;

	/**
	 * The plain accessors that follow neither check for null nor convert their values.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDescripcion2() {
		return descripcion2;
	}

	public void setDescripcion2(String descripcion2) {
		this.descripcion2 = descripcion2;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getAutor() {
		return autor;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getMediaThumbnail() {
		return mediaThumbnail;
	}

	public void setMediaThumbnail(String mediaThumbnail) {
		this.mediaThumbnail = mediaThumbnail;
	}

	public String getMediaThumbnail2() {
		return mediaThumbnail2;
	}

	public void setMediaThumbnail2(String mediaThumbnail2) {
		this.mediaThumbnail2 = mediaThumbnail2;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getDateUpdateSection() {
		return dateUpdateSection;
	}

	public void setDateUpdateSection(String dateUpdateSection) {
		this.dateUpdateSection = dateUpdateSection;
	}

	public String getIdFavoritos() {
		return idFavoritos;
	}

	public void setIdFavoritos(String idFavoritos) {
		this.idFavoritos = idFavoritos;
	}

	public Color getColor() {
		return color;
	}

	/**
	 * Storing null leaves getColor returning null, and passing that null to Category.setColor
	 * would throw NullPointerException.
	 */
	public void setColor(Color color) {
		this.color = color;
	}
}
