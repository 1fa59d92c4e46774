// Replacement for the watch vendor's dial parser (not served): a dial's thumbnail, its 28-byte
// resource info and its JPEG bytes (see DialFile).
package com.shenju.uparser.model;

public class JpgInfo {
    public byte[] resouceInfo = new byte[0];
    public byte[] jpgdata = new byte[0];
}
