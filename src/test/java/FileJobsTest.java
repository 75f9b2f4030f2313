/*
 * Checks the File menu's jobs on files in a temporary folder: each test writes a small data file
 * whose first line names the columns, loads it into a Matrix through ReadFile, and then either
 * inspects the matrix or runs one of the saving threads and compares the lines it wrote.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The File menu's jobs, through the classes MainWindow runs for them. */
public class FileJobsTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Closes the file before reading it back by name, so the returned lines are all the thread
   * wrote.
   */
  private List<String> save(Thread saver, WriteFile file) throws Exception {
    Data.run(saver);
    file.close();
    return Data.lines(new File(file.getFileName()));
  }

  private WriteFile output(String name) throws Exception {
    return new WriteFile(new File(folder.getRoot(), name).getPath());
  }

  @Test
  public void openThenSaveAsWritesTheSameData() throws Exception {
    Matrix matrix = new Matrix();
    // The Id column is not counted, so three attributes give width 3; "?" loads as NaN at object
    // 1, attribute 1, and only the text column colour is categorical.
    ReadFile read = Data.open(Data.write(folder.getRoot(), "d.dat", "Id h w colour", "a 1.5 60 red", "b 2 ? blue"), matrix);
    assertEquals("", read.getErrorMessage());
    assertEquals(2, matrix.getHeight());
    assertEquals(3, matrix.getWidth());
    assertFalse(matrix.isCategorical(1));
    assertTrue(matrix.isCategorical(2));
    assertTrue(Double.isNaN(matrix.getFloatValue(1, 1)));

    WriteFile file = output("saved.dat");
    assertEquals(Arrays.asList("Id h w colour ", "a 1.5 60 red ", "b 2 ? blue "),
                 save(new SaveDataFile(file, matrix, new LongTaskInformation()), file));
  }

  @Test
  public void saveBaselinesKeepsTheFirstLineOfEachObject() throws Exception {
    Matrix matrix = Data.open(Data.write(folder.getRoot(), "d.bas", "Id x", "p 1", "p 3", "q 2"));
    WriteFile file = output("b.bas");
    // p has two lines and only its first, "p 1", is kept.
    assertEquals(Arrays.asList("Id x ", "p 1 ", "q 2 "),
                 save(new SaveBasalFile(file, matrix, new LongTaskInformation()), file));
  }

  @Test
  public void saveDifferencesDirectAndInverted() throws Exception {
    Matrix matrix = Data.open(Data.write(folder.getRoot(), "d.dif", "Id x y", "p 1 2", "p 3 5.5", "p 4 5.5", "q 2 2"));
    WriteFile direct = output("direct.dif");
    // Each line of an object is subtracted from the next: p-1-0 is (3-1, 5.5-2) = (2, 3.5), p-2-1
    // is (4-3, 0); q, with one line, gives none.
    assertEquals(Arrays.asList("Id x y ", "p-1-0 2 3.5 ", "p-2-1 1 0 "),
                 save(new SaveDifferencesFile(direct, matrix, true, new LongTaskInformation()), direct));
    WriteFile inverted = output("inverted.dif");
    // Inverted, earlier minus later with the labels swapped: p-0-1 is (1-3, 2-5.5) = (-2, -3.5).
    assertEquals(Arrays.asList("Id x y ", "p-0-1 -2 -3.5 ", "p-1-2 -1 0 "),
                 save(new SaveDifferencesFile(inverted, matrix, false, new LongTaskInformation()), inverted));
  }

  @Test
  public void openOfABadlyFormedFileReportsTheLine() throws Exception {
    ReadFile read = Data.open(Data.write(folder.getRoot(), "bad.dat", "Id x y", "a 1 2", "b 3"), new Matrix());
    assertEquals("Incorrect format file at line: 3.", read.getErrorMessage());
  }

  @Test
  public void openStopsAtTheFirstBlankLine() throws Exception {
    Matrix matrix = new Matrix();
    // The whitespace-only line ends the read, so "c 3" is never loaded and no error is reported.
    ReadFile read = Data.open(Data.write(folder.getRoot(), "d.dat", "Id x", "a 1", "b 2", "  ", "c 3", " "), matrix);
    assertEquals("", read.getErrorMessage());
    assertEquals(2, matrix.getHeight());
    assertEquals("b", matrix.getIdObject(1));
  }
}
