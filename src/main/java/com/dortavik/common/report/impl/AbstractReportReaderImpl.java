/*
 * Base for typed report readers that learns the row type from the subclass's generic declaration
 * and hands parsing to GenericReportReaderImpl.read. Every overload except read(Sheet) opens or
 * takes a workbook and reads only its first sheet; WorkbookFactory picks the workbook format from
 * the content. A file or path is opened read-only and closed once read.
 */
package com.dortavik.common.report.impl;

import com.dortavik.common.report.ReportReader;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public abstract class AbstractReportReaderImpl<T> implements ReportReader<T> {

    private Class<T> schemaClass;

    public AbstractReportReaderImpl() {
        ParameterizedType genericType = (ParameterizedType) getClass().getGenericSuperclass();
        schemaClass = (Class) genericType.getActualTypeArguments()[0];
    }

    @Override
    public Collection<T> read(Sheet sheet) {
        return GenericReportReaderImpl.read(sheet, schemaClass);
    }

    /**
     * Only sheet index 0 is read; any further sheets are ignored.
     */
    @Override
    public Collection<T> read(Workbook workbook) {
        return read(workbook.getSheetAt(0));
    }

    @Override
    public Collection<T> read(File file) throws Exception {
        try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
            return read(workbook.getSheetAt(0));
        }
    }

    @Override
    public Collection<T> read(String path) throws Exception {
        try (Workbook workbook = WorkbookFactory.create(new File(path), null, true)) {
            return read(workbook.getSheetAt(0));
        }
    }

    @Override
    public Collection<T> read(InputStream inputStream) throws Exception {
        return read(WorkbookFactory.create(inputStream).getSheetAt(0));
    }

}
