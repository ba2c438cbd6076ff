package app.parse;

import app.core.Check;
import app.ui.MessageSink;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;

/**
 *  Holds the information read from a report document.
 *  The subclass is chosen from the first line of the input.
 */

public abstract class Document {

        public static final int FORMAT_NONE=0;
        public static final int FORMAT_SIMPLE=1;
        public static final int FORMAT_LEGACY=2;
        public static final int FORMAT_THIRD=3;
        public static final int FORMAT_FOURTH=4;

    private String simpleName;
    private String path;

    /*---------------------------------------------------------------------------*/
    /*   status flags                                                            */
    /*---------------------------------------------------------------------------*/
    protected int format;
    protected boolean timed;
    protected boolean extended;
    protected boolean partial;
    protected boolean valid;

    protected long durationMillis;
    protected String title;
    protected String subtitle;

    protected String label;

    protected ClassInfo classInfo;
    protected Details info;

    protected IntMap hiddenMap;
    protected IntMap privateMap;

    protected PackageNode[] entries;
    protected Descriptor[] sections;
    protected FileEntry[] records;

    protected Node[] nodes;
    protected NodeGroup[] nodeGroups;

    protected int count;

    /*===========================================================================*/
    /*   constructor                                                             */
    /*                                                                           */
    /*===========================================================================*/
    protected Document(String path) {
        char separator=System.getProperty(unmask("\u006f\u0071\u0030\u007e\u0050\u007a\u007d\u002c\u007a\u000c\u0068\u006c\u0033\u0069"),"").charAt(0);
        this.path = path;
        int position = path.lastIndexOf(separator);
        simpleName= path.substring(position+1);
    }

    /*---------------------------------------------------------------------------*/
    /*   create a document with the right class                                  */
    /*---------------------------------------------------------------------------*/
    public static Document create(InputStreamReader reader, String path, MessageSink tap) {
        Document result;
        boolean value;
        String line;

        BufferedReader input=new BufferedReader(reader);

        try {
            line=input.readLine();
        } catch (IOException e) {
            tap.handleError(unmask("\u007d\u0070\u0039\u003b\u0018\u0060\u0074\u0039\u003b\u001d\u0068\u0076\u007b\u006f\u005e\u006b\u007d\u007c\u0069\u001b\u0068\u007c"));
            return null;
        }

        if (null==line) {
            tap.handleError(unmask("\u007d\u0070\u0039\u003b\u0018\u0060\u0074\u0039\u003b\u0017\u007a\u0038\u0039\u0076\u000e\u007d\u0061"));
            return null;
        }

        value=line.startsWith(unmask("\u0059\u0079\u002e\u006f\u0017\u0068\u0074\u007c\u006b\u000c\u0066\u007e\u0035\u0077\u001b"));

        if (value) result = new ModelState(path);

        else {
            value=line.equals(unmask("\u0059\u006a\u0033\u007d\u0017\u0065\u007d\u007c\u0069\u001b\u0079\u0077\u002e\u006f"));

            if (value) result=new SimpleReportReader(path);

            else {
                value=line.startsWith(unmask("\u0041\u007d\u003d\u006b\u005e\u007b\u007d\u002c\u0074\u000c\u007d\""));

                if (value) result=new LegacyReportReader(path);

                else {
                    tap.handleError(unmask("\u007d\u0070\u0039\u003b\u0018\u0060\u0074\u0039\u003b\u0017\u007a\u0038\u0032\u0074\n\u0029\u0079\u007c\u006b\u000c\u0066\u007e\u0035\u0077\u001b\u0029\u007c\u0033\u0078\u000b\u0064\u007d\u0032\u006f"));
                    return null;
                }
            }
        }

        /* -- now read the remainder of the document -- */

        AbstractRecordParser tool = result.readBody(input,tap);

        try {
            if ( ! tool.handleLine(line)) return null;

            return result;

        } catch (OutOfMemoryError e1) {
            line = null;
            input = null;
            System.gc();
            tap.handleError(unmask("\u0066\u006d\u0028\u003b\u0011\u006f\u0038\u0031\u007e\u0013\u0066\u006a\u0025"));
        }

        catch (NullPointerException e2) {
            e2.printStackTrace();
            Check.check(false,unmask(""));
            tap.handleError(unmask("\u007d\u0070\u0039\u003b\u0018\u0060\u0074\u0039\u003b\u001d\u0068\u0076\u007b\u006f\u005e\u006b\u007d\u007c\u0069\u001b\u0068\u007c\u0066\u003b\u0017\u0067\u006c\u0039\u0069\u0010\u0068\u0074\u007c\u007e\u000c\u007b\u0077\u002e"));
        }

        catch (ArrayIndexOutOfBoundsException e3) {
            e3.printStackTrace();
            Check.check(false,unmask(""));
            tap.handleError(unmask("\u007d\u0070\u0039\u003b\u0018\u0060\u0074\u0039\u003b\u001d\u0068\u0076\u007b\u006f\u005e\u006b\u007d\u007c\u0069\u001b\u0068\u007c\u0066\u003b\u0017\u0067\u006c\u0039\u0069\u0010\u0068\u0074\u007c\u007e\u000c\u007b\u0077\u002e"));
        }

        catch (StringIndexOutOfBoundsException e4) {
            e4.printStackTrace();
            Check.check(false,unmask(""));
            tap.handleError(unmask("\u007d\u0070\u0039\u003b\u0018\u0060\u0074\u0039\u003b\u001d\u0068\u0076\u007b\u006f\u005e\u006b\u007d\u007c\u0069\u001b\u0068\u007c\u0066\u003b\u0017\u0067\u006c\u0039\u0069\u0010\u0068\u0074\u007c\u007e\u000c\u007b\u0077\u002e"));
        }
        /*   If we got to here, then something major is wrong.   */

        return null;
    }

