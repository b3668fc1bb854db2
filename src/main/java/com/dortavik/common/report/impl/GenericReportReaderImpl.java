/*
 * Reads a sheet written as a table back into objects by reflection: row 0 holds property names,
 * and each following row becomes one new object whose setters receive the row's cell texts,
 * converted to the property types. DateTime texts are read in the generator's format at the same
 * +05:30 offset. Blank cells and rows are skipped; a cell that cannot be set is logged and the row
 * goes on.
 */
package com.dortavik.common.report.impl;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public abstract class GenericReportReaderImpl {

    private final static Logger log = LoggerFactory.getLogger(GenericReportReaderImpl.class);

    public static <T> Collection<T> read(Sheet sheet, Class<T> schemaClass) {
        final DateTimeFormatter dateAndTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss")
                .withZone(DateTimeZone.forOffsetHoursMinutes(5, 30));
        DataFormatter formatter = new DataFormatter();
        List<T> objects = new ArrayList<>();
        Row header = sheet.getRow(0);
        if (null == header) {
            return objects;
        }
        for (int r = 1; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (null == row) {
                continue;
            }
            T obj = BeanUtils.instantiateClass(schemaClass);
            BeanWrapper wrapper = new BeanWrapperImpl(obj);
            wrapper.registerCustomEditor(DateTime.class, new PropertyEditorSupport() {
                @Override
                public void setAsText(String text) {
                    setValue(dateAndTimeFormatter.parseDateTime(text));
                }
            });
            boolean filled = false;
            for (Cell headerCell : header) {
                String name = formatter.formatCellValue(headerCell);
                String text = formatter.formatCellValue(row.getCell(headerCell.getColumnIndex()));
                if (name.isEmpty() || text.isEmpty()) {
                    continue;
                }
                try {
                    wrapper.setPropertyValue(name, text);
                    filled = true;
                } catch (Throwable th) {
                    log.error("Failed to set {} of row {}", name, r, th);
                }
            }
            if (filled) {
                objects.add(obj);
            }
        }
        return objects;
    }

}
