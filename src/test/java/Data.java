import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Small files for the tests, and the threads the program runs on them. */
final class Data {
  private Data() {
  }

  static File write(File folder, String name, String... lines) throws Exception {
    File file = new File(folder, name);
    Files.write(file.toPath(), Arrays.asList(lines));
    return file;
  }

  static List<String> lines(File file) throws Exception {
    return Files.readAllLines(file.toPath());
  }

  /** Starts the thread and waits for it, as the progress bar does. */
  static void run(Thread thread) throws Exception {
    thread.start();
    thread.join();
  }

  /** OPEN, as MainWindow.loadMatrix runs it. */
  static ReadFile open(File file, Matrix matrix) throws Exception {
    ReadFile read = new ReadFile(file.getPath(), '?', true, matrix, new LongTaskInformation());
    run(read);
    return read;
  }

  static Matrix open(File file) throws Exception {
    Matrix matrix = new Matrix();
    open(file, matrix);
    return matrix;
  }
}
