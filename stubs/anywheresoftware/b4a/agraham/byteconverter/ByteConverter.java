// Stand-in for the ByteConverter library of the B4A runtime: this app only creates one.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
}
