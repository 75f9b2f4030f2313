import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that accepts folders and the files with one of its extensions, given
 * without the dot ("dat", "dvi", ...).
 */
public class BeanFileFilter extends FileFilter {
  private String [] extensions;
  private String description;

  public BeanFileFilter(String extension, String description) {
    this(new String [] {extension}, description);
  }

  public BeanFileFilter(String [] extensions, String description) {
    this.extensions = extensions;
    this.description = description;
  }

  public boolean accept(File file) {
    if (file.isDirectory()) return true;
    String name = file.getName().toLowerCase();
    for (int i = 0; i < extensions.length; i++) {
      if (name.endsWith("." + extensions[i].toLowerCase())) return true;
    }
    return false;
  }

  public String getDescription() {
    return description;
  }
}
