package com.drarenor.api.generator.pojo;

import com.drarenor.api.generator.enums.FieldDataType;
import com.drarenor.api.generator.enums.FieldType;
import com.drarenor.api.generator.util.StringUtil;

import java.io.Serializable;

import lombok.Data;

/**
 * One field row of a spec sheet, as read by APIParser.parse.
 */
@Data
public class FieldBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private FieldType type;
	private String parentName;
	private String name;
	private FieldDataType dataType;
	private String description;
	private String notes;
	private String enumDesc;
	private boolean notNull;
	private boolean isPojo;
	private boolean isArray;

	public boolean hasEnumDesc() {
		return !StringUtil.isEmpty(enumDesc);
	}

	/**
	 * The comment written above the generated field: the description, then the notes if any.
	 */
	public String getFieldNote() {
		return StringUtil.isEmpty(notes) ? description : description + " " + notes;
	}

	public boolean getNotNull() {
		return this.notNull;
	}

	public void setNotNull() {
		this.notNull = true;
	}

	public boolean getIsPojo() {
		return this.isPojo;
	}

	public void setIsPojo() {
		this.isPojo = true;
	}

	public boolean getIsArray() {
		return this.isArray;
	}

	public void setIsArray() {
		this.isArray = true;
	}
}
