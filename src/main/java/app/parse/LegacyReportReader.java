package app.parse;

import app.ui.MessageSink;
import java.io.BufferedReader;

/**
 *  Extends Document in order to handle
 *  reading the old form of the report
 *  file.
 *
 */

public class LegacyReportReader extends Document {

    protected LegacyReportReader(String n) {
        super(n);

        extended=false;
        timed=false;

        format=Document.FORMAT_NONE;
        label=unmask3("\u0078\u0017\u0033\u0047\u0053\u0042\u0017\"\u0058\u0001\u0044");
    }

    protected AbstractRecordParser readBody(BufferedReader input,MessageSink tap) {
        return new LegacyReportBody(this,input,tap);
    }

    /*---------------------------------------------------------------------------*/
    /*   unmask3                                                                  */
    /*---------------------------------------------------------------------------*/
    private static String unmask3(String masked) {
        char[] text = masked.toCharArray();
        for (int i = 0; i < text.length; i++) {
            int a=i % 5;
            int b=115;
            switch(a) {
                case 0:b=48; break;
                case 1:b=114; break;
                case 2:b=82; break;
                case 3:b=55; break;
            }
            text[i] = (char)(text[i] ^ b);
        }
        return new String(text);
    }
}
