/*
 * Writes a collection of beans into a new sheet, one column per field declared on the element
 * type. Row 0 holds the field names, and each element fills the next row through its getters.
 */
package reporting.impl;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import reporting.ReportGenerator;

public class AbstractReportGeneratorImpl<T> implements ReportGenerator<T> {
    /**
     * The element type is read from the subclass's generic superclass, so it resolves only when a
     * subclass fixes T in its extends clause, as the Hop and Vehicle generators do.
     */
    @SuppressWarnings("unchecked")
    private Class<T> schemaClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
            .getActualTypeArguments()[0];

    @Override
    public Sheet generate(Workbook workbook, Collection<T> collection) {
        Sheet sheet = workbook.createSheet();

        int j = 0;
        Field[] fields = schemaClass.getDeclaredFields();
        Row row = sheet.createRow(j);

        for (int i = 0; i < fields.length; i++) {
            Cell cell = row.createCell(i);
            cell.setCellValue(fields[i].getName());
        }

        j++;

        // Data rows start at 1, e.g. two elements fill rows 1 and 2 under the header.
        for (T object : collection) {
            row = sheet.createRow(j);

            for (int i = 0; i < fields.length; i++) {
                try {

                    Cell cell = row.createCell(i);
                    // Reads the value through the JavaBeans getter for the field's name and writes
                    // its string form.
                    Object value = new PropertyDescriptor(fields[i].getName(), schemaClass).getReadMethod()
                            .invoke(object);
                    cell.setCellValue(value.toString());

                } catch (Throwable th) {
                    // Unreadable or null values leave the cell empty.
                }
            }

            j++;
        }

        return sheet;
    }
}
