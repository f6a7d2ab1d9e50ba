/*
 * Reads an Excel API specification into an APIBean. parse takes the API id, description and invoke
 * mode from a fixed header row, then walks the field rows in order, switching from request to
 * response at the "Response success" marker and stopping at "Response failed". Each kept row
 * becomes a FieldBean in the request or response list, with P-type fields also in a separate
 * parameter list. buildM then nests each side's flat list into M trees by matching parent names
 * level by level.
 */
package com.drarenor.api.generator.util;

import com.drarenor.api.generator.enums.FieldDataType;
import com.drarenor.api.generator.enums.FieldType;
import com.drarenor.api.generator.enums.InvokeMode;
import com.drarenor.api.generator.pojo.APIBean;
import com.drarenor.api.generator.pojo.DBean;
import com.drarenor.api.generator.pojo.FieldBean;
import com.drarenor.api.generator.pojo.FiveDBean;
import com.drarenor.api.generator.pojo.FourDBean;
import com.drarenor.api.generator.pojo.MBean;
import com.drarenor.api.generator.pojo.SDBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import static com.drarenor.api.generator.ConstDef.TAG_Y;

/**
 * API规格文件解析
 */
public final class APIParser {

	private static final Logger log = LogManager.getLogger(APIParser.class);
	/**
	 * All sheet, row and column numbers are zero-based POI indices: sheet 5 is the sixth sheet and
	 * row 2 the third row.
	 */
	final static int API_SHEET_NUMBER = 5;
	final static int API_ROW_NUMBER = 2;
	final static int API_ID_COLUMN_NUMBER = 1;
	final static int API_DESC_COLUMN_NUMBER = 3;
	final static int INVOKE_MODE_COLUMN_NUMBER = 6;
	/**
	 * Field rows start at index 6; messages print rowNum + 1 so the number matches the row label
	 * seen in Excel, e.g. index 6 is reported as row 7.
	 */
	final static int FIELD_BEGIN_ROW_NUMBER = 6;
	final static String IGNORE_TAG = "E";
	final static String RESP_SUCCESS_TAG = "Response success";
	final static String RESP_FAILED_TAG = "Response failed";
	/**
	 * Column index 1 is Excel column B and 4 is column E, the two columns the blank-row check
	 * looks at.
	 */
	final static int COLUMN_TYPE = 1;
	final static int COLUMN_PARENT_NAME = 2;
	final static int COLUMN_NAME = 4;
	final static int COLUMN_DATA_TYPE = 5;
	final static int COLUMN_NOT_NULL = 6;
	final static int COLUMN_IS_ARRAY = 8;
	final static int COLUMN_DESC = 12;
	final static int COLUMN_NOTES = 16;
	final static int COLUMN_ENUMS = 19;

	APIParser() {}
	
