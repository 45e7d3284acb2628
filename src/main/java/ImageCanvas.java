import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * Paints the splash image. The constructor waits until the image is loaded, so that its width and
 * height are known when PRAP sizes the splash window.
 */
class ImageCanvas extends Canvas {

    Image image;

    ImageCanvas(Image image) {
        this.image = image;
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void paint(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }
}
