/*
 * Generates Java source text for one API described by an APIBean: a request DTO, a response DTO
 * and a service interface, each returned as a string. Each create method writes a package line,
 * imports and a root class. It then walks the bean tree depth-first, from M beans down through D,
 * SD, FourD and FiveD beans, and writes one static nested class per bean, all placed directly
 * inside the root class. The per-level build methods fill each class body with that level's own
 * fields, then add one reference field per child bean, typed as the root class name, a dot and the
 * child's class name. validEnumValue adds an allowed-values annotation to fields that have an enum
 * description. The service interface imports the request root class from the package built by
 * getRootParamPkgName, so both outputs depend on the same naming.
 */
package com.drarenor.api.generator;

import com.drarenor.api.generator.enums.FieldType;
import com.drarenor.api.generator.pojo.APIBean;
import com.drarenor.api.generator.pojo.DBean;
import com.drarenor.api.generator.pojo.EnumItem;
import com.drarenor.api.generator.pojo.FieldBean;
import com.drarenor.api.generator.pojo.FiveDBean;
import com.drarenor.api.generator.pojo.FourDBean;
import com.drarenor.api.generator.pojo.MBean;
import com.drarenor.api.generator.pojo.SDBean;
import com.drarenor.api.generator.util.NameFormatUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static com.drarenor.api.generator.ConstDef.DTO_PACKAGE_NAME;
import static com.drarenor.api.generator.ConstDef.PACKAGE_SEPARATOR;
import static com.drarenor.api.generator.ConstDef.SERVICE_PACKAGE_NAME;

/**
 * 檔案內容產生器
 **/
public final class FileContentBuilder {


    /**
     * Every method here is static and works only on its arguments, so no instance is needed to
     * generate anything.
     */
    FileContentBuilder(){}

