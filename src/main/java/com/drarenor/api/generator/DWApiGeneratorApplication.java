/*
 * Console entry point. It reads config.properties and prints the settings. It then walks the spec
 * directory tree recursively and, for each .xls or .xlsx file in walk order, parses it into an
 * APIBean and passes it to CodeGenerator.generate. Both the success path and the error path wait
 * for Enter before exiting.
 */
package com.drarenor.api.generator;

import com.alibaba.excel.support.ExcelTypeEnum;
import com.drarenor.api.generator.config.DWApiGeneratorConfig;
import com.drarenor.api.generator.config.DWApiGeneratorConfigReader;
import com.drarenor.api.generator.pojo.APIBean;
import com.drarenor.api.generator.util.APIParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * API源代码自动生成器
 *
 */
public final class DWApiGeneratorApplication {
    private static final Logger log = LogManager.getLogger(DWApiGeneratorApplication.class);

    DWApiGeneratorApplication() {
    }

    /**
     * Exceptions from reading the config, walking the tree or parsing a spec end the run and reach
     * the catch below. Generation errors are handled inside CodeGenerator.generate and do not.
     */
    public static void main(String[] args) throws Exception {

        Scanner scanner = new Scanner(System.in);

        try {
            System.out.println("歡迎使用API生成工具");
            System.out.println();

            // 开始生成API源代码
            System.out.println("#### 開始生成API源代碼 ####");


            // 读取配置信息
            DWApiGeneratorConfig config = DWApiGeneratorConfigReader.read();

            StringBuilder logInfo = new StringBuilder("讀取配置信息如下：\n");
            logInfo.append("\t 規格檔案根目錄：").append(config.getSpecHome()).append("\n");
            logInfo.append("\t 源代碼 base package：").append(config.getBasePackageName()).append("\n");
            logInfo.append("\t 源代碼根目錄：").append(config.getSrcHome()).append("\n");
            logInfo.append("\t 生成Service文件：").append(config.isCreateService()).append("\n");
            log.info(logInfo);
            System.out.print(logInfo);


            // 递归扫描规格文件
            logInfo = new StringBuilder("掃描要解析的規格：\n");
            log.info(logInfo);
            System.out.print(logInfo);
            // Try-with-resources closes the walk stream, which holds directory handles open while
            // it is consumed.
            try (Stream<Path> paths = Files.walk(Paths.get(config.getSpecHome()))) {

                // Files are matched by suffix on the full path string. Both checks are needed
                // because a name ending in ".xlsx" does not end in ".xls".
                paths.map(Path::toString)
                        .filter(f -> f.endsWith(ExcelTypeEnum.XLS.getValue()) || f.endsWith(ExcelTypeEnum.XLSX.getValue()))
                        .forEach(path -> {
                            // A runtime exception from parse stops the forEach, so specs later in
                            // the walk are not processed.
                            APIBean api = APIParser.parse(path);
                            CodeGenerator.generate(config, api);
                        });
            }
            System.out.println("#### 生成API源代碼結束 ####");
            System.out.println();
            System.out.print("完成!請按下Enter鍵結束...");


        } catch (Exception e) {
            log.error(e.getMessage(), e);

            System.out.println();
            System.out.println("!!!運行時出錯：" + e.getMessage());
            System.out.println("請按下Enter鍵結束...");
        }

        // Reached after both the success path and the catch path.
        scanner.nextLine();
        scanner.close();
    }
}
