import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyVetoException;

/**
 * AWT component that paints its image scaled to its bounds.
 */
public class ImageViewer extends Component {
  private Image image;

  public ImageViewer() {
  }

  public void setImage(Image image) throws PropertyVetoException {
    this.image = image;
    repaint();
  }

  public void paint(Graphics g) {
    if (image != null) {
      g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    }
  }
}
