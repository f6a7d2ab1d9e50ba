package com.drarenor.api.generator.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * One allowed value of an enum field, read by FileContentBuilder.validEnumValue.
 */
@Data
public class EnumItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String value;
}
