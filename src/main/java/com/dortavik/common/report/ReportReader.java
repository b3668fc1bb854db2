/*
 * Declares reading records out of a spreadsheet, from a POI sheet, a workbook, a file given by
 * File or name, or an input stream.
 */
package com.dortavik.common.report;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public interface ReportReader<T> {
	public Collection<T> read(Sheet sheet);

	public Collection<T> read(Workbook workbook);

	public Collection<T> read(File file) throws Exception;

	public Collection<T> read(String fileName) throws Exception;

	public Collection<T> read(InputStream inputStream) throws Exception;
}
