/*
 * Maps the field data type names of the API管理平台 to the Java type names used in generated code.
 * Each constant pairs a lowercase platform name with a Java type string, and getFieldDataType
 * turns a platform name back into its constant.
 */
package com.drarenor.api.generator.enums;

public enum FieldDataType {

	/** API管理平台字段数据类型 */
	TYPE_STRING("string", "String"), TYPE_NUMERIC("numeric", "java.math.BigDecimal"), TYPE_INTEGER("int", "int"),
	TYPE_DATETIME("datetime", "java.util.Date"), TYPE_DATE("date", "java.util.Date"), TYPE_TIME("time", "java.util.Date"),
	TYPE_BOOLEAN("boolean", "boolean");

	private String value;

	private String javaType;

	public String getValue() {
		return this.value;
	}

	public String getJavaType() {
		return this.javaType;
	}

	FieldDataType(String value, String javaType) {
		this.value = value;
		this.javaType = javaType;
	}
	
	public static FieldDataType getFieldDataType(String value) {
		// Matching ignores case, so "DateTime" gives TYPE_DATETIME; a name not listed returns
		// null, and a null argument throws NullPointerException. Datetime, date and time all share
		// the java.util.Date type.
		switch (value.toLowerCase()) {
		case "string": return TYPE_STRING;
		case "numeric": return TYPE_NUMERIC;
		case "int": return TYPE_INTEGER;
		case "datetime": return TYPE_DATETIME;
		case "date": return TYPE_DATE;
		case "time": return TYPE_TIME;
		case "boolean": return TYPE_BOOLEAN;		
		default: return null;
		}
	}

}
