/*
 * Builds a spec workbook with Apache POI in the layout APIParser reads. Each part of a row string
 * is placed in its column, and blank rows are added where the parser expects them.
 */
package com.drarenor.api.generator;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes a test spec workbook in the layout APIParser reads. Each row is
 * "type|parent|name|dataType|notNull|isArray|desc|notes|enum", or a "Response ..." marker. Like
 * Excel, it writes no cell for an empty value, and no row for a null one.
 */
public final class SpecWorkbook {

    /**
     * Gives the column for each of the nine pipe-separated parts in order: type goes to column 1,
     * enum to column 19.
     */
    private static final int[] COLUMNS = {1, 2, 4, 5, 6, 8, 12, 16, 19};

    private SpecWorkbook() {
    }

    public static Path write(Path file, String apiId, String... rows) throws Exception {
        Files.createDirectories(file.getParent());
        // A name ending in .xls gives the binary HSSF format; any other name gives XSSF.
        try (Workbook workbook = file.toString().endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook();
             OutputStream out = Files.newOutputStream(file)) {
            // The five filler sheets make API the sixth sheet, index 5. Six header rows follow on
            // it, so field rows start at row 6.
            for (int i = 0; i < 5; i++) {
                workbook.createSheet("s" + i);
            }
            Sheet sheet = workbook.createSheet("API");
            int rowNum = 0;
            for (; rowNum < 6; rowNum++) {
                row(sheet, rowNum, "||||||||");
            }
            Row api = sheet.getRow(2);
            api.createCell(1).setCellValue(apiId);
            api.createCell(6).setCellValue("1.同步");
            for (String value : rows) {
                if (value == null) {
                    rowNum++;
                    continue;
                }
                row(sheet, rowNum++, value);
                // Two blank rows follow the Response marker before its field rows.
                if ("Response success".equals(value)) {
                    row(sheet, rowNum++, "||||||||");
                    row(sheet, rowNum++, "||||||||");
                }
            }
            workbook.write(out);
        }
        return file;
    }

    private static void row(Sheet sheet, int rowNum, String value) {
        Row row = sheet.createRow(rowNum);
        // The -1 limit keeps trailing empty parts, so each part keeps its position and maps to its
        // own column.
        String[] cells = value.split("\\|", -1);
        for (int i = 0; i < cells.length; i++) {
            if (!cells[i].isEmpty()) {
                row.createCell(COLUMNS[i]).setCellValue(cells[i]);
            }
        }
    }
}
