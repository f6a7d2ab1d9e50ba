/*
 * Holds one SD-type field nested under a D field: its name and note, its SDF child fields, its 4D
 * child beans, and its non-null, POJO and array flags, with Lombok supplying the other accessors
 * and both constructors.
 */
package com.drarenor.api.generator.pojo;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SDBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String note;
	private List<FieldBean> sdfList;
	private List<FourDBean> fourDBeanList;
	private boolean notNull;
	private boolean isPojo;
	private boolean isArray;

	public boolean getNotNull() {
		return notNull;
	}

	/**
	 * A no-argument setter can only set its flag to true; buildM uses the boolean overloads to
	 * copy flags from the parsed row.
	 */
	public void setNotNull() {
		this.notNull = true;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	public boolean getIsPojo() {
		return isPojo;
	}

	public void setIsPojo() {
		this.isPojo = true;
	}

	public void setIsPojo(boolean isPojo) {
		this.isPojo = isPojo;
	}
	
	public boolean getIsArray() {
		return isArray;
	}

	public void setIsArray() {
		this.isArray = true;
	}

	public void setIsArray(boolean isArray) {
		this.isArray = isArray;
	}
}
