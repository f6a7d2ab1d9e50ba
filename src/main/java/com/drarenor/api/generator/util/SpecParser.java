/*
 * Reads an API spec file through APIParser and turns its flat field list into one class per
 * nesting level. Fields are tied together by parent name: an M field holds MF fields and one D
 * child, the D holds DF fields and one SD child, and the SD holds SDF fields. parseClass rebuilds
 * the whole chain on each call and returns only the level asked for, so callers call it once per
 * FieldType.
 */
package com.drarenor.api.generator.util;

import com.drarenor.api.generator.enums.FieldType;
import com.drarenor.api.generator.pojo.APIBean;
import com.drarenor.api.generator.pojo.ClassBean;
import com.drarenor.api.generator.pojo.FieldBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class SpecParser {
    private static final Logger log = LogManager.getLogger(SpecParser.class);

    SpecParser() {
    }

    /**
     * 解析檔案，取得 api 基本資訊與資料結構
     *
     * @param path
     * @return
     */
    public static APIBean parseAPI(String path) {
        StringBuilder logInfo = new StringBuilder(" ^^^ 開始解析規格文檔").append(path);
        // The path goes to both stdout and the logger before parsing is handed to APIParser.
        System.out.println(logInfo);
        log.info(logInfo);
        return APIParser.parse(path);
    }

    /**
     * 解析欄位，產出資料結構
     *
     * @param fieldList
     * @param fieldType
     * @return
     */
    public static ClassBean parseClass(List<FieldBean> fieldList, FieldType fieldType) {
        //分派父欄位
        FieldBean fieldM = fieldList.stream()
                .filter(f -> FieldType.M == f.getType())
                .findFirst().orElse(null);
        // Without an M entry no MF or D is assigned. Only the first M is used.
        List<FieldBean> fieldMFs = fieldList.stream()
                .filter(f -> Objects.nonNull(fieldM) && FieldType.MF == f.getType() && f.getParentName().equals(fieldM.getName()))
                .collect(Collectors.toList());

        //分派子欄位
        FieldBean fieldD = fieldList.stream()
                .filter(f -> Objects.nonNull(fieldM) && FieldType.D == f.getType() && f.getParentName().equals(fieldM.getName()))
                .findFirst().orElse(null);
        // Starts empty so the DF lookup below runs only when a D child was found, keeping
        // fieldD.getName() from being called on null.
        List<FieldBean> fieldDFs = new ArrayList<>();
        if (Objects.nonNull(fieldD)) {
            //分派子-子欄位
            fieldDFs = fieldList.stream()
                    .filter(f -> FieldType.DF == f.getType() && f.getParentName().equals(fieldD.getName()))
                    .collect(Collectors.toList());
        }

        // The SD must name the chosen D as its parent; the nonNull check keeps fieldD.getName()
        // from running when no D exists.
        FieldBean fieldSD = fieldList.stream()
                .filter(f -> Objects.nonNull(fieldD) && FieldType.SD == f.getType()
                        && f.getParentName().equals(fieldD.getName()))
                .findFirst().orElse(null);
        List<FieldBean> fieldSDFs = new ArrayList<>();
        if (Objects.nonNull(fieldSD)) {
            //分派子欄位
            fieldSDFs = fieldList.stream()
                    .filter(f -> FieldType.SDF == f.getType() && f.getParentName().equals(fieldSD.getName()))
                    .collect(Collectors.toList());
        }

        //FieldType=SD，產出對應的 ClassBean
        if (FieldType.SD == fieldType && Objects.nonNull(fieldSD)) {
            // SD is the deepest level, so its class holds only its SDF fields.
            return new ClassBean(fieldSD.getName(), fieldType, fieldSD.getDescription(), fieldSDFs);
        } else if (FieldType.D == fieldType && Objects.nonNull(fieldD)) {
            //FieldType=D，產出對應的 ClassBean
            ClassBean bean = new ClassBean(fieldD.getName(), fieldType, fieldD.getDescription(), fieldDFs);
            // The SD field is added as a member, so the D class refers to the SD class one level
            // down.
            if (Objects.nonNull(fieldSD)) {
                bean.getFieldList().add(fieldSD);
            }
            return bean;
        } else if (FieldType.M == fieldType && Objects.nonNull(fieldM)) {
            //FieldType=M，產出對應的 ClassBean
            ClassBean bean = new ClassBean(fieldM.getName(), fieldType, fieldM.getDescription(), fieldMFs);
            // For M order with MF id and D item whose DF is sku, the M call gives order with
            // fields id and item, the D call gives item with sku, and the SD call returns null.
            if (Objects.nonNull(fieldD)) {
                bean.getFieldList().add(fieldD);
            }
            return bean;
        }
        //其他不存在狀況
        return null;
    }
}
