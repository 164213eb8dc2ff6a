/*
 * Pairs an image id with a url and gives value equality over both fields.
 */
package com.e1858.building.data.bean;

public class HomeImagesPO {
	private String ID;
	private String url;

	public String getID() {
		return ID;
	}

	public String getUrl() {
		return url;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		HomeImagesPO that = (HomeImagesPO) o;

		// Null-safe: two nulls match, but a null against a non-null does not.
		if (getID() != null ? !getID().equals(that.getID()) : that.getID() != null)
			return false;
		return getUrl() != null ? getUrl().equals(that.getUrl()) : that.getUrl() == null;

	}

	@Override
	public int hashCode() {
		// Matches equals by hashing both fields, with null counting as 0. For example, id "a"
		// (hash 97) with a null url gives 31 * 97 = 3007.
		int result = getID() != null ? getID().hashCode() : 0;
		result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
		return result;
	}
}
