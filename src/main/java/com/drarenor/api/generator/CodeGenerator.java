/*
 * Writes the Java source files for one parsed API spec. The application calls generate once per
 * spec. It writes the DTO files first and then, if the config enables it, a service class. Each
 * writer builds its target directory from srcHome and the base package plus a sub-package suffix
 * from ConstDef. It gets the file text from FileContentBuilder and hands file and text to
 * FileCreator.
 */
package com.drarenor.api.generator;

import com.drarenor.api.generator.config.DWApiGeneratorConfig;
import com.drarenor.api.generator.pojo.APIBean;
import com.drarenor.api.generator.util.FileCreator;
import com.drarenor.api.generator.util.NameFormatUtil;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import static com.drarenor.api.generator.ConstDef.DTO_PACKAGE_NAME;
import static com.drarenor.api.generator.ConstDef.JAVA_FILE_SUFFIX;
import static com.drarenor.api.generator.ConstDef.SERVICE_PACKAGE_NAME;

public final class CodeGenerator {

    private static final Logger log = LogManager.getLogger(CodeGenerator.class);

    /**
     * Package-private constructor; every member here is static, so the class is used without
     * instances.
     */
    CodeGenerator() {
    }

    /**
     * Any exception from either writer is caught below, so this method always returns normally and
     * the caller goes on to the next spec. If createDTO fails, the service file for that API is
     * not written. Only the exception message is logged, with no stack trace.
     */
    public static void generate(final DWApiGeneratorConfig config, final APIBean api) {

        System.out.println("###### 生成文件开始 ######");

        final String srcHome = config.getSrcHome();
        System.out.println(String.format("##### 文件保存的根目录是：%s #####", srcHome));

        try {

            // 生成DTO
            createDTO(config, api);

            // 生成Service
            if (config.isCreateService()) {
                createServiceFile(config, api);

            }

        } catch (Exception e) {
            log.error("生成文件时出错,{}", e.getMessage());
            System.err.println("生成文件时出错!");
        }

    }

    /**
     * 生成DTO文件（POJO）
     */
    private static void createDTO(final DWApiGeneratorConfig config, final APIBean api)
            throws IOException {
        final String srcHome = config.getSrcHome();
        final String basePkgName = config.getBasePackageName();
        final String apiId = api.getApiId();
        // The directory is requested by package name plus suffix, e.g. base package "com.x"
        // becomes "com.x.dto", resolved under srcHome by FileCreator.
        final String dtoRootPath = FileCreator.createDir(srcHome, basePkgName + DTO_PACKAGE_NAME);

        // ------- 生成请求参数文件 -------

        String reqParamPath = FileCreator
                .createDir(dtoRootPath, apiId.toLowerCase());

        // The request file goes in a sub-directory named after the API id in lower case, e.g. id
        // "GetUser" gives directory "getuser". The file name is getRootParamName(apiId) followed
        // by ".java".
        File file = new File(reqParamPath + File.separator
                + NameFormatUtil.getRootParamName(apiId) + JAVA_FILE_SUFFIX);

        // The content needs the base package as well as the API bean, since the generated class's
        // package is derived from it.
        String content = FileContentBuilder.createSingleReqParam(api, basePkgName);
        FileCreator.createFile(file, content);

        System.out.println(String.format("===== 生成文件%s =====", file.getName()));

        // ------- 生成响应参数文件 -------
        if (Objects.nonNull(api.getResponse())) {

            // The response file is written only when the API defines a response. It shares the
            // request file's sub-directory, because both come from the same dtoRootPath and
            // lower-cased id.
            String respParamPath = FileCreator
                    .createDir(dtoRootPath, apiId.toLowerCase());

            file = new File(respParamPath + File.separator
                    + NameFormatUtil.getRespParamName(apiId) + JAVA_FILE_SUFFIX);

            // 生成响应参数源文件
            content = FileContentBuilder.createSingleResp(api, basePkgName);
            FileCreator.createFile(file, content);

            System.out.println(String.format("===== 生成文件%s =====", file.getName()));
        }

    }

    /**
     * 生成Service类文件
     */

    private static void createServiceFile(final DWApiGeneratorConfig config, final APIBean api)
           throws IOException {
        final String srcHome = config.getSrcHome();
        final String basePkgName = config.getBasePackageName();
        final String apiId = api.getApiId();

        // Service classes have no per-API sub-directory; all of them go under the base package
        // plus ".service".
        final String filePath = FileCreator.createDir(srcHome, basePkgName + SERVICE_PACKAGE_NAME);

        // The file name is getClassName(apiId) with "Service.java" appended.
        final String fileName = NameFormatUtil.getClassName(apiId) + "Service" + JAVA_FILE_SUFFIX;

        File file = new File(filePath + File.separator + fileName);
        // 生成Java源码文件
        String content = FileContentBuilder.createServiceFileContent(api, basePkgName);
        FileCreator.createFile(file, content);
        System.out.println(String.format("===== 生成文件%s =====", file.getName()));

    }
}
