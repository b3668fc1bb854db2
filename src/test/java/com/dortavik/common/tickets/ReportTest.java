/*
 * Exercises the report beans against Apache POI workbooks whose row 0 holds field names and whose
 * later rows hold one object each. Sheets are read back either as header-to-text maps built by
 * row, or as objects through the readers. The first test drives four generator entry points. The
 * second reads written Role rows from five sources and checks through /proc/self/fd that no
 * descriptor on the file remains, and the third round-trips one audit record.
 */
package com.dortavik.common.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortavik.common.ContextTest;
import com.dortavik.common.config.ReportConfig;
import com.dortavik.common.enums.EngineStatus;
import com.dortavik.common.model.Hop;
import com.dortavik.common.model.Role;
import com.dortavik.common.model.Vehicle;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.model.VehicleData;
import com.dortavik.common.report.HopReportGenerator;
import com.dortavik.common.report.RoleReportReader;
import com.dortavik.common.report.VehicleAuditDataReportGenerator;
import com.dortavik.common.report.VehicleDataReportGenerator;
import com.dortavik.common.report.VehicleReportGenerator;
import com.dortavik.common.report.impl.GenericReportGeneratorImpl;
import com.dortavik.common.report.impl.GenericReportReaderImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;

/** The report beans as a caller gets them: its context plus ReportConfig. */
@ContextConfiguration(classes = ReportConfig.class)
public class ReportTest extends ContextTest {

  /**
   * Fixed instant for every date check; 10:00:05 UTC shifted to +05:30 is the 15:30:05 the
   * generators print.
   */
  static final DateTime TEN_UTC = new DateTime(2015, 12, 1, 10, 0, 5, DateTimeZone.UTC);

  /**
   * A fresh directory per test, deleted afterwards, so the written workbooks never clash between
   * tests.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Autowired HopReportGenerator hopReportGenerator;
  @Autowired VehicleReportGenerator vehicleReportGenerator;
  @Autowired VehicleAuditDataReportGenerator vehicleAuditDataReportGenerator;
  @Autowired VehicleDataReportGenerator vehicleDataReportGenerator;
  @Autowired RoleReportReader roleReportReader;

  /** Row r of the first sheet as header text to cell text. */
  static Map<String, String> row(Sheet sheet, int r) {
    // DataFormatter gives each cell as displayed text, e.g. a boolean as true, and an absent cell
    // as an empty string, which the rpm check relies on.
    DataFormatter formatter = new DataFormatter();
    Map<String, String> cells = new HashMap<>();
    // Only existing header cells are visited, giving one key per named column.
    for (Cell header : sheet.getRow(0)) {
      cells.put(formatter.formatCellValue(header),
          formatter.formatCellValue(sheet.getRow(r).getCell(header.getColumnIndex())));
    }
    return cells;
  }

  /**
   * One audit record shared by three checks, with speed 42.5, ignition IGNON and the fixed date;
   * rpm is not set, so its column is expected blank and reads back as null.
   */
  static VehicleAuditData auditRecord() {
    VehicleAuditData data = new VehicleAuditData("HR55W5188", "NH8", 42.5);
    data.setDate(TEN_UTC);
    data.setLatitude(28.4595);
    data.setLongitude(77.0266);
    data.setIgnStatus(EngineStatus.IGNON);
    return data;
  }

