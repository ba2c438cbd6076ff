/*
 * Exception holding the parser that raised it, the line number in the public field code, and an
 * optional message.
 */
package app.parse;

/**
 *  Indicates that a parse error has occurred.
 */

public class ParseException extends Exception {

          private final AbstractRecordParser source;
          public int code;
          public String message;

          public ParseException(AbstractRecordParser source, int line, String message) {
                  this.source=source;
                  this.code=line;
                  this.message=message;
		}

          /**
           * Leaves message null; the text is never passed to Exception, so getMessage() returns
           * null.
           */
          public ParseException(AbstractRecordParser source, int line) {
                  this(source,line,null);
		}
}
