/*
 * Plain bean pairing a parameter's title and dimension with a value of any type, read and written
 * through getters and setters so JAXB can marshal it.
 */
package com.lanvebex.smamultiscale.pojo;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Without an explicit name, JAXB derives the root element name from the class name, giving
 * plmParameter.
 */
@XmlRootElement
public class PlmParameter {

	private String dimension;
	private String title;
	private Object value;

	public String getDimension() {
		return dimension;
	}

	public String getTitle() {
		return title;
	}

	public Object getValue() {
		return value;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
