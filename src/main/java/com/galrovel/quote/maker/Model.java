/*
 * Holds a single mutable name string, which MyAdapter reads to label each list row.
 */
package com.galrovel.quote.maker;

public class Model {
	private String Name;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