    /**
     * 產出 Request DTO
     * @param api API
     * @return 檔案內容
     */
    static String createSingleReqParam(APIBean api, String basePkgName) {
        // apiId drives both the package of the generated file and, through NameFormatUtil, the
        // root class name.
        String apiId = api.getApiId();
        String rootParamName = NameFormatUtil.getRootParamName(apiId);
        StringBuilder content = new StringBuilder();
        // createServiceFileContent imports the root class from this same package and name, so the
        // two methods must keep deriving them the same way.
        content.append("package ").append(getRootParamPkgName(basePkgName, apiId)).append(";\n\n");
        // Must come right before the class line, because appendCommon ends with the Lombok class
        // annotations that have to sit directly over the root declaration; false leaves out the
        // response Javadoc.
        appendCommon(content, false);
        // The root class is closed only at the end of the method, after every nested class has
        // been written inside it.
        content.append("public class ").append(rootParamName).append(" implements Serializable {\n");
        content.append("    private static final long serialVersionUID = 1L;\n\n");
        // 產生第一層變數[P]
        content.append(buildP(api.getReqParamList()));
        //產生存取第一層子物件的變數
        for (MBean m : api.getRequest()) {
            // Each top-level bean becomes one field of the root class, and its note is copied into
            // the generated source as a line comment.
            content.append("    // ").append(m.getNote()).append("\n");
            String fieldName = m.getName();
            // For a required bean, arrays get @NotEmpty so an empty list also fails, and other
            // beans get @NotNull; the message names the JSON field.
            if (m.getNotNull()) {
                String vTag = "    @NotNull";
                if ( m.getIsArray() ) {
                    vTag = "    @NotEmpty";
                }
                content.append(vTag).append("(message = \"").append(fieldName).append(" 不能为空\")\n");
            }
            // @SerializedName keeps the original JSON name, while the Java field name goes through
            // formatFieldName.
            content.append("    @SerializedName(\"").append(fieldName).append("\")\n");
            // Pojo is tested before array, so a bean flagged as both is declared as a single
            // object. The type points at the nested class that the second loop emits, qualified by
            // the root class name.
            if ( m.getIsPojo() ){
                content.append("    private @Valid ").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            } else if ( m.getIsArray() ) {
                content.append("    private @Valid List<").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append("> ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            }
        }
        // 產生物件
        for (MBean m : api.getRequest()) {
            // A second pass over the same beans writes the nested classes, so the root class lists
            // all its fields before any nested class.
            content.append("    @Data\n");
            content.append("    @NoArgsConstructor\n");
            content.append("    @AllArgsConstructor\n");
            content.append("    // ").append(m.getNote()).append("\n");
            content.append("    public static class ").append(NameFormatUtil.formatClassName(m.getName())).append(" implements Serializable {\n");
            content.append("        private static final long serialVersionUID = 1L;\n\n");
            // buildM writes the body: the bean's own fields first, then one reference field per D
            // child.
            content.append(buildM(m, rootParamName));
            content.append("    }\n\n");
            // Each child's class follows its parent's closing brace, giving depth-first pre-order.
            // For an M with children D1 (child SD1) and D2 (child SD2), the order is M, D1, SD1,
            // D2, SD2. Every class is a sibling inside the root class, not nested in its parent,
            // which is why reference fields use the root-qualified name.
            for (DBean d : m.getDBeanList()){
                content.append("    @Data\n");
                content.append("    @NoArgsConstructor\n");
                content.append("    @AllArgsConstructor\n");
                content.append("    // ").append(d.getNote()).append("\n");
                content.append("    public static class ").append(NameFormatUtil.formatClassName(d.getName())).append(" implements Serializable {\n");
                content.append("        private static final long serialVersionUID = 1L;\n\n");
                content.append(buildD(d, rootParamName));
                content.append("    }\n\n");
                // SD classes for this D are written before moving on to the next D, keeping each
                // subtree together.
                for (SDBean sd : d.getSdBeanList()){
                    content.append("    @Data\n");
                    content.append("    @NoArgsConstructor\n");
                    content.append("    @AllArgsConstructor\n");
                    content.append("    // ").append(sd.getNote()).append("\n");
                    content.append("    public static class ").append(NameFormatUtil.formatClassName(sd.getName())).append(" implements Serializable {\n");
                    content.append("        private static final long serialVersionUID = 1L;\n\n");
                    content.append(buildSD(sd, rootParamName));
                    content.append("    }\n\n");

                    for (FourDBean fourD : sd.getFourDBeanList()){
                        content.append("    @Data\n");
                        content.append("    @NoArgsConstructor\n");
                        content.append("    @AllArgsConstructor\n");
                        content.append("    // ").append(fourD.getNote()).append("\n");
                        content.append("    public static class ").append(NameFormatUtil.formatClassName(fourD.getName())).append(" implements Serializable {\n");
                        content.append("        private static final long serialVersionUID = 1L;\n\n");
                        content.append(build4D(fourD, rootParamName));
                        content.append("    }\n\n");

                        // FiveD is the deepest level walked; build5D writes no reference fields,
                        // so the traversal stops here.
                        for (FiveDBean fiveD : fourD.getFiveDBeanList()){
                            content.append("    @Data\n");
                            content.append("    @NoArgsConstructor\n");
                            content.append("    @AllArgsConstructor\n");
                            content.append("    // ").append(fiveD.getNote()).append("\n");
                            content.append("    public static class ").append(NameFormatUtil.formatClassName(fiveD.getName())).append(" implements Serializable {\n");
                            content.append("        private static final long serialVersionUID = 1L;\n\n");
                            content.append(build5D(fiveD, rootParamName));
                            content.append("    }\n\n");
                        }

                    }
                }
            }
        }
        // Closes the root class opened before the field loops.
        content.append("}\n");
        return content.toString();
    }

    /**
     * 產出 Response DTO
     * @param api API
     * @return 檔案內容
     */
    public static String createSingleResp(APIBean api, String basePkgName) {
        String apiId = api.getApiId();
        // Same layout as the request builder; only the root class name (from getRespParamName) and
        // the source lists (response params and beans) differ.
        String rootParamName = NameFormatUtil.getRespParamName(apiId);
        StringBuilder content = new StringBuilder();
        content.append("package ").append(getRootParamPkgName(basePkgName, apiId)).append(";\n\n");
        // true adds a Javadoc block between the imports and the class annotations.
        appendCommon(content, true);
        content.append("public class ").append(rootParamName).append(" implements Serializable {\n");
        content.append("    private static final long serialVersionUID = 1L;\n\n");
        // Only P-type entries of the response param list become root fields, as with the request.
        content.append(buildP(api.getRespParamList()));
        //產生存取第一層子物件的變數
        for (MBean m : api.getResponse()) {
            content.append("    // ").append(m.getNote()).append("\n");
            String fieldName = m.getName();
            if (m.getNotNull()) {
                String vTag = "    @NotNull";
                if(m.getIsArray()) {
                    vTag = "    @NotEmpty";
                }
                content.append(vTag).append("(message = \"").append(fieldName).append(" 不能为空\")\n");
            }
            content.append("    @SerializedName(\"").append(fieldName).append("\")\n");
            // As in the request, pojo wins over array, and the type refers to a nested class
            // emitted in the loop below.
            if ( m.getIsPojo() ){
                content.append("    private @Valid ").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            } else if ( m.getIsArray() ) {
                content.append("    private @Valid List<").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append("> ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            }
        }
        //產生物件
        for (MBean m : api.getResponse()) {
            content.append("    @Data\n");
            content.append("    @NoArgsConstructor\n");
            content.append("    @AllArgsConstructor\n");
            content.append("    // ").append(m.getNote()).append("\n");
            content.append("    public static class ").append(NameFormatUtil.formatClassName(m.getName())).append(" implements Serializable {\n");
            content.append("        private static final long serialVersionUID = 1L;\n\n");
            // Nested class bodies come from the same level builders the request uses, so the two
            // DTOs share their field rules.
            content.append(buildM(m, rootParamName));
            content.append("    }\n\n");
            for (DBean d : m.getDBeanList()){
                content.append("    @Data\n");
                content.append("    @NoArgsConstructor\n");
                content.append("    @AllArgsConstructor\n");
                content.append("    // ").append(d.getNote()).append("\n");
                content.append("    public static class ").append(NameFormatUtil.formatClassName(d.getName())).append(" implements Serializable {\n");
                content.append("    private static final long serialVersionUID = 1L;\n\n");
                content.append(buildD(d, rootParamName));
                content.append("    }\n\n");
                for (SDBean sd : d.getSdBeanList()){
                    content.append("    @Data\n");
                    content.append("    @NoArgsConstructor\n");
                    content.append("    @AllArgsConstructor\n");
                    content.append("    // ").append(sd.getNote()).append("\n");
                    content.append("    public static class ").append(NameFormatUtil.formatClassName(sd.getName())).append(" implements Serializable {\n");
                    content.append("    private static final long serialVersionUID = 1L;\n\n");
                    content.append(buildSD(sd, rootParamName));
                    content.append("    }\n\n");

                    // FourD classes follow their SD parent and precede the next SD, keeping
                    // pre-order.
                    for (FourDBean fourD : sd.getFourDBeanList()){
                        content.append("    @Data\n");
                        content.append("    @NoArgsConstructor\n");
                        content.append("    @AllArgsConstructor\n");
                        content.append("    // ").append(fourD.getNote()).append("\n");
                        content.append("    public static class ").append(NameFormatUtil.formatClassName(fourD.getName())).append(" implements Serializable {\n");
                        content.append("        private static final long serialVersionUID = 1L;\n\n");
                        content.append(build4D(fourD, rootParamName));
                        content.append("    }\n\n");

                        for (FiveDBean fiveD : fourD.getFiveDBeanList()){
                            content.append("    @Data\n");
                            content.append("    @NoArgsConstructor\n");
                            content.append("    @AllArgsConstructor\n");
                            content.append("    // ").append(fiveD.getNote()).append("\n");
                            content.append("    public static class ").append(NameFormatUtil.formatClassName(fiveD.getName())).append(" implements Serializable {\n");
                            content.append("        private static final long serialVersionUID = 1L;\n\n");
                            content.append(build5D(fiveD, rootParamName));
                            content.append("    }\n\n");
                        }

                    }
                }
            }
        }
        // Ends the response root class after all nested classes.
        content.append("}\n");
        return content.toString();
    }

    /**
     * 產生第一層變數
     * @param fieldList 參數
     * @return 變數內容
     */
    private static String buildP(List<FieldBean> fieldList){
        // The returned text is indented four spaces, the member level of the root class, and is
        // appended just after serialVersionUID.
        final StringBuilder content = new StringBuilder();
        // Only FieldType.P entries are written; other entries in the list are skipped here.
        fieldList.stream().filter( f -> f.getType() == FieldType.P ).forEach(
                f -> {
                    content.append("    // ").append(f.getFieldNote()).append("\n");
                    String fieldName = f.getName();
                    // Root fields get only @NotNull, with no array check, unlike the nested levels
                    // where arrays get @NotEmpty.
                    if (f.getNotNull()) {
                        content.append("    @NotNull(message = \"").append(fieldName).append(" 不能为空\")\n");
                    }
                    // The enum annotation goes between the null check and @SerializedName;
                    // validEnumValue returns an empty string when it parses no values.
                    if (f.hasEnumDesc()) {
                        content.append(validEnumValue(f.getEnumDesc()));
                    }
                    content.append("    @SerializedName(\"").append(fieldName).append("\")\n");
                    // The type comes directly from the field's data type, so every P field needs a
                    // non-null data type here.
                    content.append("    private ").append(f.getDataType().getJavaType()).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                }
        );
        return content.toString();
    }

    /**
     * Writes the body of an M bean's nested class at eight-space indent, first each entry of
     * mfList, then one reference field per D child.
     */
    private static String buildM(MBean m, String rootParamName){
        final StringBuilder content = new StringBuilder();
        m.getMfList().stream().forEach(
                mf -> {
                    content.append("        // ").append(mf.getFieldNote()).append("\n");
                    String fieldName = mf.getName();
                    if (mf.getNotNull()) {
                        String vTag = "        @NotNull";
                        if ( mf.getIsArray() ) {
                            vTag = "        @NotEmpty";
                        }
                        content.append(vTag).append("(message = \"").append(fieldName).append(" 不能为空\")\n");
                    }
                    if (mf.hasEnumDesc()) {
                        content.append(validEnumValue(mf.getEnumDesc()));
                    }
                    content.append("        @SerializedName(\"").append(fieldName).append("\")\n");
                    // The default type is the root-qualified nested class for this field's name;
                    // for root R and name n it is R plus "." plus formatClassName(n). A non-null
                    // data type replaces it, so the nested-class type is used only when
                    // getDataType is null.
                    String dataType = rootParamName + "." + NameFormatUtil.formatClassName(fieldName);
                    if (Objects.nonNull(mf.getDataType())){
                        dataType = mf.getDataType().getJavaType();
                    }
                    // Only pojo and array fields carry @Valid, which makes bean validation cascade
                    // into nested objects and list elements; plain fields are written without it.
                    if (mf.getIsPojo()){
                        content.append("        private @Valid ").append(dataType).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    } else if ( mf.getIsArray() ) {
                        content.append("        private @Valid List<").append(dataType).append("> ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    } else {
                        content.append("        private ").append(dataType).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    }
                }
        );
        // Each D child gets a field whose type is the root-qualified class the create methods emit
        // for that D. Unlike mf fields, beans get no enum annotation.
        for ( DBean d : m.getDBeanList() ) {
            content.append("        // ").append(d.getNote()).append("\n");
            String fieldName = d.getName();
            if (d.getNotNull()) {
                String vTag = "        @NotNull";
                if ( d.getIsArray() ) {
                    vTag = "        @NotEmpty";
                }
                content.append(vTag).append("(message = \"").append(fieldName).append(" 不能为空\")\n");
            }
            content.append("        @SerializedName(\"").append(fieldName).append("\")\n");
            if ( d.getIsPojo() ){
                content.append("        private @Valid ").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            } else if ( d.getIsArray() ) {
                content.append("        private @Valid List<").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append("> ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            }
        }
        return content.toString();
    }

    /**
     * Same pattern one level down: each dfList field with the default-or-explicit type rule, then
     * references to SD children.
     */
    static String buildD(DBean d, String rootParamName){
        final StringBuilder content = new StringBuilder();
        d.getDfList().stream().forEach(
                df -> {
                    content.append("        // ").append(df.getFieldNote()).append("\n");
                    String fieldName = df.getName();
                    if (df.getNotNull()) {
                        String vTag = "        @NotNull";
                        if (df.getIsArray()) {
                            vTag = "        @NotEmpty";
                        }
                        content.append(vTag).append("(message = \"").append(fieldName).append(" 不能为空\")\n");
                    }
                    if (df.hasEnumDesc()) {
                        content.append(validEnumValue(df.getEnumDesc()));
                    }
                    content.append("        @SerializedName(\"").append(fieldName).append("\")\n");
                    // Falls back to the root-qualified nested class only when the field has no
                    // data type of its own.
                    String dataType = rootParamName + "." + NameFormatUtil.formatClassName(fieldName);
                    if (Objects.nonNull(df.getDataType())) {
                        dataType = df.getDataType().getJavaType();
                    }
                    if (df.getIsPojo()) {
                        content.append("        private @Valid ").append(dataType).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    } else if (df.getIsArray()) {
                        content.append("        private @Valid List<").append(dataType).append("> ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    } else {
                        content.append("        private ").append(dataType).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    }
                 }
        );
        // Reference fields for SD children use the same NotEmpty/NotNull choice and
        // pojo-before-array order as every other level.
        for ( SDBean sd : d.getSdBeanList() ) {
            content.append("        // ").append(sd.getNote()).append("\n");
            String fieldName = sd.getName();
            if (sd.getNotNull()) {
                String vTag = "        @NotNull";
                if ( sd.getIsArray() ) {
                    vTag = "        @NotEmpty";
                }
                content.append(vTag).append("(message = \"").append(fieldName).append(" 不能为空\")\n");
            }
            content.append("        @SerializedName(\"").append(fieldName).append("\")\n");
            if ( sd.getIsPojo() ){
                content.append("        private @Valid ").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            } else if ( sd.getIsArray() ) {
                content.append("        private @Valid List<").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append("> ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            }
        }
        return content.toString();
    }

    /**
     * SD level: writes each sdfList field, then a reference field per FourD child, so the class
     * written for a FourD bean can be reached from here.
     */
    private static String buildSD(SDBean sd, String rootParamName){
        final StringBuilder content = new StringBuilder();
        sd.getSdfList().stream().forEach(sdf -> {
            content.append("        // ").append(sdf.getFieldNote()).append("\n");
            String fieldName = sdf.getName();
            if (sdf.getNotNull()) {
                String vTag = "        @NotNull";
                if (sdf.getIsArray()) {
                    vTag = "        @NotEmpty";
                }
                content.append(vTag).append("(message = \"").append(fieldName).append(" 不能为空\")\n");
            }
            if (sdf.hasEnumDesc()) {
                content.append(validEnumValue(sdf.getEnumDesc()));
            }
            content.append("        @SerializedName(\"").append(fieldName).append("\")\n");
            // The type rule matches the other levels: the explicit data type if present, else root
            // name plus formatted class name.
            String dataType = rootParamName + "." + NameFormatUtil.formatClassName(fieldName);
            if (Objects.nonNull(sdf.getDataType())){
                dataType = sdf.getDataType().getJavaType();
            }
            if (sdf.getIsPojo()){
                content.append("        private @Valid ").append(dataType).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            } else if ( sdf.getIsArray()) {
                content.append("        private @Valid List<").append(dataType).append("> ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            } else {
                content.append("        private ").append(dataType).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            }
        });
        // The FourD beans referenced here are exactly those the create methods emit right after
        // this SD's class.
        for ( FourDBean fourDBean : sd.getFourDBeanList() ) {
            content.append("        // ").append(fourDBean.getNote()).append("\n");
            String fieldName = fourDBean.getName();
            if (fourDBean.getNotNull()) {
                String vTag = "        @NotNull";
                if ( fourDBean.getIsArray() ) {
                    vTag = "        @NotEmpty";
                }
                content.append(vTag).append("(message = \"").append(fieldName).append(" 不能为空\")\n");
            }
            content.append("        @SerializedName(\"").append(fieldName).append("\")\n");
            if ( fourDBean.getIsPojo() ){
                content.append("        private @Valid ").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            } else if ( fourDBean.getIsArray() ) {
                content.append("        private @Valid List<").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append("> ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            }
        }
        return content.toString();
    }

    /**
     * FourD level: writes each fourDfList field, then references to FiveD children, mirroring the
     * levels above.
     */
    private static String build4D(FourDBean fourD, String rootParamName){
        final StringBuilder content = new StringBuilder();
        fourD.getFourDfList().stream().forEach(
                fourDf -> {
                    content.append("        // ").append(fourDf.getFieldNote()).append("\n");
                    String fieldName = fourDf.getName();
                    if (fourDf.getNotNull()) {
                        String vTag = "        @NotNull";
                        if (fourDf.getIsArray()) {
                            vTag = "        @NotEmpty";
                        }
                        content.append(vTag).append("(message = \"").append(fieldName).append(" 不能为空\")\n");
                    }
                    if (fourDf.hasEnumDesc()) {
                        content.append(validEnumValue(fourDf.getEnumDesc()));
                    }
                    content.append("        @SerializedName(\"").append(fieldName).append("\")\n");
                    // As at every level, the explicit data type overrides the nested-class
                    // default.
                    String dataType = rootParamName + "." + NameFormatUtil.formatClassName(fieldName);
                    if (Objects.nonNull(fourDf.getDataType())) {
                        dataType = fourDf.getDataType().getJavaType();
                    }
                    if (fourDf.getIsPojo()) {
                        content.append("        private @Valid ").append(dataType).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    } else if (fourDf.getIsArray()) {
                        content.append("        private @Valid List<").append(dataType).append("> ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    } else {
                        content.append("        private ").append(dataType).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    }
                }
        );
        // Each FiveD child gets a field typed by its root-qualified class, emitted by the create
        // methods after this FourD class.
        for ( FiveDBean fiveDBean : fourD.getFiveDBeanList() ) {
            content.append("        // ").append(fiveDBean.getNote()).append("\n");
            String fieldName = fiveDBean.getName();
            if (fiveDBean.getNotNull()) {
                String vTag = "        @NotNull";
                if ( fiveDBean.getIsArray() ) {
                    vTag = "        @NotEmpty";
                }
                content.append(vTag).append("(message = \"").append(fieldName).append(" 不能为空\")\n");
            }
            content.append("        @SerializedName(\"").append(fieldName).append("\")\n");
            if ( fiveDBean.getIsPojo() ){
                content.append("        private @Valid ").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            } else if ( fiveDBean.getIsArray() ) {
                content.append("        private @Valid List<").append(rootParamName).append(".").append(NameFormatUtil.formatClassName(fieldName)).append("> ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
            }
        }
        return content.toString();
    }

    /**
     * Deepest level: writes only fiveDfList fields with no child references, matching the create
     * methods, which stop at FiveD.
     */
    private static String build5D(FiveDBean fiveD, String rootParamName){
        final StringBuilder content = new StringBuilder();
        fiveD.getFiveDfList().stream().forEach(
                fiveDf -> {
                    content.append("        // ").append(fiveDf.getFieldNote()).append("\n");
                    String fieldName = fiveDf.getName();
                    if (fiveDf.getNotNull()) {
                        String vTag = "        @NotNull";
                        if (fiveDf.getIsArray()) {
                            vTag = "        @NotEmpty";
                        }
                        content.append(vTag).append("(message = \"").append(fieldName).append(" 不能为空\")\n");
                    }
                    if (fiveDf.hasEnumDesc()) {
                        content.append(validEnumValue(fiveDf.getEnumDesc()));
                    }
                    content.append("        @SerializedName(\"").append(fieldName).append("\")\n");
                    // Even here a field without a data type falls back to a root-qualified nested
                    // class name.
                    String dataType = rootParamName + "." + NameFormatUtil.formatClassName(fieldName);
                    if (Objects.nonNull(fiveDf.getDataType())) {
                        dataType = fiveDf.getDataType().getJavaType();
                    }
                    if (fiveDf.getIsPojo()) {
                        content.append("        private @Valid ").append(dataType).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    } else if (fiveDf.getIsArray()) {
                        content.append("        private @Valid List<").append(dataType).append("> ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    } else {
                        content.append("        private ").append(dataType).append(" ").append(NameFormatUtil.formatFieldName(fieldName)).append(";\n");
                    }
                }
        );
        return content.toString();
    }

    private static String validEnumValue(String enumDesc){
        final StringBuilder content = new StringBuilder();
        // 枚舉值以空白或逗號分隔，如 "1.新建 2.確認"；取每項 "." 或 ":" 之前的部分
        List<EnumItem> enumItems = Arrays.stream(enumDesc.split("[\\s,，]+"))
                .map(item -> item.split("[.:：]", 2)[0]).filter(value -> !value.isEmpty())
                .map(EnumItem::new).collect(Collectors.toList());
        // collect never returns null, so only the emptiness check matters. A description such as "
        // , " yields no items and therefore no annotation.
        if (Objects.nonNull(enumItems) && !enumItems.isEmpty()) {
            String allowedValues = "";
            String message = "只能是";
            // Each value is quoted and followed by a comma in allowedValues, and followed by a
            // comma in message, leaving one trailing comma on each.
            for (EnumItem enumItem: enumItems){
                allowedValues = allowedValues + "\"" + enumItem.getValue() + "\",";
                message = message + enumItem.getValue() + ",";
            }
            // The emptiness check above guarantees at least one item, so each string ends in a
            // comma that can be removed.
            allowedValues = allowedValues.substring(0, allowedValues.length() - 1);
            message = message.substring(0, message.length() - 1);
            message = message + "之一！";
            // Always written at eight-space indent, the nested-class level, even when buildP calls
            // this for root fields.
            content.append( "        @ValidEnumValue(allowedValues = {" ).append(allowedValues).append("}, message = \"").append(message).append("\")\n");
        }
        return content.toString();
    }

    /**
     * 產生 Service
     * @param api API
     * @return 檔案內容
     */
    static String createServiceFileContent( APIBean api, String basePkgName) {
        String apiId = api.getApiId();
        StringBuilder content = new StringBuilder();
        // The interface goes into basePkgName followed by SERVICE_PACKAGE_NAME, apart from the
        // per-API DTO packages.
        content.append("package ").append(basePkgName).append(SERVICE_PACKAGE_NAME).append(";\n\n");
        content.append("import com.drarenor.app.eai.pojo.EAIBaseParameter;\n");
        content.append("import com.drarenor.app.service.DWEAIResult;\n");
        content.append("import com.drarenor.app.service.DWService;\n");
        content.append("import com.drarenor.app.service.eai.EAIService;\n");
        content.append("import com.drarenor.app.service.restful.DWRequestBody;\n");
        // Imports the request root class through the same package and name functions as
        // createSingleReqParam, so the generated service compiles only next to that DTO; the
        // response DTO is not referenced.
        content.append("import ").append(getRootParamPkgName(basePkgName, apiId)).append(".").append(NameFormatUtil.getRootParamName(apiId)).append(";\n");
        content.append("import org.springframework.validation.annotation.Validated;\n\n");
        content.append("import javax.validation.Valid;\n");
        content.append("import java.util.Map;\n\n");
        // @Validated on the interface together with @Valid on the body parameter lets Spring
        // method validation, where it is enabled, apply the DTO's constraint annotations.
        content.append("@Validated\n");
        content.append("public interface ").append(NameFormatUtil.getClassName(apiId)).append("Service extends DWService {\n");
        // The EAI service id is the raw apiId, while the interface and method names go through
        // NameFormatUtil.
        content.append("    @EAIService(id = \"").append(apiId).append("\")\n");
        content.append("    DWEAIResult ").append(NameFormatUtil.getOperationName(apiId)).append("(Map<String, Object> headers,\n");
        // The request root class becomes the type argument of EAIBaseParameter, the body type of
        // the single operation.
        content.append("                    @DWRequestBody @Valid EAIBaseParameter<").append(NameFormatUtil.getRootParamName(apiId)).append("> messageBody) throws Exception;\n");
        content.append("}\n");

        return content.toString();
    }

    private static String getRootParamPkgName( String basePkgName, String apiId ){
        // Joins basePkgName, DTO_PACKAGE_NAME, PACKAGE_SEPARATOR and the lowercased apiId, giving
        // each API its own package; apiId must be non-null for toLowerCase.
        return new StringBuilder().append(basePkgName).append(DTO_PACKAGE_NAME).append(PACKAGE_SEPARATOR).append(apiId.toLowerCase()).toString();
    }

    /**
     * 附加 共通
     * @param content 內容
     */
    private static void appendCommon(StringBuilder content, boolean isResp) {
        // These imports cover every annotation and type the builders emit, including @Valid, List,
        // @NotEmpty and @NotNull, so a generated file needs no further imports for the nested
        // classes. Only @ValidEnumValue, written for enum fields, is left to the target project.
        content.append("import com.google.gson.annotations.SerializedName;\n");
        content.append("import lombok.AllArgsConstructor;\n");
        content.append("import lombok.Data;\n");
        content.append("import lombok.Getter;\n");
        content.append("import lombok.NoArgsConstructor;\n\n");

        content.append("import javax.validation.Valid;\n");
        content.append("import javax.validation.constraints.NotEmpty;\n");
        content.append("import javax.validation.constraints.NotNull;\n");

        content.append("import java.io.Serializable;\n");
        content.append("import java.util.List;\n");
        content.append("import java.util.ArrayList;\n\n");
        // Only response DTOs get this Javadoc, placed after the imports and before the class
        // annotations.
        if (isResp){
            content.append("/**\n");
            content.append(" * 业务回参数据模型\n");
            content.append(" */\n");
        }

        // These annotations end the header, so the caller must append the root class declaration
        // next. Nested classes get the same three annotations, written inline by the create
        // methods.
        content.append("@Data\n");
        content.append("@NoArgsConstructor\n");
        content.append("@AllArgsConstructor\n");
    }

}
