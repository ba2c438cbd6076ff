package app.parse;

import app.ui.MessageSink;
import java.io.BufferedReader;

/**
 *  Extends Document in order to handle
 *  reading the simple version of the report
 *  file.
 *
 */

public class SimpleReportReader extends Document {

    protected SimpleReportReader(String n) {
        super(n);

        extended=true;
        timed=false;
        partial=false;

        title=unmask2("");
        subtitle=unmask2("");
        format=Document.FORMAT_SIMPLE;

        label=unmask2("\u0072\u000f\u001c\u002a\u0033\u004e\u0018\u0053\u003e\u003f\u0052\u0012\u0001\u0038");
    }

    protected AbstractRecordParser readBody(BufferedReader input,MessageSink tap) {
        return new SimpleReportBody(this,input,tap);
    }

    private static String unmask2(String masked) {
        char[] text = masked.toCharArray();
        for (int i = 0; i < text.length; i++) {
            int a=i % 5;
            int b=90;
            switch(a) {
                case 0:b=34; break;
                case 1:b=125; break;
                case 2:b=115; break;
                case 3:b=76; break;
            }
            text[i] = (char)(text[i] ^ b);
        }
        return new String(text);
    }
}
