/*
 * Holds the description of one API: its id, its invoke mode, and request and response data, each
 * as a flat parameter list plus a nested list.
 */
package com.drarenor.api.generator.pojo;

import com.drarenor.api.generator.enums.InvokeMode;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * Lombok generates the accessors. With chain set to true, each setter returns this, so calls can
 * be joined, as in new APIBean().setApiId(id).setInvokeMode(mode).
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
public class APIBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String apiId;
	private String apiDescription;
	private InvokeMode invokeMode;
	private List<FieldBean> reqParamList;
	private List<MBean> request;
	private List<FieldBean> respParamList;
	private List<MBean> response;
	private String errorMessage;
}