  @Test
  public void eachGeneratorWritesItsRowsUnderFieldNameHeaders() throws Exception {
    Hop hop = new Hop();
    hop.setTripCode("T-1");
    hop.setTripStartTime(TEN_UTC);
    Sheet hops = hopReportGenerator.generate(new XSSFWorkbook(), Arrays.asList(hop));
    assertEquals("T-1", row(hops, 1).get("tripCode"));
    // Dates are printed at +05:30.
    assertEquals("01/12/2015 15:30:05", row(hops, 1).get("tripStartTime"));

    Vehicle vehicle = new Vehicle();
    vehicle.setVehicleNumber("HR55W5188");
    vehicle.setIsUPRegistered(true);
    // This overload builds its own workbook; the boolean field is read back as the text true.
    Map<String, String> vehicleRow =
        row(vehicleReportGenerator.generate(Arrays.asList(vehicle)).getSheetAt(0), 1);
    assertEquals("HR55W5188", vehicleRow.get("vehicleNumber"));
    assertEquals("true", vehicleRow.get("isUPRegistered"));

    // The path overload writes the file, so the workbook is reopened from disk to read it.
    String path = new File(folder.getRoot(), "audit.xlsx").getPath();
    vehicleAuditDataReportGenerator.generate(Arrays.asList(auditRecord()), path);
    Map<String, String> auditRow = row(WorkbookFactory.create(new File(path)).getSheetAt(0), 1);
    assertEquals("IGNON", auditRow.get("ignStatus"));
    assertEquals("", auditRow.get("rpm"));

    // newFile creates the file; the File overload must fill it, since the assertions read the
    // reopened workbook.
    File file = folder.newFile("vehicle-data.xlsx");
    vehicleDataReportGenerator.generate(Arrays.asList(new VehicleData(auditRecord())), file);
    Map<String, String> dataRow = row(WorkbookFactory.create(file).getSheetAt(0), 1);
    assertEquals("42.5", dataRow.get("speed"));
    assertEquals("01/12/2015 15:30:05", dataRow.get("timestamp"));
  }

  static Role role(Integer id, String name) {
    Role role = new Role();
    role.setId(id);
    role.setName(name);
    return role;
  }

  /**
   * Roles are compared through toString, so one list assertion checks id and name together,
   * including a null name.
   */
  static List<String> text(Collection<Role> roles) {
    List<String> text = new ArrayList<>();
    for (Role role : roles) {
      text.add(role.toString());
    }
    return text;
  }

  /** How many of this process's open file descriptors point at the file. */
  static long openHandles(File file) throws IOException {
    // Each entry in /proc/self/fd is a symbolic link to what that descriptor has open, so the
    // count is of links whose target equals the absolute path; this needs a /proc file system, as
    // on Linux.
    try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
      return descriptors.filter(fd -> {
        try {
          return Files.readSymbolicLink(fd).toString().equals(file.getAbsolutePath());
        } catch (IOException e) {
          return false;
        }
      }).count();
    }
  }

  @Test
  public void rolesAreReadBackFromASheetInEveryForm() throws Exception {
    Workbook workbook = new XSSFWorkbook();
    // Writes the header row and one row per role; the second role's null name must come back as
    // null.
    GenericReportGeneratorImpl.write(workbook.createSheet(), Role.class,
        Arrays.asList(role(1, "admin"), role(2, null)));
    File file = folder.newFile("roles.xlsx");
    try (OutputStream out = new FileOutputStream(file)) {
      workbook.write(out);
    }
    List<String> expected = Arrays.asList("Role(id=1, name=admin)", "Role(id=2, name=null)");

    assertEquals(expected, text(roleReportReader.read(file)));
    assertEquals(expected, text(roleReportReader.read(file.getPath())));
    // Checked after the two reads that open the file themselves and before this test opens its own
    // stream.
    assertEquals("no handle is left open on the file", 0, openHandles(file));
    try (InputStream in = new FileInputStream(file)) {
      assertEquals(expected, text(roleReportReader.read(in)));
    }
    assertEquals(expected, text(roleReportReader.read(workbook)));
    assertEquals(expected, text(roleReportReader.read(workbook.getSheetAt(0))));
  }

  @Test
  public void aWrittenSheetReadsBackToTheSameValues() {
    Sheet sheet = vehicleAuditDataReportGenerator.generate(Arrays.asList(auditRecord()))
        .getSheetAt(0);
    VehicleAuditData read = GenericReportReaderImpl.read(sheet, VehicleAuditData.class)
        .iterator().next();
    // Instants are compared as millis, so the check holds whatever zone the read date carries.
    assertEquals(TEN_UTC.getMillis(), read.getDate().getMillis());
    assertEquals(Double.valueOf(42.5), read.getSpeed());
    assertEquals(Double.valueOf(28.4595), read.getLatitude());
    assertEquals(EngineStatus.IGNON, read.getIgnStatus());
    assertEquals("HR55W5188", read.getVehicleNumber());
    assertNull(read.getRpm());
  }
}