	/**
	 * 解析Excel格式的API规格文件
	 * @param path 规格文件路径
	 * @return 解析结果，解析出错时为 null
	 */
	public static APIBean parse(String path) {
		StringBuilder logInfo = new StringBuilder(" ^^^ 開始解析規格文檔").append(path);
		System.out.println(logInfo);
		log.info(logInfo);

		// The workbook is opened read-only and closed by try-with-resources; any exception while
		// reading, such as a non-text cell, is only logged and the method returns null.
		try (Workbook workbook = WorkbookFactory.create(new File(path), null, true)) {
			// 未填写的单元格读作空白
			workbook.setMissingCellPolicy(Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);

			Sheet sheet = workbook.getSheetAt(API_SHEET_NUMBER);

			// 获取API名称、描述、调用模式信息
			Row apiRow = sheet.getRow(API_ROW_NUMBER);
			String apiId = apiRow.getCell(API_ID_COLUMN_NUMBER).getStringCellValue();
			String apiDesc = apiRow.getCell(API_DESC_COLUMN_NUMBER).getStringCellValue();
			String invokeModeValue = apiRow.getCell(INVOKE_MODE_COLUMN_NUMBER).getStringCellValue();

			// 默认未进入 Response Success 部分
			boolean isResponse = false;

			int lastRowNum = sheet.getLastRowNum();

			// reqParam and respParam collect only P-type fields, while request and response
			// collect every kept field of their side and are the input to buildM.
			List<FieldBean> reqParam = new ArrayList<>();
			List<FieldBean> respParam = new ArrayList<>();
			List<FieldBean> request = new ArrayList<>();
			List<FieldBean> response = new ArrayList<>();

			for (int rowNum = FIELD_BEGIN_ROW_NUMBER; rowNum <= lastRowNum; rowNum++) {
				FieldBean fieldBean = new FieldBean();
				// 获取字段信息行
				Row row = sheet.getRow(rowNum);
				// 不存在的空行，跳过
				if (Objects.isNull(row)) {
					continue;
				}

				String typeValue = row.getCell(COLUMN_TYPE).getStringCellValue();
				// The marker row and the two after it are skipped because rowNum += 2 is followed
				// by the loop increment: a marker at index 20 makes index 23 the next row read.
				if (RESP_SUCCESS_TAG.equals(typeValue)) {
					isResponse = true;
					// 连同本行共跳过 3 行
					rowNum += 2;
					continue;
				}
				// 处理条件：
				// 1. 为数据格式校验字段，需跳过
				// 2. 为忽略标记 E 行，需跳过
				// 3. 为 Response failed 行，跳过后面的所有行
				if (FieldType.DATA_KEY.getValue().equals(typeValue) || IGNORE_TAG.equals(typeValue)) {
					continue;
				}
				if (RESP_FAILED_TAG.equals(typeValue)) {
					// Leaving the loop here still builds the result from the rows collected so
					// far; rows below the marker are never read.
					break;
				}
				
				String name = row.getCell(COLUMN_NAME).getStringCellValue();
				// A row is dropped only when both column B and column E are blank after trimming;
				// a row with just one of them filled is still parsed.
				if((Objects.isNull(typeValue) || typeValue.trim().isEmpty()) && (Objects.isNull(name) || name.trim().isEmpty())) {
					log.info("第{}行，B E 列都是空白，跳过！", rowNum + 1);
					continue;
				}
				// 字段类型
				FieldType type = FieldType.getFieldType(typeValue);
				fieldBean.setType(type);
				// 父字段名称
				String parentName = row.getCell(COLUMN_PARENT_NAME).getStringCellValue();
				fieldBean.setParentName(parentName);
				// 字段名称
				fieldBean.setName(name);

				// 数据类型
				String dataType = row.getCell(COLUMN_DATA_TYPE).getStringCellValue();
				FieldDataType fieldDataType = FieldDataType.getFieldDataType(dataType);
				// A data type that does not resolve is fatal only for types outside
				// getArrayOrObjectTypes; container rows of those types may leave column F blank
				// and keep a null data type.
				if(Objects.isNull(fieldDataType) && !FieldType.getArrayOrObjectTypes().contains(type)) {
					String errorMessage = String.format("规格文件 第 %s 行字段 %s ", rowNum + 1, name);
					// A non-blank unknown value is named in the message; a blank or
					// whitespace-only cell gets the missing-type text instead.
					if(Objects.nonNull(dataType) && !dataType.trim().isEmpty()) {
						errorMessage += String.format("不支持的数据类型 %s !", dataType);
					} else {
						errorMessage += "没有指定数据类型！";
					}
					log.error(errorMessage);
					// Parsing stops at the first bad row, and the returned APIBean carries only
					// the API id and this message, unlike the null returned when reading the file
					// fails.
					return new APIBean().setApiId(apiId).setErrorMessage(errorMessage);
				}
				fieldBean.setDataType(fieldDataType);

				// 字段描述
				String desc = row.getCell(COLUMN_DESC).getStringCellValue().replaceAll("\\R", "");
				fieldBean.setDescription(desc);
				//字段備註
				String notes = row.getCell(COLUMN_NOTES).getStringCellValue().replaceAll("\\R", "");
				fieldBean.setNotes(notes);
				// 枚举值
				String enumDesc = row.getCell(COLUMN_ENUMS).getStringCellValue().replaceAll("\\R", " ");
				fieldBean.setEnumDesc(enumDesc);

				// 是否非空
				String notNull = row.getCell(COLUMN_NOT_NULL).getStringCellValue();
				// Only a value equal to TAG_Y sets the flag; any other text, including a blank
				// cell, leaves it false.
				if (TAG_Y.equals(notNull)) {
					fieldBean.setNotNull();
				}
				
				// 是否数组
				String isArray = row.getCell(COLUMN_IS_ARRAY).getStringCellValue();
				if (TAG_Y.equals(isArray)) {
					fieldBean.setIsArray();
				}
				
				// 非数组的 M、D、SD、4D、5D 字段标记为 POJO
				if (!fieldBean.getIsArray() && FieldType.getArrayOrObjectTypes().contains(type)) {
					fieldBean.setIsPojo();
				}

				// 是否Response行
				if(isResponse) {
					if(FieldType.P == type) {
						respParam.add(fieldBean);
					}
					response.add(fieldBean);
				} else {
					if(FieldType.P == type) {
						reqParam.add(fieldBean);
					}
					request.add(fieldBean);
				}
				
			}
			// Each side goes through buildM separately; an empty side yields null rather than an
			// empty list, and the final empty string is the error message of a successful parse.
			return new APIBean(apiId, apiDesc, InvokeMode.getInvokeMode(invokeModeValue), reqParam, buildM(request),
					respParam, buildM(response), "");
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return null;
	}

	/**
	 * Builds the nesting by rescanning the whole flat list at each level, matching child rows by
	 * type and by parent name equal to the parent row's name. Lookups below M use only that name,
	 * so two D rows with the same name both receive every DF, SD and deeper row naming it.
	 */
	private static List<MBean> buildM(List<FieldBean> fieldList){
		if(fieldList.isEmpty()) {
			return null;
		}
		List<MBean> result = new ArrayList<>();
		// Only M rows start a tree, so a child whose parent name matches no row on the level above
		// appears in no tree.
		List<FieldBean> ms = fieldList.stream().filter(f -> FieldType.M == f.getType()).collect(Collectors.toList());
		ms.stream().forEach(m -> {
			MBean mBean = new MBean();
			String name = m.getName();
			mBean.setName(name);
			
			List<FieldBean> mfs = fieldList.stream().filter(f -> FieldType.MF == f.getType() && name.equals(f.getParentName())).collect(Collectors.toList());
			mBean.setMfList(mfs);
			
			List<FieldBean> ds = fieldList.stream().filter(f -> FieldType.D == f.getType() && name.equals(f.getParentName())).collect(Collectors.toList());
			List<DBean> dBeanList = new ArrayList<>();
			for (FieldBean d : ds) {
				DBean dBean = new DBean();
				String dName = d.getName();
				dBean.setName(dName);
				
				List<FieldBean> dfs = fieldList.stream().filter(f -> FieldType.DF == f.getType() && dName.equals(f.getParentName())).collect(Collectors.toList());
				dBean.setDfList(dfs);
				
				List<FieldBean> sds = fieldList.stream().filter(f -> FieldType.SD == f.getType() && dName.equals(f.getParentName())).collect(Collectors.toList());
				List<SDBean> sdBeanList = new ArrayList<>();
				for (FieldBean sd : sds) {
					SDBean sdBean = new SDBean();
					String sdName = sd.getName();
					sdBean.setName(sdName);
					
					List<FieldBean> sdfs = fieldList.stream().filter(f -> FieldType.SDF == f.getType() && sdName.equals(f.getParentName())).collect(Collectors.toList());
					sdBean.setSdfList(sdfs);
					
					List<FieldBean> fourDs = fieldList.stream().filter(f -> FieldType.FOUR_D == f.getType() && sdName.equals(f.getParentName())).collect(Collectors.toList());
					List<FourDBean> fourDBeanList = new ArrayList<>();
					for (FieldBean fourD : fourDs) {
						FourDBean fourDBean = new FourDBean();
						String fourDName = fourD.getName();
						fourDBean.setName(fourDName);
						
						List<FieldBean> fourDfs = fieldList.stream().filter(f -> FieldType.FOUR_DF == f.getType() && fourDName.equals(f.getParentName())).collect(Collectors.toList());
						fourDBean.setFourDfList(fourDfs);
						
						List<FieldBean> fiveDs = fieldList.stream().filter(f -> FieldType.FIVE_D == f.getType() && fourDName.equals(f.getParentName())).collect(Collectors.toList());
						List<FiveDBean> fiveDBeanList = new ArrayList<>();
						for (FieldBean fiveD : fiveDs) {
							FiveDBean fiveDBean = new FiveDBean();
							String fiveDName = fiveD.getName();
							fiveDBean.setName(fiveDName);
							
							List<FieldBean> fiveDfs = fieldList.stream().filter(f -> FieldType.FIVE_DF == f.getType() && fiveDName.equals(f.getParentName())).collect(Collectors.toList());
							fiveDBean.setFiveDfList(fiveDfs);
							// After its own children are attached, each bean copies its note and
							// its not-null, POJO and array flags from the FieldBean that described
							// it; the same pattern repeats at every level up to M.
							fiveDBean.setNote(fiveD.getFieldNote());
							fiveDBean.setNotNull(fiveD.getNotNull());
							fiveDBean.setIsPojo(fiveD.getIsPojo());
							fiveDBean.setIsArray(fiveD.getIsArray());
							fiveDBeanList.add(fiveDBean);
						}
						fourDBean.setFiveDBeanList(fiveDBeanList);
						fourDBean.setNote(fourD.getFieldNote());
						fourDBean.setNotNull(fourD.getNotNull());
						fourDBean.setIsPojo(fourD.getIsPojo());
						fourDBean.setIsArray(fourD.getIsArray());
						fourDBeanList.add(fourDBean);
					}
					sdBean.setFourDBeanList(fourDBeanList);
					sdBean.setNote(sd.getFieldNote());
					sdBean.setNotNull(sd.getNotNull());
					sdBean.setIsPojo(sd.getIsPojo());
					sdBean.setIsArray(sd.getIsArray());
					sdBeanList.add(sdBean);
				}
				dBean.setSdBeanList(sdBeanList);
				dBean.setNote(d.getFieldNote());
				dBean.setNotNull(d.getNotNull());
				dBean.setIsPojo(d.getIsPojo());
				dBean.setIsArray(d.getIsArray());
				dBeanList.add(dBean);
			}
			mBean.setDBeanList(dBeanList);
			mBean.setNote(m.getFieldNote());
			mBean.setNotNull(m.getNotNull());
			mBean.setIsPojo(m.getIsPojo());
			mBean.setIsArray(m.getIsArray());
			result.add(mBean);
		});
		return result;
	}

}
