package app.parse;

import app.ui.MessageSink;
import java.io.BufferedReader;

/**
 *  Document for the partial form of the report,
 *  read by ModelReader.
 */

public class ModelState extends Document {

    private boolean readingHeader;
    private boolean readingBody;
    private int startLine;
    private int endLine;

    long totalWeight;
    boolean finished;

    protected ModelState(String n) {
        super(n);

        title=unmask4("");
        subtitle=unmask4("");
        extended=true;
        partial=true;

        format=Document.FORMAT_SIMPLE;
        label=unmask4("\u0037\u0019\u0000\u004b\u0023\u0006\u0014\u0052\u004f\u0038\u0008\u001e\u001b\u0053\u002f");

        readingHeader=false;
        readingBody=false;
        startLine=-1;
        endLine=-1;
    }

    protected AbstractRecordParser readBody(BufferedReader input,MessageSink tap) {
        return new ModelReader(this,input,tap);
    }

    /*---------------------------------------------------------------------------*/
    /*   getEndLine                                                              */
    /*---------------------------------------------------------------------------*/
    static int getEndLine( ModelState n ) { return n.endLine; }

    /*---------------------------------------------------------------------------*/
    /*   setReadingHeader                                                        */
    /*---------------------------------------------------------------------------*/
    static boolean setReadingHeader( ModelState n, boolean value ) {
        n.readingHeader=value;
        return value;
    }

    /*---------------------------------------------------------------------------*/
    /*   setReadingBody                                                            */
    /*---------------------------------------------------------------------------*/
    static boolean setReadingBody( ModelState n, boolean value ) {
        n.readingBody=value;
        return value;
    }

    /*---------------------------------------------------------------------------*/
    /*   setStartLine                                                            */
    /*---------------------------------------------------------------------------*/
    static int setStartLine( ModelState n, int value ) {
        n.startLine=value;
        return value;
    }

    /*---------------------------------------------------------------------------*/
    /*   setEndLine                                                              */
    /*---------------------------------------------------------------------------*/
    static int setEndLine( ModelState n, int value ) {
        n.endLine=value;
        return value;
    }

    /*---------------------------------------------------------------------------*/
    /*   isReadingBody                                                              */
    /*---------------------------------------------------------------------------*/
    static boolean isReadingBody( ModelState n ) {
        return n.readingBody;
    }

    /*---------------------------------------------------------------------------*/
    /*   isReadingHeader                                                              */
    /*---------------------------------------------------------------------------*/
    static boolean isReadingHeader( ModelState n ) {
        return n.readingHeader;
    }

    /*---------------------------------------------------------------------------*/
    /*   unmask4                                                                  */
    /*---------------------------------------------------------------------------*/
    private static String unmask4(String masked) {
        char[] text = masked.toCharArray();
        for (int i = 0; i < text.length; i++) {
            int a=i % 5;
            int b=74;
            switch(a) {
                case 0:b=103; break;
                case 1:b=120; break;
                case 2:b=114; break;
                case 3:b=63; break;
            }
            text[i] = (char)(text[i] ^ b);
        }
        return new String(text);
    }
}
