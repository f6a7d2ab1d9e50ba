package com.drarenor.api.generator.pojo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One allowed value of an enum field, read by FileContentBuilder.validEnumValue.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EnumItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String value;
}
