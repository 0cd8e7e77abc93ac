/*
 * Mutable user profile: photo path, alias, first name, surname and an integer active flag, filled
 * through the full constructor or through setters.
 */
package com.jalrevex.jalrevex.domains.contents;

public class UserProfileVO {

	private String photoPath;
	private String alias;
	/**
	 * An int, not a boolean; this class gives no meaning to any particular value.
	 */
	private int active;
	private String surname;
	private String name;

	/**
	 * Leaves every string null and active at 0 until the setters run.
	 */
	public UserProfileVO() {

	}

	public UserProfileVO(final String photoPath, final String alias, final int active, final String surname, final String name) {

		this.photoPath = photoPath;
		this.alias = alias;
		this.active = active;
		this.surname = surname;
		this.name = name;
	}

	public int getActive() {

		return active;
	}

	public String getAlias() {

		return alias;
	}

	public String getName() {

		return name;
	}

	public String getPhotoPath() {

		return photoPath;
	}

	public String getSurname() {

		return surname;
	}

	public void setActive(final int active) {

		this.active = active;
	}

	public void setAlias(final String alias) {

		this.alias = alias;
	}

	public void setName(final String name) {

		this.name = name;
	}

	public void setPhotoPath(final String photoPath) {

		this.photoPath = photoPath;
	}

	public void setSurname(final String surname) {

		this.surname = surname;
	}
}
