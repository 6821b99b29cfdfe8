// Stand-in for the app's HTTP gateway, used by the start command and the tests: the audio tones and cover images it serves.
package gateway;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

/** Makes the files the gateway serves: WAV tones for book tracks and solid PNG covers. */
final class Media {
    static final int RATE = 8000;

    private Media() {
    }

    /** A mono 16-bit PCM WAV of a sine tone, faded in and out. */
    static byte[] wav(double frequency, double seconds) {
        int samples = (int) (RATE * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + samples * 2).put(ascii("WAVE"));
        b.put(ascii("fmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put(ascii("data")).putInt(samples * 2);
        int fade = RATE / 20;
        for (int i = 0; i < samples; i++) {
            double gain = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            b.putShort((short) (Math.sin(2 * Math.PI * frequency * i / RATE) * 0.4 * 32767 * gain));
        }
        return b.array();
    }

    /** The length in minutes ("0.03") of a WAV from its first bytes and its size, "0" for other formats. */
    static String minutes(byte[] head, long size) {
        if (head.length < 44 || !"RIFF".equals(new String(head, 0, 4, StandardCharsets.US_ASCII))
                || !"WAVE".equals(new String(head, 8, 4, StandardCharsets.US_ASCII))) {
            return "0";
        }
        int byteRate = ByteBuffer.wrap(head, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        return byteRate <= 0 ? "0" : String.format(Locale.US, "%.2f", (size - 44) / (double) byteRate / 60.0);
    }

    /** A square PNG of one colour. */
    static byte[] png(Color colour, int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
