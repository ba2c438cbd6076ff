package app.parse;

/**
 * Width and height plus descriptor and counter arrays, which the constructor leaves null.
 */
public class Table {

    public Descriptor[] items;
    public Counter[] entries;
    public int width;
    public int height;

    public Table(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
