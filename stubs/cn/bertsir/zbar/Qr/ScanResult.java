// Replacement for zBarLibary 1.4.2 (not served): the text a scan found and its kind (1 QR, 2 barcode).
package cn.bertsir.zbar.Qr;

public class ScanResult {
    public String content;
    public int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ScanResult{content='" + content + "', type=" + type + "}";
    }
}
