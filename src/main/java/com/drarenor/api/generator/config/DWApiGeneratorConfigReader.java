/*
 * Loads config.properties from the current working directory into a DWApiGeneratorConfig. read
 * first checks that the file exists, then loads it and requires spec.home, base.package and
 * src.home to be set and non-blank. It reads create.service with a default of true.
 */
package com.drarenor.api.generator.config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 *  读取config.properties配置文件
 *
 */
public final class DWApiGeneratorConfigReader {

    static final String CONFIG_FILE_NAME = "config.properties";

    static final String KEY_SPEC_ROOT_DIR = "spec.home";
    static final String KEY_BASE_PACKAGE_NAME = "base.package";
    static final String KEY_SRC_ROOT_DIR = "src.home";
    static final String KEY_CREATE_SERVICE = "create.service";
    /**
     * The format arguments are the file name first, then the missing key.
     */
    static final String ERROR_NO_SET = "[%s]檔案內，參數[%s]沒有設定！";

    DWApiGeneratorConfigReader() {
    }


    public static DWApiGeneratorConfig read() throws Exception {

        // 配置文件不存在
        if (!new File(CONFIG_FILE_NAME).exists()) {
            throw new Exception(String.format("配置文件[%s]不存在！", CONFIG_FILE_NAME));
        }

        DWApiGeneratorConfig config = new DWApiGeneratorConfig();
        Properties p = new Properties();

        // The stream is closed as soon as load finishes, before any validation.
        try (InputStream in =
                     new BufferedInputStream(new FileInputStream(CONFIG_FILE_NAME))) {
            p.load(in);
        }

        String specRootDir = p.getProperty(KEY_SPEC_ROOT_DIR);

        // Values containing only whitespace count as missing, but the value stored in the config
        // is not trimmed.
        if (null == specRootDir || specRootDir.trim().isEmpty()) {
            throw new Exception(String.format(ERROR_NO_SET, CONFIG_FILE_NAME, KEY_SPEC_ROOT_DIR));
        }

        String basePackageName = p.getProperty(KEY_BASE_PACKAGE_NAME);
        if (null == basePackageName || basePackageName.trim().isEmpty()) {
            throw new Exception(
                    String.format(ERROR_NO_SET, CONFIG_FILE_NAME, KEY_BASE_PACKAGE_NAME));
        }

        String srcRootDir = p.getProperty(KEY_SRC_ROOT_DIR);
        if (null == srcRootDir || srcRootDir.trim().isEmpty()) {
            throw new Exception(String.format(ERROR_NO_SET, CONFIG_FILE_NAME, KEY_SRC_ROOT_DIR));
        }
        // Boolean.parseBoolean returns true only for "true", ignoring case. Any other text, such
        // as "yes" or "1", turns service generation off.
        String createService = p.getProperty(KEY_CREATE_SERVICE, "true");


        config.setSpecHome(specRootDir);
        config.setBasePackageName(basePackageName);
        config.setSrcHome(srcRootDir);
        config.setCreateService(Boolean.parseBoolean(createService));
        return config;
    }

}
