/*
 * Declares turning records into a spreadsheet: a sheet in a given POI workbook, a new workbook, or
 * a file given by name or File.
 */
package com.dortavik.common.report;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public interface ReportGenerator<T> {

	public Sheet generate(Workbook workbook, Collection<T> data);

	public Workbook generate(Collection<T> data);

	public void generate(Collection<T> data, String fileName) throws IOException;

	public void generate(Collection<T> data, File file) throws IOException;

}
