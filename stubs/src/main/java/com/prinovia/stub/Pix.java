/*
 * Builds the Pix payload from ID, two-digit length and value fields, nesting the key and txid,
 * then appends a CRC16 over everything up to and including "6304"; qrPng draws any text as a PNG
 * QR code.
 */
package com.prinovia.stub;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import javax.imageio.ImageIO;

/** STAND-IN helper: the Pix "copia e cola" text (the BR Code's EMV fields with their CRC16) and its QR code. */
final class Pix {
    private Pix() {}

    static String copiaECola(String chave, String nome, String cidade, double valor, String txid) {
        String conta = campo("00", "br.gov.bcb.pix") + campo("01", chave);
        String s = campo("00", "01") + campo("26", conta) + campo("52", "0000") + campo("53", "986")
                + (valor > 0 ? campo("54", String.format(Locale.ROOT, "%.2f", valor)) : "") + campo("58", "BR")
                + campo("59", corte(nome.isBlank() ? "RECEBEDOR" : nome, 25)) + campo("60", corte(cidade.isBlank() ? "CIDADE" : cidade, 15))
                + campo("62", campo("05", txid)) + "6304";
        return s + String.format("%04X", crc16(s.getBytes(StandardCharsets.UTF_8)));
    }

    /** The QR code of [texto] as a PNG image, black on white. */
    static byte[] qrPng(String texto) {
        try {
            BitMatrix m = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String campo(String id, String valor) {
        // For example, campo("53", "986") gives "5303986".
        return id + String.format("%02d", valor.length()) + valor;
    }

    private static String corte(String s, int n) {
        return s.length() > n ? s.substring(0, n) : s;
    }

    /** CRC-16/CCITT-FALSE, as the BR Code asks. */
    private static int crc16(byte[] dados) {
        int crc = 0xFFFF;
        for (byte b : dados) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }
}
