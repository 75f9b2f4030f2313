/*
 * Starts the program through BEAN.main on the event thread, finds the showing MainWindow among the
 * frames and gathers the AWT buttons of its content pane, nested containers included, in order.
 * Exactly five are expected, with only Classification and Graphics disabled.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The start job: BEAN.main opens the main window. Needs a display (Xvfb). */
public class MainWindowTest {

  @Test
  public void startShowsTheFiveButtonsWithClassificationAndGraphicsDisabled() throws Exception {
    // invokeAndWait returns only after main has run, so the window exists before the frames are
    // searched.
    EventQueue.invokeAndWait(() -> BEAN.main(new String[0]));
    MainWindow window = null;
    for (Frame frame : Frame.getFrames()) {
      if (frame instanceof MainWindow && frame.isShowing()) window = (MainWindow) frame;
    }
    List<Button> buttons = new ArrayList<>();
    collectButtons(window.getContentPane(), buttons);
    // The Edit label carries a trailing space, and labels are compared exactly.
    String[] labels = {"File", "Edit ", "Classification", "Graphics", "Help"};
    boolean[] enabled = {true, true, false, false, true};
    assertEquals(5, buttons.size());
    for (int i = 0; i < 5; i++) {
      assertEquals(labels[i], buttons.get(i).getLabel());
      assertEquals(labels[i], enabled[i], buttons.get(i).isEnabled());
    }
    window.dispose();
  }

  private static void collectButtons(Container container, List<Button> buttons) {
    for (Component c : container.getComponents()) {
      if (c instanceof Button) buttons.add((Button) c);
      if (c instanceof Container) collectButtons((Container) c, buttons);
    }
  }
}
