import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from the test thread as a user would: an action that opens a modal
 * dialog is started on the event thread, and the test then answers the dialogs it opens. Needs a
 * display (Xvfb).
 */
final class Gui {
  private Gui() {
  }

  /** Runs the action on the event thread without waiting for it, since it may open dialogs. */
  static void start(Runnable action) {
    EventQueue.invokeLater(action);
    idle();
  }

  /** Waits until the event thread (or the modal dialog pumping it) has run what is queued. */
  static void idle() {
    try {
      EventQueue.invokeAndWait(() -> { });
    }catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private static void collect(Container container, List<Component> found) {
    for (Component c : container.getComponents()) {
      found.add(c);
      if (c instanceof Container) collect((Container) c, found);
    }
  }

  /** The first component that matches, newest window first; waits up to ten seconds for it. */
  static Component find(Predicate<Component> match) {
    for (int tries = 0; tries < 200; tries++) {
      Window [] windows = Window.getWindows();
      for (int i = windows.length - 1; i >= 0; i--) {
        if (!windows[i].isShowing()) continue;
        List<Component> components = new ArrayList<>();
        collect(windows[i], components);
        for (Component c : components) {
          if (c.isShowing() && match.test(c)) return c;
        }
      }
      try {
        Thread.sleep(50);
      }catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    throw new AssertionError("nothing on screen matches");
  }

  /** The components of this type, in order, in the window on screen that holds one. */
  static List<Component> all(Class<?> type) {
    List<Component> found = new ArrayList<>();
    collect(SwingUtilities.getWindowAncestor(find(type::isInstance)), found);
    found.removeIf(c -> !type.isInstance(c));
    return found;
  }

  /** Presses the enabled button (AWT or Swing) with this label. */
  static void click(String label) {
    Component c = find(x -> x.isEnabled() && (x instanceof Button && ((Button) x).getLabel().equals(label)
                                              || x instanceof AbstractButton && label.equals(((AbstractButton) x).getText())));
    if (c instanceof Button) {
      Button b = (Button) c;
      start(() -> {
        for (ActionListener l : b.getActionListeners()) l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
      });
    }else {
      start(() -> ((AbstractButton) c).doClick(0));
    }
  }

  /** Types into the text field of the dialog on screen. */
  static void type(String text) {
    TextField field = (TextField) find(x -> x instanceof TextField);
    field.setText(text);
  }

  /** Selects these entries in the list of the dialog on screen. */
  static void select(String... items) {
    java.awt.List list = (java.awt.List) find(x -> x instanceof java.awt.List);
    for (String item : items) {
      for (int i = 0; i < list.getItemCount(); i++) {
        if (list.getItem(i).equals(item)) list.select(i);
      }
    }
  }

  /** Chooses this file in the file chooser on screen. */
  static void choose(File file) {
    JFileChooser chooser = (JFileChooser) find(x -> x instanceof JFileChooser);
    start(() -> {
      chooser.setCurrentDirectory(file.getParentFile());
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
  }

  /** The message of the option pane on screen. */
  static String message() {
    return String.valueOf(((JOptionPane) find(x -> x instanceof JOptionPane)).getMessage());
  }

  /** Answers the input dialog on screen with this value; null cancels it. */
  static void answer(Object value) {
    JOptionPane pane = (JOptionPane) find(x -> x instanceof JOptionPane);
    start(() -> {
      pane.setInputValue(value == null ? JOptionPane.UNINITIALIZED_VALUE : value);
      pane.setValue(JOptionPane.OK_OPTION);
    });
  }

  /** The showing window of this type. */
  static Window window(Class<?> type) {
    return SwingUtilities.getWindowAncestor(find(x -> type.isInstance(SwingUtilities.getWindowAncestor(x))));
  }

  /** Picks a menu item of the menu bar by the labels that lead to it. */
  static void menu(JMenuBar bar, String... path) {
    Component [] items = bar.getComponents();
    for (String label : path) {
      JMenuItem found = null;
      for (Component c : items) {
        if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(label)) found = (JMenuItem) c;
      }
      if (found instanceof JMenu) {
        items = ((JMenu) found).getMenuComponents();
      }else {
        JMenuItem item = found;
        start(() -> item.doClick(0));
      }
    }
  }

  /** Starts the main window on the matrix as BEAN.main does and opens this data file through File > OPEN. */
  static MainWindow open(File data, Matrix matrix) {
    MainWindow window = new MainWindow(matrix);
    start(() -> window.setVisible(true));
    click("File");
    click("OPEN");
    choose(data);
    return window;
  }

  /** Closes the window as its close box would. */
  static void close(Window window) {
    start(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
  }
}
