/*
 * Base for typed report generators that learns the row type from the subclass's generic
 * declaration and hands the writing to GenericReportGeneratorImpl.write. The overloads chain: the
 * path form calls the File form, which builds a new .xlsx workbook holding one fresh sheet and
 * streams it to disk.
 */
package com.dortavik.common.report.impl;

import com.dortavik.common.report.ReportGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public abstract class AbstractReportGeneratorImpl<T> implements ReportGenerator<T> {

    private Class<T> schemaClass;

    /**
     * Reads T from the direct superclass declaration, e.g. HopReportGeneratorImpl extends
     * AbstractReportGeneratorImpl<Hop> yields Hop.class; a class that does not directly extend
     * this one with a concrete type argument fails this cast.
     */
    public AbstractReportGeneratorImpl() {
        ParameterizedType genericType = (ParameterizedType) getClass().getGenericSuperclass();
        schemaClass = (Class) genericType.getActualTypeArguments()[0];
    }

    @Override
    public Sheet generate(Workbook workbook, Collection<T> objects) {
        Sheet sheet = workbook.createSheet();
        GenericReportGeneratorImpl.write(sheet, schemaClass, objects);
        return sheet;
    }

    @Override
    public Workbook generate(Collection<T> objects) {
        Workbook workbook = new XSSFWorkbook();
        generate(workbook, objects);
        return workbook;
    }

    @Override
    public void generate(Collection<T> objects, String path) throws IOException {
        generate(objects, new File(path));
    }

    @Override
    public void generate(Collection<T> objects, File file) throws IOException {
        Workbook workbook = generate(objects);
        OutputStream outputStream = new FileOutputStream(file);
        workbook.write(outputStream);
        outputStream.close();
    }

}
