/*
 * Checks SpecParser.parseClass. It takes the row of the requested level as the class and collects
 * as fields the rows whose parent is that row's name, in list order.
 */
package com.drarenor.api.generator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.drarenor.api.generator.enums.FieldType;
import com.drarenor.api.generator.pojo.ClassBean;
import com.drarenor.api.generator.pojo.FieldBean;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class SpecParserTest {

    @Test
    void buildsTheClassOfEachLevelWithItsChild() {
        // OTHER is a DF under parent X, not ITEM, so it must stay out of the D class.
        List<FieldBean> fields = Arrays.asList(field(FieldType.M, "", "ORDER"), field(FieldType.MF, "ORDER", "ORDER_NO"),
                field(FieldType.D, "ORDER", "ITEM"), field(FieldType.DF, "ITEM", "QTY"), field(FieldType.DF, "X", "OTHER"),
                field(FieldType.SD, "ITEM", "LOT"), field(FieldType.SDF, "LOT", "LOT_NO"));

        ClassBean m = SpecParser.parseClass(fields, FieldType.M);
        assertEquals("ORDER", m.getName());
        assertEquals("ORDER desc", m.getDescription());
        // The child container ITEM is itself listed among ORDER's fields, after its MF row.
        assertEquals(Arrays.asList("ORDER_NO", "ITEM"), names(m));
        ClassBean d = SpecParser.parseClass(fields, FieldType.D);
        assertEquals(FieldType.D, d.getType());
        assertEquals(Arrays.asList("QTY", "LOT"), names(d));
        ClassBean sd = SpecParser.parseClass(fields, FieldType.SD);
        assertEquals("LOT", sd.getName());
        assertEquals(Arrays.asList("LOT_NO"), names(sd));

        // There is no 4D row, so the result is null rather than an empty class.
        assertNull(SpecParser.parseClass(fields, FieldType.FOUR_D));
        // With only the first two rows, ORDER keeps just ORDER_NO, and asking for D gives null.
        ClassBean withoutD = SpecParser.parseClass(fields.subList(0, 2), FieldType.M);
        assertEquals(Arrays.asList("ORDER_NO"), names(withoutD));
        assertNull(SpecParser.parseClass(fields.subList(0, 2), FieldType.D));
    }

    private static FieldBean field(FieldType type, String parentName, String name) {
        FieldBean field = new FieldBean();
        field.setType(type);
        field.setParentName(parentName);
        field.setName(name);
        // Making the description the name plus " desc" shows that the class description comes from
        // the level's own row.
        field.setDescription(name + " desc");
        return field;
    }

    private static List<String> names(ClassBean bean) {
        return bean.getFieldList().stream().map(FieldBean::getName).collect(Collectors.toList());
    }
}
