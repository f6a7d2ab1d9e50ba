/*
 * Runs CodeGenerator.generate on specs parsed by APIParser and checks the Java text it writes
 * under a JUnit temp folder. The specs are either the checked-in example or small workbooks built
 * by SpecWorkbook. Each test reads a generated file back as UTF-8 and looks for exact fragments,
 * including indentation and line breaks, so any change to the generated layout breaks these
 * checks.
 */
package com.drarenor.api.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarenor.api.generator.config.DWApiGeneratorConfig;
import com.drarenor.api.generator.util.APIParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CodeGeneratorTest {

    @TempDir
    Path dir;

    @Test
    void declaresANonArray4DAsAField() throws Exception {
        CodeGenerator.generate(config(dir), APIParser.parse("spec/demo.order.create.xlsx"));

        String param = read(dir.resolve("com/example/api/dto/demo/order/create/DemoOrderCreateParam.java"));
        // SERIAL is the non-array 4D level of the example. The eight-space indent means its field
        // is expected inside a nested class, typed by a class nested in DemoOrderCreateParam.
        assertTrue(param.contains("        @SerializedName(\"SERIAL\")\n"
                + "        private @Valid DemoOrderCreateParam.Serial serial;\n"), param);
    }

    @Test
    void writesTheResultOfAResponseWithOnlyPFields() throws Exception {
        // Only P rows follow the Response marker, so there is no M class, yet a Result class
        // holding CODE and TOTAL is still expected.
        Path spec = SpecWorkbook.write(dir.resolve("spec.xlsx"), "demo.total.get", "P||ID|string|N|N|||",
                "Response success", "P||CODE|string|N|N|||", "P||TOTAL|int|N|N|||");

        CodeGenerator.generate(config(dir.resolve("out")), APIParser.parse(spec.toString()));

        String result = read(dir.resolve("out/com/example/api/dto/demo/total/get/DemoTotalGetResult.java"));
        assertTrue(result.contains("private String code;") && result.contains("private int total;"), result);
    }

    @Test
    void writesTheAllowedValuesOfAnEnumField() throws Exception {
        // The enum cell mixes newline and comma separators, and both '.' and ':' after a code.
        // Only the leading codes 1, 2 and 3 are expected in allowedValues.
        Path spec = SpecWorkbook.write(dir.resolve("spec.xlsx"), "demo.state.get",
                "P||STATE|string|N|N|||1.新建\n2.確認, 3:結案");

        CodeGenerator.generate(config(dir.resolve("out")), APIParser.parse(spec.toString()));

        String param = read(dir.resolve("out/com/example/api/dto/demo/state/get/DemoStateGetParam.java"));
        assertTrue(param.contains("@ValidEnumValue(allowedValues = {\"1\",\"2\",\"3\"}, message = \"只能是1,2,3之一！\")\n"
                + "    @SerializedName(\"STATE\")\n"), param);
    }

    @Test
    void keepsTheDotsOfTheRootFolder() throws Exception {
        // The dot in my.app must stay inside one folder name. The temp folder is expected to hold
        // just that one entry, not a my/app chain.
        Path root = dir.resolve("my.app");
        CodeGenerator.generate(config(root), APIParser.parse("spec/demo.order.create.xlsx"));

        assertTrue(Files.exists(root.resolve("com/example/api/dto/demo/order/create/DemoOrderCreateResult.java")));
        assertTrue(Files.exists(root.resolve("com/example/api/service/DemoOrderCreateService.java")));
        assertEquals(1, Files.list(dir).count());
    }

    private static DWApiGeneratorConfig config(Path srcHome) {
        // Uses spec folder "spec", base package com.example.api and output under srcHome, with
        // service interfaces turned on.
        return new DWApiGeneratorConfig("spec", "com.example.api", srcHome.toString(), true);
    }

    private static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }
}
