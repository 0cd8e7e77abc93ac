/*
 * Plain holder for one blog's data, filled through setters; Category keeps these in its blogs
 * list, and each Blog points to a Post with its latest entry.
 */
package com.jalrevex.jalrevex.model;

/** Un blog: nombre, autor, imagen, su pagina y su feed RSS, y su ultima entrada. */
public class Blog {

	private int id;
	private String nombre;
	private String autor;
	private String imagen;
	private String url;
	private String url_rss;
	/**
	 * setPost stores the reference it is given, so later changes to that Post show through
	 * getPost.
	 */
	private Post post;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}

	public String getImagen() {
		return imagen;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrl_rss(String url_rss) {
		this.url_rss = url_rss;
	}

	public Post getPost() {
		return post;
	}

	public void setPost(Post post) {
		this.post = post;
	}
}
