/*
 * Plain holder for one blog entry, reached through Blog.getPost; each field is set one by one with
 * its setter.
 */
package com.jalrevex.jalrevex.model;

/** Una entrada de un blog. */
public class Post {

	private int id;
	private String titulo;
	private String descripcion;
	/**
	 * The date is kept as text, not parsed here.
	 */
	private String fecha;
	private String url;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getUrl() {
		return url;
	}
}
