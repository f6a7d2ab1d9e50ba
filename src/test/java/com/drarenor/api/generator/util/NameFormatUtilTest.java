/*
 * Checks the naming helpers and the enum lookups that turn spec text into Java names, field types,
 * data types and invoke modes.
 */
package com.drarenor.api.generator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.drarenor.api.generator.enums.FieldDataType;
import com.drarenor.api.generator.enums.FieldType;
import com.drarenor.api.generator.enums.InvokeMode;

import org.junit.jupiter.api.Test;

class NameFormatUtilTest {

    @Test
    void derivesClassAndFieldNames() {
        // Each dot-separated part is capitalized and the rest lowercased, so ITEM becomes Item. An
        // empty id gives an empty name.
        assertEquals("DemoItemGet", NameFormatUtil.getClassName("demo.ITEM.get"));
        assertEquals("", NameFormatUtil.getClassName(""));
        assertEquals("Item", NameFormatUtil.getResourcesName("demo.item.get"));
        // An id with only two parts has no middle resource part, so the result is empty.
        assertEquals("", NameFormatUtil.getResourcesName("demo.get"));
        assertEquals("get", NameFormatUtil.getOperationName("demo.item.get"));
        assertEquals("DemoItemGetParam", NameFormatUtil.getRootParamName("demo.item.get"));
        assertEquals("DemoItemGetResult", NameFormatUtil.getRespParamName("demo.item.get"));
        assertEquals("OrderItem", NameFormatUtil.formatClassName("ORDER_ITEM"));
        assertEquals("Order", NameFormatUtil.formatClassName("ORDER"));
        assertEquals("orderNo", NameFormatUtil.formatFieldName("ORDER_NO"));
        // Without an underscore nothing is camel-cased, and OrderNo just becomes lowercase.
        assertEquals("orderno", NameFormatUtil.formatFieldName("OrderNo"));
    }

    @Test
    void looksUpTheSpecValues() {
        assertEquals(FieldType.FOUR_D, FieldType.getFieldType("4D"));
        assertNull(FieldType.getFieldType("md"));
        assertEquals(FieldDataType.TYPE_DATETIME, FieldDataType.getFieldDataType("DateTime"));
        // long is not a supported data type, so the lookup gives null, the case APIParser reports
        // as unsupported.
        assertNull(FieldDataType.getFieldDataType("long"));
        assertEquals(InvokeMode.ASYNC, InvokeMode.getInvokeMode("2.全異步"));
        // An unknown mode text falls back to SYNC instead of null.
        assertEquals(InvokeMode.SYNC, InvokeMode.getInvokeMode("3.other"));
        assertEquals(InvokeMode.ASYNC, InvokeMode.translateFromApiMgmt("fasync"));
        assertEquals(InvokeMode.SYNC, InvokeMode.translateFromApiMgmt("sync"));
    }
}
