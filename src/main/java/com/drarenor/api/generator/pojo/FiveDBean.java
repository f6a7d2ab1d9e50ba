/*
 * Describes the deepest nesting level. It holds a field list but no list of child beans, so the
 * tree of beans ends here. Its three flags work as in the upper levels: required, modelled as a
 * class, or an array. Each flag has one getter and two setters.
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
public class FiveDBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String note;
	private List<FieldBean> fiveDfList;
	private boolean notNull;
	private boolean isPojo;
	private boolean isArray;

	public boolean getNotNull() {
		return this.notNull;
	}

	/**
	 * This overload only sets the flag. Pass false to the other overload to clear it.
	 */
	public void setNotNull() {
		this.notNull = true;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	public boolean getIsPojo() {
		return this.isPojo;
	}

	public void setIsPojo() {
		this.isPojo = true;
	}

	public void setIsPojo(boolean isPojo) {
		this.isPojo = isPojo;
	}

	public boolean getIsArray() {
		return this.isArray;
	}

	public void setIsArray() {
		this.isArray = true;
	}

	public void setIsArray(boolean isArray) {
		this.isArray = isArray;
	}
}
