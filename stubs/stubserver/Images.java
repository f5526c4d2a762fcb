// Stands in for: the company server's image service (avatars, covers, teaser images). Part of the
// back-end stand-in (stubserver); draws small PNGs on demand.
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** PNG drawing for images that have no uploaded content. */
public final class Images {
    private Images() {
    }

    /** A PNG of the given size filled with a colour from the text (or the given #rrggbb) and its initials. */
    public static byte[] png(String text, int w, int h) {
        return png(text, null, w, h);
    }

    public static byte[] png(String text, String color, int w, int h) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color bg;
        try {
            bg = color != null && color.matches("#[0-9a-fA-F]{6}") ? Color.decode(color)
                    : Color.getHSBColor(((text == null ? 0 : text.hashCode()) & 0xff) / 255f, 0.45f, 0.8f);
        } catch (NumberFormatException e) {
            bg = Color.GRAY;
        }
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        String initials = Store.initials(text);
        if (!initials.isEmpty()) {
            try {
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.setColor(Color.WHITE);
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, Math.min(w, h) / 3)));
                int tw = g.getFontMetrics().stringWidth(initials);
                g.drawString(initials, (w - tw) / 2, h / 2 + g.getFontMetrics().getAscent() / 3);
            } catch (Throwable ignored) {
                // no fonts on this machine: the plain colour will do
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The same picture as {@link #png(String, int, int)}, as a JPEG. */
    public static byte[] jpg(String text, int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(ImageIO.read(new ByteArrayInputStream(png(text, w, h))), "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Width and height of an image, or null when it can't be read. */
    public static int[] size(byte[] data) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            return img == null ? null : new int[]{img.getWidth(), img.getHeight()};
        } catch (Exception e) {
            return null;
        }
    }
}
