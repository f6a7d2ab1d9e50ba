/*
 * Maps the field type codes of the API管理平台 to constants with a Chinese description. The codes form
 * a nesting of header, detail and sub-detail levels, where a code ending in F marks a field within
 * a level. getFieldType turns a code into its constant, and getArrayOrObjectTypes lists the
 * container levels.
 */
package com.drarenor.api.generator.enums;

import java.util.ArrayList;
import java.util.List;

public enum FieldType {

	/** API管理平台的字段类型 */
	DATA_KEY("datakey", "关键字"), P("P", "简单参数"), M("M", "单头"), MF("MF", "单头栏位"), D("D", "单身"),
	DF("DF", "单身栏位"), SD("SD", "子单身"), SDF("SDF", "子单身栏位"), FOUR_D("4D", "子单身"), FOUR_DF("4DF", "子单身栏位"),
	FIVE_D("5D", "子单身"), FIVE_DF("5DF", "子单身栏位");

	private String value;

	private String description;

	public String getValue() {
		return this.value;
	}

	public String getDescription() {
		return this.description;
	}

	FieldType(String value, String description) {
		this.value = value;
		this.description = description;
	}

	public static FieldType getFieldType(String value) {
		// Matching is case-sensitive, so "4d" returns null like any unknown code, and a null
		// argument throws NullPointerException.
		switch (value) {
		case "datakey":
			return DATA_KEY;
		case "P":
			return P;
		case "M":
			return M;
		case "MF":
			return MF;
		case "D":
			return D;
		case "DF":
			return DF;
		case "SD":
			return SD;
		case "SDF":
			return SDF;
		case "4D":
			return FOUR_D;
		case "4DF":
			return FOUR_DF;
		case "5D":
			return FIVE_D;
		case "5DF":
			return FIVE_DF;
		default:
			return null;
		}
	}

	/**
	 * Each call builds a new mutable list, so callers may change it. It holds the five level codes
	 * M, D, SD, 4D and 5D but no field code, DATA_KEY or P.
	 */
	public static List<FieldType> getArrayOrObjectTypes() {
		List<FieldType> list = new ArrayList<>();
		list.add(M);
		list.add(D);
		list.add(SD);
		list.add(FOUR_D);
		list.add(FIVE_D);
		return list;
	}

}
