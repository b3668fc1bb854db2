/*
 * Writes objects to a sheet as a table by reflection: row 0 holds the schema class's declared
 * field names, and each object fills one following row through its JavaBean getters.
 * Collection-typed fields are skipped in both passes, but every field keeps its getDeclaredFields
 * index as its column, so skipped fields leave blank columns. A failure in one cell is logged and
 * the report goes on.
 */
package com.dortavik.common.report.impl;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.Collection;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GenericReportGeneratorImpl {

    private final static Logger log = LoggerFactory.getLogger(GenericReportGeneratorImpl.class);

    public static <T> void write(Sheet sheet, Class<T> schemaClass, Collection<T> objects) {
        write(sheet, schemaClass, objects, "dd/MM/yyyy HH:mm:ss", "HH:mm:ss");
    }

    public static <T> void write(Sheet sheet, Class<T> schemaClass, Collection<T> objects, String dateAndTimeFormat, String timeOnlyFormat) {

        DateTimeFormatter dateAndTimeFormatter = DateTimeFormat.forPattern(dateAndTimeFormat);
        DateTimeFormatter timeOnlyFormatter = DateTimeFormat.forPattern(timeOnlyFormat);

        // Only fields declared on the schema class itself are used, not inherited ones; columns
        // follow whatever order getDeclaredFields returns.
        Field[] fields = schemaClass.getDeclaredFields();
        int rowNum = 0;
        Row row = sheet.createRow(rowNum++);

        for (int i = 0; i < fields.length; i++) {
            if (Collection.class.isAssignableFrom(fields[i].getType())) {
                // do nothing
            } else {
                Cell cell = row.createCell(i);
                cell.setCellValue(fields[i].getName());
            }
        }

        for (T obj : objects) {
            row = sheet.createRow(rowNum++);
            for (int j = 0; j < fields.length; j++) {
                if (Collection.class.isAssignableFrom(fields[j].getType())) { // TODO Optimize: This if-check executes for each row
                    log.debug("Skipping a collection object");
                    continue;
                } else {
                    try {
                        Cell cell = row.createCell(j);
                        // The getter is found from the field name, so a field vehicleNumber needs
                        // getVehicleNumber; a missing getter or a null value throws, and the catch
                        // leaves this already-created cell blank and moves on to the next field.
                        Object value = new PropertyDescriptor(fields[j].getName(), schemaClass).getReadMethod().invoke(obj);
                        log.debug("Value " + value);
                        // DateTime values are shifted to a fixed +05:30 offset before formatting,
                        // so 10:00 UTC prints as 15:30:00.
                        if (value instanceof DateTime) {
                            // TODO Fix Timezone
                            cell.setCellValue(dateAndTimeFormatter.print(((DateTime) value).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30))));
                        } else if (value instanceof LocalTime) {
                            cell.setCellValue(timeOnlyFormatter.print((LocalTime) value));
                        } else {
                            cell.setCellValue(value.toString());
                        }
                    } catch (Throwable th) {
                        log.error("Failed for {}", obj, th);
                    }
                }
            }
        }

    }

}