    protected abstract AbstractRecordParser readBody(BufferedReader input, MessageSink tap);

    /**
     * Divides by one million, rounding to the nearest whole number.
     */
    protected static final int roundToSeconds( long time ) {
        int delta = (int) ((time + 500000)/ 1000000);
        return delta;
    }

    /*===========================================================================*/
    /*   parseEntry                                                              */
    /*   Parses one entry line; returns null if the line is not recognized.      */
    /*===========================================================================*/
    protected ParsedEntry parseEntry(String query) {
        if (null==query) return null;

        String part;
        int kind, n;

        // a blank separates the fields
        int position=query.indexOf(' ');

        if (position<0) return null;
        query=query.substring(position+1);

        try {
            part=query.substring(0,3);

            if (part.equals(unmask("\u0043\u0079\u0032"))) kind=0;
            else if (part.equals(unmask("\u004f\u007d\u003e"))) kind=1;
            else if (part.equals(unmask("\u0044\u0079\u002e"))) kind=2;
            else if (part.equals(unmask("\u0048\u0068\u002e"))) kind=3;
            else if (part.equals(unmask("\u0044\u0079\u0025"))) kind=4;
            else if (part.equals(unmask("\u0043\u006d\u0032"))) kind=5;
            else if (part.equals(unmask("\u0043\u006d\u0030"))) kind=6;
            else if (part.equals(unmask("\u0048\u006d\u003b"))) kind=7;
            else if (part.equals(unmask("\u005a\u007d\u002c"))) kind=8;
            else if (part.equals(unmask("\u0046\u007b\u0028"))) kind=9;
            else if (part.equals(unmask("\u0047\u0077\u002a"))) kind=10;
            else if (part.equals(unmask("\u004d\u007d\u003f"))) kind=11;
            else return null;

             //the type code is 3 chars long
            query=query.substring(4);
            position=query.indexOf(' ',2);

            if (position<0) return null;

            part=query.substring(0,2);
            n=Integer.parseInt(part.trim());

            query=query.substring(3);

            part=query.substring(0,2);
            int darray[] = new int[4];
            darray[0] = Integer.parseInt(part);

            part=query.substring(3,5);
            darray[1] = Integer.parseInt(part);

            part=query.substring(6,8);
            darray[2] = Integer.parseInt(part);

            part=query.substring(9);
            darray[3] = Integer.parseInt(part);

            return new ParsedEntry(this,darray[3],kind,n,darray[0],darray[1],darray[2]);

        }

        catch(NumberFormatException | StringIndexOutOfBoundsException e) {return null;}

    }

    /*---------------------------------------------------------------------------*/
    /*   access                                                                  */
    /*---------------------------------------------------------------------------*/

    public ClassInfo getTree() {return classInfo;}

