package com.drarenor.api.generator.pojo;

import com.drarenor.api.generator.enums.FieldType;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One class built by SpecParser.parseClass: its name, level, description and fields.
 */
@Data
@AllArgsConstructor
public class ClassBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private FieldType type;
	private String description;
	private List<FieldBean> fieldList;
}
