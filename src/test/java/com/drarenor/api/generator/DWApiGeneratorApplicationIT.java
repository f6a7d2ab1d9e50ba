/*
 * Runs the packaged generator jar as a separate JVM whose working folder is a JUnit temp folder.
 * Each test writes config.properties, builds specs with SpecWorkbook and calls run. run answers
 * the closing prompt with one Enter and requires exit code 0 within 60 seconds, even when the
 * program reports an error. The tests then check the console text and the sources written under
 * the temp folder.
 */
package com.drarenor.api.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the runnable jar in its own process, in a folder that holds config.properties, and
 * presses Enter. Run by failsafe after the jar is built.
 */
class DWApiGeneratorApplicationIT {

    @TempDir
    Path dir;

    @Test
    void generatesTheSourcesOfEverySpec() throws Exception {
        config("spec.home=specs\nbase.package=com.example.api\nsrc.home=./out\ncreate.service=true\n");
        // Four specs are used: a .xls with P, M, MF and a response; an .xlsx in a subfolder; one
        // using the unsupported type long; and a file that is not a workbook.
        SpecWorkbook.write(dir.resolve("specs/a.order.get.xls"), "a.order.get",
                "P||ORDER_NO|string|Y|N|訂單編號||", "M||ORDER||N|N|單頭||", "MF|ORDER|AMOUNT|numeric|N|N|金額||",
                "Response success", "P||CODE|string|N|N|回傳碼||");
        SpecWorkbook.write(dir.resolve("specs/sub/b.item.list.xlsx"), "b.item.list", "P||ITEM_NO|string|N|N|品號||");
        SpecWorkbook.write(dir.resolve("specs/c.bad.xlsx"), "c.bad", "P||QTY|long|N|N|數量||");
        Files.write(dir.resolve("specs/d.broken.xls"), "not a workbook".getBytes(StandardCharsets.UTF_8));

        String output = run();

        // src.home is expected to be echoed exactly as written, ./out.
        assertTrue(output.contains("源代碼根目錄：./out"), output);
        assertTrue(output.contains("完成!請按下Enter鍵結束..."), output);
        String param = read("out/com/example/api/dto/a/order/get/AOrderGetParam.java");
        assertTrue(param.startsWith("package com.example.api.dto.a.order.get;"), param);
        assertTrue(param.contains("public class AOrderGetParam implements Serializable"), param);
        assertTrue(param.contains("private String orderNo;"), param);
        assertTrue(param.contains("private @Valid AOrderGetParam.Order order;"), param);
        assertTrue(param.contains("private java.math.BigDecimal amount;"), param);
        assertTrue(read("out/com/example/api/dto/a/order/get/AOrderGetResult.java").contains("private String code;"));
        String service = read("out/com/example/api/service/AOrderGetService.java");
        assertTrue(service.contains("import com.example.api.dto.a.order.get.AOrderGetParam;"), service);
        assertTrue(service.contains("public interface AOrderGetService extends DWService"), service);
        assertTrue(service.contains("DWEAIResult get(Map<String, Object> headers,"), service);
        // b.item.list sits in specs/sub, so the spec folder is expected to be searched below its
        // top level.
        assertTrue(read("out/com/example/api/dto/b/item/list/BItemListParam.java").contains("private String itemNo;"));
        assertTrue(Files.exists(dir.resolve("out/com/example/api/service/BItemListService.java")));
        // c.bad yields no Param. Neither it nor d.broken stops the other specs or the exit code 0
        // that run checks.
        assertFalse(Files.exists(dir.resolve("out/com/example/api/dto/c/bad/CBadParam.java")));
    }

    @Test
    void writesNoServiceWhenCreateServiceIsFalse() throws Exception {
        config("spec.home=specs\nbase.package=com.example.api\nsrc.home=out\ncreate.service=false\n");
        SpecWorkbook.write(dir.resolve("specs/a.order.get.xlsx"), "a.order.get", "P||ORDER_NO|string|Y|N|訂單編號||");

        run();

        assertTrue(Files.exists(dir.resolve("out/com/example/api/dto/a/order/get/AOrderGetParam.java")));
        assertFalse(Files.exists(dir.resolve("out/com/example/api/service")));
    }

    @Test
    void reportsAMissingConfigFileOrKey() throws Exception {
        assertTrue(run().contains("!!!運行時出錯：配置文件[config.properties]不存在！"));

        config("spec.home=specs\nbase.package= \nsrc.home=out\n");
        // A value of a single space is expected to be reported as not set, just like a missing
        // key.
        assertTrue(run().contains("!!!運行時出錯：[config.properties]檔案內，參數[base.package]沒有設定！"));
    }

    private void config(String text) throws Exception {
        // Every config text here is ASCII, so its ISO-8859-1 bytes are the same as in UTF-8.
        Files.write(dir.resolve("config.properties"), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(dir.resolve(path)), StandardCharsets.UTF_8);
    }

    private String run() throws Exception {
        // Starts the java binary of the running JDK on the jar named by the app.jar system
        // property. file.encoding=UTF-8 makes the child print in the encoding the Scanner below
        // decodes. Error output is merged into the same stream.
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-jar", System.getProperty("app.jar"))
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // One newline, then closing stdin, answers the program's Enter prompt so the process can
        // end.
        try (OutputStream in = process.getOutputStream()) {
            in.write('\n');
        }
        String output;
        // \A matches only at the start of input, so the single token is the whole output. An empty
        // stream gives an empty string.
        try (Scanner out = new Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            output = out.hasNext() ? out.next() : "";
        }
        // Output is read to its end before waiting, so the child cannot block on a full pipe. The
        // captured output becomes each failure message.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), output);
        assertEquals(0, process.exitValue(), output);
        return output;
    }
}