    public Details getInfo() {return info;}

    public String getSimpleName() {return simpleName;}
    public String getPath() {return path;}
    public String getTitle() {return title;}
    public String getLabel() {return label;}
    public Descriptor[] getSections() { return sections; }
    public PackageNode[] getEntries() {return entries;}
    public FileEntry[] getRecords() {return records;}

    public Node[] getNotes() {return nodes;}
    public Node[] getNodes() {return nodes;}
    public NodeGroup[] getGroups() {return nodeGroups;}

    public IntMap getLiveTable() {return hiddenMap;}
    public IntMap getCreatedTable() {return privateMap;}

    public int getSectionCount() { return sections.length; }
    public int getEntryCount() {return entries.length; }

    public int countValidRecords() {
        int count=0;
        boolean value;

        for (int i=0;i<records.length;i++) {
            value=records[i].isValid();
            if (value) count++;
        }

        return count;
    }

    public String getDurationText() {
        if (timed) return (formatTime(durationMillis));
        return unmask("");
    }

    public boolean isTimed() {return timed;}
    public boolean isExtended() {return extended;}
    public boolean isEnabled() {return extended;}
    public boolean isPartial() {return partial;}
    public boolean isValid() {return valid;}
    public int getFormat() {return format;}
    public long getDuration() {Check.check(timed,unmask("")); return durationMillis; }

    public String findName() {
        String result="";
        String print=null;
        int tally=0;

        if (classInfo!=null) {

            Member root[] = classInfo.getMembers();

            for (int k=0;k<root.length;k++) {

                if (root[k].getDescriptor().getKind().equals(unmask("\u0079\u006b\u0039\u006e\u001a\u0066"))) {

                    Enumeration squish= root[k].getChildren().elements();

                    while(squish.hasMoreElements()) {
                        Counter count = (Counter) squish.nextElement();
                        Member potentialName = count.getMember();
                        if (potentialName.getDescriptor().getKind().equals(unmask("\u0064\u0079\u0035\u0075"))) {
                            print= potentialName.getDescriptor().getName(true);
                            return print;
                        }
                    }
                }
            }
        }

        for (int k=0;k<sections.length;k++) {

            result=sections[k].getKind();

            if (result.equals(unmask("\u0064\u0079\u0035\u0075"))) {
                print = sections[k].getName(true);
                ++tally;
            }

        }

        if (tally==1) return print;
        return unmask("");
    }

    /*--------------------------------------------------------------------------------*/
    /*   formats a time in milliseconds as text                                       */
    /*--------------------------------------------------------------------------------*/
    protected static String formatTime(long time) {

        String result;
        int m,s;
        int n=(int) (time/1000);

        if (n<60) return (Integer.toString(n)+" s");

        m = n/60;
        s = n- m*60;
        if ( m < 60) result = Integer.toString(m)+unmask("\u0029\u0075\u0035\u0075\u005e")+s+" s";
        //hours and minutes
        else {
            int h = m/60;
            m = m - h*60;
            result = Integer.toString(h)+unmask("\u0029\u0070\u007c")+m+" min";
        }

        return result;
    }

    /*=======================================================================*/
    /*   validate                                                              */
    /*                                                                         */
    /*=======================================================================*/
    private void validate() {

        Descriptor section;
        boolean value;
        final Member count[] = classInfo.getMembers();

        valid = true; //assumed valid until a section fails

        for (int i=0;i<count.length;i++) {

            section = count[i].getDescriptor();

            float weight = ScoreCalculator.score(count[i]);

            section.setScore(weight);

            value=section.getStatus().equals(unmask(""));

            if (value) System.out.println(unmask(""));

            value=section.getStatus().equals(unmask(""));
            if (value) valid=false;
        }

    }

    static void runValidate(Document document) {
        document.validate();
    }

    /*---------------------------------------------------------------------------*/
    /*   unmask                                                                  */
    /*---------------------------------------------------------------------------*/
    private static String unmask(String masked) {
        char[] text = masked.toCharArray();
        for (int i = 0; i < text.length; i++) {
            int a=i % 5;
            int b=126;
            switch(a) {
                case 0:b=9; break;
                case 1:b=24; break;
                case 2:b=92; break;
                case 3:b=27; break;
            }
            text[i] = (char)(text[i] ^ b);
        }
        return new String(text);
    }

}
