/*
 * Mutable RGB triple; Category.setColor copies its three components, while Noticia keeps the Color
 * object itself.
 */
package com.jalrevex.jalrevex.model;

/** Un color RGB (componentes de 0 a 255). */
public class Color {

	private int red;
	private int green;
	private int blue;

	/**
	 * Leaves red, green and blue at 0, which reads as black in RGB.
	 */
	public Color() {
	}

	public Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public int getRed() {
		return red;
	}

	public void setRed(int red) {
		this.red = red;
	}

	public int getGreen() {
		return green;
	}

	public void setGreen(int green) {
		this.green = green;
	}

	public int getBlue() {
		return blue;
	}

	public void setBlue(int blue) {
		this.blue = blue;
	}
}
