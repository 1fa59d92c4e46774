/*
 * Checks that QRUtils can decode a pairing code from an image file, the way the scan screen reads
 * a picked image. png renders the text as a 300x300 QR bitmap with ZXing, and save writes any
 * bitmap to a PNG temp file. Each test passes the file path to the decoders. Native graphics mode
 * gives real Bitmap pixels and PNG encoding, and a plain Application replaces the one in the
 * manifest.
 */
package com.quarotix.app.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import cn.bertsir.zbar.utils.QRUtils;

/** The watch's pairing QR code, read from a picked image as the scan screen reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest {

    private static File png(String text) throws Exception {
        // ZXing lays out the QR modules on a 300x300 grid, with one matrix cell per pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set cells are drawn black and clear cells white, giving a high-contrast image
                // for the decoders.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return save(bitmap);
    }

    private static File save(Bitmap bitmap) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect, and the pixels survive exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = File.createTempFile("qrcode", ".png");
        Files.write(file.toPath(), png.toByteArray());
        return file;
    }

    @Test
    public void pairingCodeIsDecodedFromAnImage() throws Exception {
        String code = "https://qr.example/d?m=A1B2C3D4E5F6&n=Watch7";
        File image = png(code);
        // Both decoding paths must recover the exact text.
        assertEquals(code, QRUtils.getInstance().decodeQRcode(image.getPath()));
        assertEquals(code, QRUtils.getInstance().decodeQRcodeByZxing(image.getPath()));
    }

    @Test
    public void imageWithoutCodeGivesNothing() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // An all-white image holds no code of any kind.
        bitmap.eraseColor(Color.WHITE);
        File blank = save(bitmap);
        // Finding no code gives null, for both QR and barcode decoding.
        assertNull(QRUtils.getInstance().decodeQRcode(blank.getPath()));
        assertNull(QRUtils.getInstance().decodeBarcode(blank.getPath()));
    }
}
