package com.jalrevex.jalrevex.model;

import android.widget.ImageView;

/** Una imagen por cargar: la vista que la muestra y la url de la imagen. */
public class Loader {

	private ImageView imagen;
	private String url;

	public Loader(ImageView imagen, String url) {
		this.imagen = imagen;
		this.url = url;
	}

	public ImageView getImagen() {
		return imagen;
	}

	public String getUrl() {
		return url;
	}
}
