/*
 * Six opinion categories; declaration order fixes their ordinal values.
 */
package com.jalrevex.jalrevex.domains;

public enum OpinionTypology {

	OPINION,
	ANALISIS,
	EDITORIAL,
	TRIBUNA,
	COLUMNA,
	ELACENTO,
}
