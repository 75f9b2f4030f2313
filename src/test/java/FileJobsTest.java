import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The File menu's jobs, through the classes MainWindow runs for them. */
public class FileJobsTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private String write(String name, String... lines) throws Exception {
    File f = folder.newFile(name);
    Files.write(f.toPath(), Arrays.asList(lines));
    return f.getPath();
  }

  /** OPEN, as MainWindow.loadMatrix runs it. */
  private ReadFile open(String path, Matrix matrix) throws Exception {
    ReadFile read = new ReadFile(path, '?', true, matrix, new LongTaskInformation());
    read.start();
    read.join();
    return read;
  }

  private List<String> save(Thread saver, WriteFile file) throws Exception {
    saver.start();
    saver.join();
    file.close();
    return Files.readAllLines(new File(file.getFileName()).toPath());
  }

  @Test
  public void openThenSaveAsWritesTheSameData() throws Exception {
    Matrix matrix = new Matrix();
    ReadFile read = open(write("d.dat", "Id h w colour", "a 1.5 60 red", "b 2 ? blue"), matrix);
    assertEquals("", read.getErrorMessage());
    assertEquals(2, matrix.getHeight());
    assertEquals(3, matrix.getWidth());
    assertFalse(matrix.isCategorical(1));
    assertEquals(true, matrix.isCategorical(2));
    assertEquals(true, Double.isNaN(matrix.getFloatValue(1, 1)));

    WriteFile file = new WriteFile(new File(folder.getRoot(), "saved.dat").getPath());
    assertEquals(Arrays.asList("Id h w colour ", "a 1.5 60 red ", "b 2 ? blue "),
                 save(new SaveDataFile(file, matrix, new LongTaskInformation()), file));
  }

  @Test
  public void saveBaselinesKeepsTheFirstLineOfEachObject() throws Exception {
    Matrix matrix = new Matrix();
    open(write("d.bas", "Id x", "p 1", "p 3", "q 2"), matrix);
    WriteFile file = new WriteFile(new File(folder.getRoot(), "b.bas").getPath());
    assertEquals(Arrays.asList("Id x ", "p 1 ", "q 2 "),
                 save(new SaveBasalFile(file, matrix, new LongTaskInformation()), file));
  }

  @Test
  public void saveDifferencesDirectAndInverted() throws Exception {
    Matrix matrix = new Matrix();
    open(write("d.dif", "Id x y", "p 1 2", "p 3 5.5", "p 4 5.5", "q 2 2"), matrix);
    WriteFile direct = new WriteFile(new File(folder.getRoot(), "direct.dif").getPath());
    assertEquals(Arrays.asList("Id x y ", "p-1-0 2 3.5 ", "p-2-1 1 0 "),
                 save(new SaveDifferencesFile(direct, matrix, true, new LongTaskInformation()), direct));
    WriteFile inverted = new WriteFile(new File(folder.getRoot(), "inverted.dif").getPath());
    assertEquals(Arrays.asList("Id x y ", "p-0-1 -2 -3.5 ", "p-1-2 -1 0 "),
                 save(new SaveDifferencesFile(inverted, matrix, false, new LongTaskInformation()), inverted));
  }

  @Test
  public void openOfABadlyFormedFileReportsTheLine() throws Exception {
    Matrix matrix = new Matrix();
    ReadFile read = open(write("bad.dat", "Id x y", "a 1 2", "b 3"), matrix);
    assertEquals("Incorrect format file at line: 3.", read.getErrorMessage());
  }
}
