/*
 * Checks APIParser.parse on the checked-in example spec, which nests M, D, SD, 4D and 5D levels.
 * It also uses small SpecWorkbook files that carry a bad data type or are not workbooks at all.
 * The example test walks each level's field names and its notNull, isPojo and isArray flags, then
 * expects SpecParser.parseAPI to give an equal bean.
 */
package com.drarenor.api.generator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarenor.api.generator.SpecWorkbook;
import com.drarenor.api.generator.enums.FieldDataType;
import com.drarenor.api.generator.enums.InvokeMode;
import com.drarenor.api.generator.pojo.APIBean;
import com.drarenor.api.generator.pojo.DBean;
import com.drarenor.api.generator.pojo.FieldBean;
import com.drarenor.api.generator.pojo.FiveDBean;
import com.drarenor.api.generator.pojo.FourDBean;
import com.drarenor.api.generator.pojo.MBean;
import com.drarenor.api.generator.pojo.SDBean;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class APIParserTest {

    static final String EXAMPLE_SPEC = "spec/demo.order.create.xlsx";

    @TempDir
    Path dir;

    @Test
    void parsesTheExampleSpec() {
        APIBean api = APIParser.parse(EXAMPLE_SPEC);

        assertEquals("demo.order.create", api.getApiId());
        assertEquals("建立訂單", api.getApiDescription());
        assertEquals(InvokeMode.SYNC, api.getInvokeMode());
        // An empty message, not null, marks a spec that parsed without problems.
        assertEquals("", api.getErrorMessage());
        assertEquals(Arrays.asList("USER_ID", "ORDER_DATE"), names(api.getReqParamList()));
        FieldBean userId = api.getReqParamList().get(0);
        assertTrue(userId.getNotNull());
        // USER_ID carries notes, so its note is the description, a space, then the notes.
        assertEquals("使用者編號 登入帳號", userId.getFieldNote());

        assertEquals(1, api.getRequest().size());
        MBean order = api.getRequest().get(0);
        assertEquals("ORDER", order.getName());
        assertEquals("訂單單頭", order.getNote());
        // ORDER is a single object: pojo and not an array. The ITEM below it is the reverse.
        assertTrue(order.getNotNull() && order.getIsPojo() && !order.getIsArray());
        assertEquals(Arrays.asList("ORDER_NO", "AMOUNT", "STATUS"), names(order.getMfList()));
        assertEquals(FieldDataType.TYPE_NUMERIC, order.getMfList().get(1).getDataType());
        assertTrue(order.getMfList().get(2).hasEnumDesc());
        assertFalse(order.getMfList().get(1).hasEnumDesc());

        DBean item = order.getDBeanList().get(0);
        assertEquals("ITEM", item.getName());
        assertTrue(item.getIsArray() && !item.getIsPojo() && item.getNotNull());
        assertEquals(Arrays.asList("ITEM_NO", "QTY"), names(item.getDfList()));
        SDBean lot = item.getSdBeanList().get(0);
        assertEquals("LOT", lot.getName());
        assertEquals(Arrays.asList("LOT_NO"), names(lot.getSdfList()));
        FourDBean serial = lot.getFourDBeanList().get(0);
        assertEquals("SERIAL", serial.getName());
        assertTrue(serial.getIsPojo() && !serial.getIsArray());
        assertEquals(Arrays.asList("SERIAL_NO"), names(serial.getFourDfList()));
        FiveDBean part = serial.getFiveDBeanList().get(0);
        assertEquals("零件明細", part.getNote());
        assertTrue(part.getIsArray() && !part.getIsPojo());
        assertEquals(Arrays.asList("PART_NO", "CHECKED"), names(part.getFiveDfList()));

        // The P rows after the Response marker become the response parameters, and the one M there
        // becomes getResponse.
        assertEquals(Arrays.asList("CODE", "TOTAL"), names(api.getRespParamList()));
        MBean result = api.getResponse().get(0);
        assertEquals(Arrays.asList("ORDER_NO", "CREATE_TIME"), names(result.getMfList()));
        assertEquals(1, api.getResponse().size());

        assertEquals(api, SpecParser.parseAPI(EXAMPLE_SPEC));
    }

    @Test
    void reportsTheRowOfAFieldWithoutAUsableDataType() throws Exception {
        Path unsupported = SpecWorkbook.write(dir.resolve("a.xlsx"), "demo.bad",
                "||||||||", null, "P||CODE|string|N|N|||", "P||QTY|long|N|N|||");
        APIBean api = APIParser.parse(unsupported.toString());
        assertEquals("demo.bad", api.getApiId());
        assertEquals("规格文件 第 10 行字段 QTY 不支持的数据类型 long !", api.getErrorMessage());
        // A failed parse keeps the API id and the message, but leaves the request parameter list
        // null.
        assertNull(api.getReqParamList());

        Path missing = SpecWorkbook.write(dir.resolve("b.xls"), "demo.bad", "MF|ORDER|AMOUNT||N|N|||");
        assertEquals("规格文件 第 7 行字段 AMOUNT 没有指定数据类型！", APIParser.parse(missing.toString()).getErrorMessage());
    }

    @Test
    void givesNullForAFileThatIsNotAWorkbook() throws Exception {
        Path file = Files.write(dir.resolve("c.xlsx"), "text".getBytes(StandardCharsets.UTF_8));
        // A file POI cannot open gives null, not a bean with an error message.
        assertNull(APIParser.parse(file.toString()));
    }

    private static List<String> names(List<FieldBean> fields) {
        return fields.stream().map(FieldBean::getName).collect(Collectors.toList());
    }
}
