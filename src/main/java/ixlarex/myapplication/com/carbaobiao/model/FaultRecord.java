package ixlarex.myapplication.com.carbaobiao.model;

/**
 * A fault message that the vehicle announced, as the server keeps it.
 */
public class FaultRecord {
    private final String content;
    private final String date;

    public FaultRecord(String content, String date) {
        this.content = content;
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
